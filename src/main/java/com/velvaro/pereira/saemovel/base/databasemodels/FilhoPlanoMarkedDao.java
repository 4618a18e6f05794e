/*
 * Maps FilhoPlanoMarked objects to the FILHO_PLANO_MARKED table for greenDAO's AbstractDao, which
 * calls these hooks. Writes go through bindValues, which turns the entity into statement
 * parameters. Reads go through readKey and readEntity, which rebuild an entity from a cursor row,
 * and after an insert updateKeyAfterInsert writes the new row id back into the object. The column
 * order in createTable, the Properties ordinals, the bind positions and the cursor offsets must
 * agree, so a column added or moved has to change all four together.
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
 * DAO for table "FILHO_PLANO_MARKED".
*/
public class FilhoPlanoMarkedDao extends AbstractDao<FilhoPlanoMarked, Long> {

    public static final String TABLENAME = "FILHO_PLANO_MARKED";

    /**
     * Properties of entity FilhoPlanoMarked.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset used by readKey and readEntity; the true flag marks this
         * as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_aluno = new Property(1, Integer.class, "id_aluno", false, "ID_ALUNO");
    }


    public FilhoPlanoMarkedDao(DaoConfig config) {
        super(config);
    }
    
    public FilhoPlanoMarkedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILHO_PLANO_MARKED\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_ALUNO\" INTEGER);"); // 1: id_aluno
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILHO_PLANO_MARKED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FilhoPlanoMarked entity) {
        // Clearing first matters because a null field is skipped below, and without this reset the
        // parameter could keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions start at 1, one above the Property ordinal: ordinal 0 binds at 1 and
            // ordinal 1 at 2.
            stmt.bindLong(1, id);
        }
 
        Integer id_aluno = entity.getId_aluno();
        if (id_aluno != null) {
            stmt.bindLong(2, id_aluno);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FilhoPlanoMarked entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_aluno = entity.getId_aluno();
        if (id_aluno != null) {
            stmt.bindLong(2, id_aluno);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the row, so with offset 4 the key is read
        // from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FilhoPlanoMarked readEntity(Cursor cursor, int offset) {
        FilhoPlanoMarked entity = new FilhoPlanoMarked(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // id_aluno
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FilhoPlanoMarked entity, int offset) {
        // Refills an existing object in place; a NULL column sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_aluno(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FilhoPlanoMarked entity, long rowId) {
        // Stores the row id SQLite chose, so after the insert the same object reports hasKey true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FilhoPlanoMarked entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FilhoPlanoMarked entity) {
        // True once the entity has an id, whether set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
