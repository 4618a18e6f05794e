/*
 * Maps Plano objects to the four-column PLANO table for greenDAO's AbstractDao. Writes go through
 * bindValues, which copies each non-null field into a statement parameter. Reads go through
 * readKey and readEntity, which rebuild a Plano from a cursor row, and updateKeyAfterInsert then
 * stores the row id SQLite assigned. Each column's position is fixed by createTable and must match
 * the Properties ordinal, the bind position (ordinal plus one) and the cursor offset.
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
 * DAO for table "PLANO".
*/
public class PlanoDao extends AbstractDao<Plano, Long> {

    public static final String TABLENAME = "PLANO";

    /**
     * Properties of entity Plano.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_plano = new Property(1, Integer.class, "id_plano", false, "ID_PLANO");
        public final static Property Descricao = new Property(2, String.class, "descricao", false, "DESCRICAO");
        /**
         * Ordinal 3 means tipo is bound at position 4 and read at offset plus 3.
         */
        public final static Property Tipo = new Property(3, Integer.class, "tipo", false, "TIPO");
    }


    public PlanoDao(DaoConfig config) {
        super(config);
    }
    
    public PlanoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes repeated calls harmless because IF NOT EXISTS skips an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLANO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_PLANO\" INTEGER," + // 1: id_plano
                "\"DESCRICAO\" TEXT," + // 2: descricao
                "\"TIPO\" INTEGER);"); // 3: tipo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; with ifExists false, a missing table is an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLANO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Plano entity) {
        // Every field here is nullable and bound only when non-null, so this reset is what turns a
        // skipped field into NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_plano = entity.getId_plano();
        if (id_plano != null) {
            stmt.bindLong(2, id_plano);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(3, descricao);
        }
 
        Integer tipo = entity.getTipo();
        if (tipo != null) {
            stmt.bindLong(4, tipo);
        }
    }

    /**
     * Binds the same positions as the overload above, for use with a raw SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Plano entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_plano = entity.getId_plano();
        if (id_plano != null) {
            stmt.bindLong(2, id_plano);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(3, descricao);
        }
 
        Integer tipo = entity.getTipo();
        if (tipo != null) {
            stmt.bindLong(4, tipo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Plano readEntity(Cursor cursor, int offset) {
        // Rebuilds a Plano from the row starting at offset. With offset 0, id, id_plano, descricao
        // and tipo come from columns 0 to 3, and any NULL column gives a null field.
        Plano entity = new Plano(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id_plano
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // descricao
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // tipo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Plano entity, int offset) {
        // Fills an existing Plano instead of allocating a new one, overwriting all four fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_plano(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDescricao(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTipo(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Plano entity, long rowId) {
        // After the insert the object carries its new key, so a following update or delete of this
        // object targets the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Plano entity) {
        // Returns null for a null entity rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Plano entity) {
        // An entity whose id is null counts as keyless, which is the state of one built with the
        // no-arg constructor.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao it may change the entity object, which lets updateKeyAfterInsert set
        // its id.
        return true;
    }
    
}
