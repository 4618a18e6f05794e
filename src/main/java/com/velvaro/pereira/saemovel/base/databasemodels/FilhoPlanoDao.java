/*
 * Maps FilhoPlano objects to and from the FILHO_PLANO SQLite table for greenDAO's AbstractDao,
 * keyed by the Long _id column. createTable and dropTable manage the schema. bindValues writes
 * fields by parameter index, readKey and readEntity read them from a cursor at a column offset,
 * and updateKeyAfterInsert stores the new row id. Properties ordinals, CREATE TABLE column order,
 * bind indexes (ordinal + 1) and cursor positions (offset + ordinal) must stay aligned. The two
 * boolean flags are the only columns bound and read without null checks.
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
 * DAO for table "FILHO_PLANO".
*/
public class FilhoPlanoDao extends AbstractDao<FilhoPlano, Long> {

    public static final String TABLENAME = "FILHO_PLANO";

    /**
     * Properties of entity FilhoPlano.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 fix column positions. IsSelected and IsClassified use boolean.class,
         * matching the primitive fields and the NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_plano = new Property(1, Integer.class, "id_plano", false, "ID_PLANO");
        public final static Property Id_filho = new Property(2, Integer.class, "id_filho", false, "ID_FILHO");
        public final static Property Titulo = new Property(3, String.class, "titulo", false, "TITULO");
        public final static Property Descricao = new Property(4, String.class, "descricao", false, "DESCRICAO");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property IsSelected = new Property(6, boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property IsClassified = new Property(7, boolean.class, "isClassified", false, "IS_CLASSIFIED");
    }


    public FilhoPlanoDao(DaoConfig config) {
        super(config);
    }
    
    public FilhoPlanoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the table is created only when absent, so an existing table is
        // left untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_SELECTED and IS_CLASSIFIED are NOT NULL INTEGER columns holding 1 or 0. All other
        // non-key columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FILHO_PLANO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_PLANO\" INTEGER," + // 1: id_plano
                "\"ID_FILHO\" INTEGER," + // 2: id_filho
                "\"TITULO\" TEXT," + // 3: titulo
                "\"DESCRICAO\" TEXT," + // 4: descricao
                "\"STATUS\" TEXT," + // 5: status
                "\"IS_SELECTED\" INTEGER NOT NULL ," + // 6: isSelected
                "\"IS_CLASSIFIED\" INTEGER NOT NULL );"); // 7: isClassified
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes SQLite report an error through
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILHO_PLANO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FilhoPlano entity) {
        // The statement is reused, so clearing makes every parameter skipped for a null field bind
        // as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, and SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_plano = entity.getId_plano();
        if (id_plano != null) {
            stmt.bindLong(2, id_plano);
        }
 
        Integer id_filho = entity.getId_filho();
        if (id_filho != null) {
            stmt.bindLong(3, id_filho);
        }
 
        String titulo = entity.getTitulo();
        if (titulo != null) {
            stmt.bindString(4, titulo);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(5, descricao);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
        // Both flags are bound every time, since primitives cannot be null: true becomes 1 and
        // false becomes 0, which keeps the NOT NULL columns satisfied.
        stmt.bindLong(7, entity.getIsSelected() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsClassified() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FilhoPlano entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_plano = entity.getId_plano();
        if (id_plano != null) {
            stmt.bindLong(2, id_plano);
        }
 
        Integer id_filho = entity.getId_filho();
        if (id_filho != null) {
            stmt.bindLong(3, id_filho);
        }
 
        String titulo = entity.getTitulo();
        if (titulo != null) {
            stmt.bindString(4, titulo);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(5, descricao);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
        // As in the other overload, both flags are always bound as 1 or 0.
        stmt.bindLong(7, entity.getIsSelected() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsClassified() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check turns a NULL key column into a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FilhoPlano readEntity(Cursor cursor, int offset) {
        // With offset 0, id comes from column 0 and isClassified from column 7. The flags are read
        // with getShort and no isNull check, so any non-zero stored value reads as true: 2 gives
        // true and 0 gives false.
        FilhoPlano entity = new FilhoPlano(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id_plano
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // id_filho
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // titulo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // descricao
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.getShort(offset + 6) != 0, // isSelected
            cursor.getShort(offset + 7) != 0 // isClassified
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FilhoPlano entity, int offset) {
        // Refills an existing object in place with the same column order and null handling as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_plano(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setId_filho(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitulo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescricao(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // No isNull check for the flags, matching their NOT NULL columns. Non-zero means true.
        entity.setIsSelected(cursor.getShort(offset + 6) != 0);
        entity.setIsClassified(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FilhoPlano entity, long rowId) {
        // Writes the row id SQLite assigned into the entity, so getKey and hasKey reflect the
        // stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FilhoPlano entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FilhoPlano entity) {
        // Requires a non-null entity. It has a key only once id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows existing rows to be updated by key.
        return true;
    }
    
}
