/*
 * Maps Host objects to the HOST table on top of greenDAO's AbstractDao, which calls these hooks.
 * bindValues runs when writing, and readKey and readEntity run when turning a cursor row back into
 * a Host. updateKeyAfterInsert runs once an insert has assigned a row id. Each column has one
 * position shared by createTable, the Properties ordinals, the bind calls (ordinal plus one) and
 * the cursor reads (offset plus ordinal), so the four have to change in step.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOST".
*/
public class HostDao extends AbstractDao<Host, Long> {

    public static final String TABLENAME = "HOST";

    /**
     * Properties of entity Host.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Estado = new Property(1, String.class, "estado", false, "ESTADO");
        public final static Property Host = new Property(2, String.class, "host", false, "HOST");
        /**
         * Declared with primitive boolean.class, matching the NOT NULL SELECTED column.
         */
        public final static Property Selected = new Property(3, boolean.class, "selected", false, "SELECTED");
    }


    public HostDao(DaoConfig config) {
        super(config);
    }
    
    public HostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so creating a table that already exists does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ESTADO\" TEXT," + // 1: estado
                "\"HOST\" TEXT," + // 2: host
                "\"SELECTED\" INTEGER NOT NULL );"); // 3: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Host entity) {
        // A null id, estado or host is not bound at all, and this reset makes each such parameter
        // NULL so no value from the previous row carries over.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String estado = entity.getEstado();
        if (estado != null) {
            stmt.bindString(2, estado);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
        // The boolean is stored as an integer: true binds 1 and false binds 0. There is no null
        // check because the field is primitive.
        stmt.bindLong(4, entity.getSelected() ? 1L: 0L);
    }

    /**
     * Mirror of the overload above for a raw SQLiteStatement; keep the two identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Host entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String estado = entity.getEstado();
        if (estado != null) {
            stmt.bindString(2, estado);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(3, host);
        }
        stmt.bindLong(4, entity.getSelected() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Host readEntity(Cursor cursor, int offset) {
        // With offset 0, id, estado, host and selected are read from columns 0 to 3; a NULL in the
        // first three gives a null field.
        Host entity = new Host(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // estado
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // host
            cursor.getShort(offset + 3) != 0 // selected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Host entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEstado(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any nonzero stored value reads as true, so 1 becomes true and 0 becomes false.
        entity.setSelected(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Host entity, long rowId) {
        // Copies the new row id into the object so later updates and deletes of this object can
        // find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Host entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Host entity) {
        // A Host built with the no-arg constructor has no key until it is inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
