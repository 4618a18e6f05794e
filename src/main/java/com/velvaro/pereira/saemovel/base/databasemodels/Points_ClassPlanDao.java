/*
 * Maps Points_ClassPlan objects to the POINTS__CLASS_PLAN table through greenDAO's AbstractDao.
 * bindValues turns an entity into parameters for write statements, and readKey and readEntity turn
 * a cursor row back into an entity. updateKeyAfterInsert copies the assigned row id into the
 * inserted object. createTable, the Properties ordinals 0 to 4, the bind positions 1 to 5 and the
 * cursor offsets all share one column order and have to be edited together.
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
 * DAO for table "POINTS__CLASS_PLAN".
*/
public class Points_ClassPlanDao extends AbstractDao<Points_ClassPlan, Long> {

    /**
     * The double underscore is part of the name. createTable and dropTable spell it the same way,
     * and all three must stay identical.
     */
    public static final String TABLENAME = "POINTS__CLASS_PLAN";

    /**
     * Properties of entity Points_ClassPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_aula = new Property(1, Integer.class, "id_aula", false, "ID_AULA");
        /**
         * Long.class, matching the Long field, unlike the Integer-typed id_aula and id_plano.
         */
        public final static Property Id_points = new Property(2, Long.class, "id_points", false, "ID_POINTS");
        public final static Property Id_plano = new Property(3, Integer.class, "id_plano", false, "ID_PLANO");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
    }


    public Points_ClassPlanDao(DaoConfig config) {
        super(config);
    }
    
    public Points_ClassPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true produces CREATE TABLE IF NOT EXISTS, so the call can run on a database
        // where the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so an entity with every field null still inserts, as a row
        // holding only its generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"POINTS__CLASS_PLAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_AULA\" INTEGER," + // 1: id_aula
                "\"ID_POINTS\" INTEGER," + // 2: id_points
                "\"ID_PLANO\" INTEGER," + // 3: id_plano
                "\"STATUS\" TEXT);"); // 4: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINTS__CLASS_PLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Points_ClassPlan entity) {
        // Null fields are skipped below, so clearing first ensures each of them starts as NULL for
        // this row rather than keeping the last bound value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_aula = entity.getId_aula();
        if (id_aula != null) {
            stmt.bindLong(2, id_aula);
        }
 
        Long id_points = entity.getId_points();
        if (id_points != null) {
            // bindLong takes the Long as is, so id_points keeps its full 64-bit value.
            stmt.bindLong(3, id_points);
        }
 
        Integer id_plano = entity.getId_plano();
        if (id_plano != null) {
            stmt.bindLong(4, id_plano);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    /**
     * Identical binding for a raw SQLiteStatement; a change to one overload belongs in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Points_ClassPlan entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_aula = entity.getId_aula();
        if (id_aula != null) {
            stmt.bindLong(2, id_aula);
        }
 
        Long id_points = entity.getId_points();
        if (id_points != null) {
            stmt.bindLong(3, id_points);
        }
 
        Integer id_plano = entity.getId_plano();
        if (id_plano != null) {
            stmt.bindLong(4, id_plano);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read; NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Points_ClassPlan readEntity(Cursor cursor, int offset) {
        // With offset 2, id is read from column 2, id_aula from 3, id_points from 4, id_plano from
        // 5 and status from 6; NULL columns give null fields.
        Points_ClassPlan entity = new Points_ClassPlan(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id_aula
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id_points
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // id_plano
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Points_ClassPlan entity, int offset) {
        // Refills the given object, overwriting all five fields, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // id_aula and id_plano are read with getInt, so only values within int range come back
        // unchanged.
        entity.setId_aula(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setId_points(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setId_plano(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Points_ClassPlan entity, long rowId) {
        // Copies the assigned rowId into the object, so hasKey returns true for it afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Points_ClassPlan entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Points_ClassPlan entity) {
        // Requires a non-null entity, because getId is called on it directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Signals to AbstractDao that entity objects may be changed, which is what allows
        // updateKeyAfterInsert to set the id.
        return true;
    }
    
}
