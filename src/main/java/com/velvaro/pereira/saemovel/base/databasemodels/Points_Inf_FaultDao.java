/*
 * Maps Points_Inf_Fault objects to rows of the POINTS__INF__FAULT table for the greenDAO base
 * class, which drives inserts, updates, loads and key handling through the overrides here.
 * createTable and dropTable manage the schema, the bindValues overloads copy an entity into a
 * prepared statement, and the readEntity pair copies a cursor row back out. Properties, the CREATE
 * TABLE column list, the bind indexes and the cursor offsets all describe the same eleven columns
 * in the same order and must be changed together.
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
 * DAO for table "POINTS__INF__FAULT".
*/
public class Points_Inf_FaultDao extends AbstractDao<Points_Inf_Fault, Long> {

    public static final String TABLENAME = "POINTS__INF__FAULT";

    /**
     * Properties of entity Points_Inf_Fault.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals are 0-based and equal the cursor offsets, while bind indexes are the ordinal
         * plus one: Data has ordinal 4, is bound at index 5 and is read at offset + 4; Type has
         * ordinal 10 and bind index 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_points = new Property(1, Long.class, "id_points", false, "ID_POINTS");
        public final static Property Id_aula = new Property(2, Integer.class, "id_aula", false, "ID_AULA");
        public final static Property Id_infracao_filho = new Property(3, Integer.class, "id_infracao_filho", false, "ID_INFRACAO_FILHO");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
        public final static Property Data_hora = new Property(5, String.class, "data_hora", false, "DATA_HORA");
        public final static Property Latitude = new Property(6, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, double.class, "longitude", false, "LONGITUDE");
        public final static Property Precision_horizontal = new Property(8, float.class, "precision_horizontal", false, "PRECISION_HORIZONTAL");
        public final static Property Precision_vertical = new Property(9, float.class, "precision_vertical", false, "PRECISION_VERTICAL");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
    }


    public Points_Inf_FaultDao(DaoConfig config) {
        super(config);
    }
    
    public Points_Inf_FaultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so it does nothing
        // when the table already exists instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POINTS__INF__FAULT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_POINTS\" INTEGER," + // 1: id_points
                "\"ID_AULA\" INTEGER," + // 2: id_aula
                "\"ID_INFRACAO_FILHO\" INTEGER," + // 3: id_infracao_filho
                "\"DATA\" TEXT," + // 4: data
                "\"DATA_HORA\" TEXT," + // 5: data_hora
                "\"LATITUDE\" REAL NOT NULL ," + // 6: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 7: longitude
                "\"PRECISION_HORIZONTAL\" REAL NOT NULL ," + // 8: precision_horizontal
                "\"PRECISION_VERTICAL\" REAL NOT NULL ," + // 9: precision_vertical
                "\"TYPE\" INTEGER NOT NULL );"); // 10: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINTS__INF__FAULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Points_Inf_Fault entity) {
        // Clearing first matters because the statement is reused: each nullable field skipped
        // below must go in as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the AUTOINCREMENT key on insert.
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
 
        // The Integer is widened to long for bindLong; readEntity reads it back with getInt.
        Integer id_infracao_filho = entity.getId_infracao_filho();
        if (id_infracao_filho != null) {
            stmt.bindLong(4, id_infracao_filho);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
 
        String data_hora = entity.getData_hora();
        if (data_hora != null) {
            stmt.bindString(6, data_hora);
        }
        // Primitive fields are bound unconditionally to match their NOT NULL columns; the float
        // precisions are widened to double.
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
        stmt.bindDouble(9, entity.getPrecision_horizontal());
        stmt.bindDouble(10, entity.getPrecision_vertical());
        // type is a primitive int, so it is always bound; on an object where it was never set, 0
        // is stored.
        stmt.bindLong(11, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Points_Inf_Fault entity) {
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
 
        Integer id_infracao_filho = entity.getId_infracao_filho();
        if (id_infracao_filho != null) {
            stmt.bindLong(4, id_infracao_filho);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
 
        String data_hora = entity.getData_hora();
        if (data_hora != null) {
            stmt.bindString(6, data_hora);
        }
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
        stmt.bindDouble(9, entity.getPrecision_horizontal());
        stmt.bindDouble(10, entity.getPrecision_vertical());
        stmt.bindLong(11, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key is found
        // there even when the row starts after other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Points_Inf_Fault readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first because the typed getters return plain
        // values, not an absent marker; the NOT NULL columns are read directly.
        Points_Inf_Fault entity = new Points_Inf_Fault(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id_points
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // id_aula
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // id_infracao_filho
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // data
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // data_hora
            cursor.getDouble(offset + 6), // latitude
            cursor.getDouble(offset + 7), // longitude
            cursor.getFloat(offset + 8), // precision_horizontal
            cursor.getFloat(offset + 9), // precision_vertical
            cursor.getInt(offset + 10) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Points_Inf_Fault entity, int offset) {
        // Fills an existing object in place, using the same offsets as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_points(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setId_aula(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setId_infracao_filho(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setData_hora(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLatitude(cursor.getDouble(offset + 6));
        entity.setLongitude(cursor.getDouble(offset + 7));
        entity.setPrecision_horizontal(cursor.getFloat(offset + 8));
        entity.setPrecision_vertical(cursor.getFloat(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Points_Inf_Fault entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so getId returns the new key
        // after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Points_Inf_Fault entity) {
        // Accepts null and returns null, whereas hasKey below expects a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Points_Inf_Fault entity) {
        // Returns false while id is still null, as for an object never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class call updateKeyAfterInsert after an insert.
        return true;
    }
    
}
