/*
 * Maps Comportamento objects to the COMPORTAMENTO table the way AulaDao maps Aula, with five
 * fields whose ordinal, column position, parameter index minus one and cursor offset agree. The
 * difference is isSelected: a primitive boolean in a NOT NULL column, so it is always bound and
 * always read, never null.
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
 * DAO for table "COMPORTAMENTO".
*/
public class ComportamentoDao extends AbstractDao<Comportamento, Long> {

    /**
     * The table name is also written out in createTable and dropTable; all three must agree.
     */
    public static final String TABLENAME = "COMPORTAMENTO";

    /**
     * Properties of entity Comportamento.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_comportamento = new Property(1, Integer.class, "id_comportamento", false, "ID_COMPORTAMENTO");
        public final static Property Descricao = new Property(2, String.class, "descricao", false, "DESCRICAO");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        /**
         * boolean.class, not Boolean.class: the field can't be null, which is why IS_SELECTED is
         * declared NOT NULL.
         */
        public final static Property IsSelected = new Property(4, boolean.class, "isSelected", false, "IS_SELECTED");
    }


    public ComportamentoDao(DaoConfig config) {
        super(config);
    }
    
    public ComportamentoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeat call on an existing table a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of columns here is the order of ordinals 0 to 4 and of the cursor offsets in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"COMPORTAMENTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_COMPORTAMENTO\" INTEGER," + // 1: id_comportamento
                "\"DESCRICAO\" TEXT," + // 2: descricao
                "\"STATUS\" TEXT," + // 3: status
                "\"IS_SELECTED\" INTEGER NOT NULL );"); // 4: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, execSQL throws if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPORTAMENTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Comportamento entity) {
        // Clearing first matters because the nullable fields below are skipped when null; their
        // parameters then read NULL rather than the last entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_comportamento = entity.getId_comportamento();
        if (id_comportamento != null) {
            stmt.bindLong(2, id_comportamento);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(3, descricao);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
        // Bound unconditionally at index 5 (ordinal 4 plus one) as 1 or 0, since a primitive has
        // no null; skipping it would make the NOT NULL column reject the insert.
        stmt.bindLong(5, entity.getIsSelected() ? 1L: 0L);
    }

    /**
     * Same binding for Android's SQLiteStatement; keep it identical to the DatabaseStatement
     * version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Comportamento entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_comportamento = entity.getId_comportamento();
        if (id_comportamento != null) {
            stmt.bindLong(2, id_comportamento);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(3, descricao);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
        stmt.bindLong(5, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at the first column of the entity's block, which begins at offset in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Comportamento readEntity(Cursor cursor, int offset) {
        // Arguments follow the five-argument constructor's order; the first four map a NULL column
        // to null.
        Comportamento entity = new Comportamento(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id_comportamento
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // descricao
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.getShort(offset + 4) != 0 // isSelected
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Comportamento entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_comportamento(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDescricao(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check: the column is NOT NULL, and any nonzero value reads as true.
        entity.setIsSelected(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Comportamento entity, long rowId) {
        // The generated rowid is copied into the entity so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Comportamento entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Comportamento entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows updates of existing COMPORTAMENTO rows.
        return true;
    }
    
}
