/*
 * Maps Port objects to rows of the PORT table for the greenDAO base class, which drives inserts,
 * updates, loads and key handling through these overrides. The bindValues overloads copy an entity
 * into a statement and the readEntity pair copies a cursor row back. Properties, the column list,
 * the bind indexes and the cursor offsets all describe the same four columns in the same order.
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
 * DAO for table "PORT".
*/
public class PortDao extends AbstractDao<Port, Long> {

    public static final String TABLENAME = "PORT";

    /**
     * Properties of entity Port.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Port = new Property(1, int.class, "port", false, "PORT");
        /**
         * Ative is a boolean property over an INTEGER column; the bind and read code below
         * converts it to and from 1 and 0.
         */
        public final static Property Ative = new Property(2, boolean.class, "ative", false, "ATIVE");
        public final static Property State = new Property(3, String.class, "state", false, "STATE");
    }


    public PortDao(DaoConfig config) {
        super(config);
    }
    
    public PortDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PORT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PORT\" INTEGER NOT NULL ," + // 1: port
                "\"ATIVE\" INTEGER NOT NULL ," + // 2: ative
                "\"STATE\" TEXT);"); // 3: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Port entity) {
        // Clearing first matters because the statement is reused: a null id or state skipped below
        // must go in as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPort());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(3, entity.getAtive() ? 1L: 0L);
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Port entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPort());
        // Binds exactly as the DatabaseStatement overload does, including the 1/0 boolean
        // encoding; the two must change together.
        stmt.bindLong(3, entity.getAtive() ? 1L: 0L);
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Port readEntity(Cursor cursor, int offset) {
        // ative is read as a short and any non-zero value becomes true, so a stored 1 reads back
        // true and 0 reads back false.
        Port entity = new Port(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // port
            cursor.getShort(offset + 2) != 0, // ative
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // state
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Port entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPort(cursor.getInt(offset + 1));
        entity.setAtive(cursor.getShort(offset + 2) != 0);
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Port entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so getId returns the new key
        // after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Port entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Port entity) {
        // Expects a non-null entity and returns false while id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class call updateKeyAfterInsert after an insert.
        return true;
    }
    
}
