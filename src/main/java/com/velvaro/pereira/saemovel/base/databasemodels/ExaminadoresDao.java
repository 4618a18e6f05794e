/*
 * Maps Examinadores objects to and from the EXAMINADORES SQLite table for greenDAO's AbstractDao,
 * keyed by the Long _id column. createTable and dropTable manage the schema. bindValues writes
 * fields into a prepared statement by parameter index, readKey and readEntity read them from a
 * cursor starting at a column offset, and updateKeyAfterInsert stores the new row id. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal + 1) and the
 * cursor offsets (offset + ordinal) must stay aligned.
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
 * DAO for table "EXAMINADORES".
*/
public class ExaminadoresDao extends AbstractDao<Examinadores, Long> {

    public static final String TABLENAME = "EXAMINADORES";

    /**
     * Properties of entity Examinadores.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 fix each column's position for both binding and reading. Only Id is the
         * primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_examinador = new Property(1, Integer.class, "id_examinador", false, "ID_EXAMINADOR");
        public final static Property Nome = new Property(2, String.class, "nome", false, "NOME");
        public final static Property Login = new Property(3, String.class, "login", false, "LOGIN");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
    }


    public ExaminadoresDao(DaoConfig config) {
        super(config);
    }
    
    public ExaminadoresDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the table is created only when absent, so an existing table is
        // left untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id accepts NULL, which matches the boxed and String fields of
        // Examinadores.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAMINADORES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_EXAMINADOR\" INTEGER," + // 1: id_examinador
                "\"NOME\" TEXT," + // 2: nome
                "\"LOGIN\" TEXT," + // 3: login
                "\"PASSWORD\" TEXT);"); // 4: password
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes SQLite report an error through
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAMINADORES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Examinadores entity) {
        // Clearing is needed because the statement is reused: parameters skipped below for null
        // fields must bind as NULL, not as the previous entity's values.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns the next key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_examinador = entity.getId_examinador();
        if (id_examinador != null) {
            stmt.bindLong(2, id_examinador);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(3, nome);
        }
 
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(4, login);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Examinadores entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_examinador = entity.getId_examinador();
        if (id_examinador != null) {
            stmt.bindLong(2, id_examinador);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(3, nome);
        }
 
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(4, login);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL key column as a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Examinadores readEntity(Cursor cursor, int offset) {
        // With offset 2, id comes from column 2 and password from column 6. Each NULL column
        // becomes a null field.
        Examinadores entity = new Examinadores(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id_examinador
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nome
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // login
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // password
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Examinadores entity, int offset) {
        // Refills an existing object from the cursor with the same order and null handling as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_examinador(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNome(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Examinadores entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so getKey and hasKey see it from
        // then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Examinadores entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Examinadores entity) {
        // Requires a non-null entity. An entity has a key only once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets existing rows be updated by key.
        return true;
    }
    
}
