/*
 * Maps Exame objects to and from the EXAME SQLite table for the greenDAO AbstractDao base class,
 * keyed by the Long _id column. createTable and dropTable manage the schema. bindValues writes an
 * entity's fields into a prepared statement in column order. readKey and readEntity read them back
 * from a cursor starting at a column offset. updateKeyAfterInsert copies the new row id into the
 * entity. The ordinals in Properties, the CREATE TABLE column order, the bind indexes and the
 * cursor offsets must all agree: bind index n always matches cursor column offset + n - 1.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXAME".
*/
public class ExameDao extends AbstractDao<Exame, Long> {

    public static final String TABLENAME = "EXAME";

    /**
     * Properties of entity Exame.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are column positions: readEntity reads offset + ordinal, and bindValues
         * uses ordinal + 1 as the parameter index. Only Id is marked as the primary key, and it
         * maps to _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_examinador = new Property(1, Integer.class, "id_examinador", false, "ID_EXAMINADOR");
        public final static Property Tipo = new Property(2, String.class, "tipo", false, "TIPO");
        public final static Property Placa = new Property(3, String.class, "placa", false, "PLACA");
        public final static Property Inicio = new Property(4, Date.class, "inicio", false, "INICIO");
        public final static Property Fim = new Property(5, Date.class, "fim", false, "FIM");
        public final static Property Uuid = new Property(6, String.class, "uuid", false, "UUID");
        public final static Property Send = new Property(7, Boolean.class, "send", false, "SEND");
    }


    public ExameDao(DaoConfig config) {
        super(config);
    }
    
    public ExameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "EXAME" (...), so
        // running it against an existing table leaves that table as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two dates are kept as INTEGER epoch milliseconds and send as INTEGER 0 or 1. Because
        // _id is an INTEGER PRIMARY KEY, SQLite assigns it when the insert binds no id.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAME\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_EXAMINADOR\" INTEGER," + // 1: id_examinador
                "\"TIPO\" TEXT," + // 2: tipo
                "\"PLACA\" TEXT," + // 3: placa
                "\"INICIO\" INTEGER," + // 4: inicio
                "\"FIM\" INTEGER," + // 5: fim
                "\"UUID\" TEXT," + // 6: uuid
                "\"SEND\" INTEGER);"); // 7: send
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes SQLite report an error
        // through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Exame entity) {
        // The statement is reused across entities, so clearing first makes every parameter skipped
        // below for a null field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite picks the next key and
        // updateKeyAfterInsert later stores it.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_examinador = entity.getId_examinador();
        if (id_examinador != null) {
            stmt.bindLong(2, id_examinador);
        }
 
        String tipo = entity.getTipo();
        if (tipo != null) {
            stmt.bindString(3, tipo);
        }
 
        String placa = entity.getPlaca();
        if (placa != null) {
            stmt.bindString(4, placa);
        }
 
        java.util.Date inicio = entity.getInicio();
        if (inicio != null) {
            // Stored as epoch milliseconds; readEntity rebuilds it with new Date(long), so a Date
            // at 1500 ms round-trips as 1500 ms.
            stmt.bindLong(5, inicio.getTime());
        }
 
        java.util.Date fim = entity.getFim();
        if (fim != null) {
            stmt.bindLong(6, fim.getTime());
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(7, uuid);
        }
 
        Boolean send = entity.getSend();
        if (send != null) {
            // true is stored as 1 and false as 0. readEntity treats any non-zero value as true.
            stmt.bindLong(8, send ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Exame entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_examinador = entity.getId_examinador();
        if (id_examinador != null) {
            stmt.bindLong(2, id_examinador);
        }
 
        String tipo = entity.getTipo();
        if (tipo != null) {
            stmt.bindString(3, tipo);
        }
 
        String placa = entity.getPlaca();
        if (placa != null) {
            stmt.bindString(4, placa);
        }
 
        java.util.Date inicio = entity.getInicio();
        if (inicio != null) {
            stmt.bindLong(5, inicio.getTime());
        }
 
        java.util.Date fim = entity.getFim();
        if (fim != null) {
            stmt.bindLong(6, fim.getTime());
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(7, uuid);
        }
 
        Boolean send = entity.getSend();
        if (send != null) {
            stmt.bindLong(8, send ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0. The isNull check turns a NULL column into a null key rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Exame readEntity(Cursor cursor, int offset) {
        // offset is the cursor column holding this entity's first field. With offset 3, id comes
        // from column 3 and send from column 10. Each NULL column becomes a null field.
        Exame entity = new Exame(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id_examinador
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tipo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // placa
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // inicio
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // fim
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uuid
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // send
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Exame entity, int offset) {
        // Overwrites every field of an existing object in place, using the same column order and
        // null handling as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_examinador(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTipo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPlaca(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInicio(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setFim(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSend(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Exame entity, long rowId) {
        // Stores the row id SQLite assigned in the entity, so later getKey, hasKey and key-based
        // updates use it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Exame entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Exame entity) {
        // The entity must not be null. It counts as keyed only once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows by key.
        return true;
    }
    
}
