/*
 * Maps Aula objects to rows of the AULA table through greenDAO: createTable and dropTable manage
 * the schema, bindValues copies an entity's 18 fields into statement parameters, and readKey and
 * readEntity copy cursor columns back. All of them share one fixed order, in which each field's
 * Properties ordinal, column position in createTable, parameter index minus one and cursor offset
 * are the same number. A null field becomes SQL NULL and reads back as null; a Date travels as
 * epoch milliseconds and a Boolean as 0 or 1. SQLite assigns the _id key on insert and it is
 * written back to the entity.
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
 * DAO for table "AULA".
*/
public class AulaDao extends AbstractDao<Aula, Long> {

    /**
     * createTable and dropTable spell the table name out separately, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "AULA";

    /**
     * Properties of entity Aula.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only primary key; it maps to the _id column, which createTable declares INTEGER
         * PRIMARY KEY AUTOINCREMENT, so a null id lets SQLite choose the value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id_aula = new Property(1, Integer.class, "id_aula", false, "ID_AULA");
        public final static Property Nome_aluno = new Property(2, String.class, "nome_aluno", false, "NOME_ALUNO");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property Placa_veiculo = new Property(4, String.class, "placa_veiculo", false, "PLACA_VEICULO");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
        /**
         * Held as a Date but stored in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property Hora = new Property(6, Date.class, "hora", false, "HORA");
        public final static Property Digital_aluno = new Property(7, String.class, "digital_aluno", false, "DIGITAL_ALUNO");
        public final static Property Id_aluno = new Property(8, Integer.class, "id_aluno", false, "ID_ALUNO");
        public final static Property Id_instrutor = new Property(9, Integer.class, "id_instrutor", false, "ID_INSTRUTOR");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property Tipo = new Property(11, Integer.class, "tipo", false, "TIPO");
        public final static Property Minutos = new Property(12, Integer.class, "minutos", false, "MINUTOS");
        public final static Property Plano_aula = new Property(13, String.class, "plano_aula", false, "PLANO_AULA");
        /**
         * Send, PendenciaCFC and JsonError are nullable Booleans stored in INTEGER columns as 1 or
         * 0, so each has three states: true, false and NULL.
         */
        public final static Property Send = new Property(14, Boolean.class, "send", false, "SEND");
        public final static Property PendenciaCFC = new Property(15, Boolean.class, "pendenciaCFC", false, "PENDENCIA_CFC");
        public final static Property MessageError = new Property(16, String.class, "messageError", false, "MESSAGE_ERROR");
        public final static Property JsonError = new Property(17, Boolean.class, "jsonError", false, "JSON_ERROR");
    }


    public AulaDao(DaoConfig config) {
        super(config);
    }
    
    public AulaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the order the ordinals, bind indices and cursor offsets assume;
        // inserting a column in the middle would shift every later field, for example STATUS from
        // offset 10 to 11.
        db.execSQL("CREATE TABLE " + constraint + "\"AULA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_AULA\" INTEGER," + // 1: id_aula
                "\"NOME_ALUNO\" TEXT," + // 2: nome_aluno
                "\"TOKEN\" TEXT," + // 3: token
                "\"PLACA_VEICULO\" TEXT," + // 4: placa_veiculo
                "\"DATA\" TEXT," + // 5: data
                "\"HORA\" INTEGER," + // 6: hora
                "\"DIGITAL_ALUNO\" TEXT," + // 7: digital_aluno
                "\"ID_ALUNO\" INTEGER," + // 8: id_aluno
                "\"ID_INSTRUTOR\" INTEGER," + // 9: id_instrutor
                "\"STATUS\" TEXT," + // 10: status
                "\"TIPO\" INTEGER," + // 11: tipo
                "\"MINUTOS\" INTEGER," + // 12: minutos
                "\"PLANO_AULA\" TEXT," + // 13: plano_aula
                "\"SEND\" INTEGER," + // 14: send
                "\"PENDENCIA_CFC\" INTEGER," + // 15: pendenciaCFC
                "\"MESSAGE_ERROR\" TEXT," + // 16: messageError
                "\"JSON_ERROR\" INTEGER);"); // 17: jsonError
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AULA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Aula entity) {
        // The statement is reused from one entity to the next, and null fields below are skipped
        // rather than bound; clearing first makes those parameters NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // Each parameter index is the field's ordinal plus one, since statement parameters count
        // from 1: id at ordinal 0 binds to 1, jsonError at ordinal 17 binds to 18.
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and an insert gets the next AUTOINCREMENT
            // value from SQLite.
            stmt.bindLong(1, id);
        }
 
        Integer id_aula = entity.getId_aula();
        if (id_aula != null) {
            // Integer fields are unboxed and widened to long, since the statement binds integers
            // only as long.
            stmt.bindLong(2, id_aula);
        }
 
        String nome_aluno = entity.getNome_aluno();
        if (nome_aluno != null) {
            stmt.bindString(3, nome_aluno);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String placa_veiculo = entity.getPlaca_veiculo();
        if (placa_veiculo != null) {
            stmt.bindString(5, placa_veiculo);
        }
 
        // data is a TEXT column, unlike hora, so whatever string the entity holds is stored
        // unchanged.
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }
 
        java.util.Date hora = entity.getHora();
        if (hora != null) {
            // Stored as getTime(): a Date one minute after the epoch binds 60000, and readEntity
            // turns the number back into a Date.
            stmt.bindLong(7, hora.getTime());
        }
 
        String digital_aluno = entity.getDigital_aluno();
        if (digital_aluno != null) {
            stmt.bindString(8, digital_aluno);
        }
 
        Integer id_aluno = entity.getId_aluno();
        if (id_aluno != null) {
            stmt.bindLong(9, id_aluno);
        }
 
        Integer id_instrutor = entity.getId_instrutor();
        if (id_instrutor != null) {
            stmt.bindLong(10, id_instrutor);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        Integer tipo = entity.getTipo();
        if (tipo != null) {
            stmt.bindLong(12, tipo);
        }
 
        Integer minutos = entity.getMinutos();
        if (minutos != null) {
            stmt.bindLong(13, minutos);
        }
 
        String plano_aula = entity.getPlano_aula();
        if (plano_aula != null) {
            stmt.bindString(14, plano_aula);
        }
 
        Boolean send = entity.getSend();
        if (send != null) {
            // true binds 1 and false binds 0; readEntity counts any nonzero value as true.
            stmt.bindLong(15, send ? 1L: 0L);
        }
 
        Boolean pendenciaCFC = entity.getPendenciaCFC();
        if (pendenciaCFC != null) {
            stmt.bindLong(16, pendenciaCFC ? 1L: 0L);
        }
 
        String messageError = entity.getMessageError();
        if (messageError != null) {
            stmt.bindString(17, messageError);
        }
 
        Boolean jsonError = entity.getJsonError();
        if (jsonError != null) {
            stmt.bindLong(18, jsonError ? 1L: 0L);
        }
    }

    /**
     * Repeats the DatabaseStatement version for Android's SQLiteStatement; the two bodies must
     * stay alike, or a row written through one statement type would differ from one written
     * through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Aula entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_aula = entity.getId_aula();
        if (id_aula != null) {
            stmt.bindLong(2, id_aula);
        }
 
        String nome_aluno = entity.getNome_aluno();
        if (nome_aluno != null) {
            stmt.bindString(3, nome_aluno);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String placa_veiculo = entity.getPlaca_veiculo();
        if (placa_veiculo != null) {
            stmt.bindString(5, placa_veiculo);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }
 
        java.util.Date hora = entity.getHora();
        if (hora != null) {
            stmt.bindLong(7, hora.getTime());
        }
 
        String digital_aluno = entity.getDigital_aluno();
        if (digital_aluno != null) {
            stmt.bindString(8, digital_aluno);
        }
 
        Integer id_aluno = entity.getId_aluno();
        if (id_aluno != null) {
            stmt.bindLong(9, id_aluno);
        }
 
        Integer id_instrutor = entity.getId_instrutor();
        if (id_instrutor != null) {
            stmt.bindLong(10, id_instrutor);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        Integer tipo = entity.getTipo();
        if (tipo != null) {
            stmt.bindLong(12, tipo);
        }
 
        Integer minutos = entity.getMinutos();
        if (minutos != null) {
            stmt.bindLong(13, minutos);
        }
 
        String plano_aula = entity.getPlano_aula();
        if (plano_aula != null) {
            stmt.bindString(14, plano_aula);
        }
 
        Boolean send = entity.getSend();
        if (send != null) {
            stmt.bindLong(15, send ? 1L: 0L);
        }
 
        Boolean pendenciaCFC = entity.getPendenciaCFC();
        if (pendenciaCFC != null) {
            stmt.bindLong(16, pendenciaCFC ? 1L: 0L);
        }
 
        String messageError = entity.getMessageError();
        if (messageError != null) {
            stmt.bindString(17, messageError);
        }
 
        Boolean jsonError = entity.getJsonError();
        if (jsonError != null) {
            stmt.bindLong(18, jsonError ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns; offset is where those columns start in the
        // cursor, so with offset 3 the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Aula readEntity(Cursor cursor, int offset) {
        // Arguments follow the Aula constructor's parameter order; a NULL column gives null, never
        // 0 or false, because every field here is a boxed type.
        Aula entity = new Aula(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id_aula
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nome_aluno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // placa_veiculo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // data
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // hora
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // digital_aluno
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // id_aluno
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // id_instrutor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // tipo
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // minutos
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // plano_aula
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // send
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // pendenciaCFC
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // messageError
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0 // jsonError
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Aula entity, int offset) {
        // Fills an existing Aula in place with the same mapping as the constructing readEntity, so
        // a holder of that object sees the stored values; every field is overwritten, with null
        // where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_aula(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNome_aluno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlaca_veiculo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The stored milliseconds become a new Date; a NULL column leaves hora null.
        entity.setHora(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setDigital_aluno(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setId_aluno(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setId_instrutor(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTipo(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMinutos(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPlano_aula(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Read as a short and compared with 0, so 1 gives true and 0 gives false.
        entity.setSend(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setPendenciaCFC(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setMessageError(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setJsonError(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Aula entity, long rowId) {
        // Writes the generated rowid back into the entity, so a later update or delete of the same
        // object targets its new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Aula entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Aula entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO update existing AULA rows, not only insert and delete them.
        return true;
    }
    
}
