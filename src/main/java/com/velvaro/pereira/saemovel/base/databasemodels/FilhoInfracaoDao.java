/*
 * Maps FilhoInfracao objects to and from the FILHO_INFRACAO SQLite table for greenDAO's
 * AbstractDao, keyed by the Long _id column. createTable and dropTable manage the schema.
 * bindValues writes fields by parameter index, readKey and readEntity read from a cursor at a
 * column offset, and updateKeyAfterInsert stores the new row id. Properties ordinals, CREATE TABLE
 * column order, bind indexes (ordinal + 1) and cursor positions (offset + ordinal) must stay
 * aligned. ID_PAI is handled differently from every other column because it can never be null.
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
 * DAO for table "FILHO_INFRACAO".
*/
public class FilhoInfracaoDao extends AbstractDao<FilhoInfracao, Long> {

    public static final String TABLENAME = "FILHO_INFRACAO";

    /**
     * Properties of entity FilhoInfracao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 5 fix column positions. Id_pai is typed int.class rather than a boxed
         * class, matching the primitive field and the NOT NULL column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_pai = new Property(1, int.class, "id_pai", false, "ID_PAI");
        public final static Property Id_filho = new Property(2, Integer.class, "id_filho", false, "ID_FILHO");
        public final static Property Descricao = new Property(3, String.class, "descricao", false, "DESCRICAO");
        public final static Property Path_image_filho = new Property(4, String.class, "path_image_filho", false, "PATH_IMAGE_FILHO");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
    }


    public FilhoInfracaoDao(DaoConfig config) {
        super(config);
    }
    
    public FilhoInfracaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the table is created only if absent, so an existing table is left
        // as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID_PAI is declared NOT NULL, which matches the primitive id_pai field. Inserting with no
        // value bound for it would be rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"FILHO_INFRACAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_PAI\" INTEGER NOT NULL ," + // 1: id_pai
                "\"ID_FILHO\" INTEGER," + // 2: id_filho
                "\"DESCRICAO\" TEXT," + // 3: descricao
                "\"PATH_IMAGE_FILHO\" TEXT," + // 4: path_image_filho
                "\"STATUS\" TEXT);"); // 5: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes SQLite report an error through
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILHO_INFRACAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FilhoInfracao entity) {
        // Because the statement is reused, clearing makes each parameter skipped for a null field
        // bind as NULL rather than keep an earlier value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally with no null check, since the primitive getter always returns a
        // number (0 if never set), which keeps the NOT NULL column satisfied.
        stmt.bindLong(2, entity.getId_pai());
 
        Integer id_filho = entity.getId_filho();
        if (id_filho != null) {
            stmt.bindLong(3, id_filho);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(4, descricao);
        }
 
        String path_image_filho = entity.getPath_image_filho();
        if (path_image_filho != null) {
            stmt.bindString(5, path_image_filho);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FilhoInfracao entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, as in the other overload, because id_pai cannot be null.
        stmt.bindLong(2, entity.getId_pai());
 
        Integer id_filho = entity.getId_filho();
        if (id_filho != null) {
            stmt.bindLong(3, id_filho);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(4, descricao);
        }
 
        String path_image_filho = entity.getPath_image_filho();
        if (path_image_filho != null) {
            stmt.bindString(5, path_image_filho);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check turns a NULL key column into a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FilhoInfracao readEntity(Cursor cursor, int offset) {
        // With offset 4, id comes from column 4 and status from column 9. id_pai is read with
        // getInt and no isNull check, since the column is NOT NULL and the field is primitive. The
        // other NULL columns become null fields.
        FilhoInfracao entity = new FilhoInfracao(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // id_pai
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // id_filho
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // descricao
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path_image_filho
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FilhoInfracao entity, int offset) {
        // Refills an existing object in place using the same column order and null handling as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No isNull check here, matching the NOT NULL ID_PAI column.
        entity.setId_pai(cursor.getInt(offset + 1));
        entity.setId_filho(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDescricao(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath_image_filho(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FilhoInfracao entity, long rowId) {
        // Stores the row id SQLite assigned in the entity, so getKey and hasKey see it afterward.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FilhoInfracao entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FilhoInfracao entity) {
        // Requires a non-null entity. It is keyed only once id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class update existing rows by key.
        return true;
    }
    
}
