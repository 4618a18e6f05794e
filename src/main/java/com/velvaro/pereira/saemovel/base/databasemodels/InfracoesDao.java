/*
 * Maps Infracoes objects to the eight-column INFRACOES table through greenDAO's AbstractDao. On
 * writes, AbstractDao calls bindValues to fill statement parameters from the entity. On reads, it
 * calls readKey and one of the readEntity overloads to rebuild an entity from a cursor row, and
 * after an insert it calls updateKeyAfterInsert to store the new row id. Column positions are
 * shared by createTable, the Properties ordinals 0 to 7, the bind positions 1 to 8 and the cursor
 * offsets, so adding or moving a field means editing all of them.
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
 * DAO for table "INFRACOES".
*/
public class InfracoesDao extends AbstractDao<Infracoes, Long> {

    public static final String TABLENAME = "INFRACOES";

    /**
     * Properties of entity Infracoes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only key property; its column is "_id", not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_infracao = new Property(1, Integer.class, "id_infracao", false, "ID_INFRACAO");
        public final static Property Descricao = new Property(2, String.class, "descricao", false, "DESCRICAO");
        public final static Property Path_image = new Property(3, String.class, "path_image", false, "PATH_IMAGE");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Pontos = new Property(5, Integer.class, "pontos", false, "PONTOS");
        public final static Property Tipo = new Property(6, Integer.class, "tipo", false, "TIPO");
        /**
         * The column name IS_SELECTED differs from the Java field name isSelected; raw SQL must
         * use the column form.
         */
        public final static Property IsSelected = new Property(7, boolean.class, "isSelected", false, "IS_SELECTED");
    }


    public InfracoesDao(DaoConfig config) {
        super(config);
    }
    
    public InfracoesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has INFRACOES raises an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INFRACOES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_INFRACAO\" INTEGER," + // 1: id_infracao
                "\"DESCRICAO\" TEXT," + // 2: descricao
                "\"PATH_IMAGE\" TEXT," + // 3: path_image
                "\"STATUS\" TEXT," + // 4: status
                "\"PONTOS\" INTEGER," + // 5: pontos
                "\"TIPO\" INTEGER," + // 6: tipo
                "\"IS_SELECTED\" INTEGER NOT NULL );"); // 7: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFRACOES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Infracoes entity) {
        // Seven fields are bound only when non-null, so parameters are reset first and any skipped
        // position reads as NULL rather than a leftover from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_infracao = entity.getId_infracao();
        if (id_infracao != null) {
            stmt.bindLong(2, id_infracao);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(3, descricao);
        }
 
        String path_image = entity.getPath_image();
        if (path_image != null) {
            stmt.bindString(4, path_image);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        Integer pontos = entity.getPontos();
        if (pontos != null) {
            // Integer values are widened to long for binding, so pontos 5 binds as 5L at position
            // 6.
            stmt.bindLong(6, pontos);
        }
 
        Integer tipo = entity.getTipo();
        if (tipo != null) {
            stmt.bindLong(7, tipo);
        }
        // true binds 1 and false binds 0.
        stmt.bindLong(8, entity.getIsSelected() ? 1L: 0L);
    }

    /**
     * Duplicate of the DatabaseStatement version for a raw SQLiteStatement; both must bind the
     * same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Infracoes entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_infracao = entity.getId_infracao();
        if (id_infracao != null) {
            stmt.bindLong(2, id_infracao);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(3, descricao);
        }
 
        String path_image = entity.getPath_image();
        if (path_image != null) {
            stmt.bindString(4, path_image);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        Integer pontos = entity.getPontos();
        if (pontos != null) {
            stmt.bindLong(6, pontos);
        }
 
        Integer tipo = entity.getTipo();
        if (tipo != null) {
            stmt.bindLong(7, tipo);
        }
        stmt.bindLong(8, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Infracoes readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 8, id comes from column 8 and
        // isSelected from column 15. id_infracao, pontos and tipo use getInt, so only values
        // inside int range return unchanged.
        Infracoes entity = new Infracoes(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id_infracao
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // descricao
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path_image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // pontos
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // tipo
            cursor.getShort(offset + 7) != 0 // isSelected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Infracoes entity, int offset) {
        // Overwrites every field of the passed object, nulls included, so no earlier value
        // survives a refill.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_infracao(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDescricao(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath_image(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPontos(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTipo(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // A nonzero value reads as true, so a stored 1 gives true and 0 gives false; the overload
        // above uses the same rule.
        entity.setIsSelected(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Infracoes entity, long rowId) {
        // rowId is the key SQLite assigned, and writing it back makes hasKey true for this same
        // object.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Infracoes entity) {
        // A null entity returns null instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Infracoes entity) {
        // getId is called directly, so the entity passed in must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells AbstractDao the entity object may be modified, which lets it store the
        // generated key through updateKeyAfterInsert.
        return true;
    }
    
}
