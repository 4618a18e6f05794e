/*
 * Maps Points_Obs objects to rows of the POINTS__OBS table for the greenDAO base class, which
 * drives inserts, updates, loads and key handling through these overrides. The bindValues
 * overloads copy an entity into a statement and the readEntity pair copies a cursor row back.
 * Properties, the column list, the bind indexes and the cursor offsets all describe the same four
 * columns in the same order.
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
 * DAO for table "POINTS__OBS".
*/
public class Points_ObsDao extends AbstractDao<Points_Obs, Long> {

    public static final String TABLENAME = "POINTS__OBS";

    /**
     * Properties of entity Points_Obs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals equal the cursor offsets and bind indexes are one higher: Obs has ordinal 3,
         * bind index 4 and is read at offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_points = new Property(1, Long.class, "id_points", false, "ID_POINTS");
        public final static Property Id_aula = new Property(2, Integer.class, "id_aula", false, "ID_AULA");
        public final static Property Obs = new Property(3, String.class, "obs", false, "OBS");
    }


    public Points_ObsDao(DaoConfig config) {
        super(config);
    }
    
    public Points_ObsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POINTS__OBS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_POINTS\" INTEGER," + // 1: id_points
                "\"ID_AULA\" INTEGER," + // 2: id_aula
                "\"OBS\" TEXT);"); // 3: obs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINTS__OBS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Points_Obs entity) {
        // Every field here is nullable and skipped when null; clearBindings is what makes each
        // skipped parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long id_points = entity.getId_points();
        if (id_points != null) {
            stmt.bindLong(2, id_points);
        }
 
        Integer id_aula = entity.getId_aula();
        if (id_aula != null) {
            stmt.bindLong(3, id_aula);
        }
 
        String obs = entity.getObs();
        if (obs != null) {
            stmt.bindString(4, obs);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Points_Obs entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long id_points = entity.getId_points();
        if (id_points != null) {
            stmt.bindLong(2, id_points);
        }
 
        Integer id_aula = entity.getId_aula();
        if (id_aula != null) {
            stmt.bindLong(3, id_aula);
        }
 
        String obs = entity.getObs();
        if (obs != null) {
            stmt.bindString(4, obs);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key is found
        // there even when the row starts after other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Points_Obs readEntity(Cursor cursor, int offset) {
        // Each of the four columns is checked with isNull first, since all of them can hold NULL.
        Points_Obs entity = new Points_Obs(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id_points
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // id_aula
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // obs
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Points_Obs entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_points(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setId_aula(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setObs(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Points_Obs entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so getId returns the new key
        // after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Points_Obs entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Points_Obs entity) {
        // Expects a non-null entity and returns false while id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class call updateKeyAfterInsert after an insert.
        return true;
    }
    
}
