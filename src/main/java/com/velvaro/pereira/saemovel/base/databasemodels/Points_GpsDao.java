/*
 * Maps Points_Gps objects to rows of the POINTS__GPS table for the greenDAO base class, which
 * drives inserts, updates, loads and key handling through the overrides here. createTable and
 * dropTable manage the schema, the two bindValues overloads copy an entity into a prepared
 * statement, and the readEntity pair copies a cursor row back out. Properties, the CREATE TABLE
 * column list, the bind indexes and the cursor offsets all describe the same eight columns in the
 * same order, so a column change must be made in all of them together.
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
 * DAO for table "POINTS__GPS".
*/
public class Points_GpsDao extends AbstractDao<Points_Gps, Long> {

    public static final String TABLENAME = "POINTS__GPS";

    /**
     * Properties of entity Points_Gps.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals are 0-based and equal the cursor offsets, while bind indexes are the ordinal
         * plus one: Data_hora has ordinal 3, is bound at index 4 and is read at offset + 3. The
         * true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_points = new Property(1, Long.class, "id_points", false, "ID_POINTS");
        public final static Property Id_aula = new Property(2, Integer.class, "id_aula", false, "ID_AULA");
        public final static Property Data_hora = new Property(3, String.class, "data_hora", false, "DATA_HORA");
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
        public final static Property HorizontalPrecision = new Property(6, float.class, "horizontalPrecision", false, "HORIZONTAL_PRECISION");
        public final static Property VerticalPrecision = new Property(7, float.class, "verticalPrecision", false, "VERTICAL_PRECISION");
    }


    public Points_GpsDao(DaoConfig config) {
        super(config);
    }
    
    public Points_GpsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POINTS__GPS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_POINTS\" INTEGER," + // 1: id_points
                "\"ID_AULA\" INTEGER," + // 2: id_aula
                "\"DATA_HORA\" TEXT," + // 3: data_hora
                "\"LATITUDE\" REAL NOT NULL ," + // 4: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 5: longitude
                "\"HORIZONTAL_PRECISION\" REAL NOT NULL ," + // 6: horizontalPrecision
                "\"VERTICAL_PRECISION\" REAL NOT NULL );"); // 7: verticalPrecision
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINTS__GPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Points_Gps entity) {
        // Clearing first matters because the statement is reused: a nullable field skipped below
        // must go in as NULL rather than keep the previous entity's value.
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
 
        String data_hora = entity.getData_hora();
        if (data_hora != null) {
            stmt.bindString(4, data_hora);
        }
        // The primitive fields are bound unconditionally to match their NOT NULL columns; the
        // float precisions are widened to double for bindDouble.
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
        stmt.bindDouble(7, entity.getHorizontalPrecision());
        stmt.bindDouble(8, entity.getVerticalPrecision());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Points_Gps entity) {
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
 
        String data_hora = entity.getData_hora();
        if (data_hora != null) {
            stmt.bindString(4, data_hora);
        }
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
        stmt.bindDouble(7, entity.getHorizontalPrecision());
        stmt.bindDouble(8, entity.getVerticalPrecision());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key is found
        // there whether the row starts at column 0 or after other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Points_Gps readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first because getLong, getInt and getString
        // return plain values, not an absent marker; the NOT NULL columns are read directly.
        Points_Gps entity = new Points_Gps(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id_points
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // id_aula
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // data_hora
            cursor.getDouble(offset + 4), // latitude
            cursor.getDouble(offset + 5), // longitude
            cursor.getFloat(offset + 6), // horizontalPrecision
            cursor.getFloat(offset + 7) // verticalPrecision
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Points_Gps entity, int offset) {
        // Fills an existing object in place instead of allocating one, using the same offsets as
        // the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_points(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setId_aula(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setData_hora(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.getDouble(offset + 5));
        entity.setHorizontalPrecision(cursor.getFloat(offset + 6));
        entity.setVerticalPrecision(cursor.getFloat(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Points_Gps entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so getId returns the new key
        // after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Points_Gps entity) {
        // Accepts null and returns null, whereas hasKey below expects a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Points_Gps entity) {
        // Returns false while id is still null, for example for an object built with the no-arg
        // constructor and never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class call updateKeyAfterInsert after an insert.
        return true;
    }
    
}
