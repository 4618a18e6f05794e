/*
 * Maps Session objects to and from the SESSION table through greenDAO's AbstractDao, which calls
 * the overrides here when it writes or loads rows. On a write, bindValues fills placeholders 1 to
 * 10. On a read, readEntity takes cursor columns offset+0 to offset+9. Both follow the ordinals in
 * Properties and the column order in createTable, so all four must change together. createTable
 * has to run before any query on the table, and after an insert updateKeyAfterInsert copies the
 * generated row id into the entity.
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
 * DAO for table "SESSION".
*/
public class SessionDao extends AbstractDao<Session, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, which write the name out again
     * instead of using this constant.
     */
    public static final String TABLENAME = "SESSION";

    /**
     * Properties of entity Session.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal, 0 to 9, is the column's position in both the bound statement and the
         * cursor. The fourth argument marks this property as the primary key, and the last gives
         * its column name, _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_instrutor = new Property(1, String.class, "id_instrutor", false, "ID_INSTRUTOR");
        public final static Property Nome_instrutor = new Property(2, String.class, "nome_instrutor", false, "NOME_INSTRUTOR");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property Fuso = new Property(4, Integer.class, "fuso", false, "FUSO");
        public final static Property Versao = new Property(5, String.class, "versao", false, "VERSAO");
        public final static Property Digital_instrutor = new Property(6, String.class, "digital_instrutor", false, "DIGITAL_INSTRUTOR");
        /**
         * Declared as Date, but the column is INTEGER holding epoch milliseconds; bindValues and
         * readEntity convert between the two.
         */
        public final static Property Data_hora = new Property(7, Date.class, "data_hora", false, "DATA_HORA");
        public final static Property DataSelected = new Property(8, String.class, "dataSelected", false, "DATA_SELECTED");
        /**
         * A Boolean in Java and INTEGER 1 or 0 in the table.
         */
        public final static Property AcceptTerms = new Property(9, Boolean.class, "acceptTerms", false, "ACCEPT_TERMS");
    }


    public SessionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the session is passed to AbstractDao unchanged.
     */
    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table, so it can run on
        // every open. With false, SQLite rejects a second call because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing an _id, even one from a deleted row. No column
        // besides _id has a constraint, so every other field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_INSTRUTOR\" TEXT," + // 1: id_instrutor
                "\"NOME_INSTRUTOR\" TEXT," + // 2: nome_instrutor
                "\"TOKEN\" TEXT," + // 3: token
                "\"FUSO\" INTEGER," + // 4: fuso
                "\"VERSAO\" TEXT," + // 5: versao
                "\"DIGITAL_INSTRUTOR\" TEXT," + // 6: digital_instrutor
                "\"DATA_HORA\" INTEGER," + // 7: data_hora
                "\"DATA_SELECTED\" TEXT," + // 8: dataSelected
                "\"ACCEPT_TERMS\" INTEGER);"); // 9: acceptTerms
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Session entity) {
        // Compiled statements are reused, and a null field below skips its bind. Without this
        // clear, that index would still hold the previous entity's value; once cleared, a skipped
        // index is written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, so SQLite picks a new _id. For example, if the largest
            // _id ever used is 4, a fresh Session is stored as 5.
            stmt.bindLong(1, id);
        }
 
        String id_instrutor = entity.getId_instrutor();
        if (id_instrutor != null) {
            stmt.bindString(2, id_instrutor);
        }
 
        String nome_instrutor = entity.getNome_instrutor();
        if (nome_instrutor != null) {
            stmt.bindString(3, nome_instrutor);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        Integer fuso = entity.getFuso();
        if (fuso != null) {
            // The Integer is widened to long here, and readEntity reads it back with getInt.
            stmt.bindLong(5, fuso);
        }
 
        String versao = entity.getVersao();
        if (versao != null) {
            stmt.bindString(6, versao);
        }
 
        String digital_instrutor = entity.getDigital_instrutor();
        if (digital_instrutor != null) {
            stmt.bindString(7, digital_instrutor);
        }
 
        java.util.Date data_hora = entity.getData_hora();
        if (data_hora != null) {
            // Stored as getTime() milliseconds; for example, a Date 1500 ms after the epoch is
            // stored as 1500.
            stmt.bindLong(8, data_hora.getTime());
        }
 
        String dataSelected = entity.getDataSelected();
        if (dataSelected != null) {
            stmt.bindString(9, dataSelected);
        }
 
        Boolean acceptTerms = entity.getAcceptTerms();
        if (acceptTerms != null) {
            // true becomes 1 and false 0. A null leaves the column NULL, which readEntity turns
            // back into null, not false.
            stmt.bindLong(10, acceptTerms ? 1L: 0L);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload above for AbstractDao's
     * SQLiteStatement path, so any change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Session entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String id_instrutor = entity.getId_instrutor();
        if (id_instrutor != null) {
            stmt.bindString(2, id_instrutor);
        }
 
        String nome_instrutor = entity.getNome_instrutor();
        if (nome_instrutor != null) {
            stmt.bindString(3, nome_instrutor);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        Integer fuso = entity.getFuso();
        if (fuso != null) {
            stmt.bindLong(5, fuso);
        }
 
        String versao = entity.getVersao();
        if (versao != null) {
            stmt.bindString(6, versao);
        }
 
        String digital_instrutor = entity.getDigital_instrutor();
        if (digital_instrutor != null) {
            stmt.bindString(7, digital_instrutor);
        }
 
        java.util.Date data_hora = entity.getData_hora();
        if (data_hora != null) {
            stmt.bindLong(8, data_hora.getTime());
        }
 
        String dataSelected = entity.getDataSelected();
        if (dataSelected != null) {
            stmt.bindString(9, dataSelected);
        }
 
        Boolean acceptTerms = entity.getAcceptTerms();
        if (acceptTerms != null) {
            stmt.bindLong(10, acceptTerms ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, and _id always sits
        // at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Session readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because Cursor getters on a NULL value give an
        // implementation-defined result. For acceptTerms, getShort != 0 maps 1 to true and 0 to
        // false.
        Session entity = new Session(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id_instrutor
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nome_instrutor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // fuso
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // versao
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // digital_instrutor
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // data_hora
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dataSelected
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // acceptTerms
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Session entity, int offset) {
        // Overwrites every field of an existing entity, writing null wherever a column is NULL, so
        // no earlier value survives. It must read the same offsets as the readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_instrutor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNome_instrutor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFuso(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setVersao(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDigital_instrutor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setData_hora(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setDataSelected(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAcceptTerms(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Session entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the SQLite rowid of the new row is the _id itself, so
        // after this the entity holds its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Session entity) {
        // Returns null for a null entity instead of dereferencing it; hasKey below has no such
        // check, so it needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Session entity) {
        // A null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao it may write into Session objects, such as the key set after an insert
        // by updateKeyAfterInsert.
        return true;
    }
    
}
