/*
 * Maps Status objects to and from the STATUS table through greenDAO's AbstractDao, which calls
 * these overrides when it writes or loads rows. bindValues fills placeholders 1 to 5, and
 * readEntity reads cursor columns offset+0 to offset+4. Both follow the ordinals in Properties and
 * the column order in createTable, so all four must change together. After an insert the new row
 * id becomes the entity's id, and getKey and hasKey rely on that id.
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
 * DAO for table "STATUS".
*/
public class StatusDao extends AbstractDao<Status, Long> {

    public static final String TABLENAME = "STATUS";

    /**
     * Properties of entity Status.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_aula = new Property(1, Integer.class, "id_aula", false, "ID_AULA");
        public final static Property Classe = new Property(2, String.class, "classe", false, "CLASSE");
        /**
         * Typed int.class, not Integer, because the field is primitive and its column is NOT NULL.
         */
        public final static Property TypeSelected = new Property(3, int.class, "typeSelected", false, "TYPE_SELECTED");
        public final static Property Moment = new Property(4, String.class, "moment", false, "MOMENT");
    }


    public StatusDao(DaoConfig config) {
        super(config);
    }
    
    public StatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Besides _id, TYPE_SELECTED is the only constrained column: it is NOT NULL, matching the
        // int that bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"STATUS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_AULA\" INTEGER," + // 1: id_aula
                "\"CLASSE\" TEXT," + // 2: classe
                "\"TYPE_SELECTED\" INTEGER NOT NULL ," + // 3: typeSelected
                "\"MOMENT\" TEXT);"); // 4: moment
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Status entity) {
        // Without this clear, a null id_aula, classe or moment would leave the previous entity's
        // value bound at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, so SQLite assigns a new _id on insert.
            stmt.bindLong(1, id);
        }
 
        Integer id_aula = entity.getId_aula();
        if (id_aula != null) {
            stmt.bindLong(2, id_aula);
        }
 
        String classe = entity.getClasse();
        if (classe != null) {
            stmt.bindString(3, classe);
        }
        // Bound without a null check because the field is an int, so a Status built with the empty
        // constructor stores 0.
        stmt.bindLong(4, entity.getTypeSelected());
 
        String moment = entity.getMoment();
        if (moment != null) {
            stmt.bindString(5, moment);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload above; any change to one must be
     * copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Status entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_aula = entity.getId_aula();
        if (id_aula != null) {
            stmt.bindLong(2, id_aula);
        }
 
        String classe = entity.getClasse();
        if (classe != null) {
            stmt.bindString(3, classe);
        }
        stmt.bindLong(4, entity.getTypeSelected());
 
        String moment = entity.getMoment();
        if (moment != null) {
            stmt.bindString(5, moment);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Status readEntity(Cursor cursor, int offset) {
        // typeSelected skips the isNull check because its column is NOT NULL. The other columns
        // need the check, since a getter on NULL gives an implementation-defined value.
        Status entity = new Status(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id_aula
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // classe
            cursor.getInt(offset + 3), // typeSelected
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // moment
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Status entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_aula(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setClasse(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Must use offset + 3 like the constructor call above; every in-place read overwrites all
        // five fields.
        entity.setTypeSelected(cursor.getInt(offset + 3));
        entity.setMoment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Status entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the rowid equals _id, so the entity now holds its
        // stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Status entity) {
        // Returns null for a null entity; hasKey below dereferences its argument and needs a
        // non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Status entity) {
        // A null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao write into Status objects, such as the key set by updateKeyAfterInsert.
        return true;
    }
    
}
