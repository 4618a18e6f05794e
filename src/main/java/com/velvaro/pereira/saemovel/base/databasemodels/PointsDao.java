/*
 * Maps Points objects to and from rows of the SQLite table POINTS through greenDAO's AbstractDao,
 * which calls the methods here when it inserts, updates, loads or refreshes an entity. Five places
 * follow one fixed order of 62 columns: the Properties ordinals, the column list in createTable,
 * the bind indices in both bindValues overloads and the cursor positions in both readEntity
 * overloads. Column n has ordinal n, is bound at parameter n+1 and is read at cursor position
 * offset+n. Nulls travel both ways as SQL NULL and Dates travel as epoch milliseconds. The long
 * primary key _id is filled in by SQLite when it is left null and is copied back into the entity
 * after insert.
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
 * DAO for table "POINTS".
*/
public class PointsDao extends AbstractDao<Points, Long> {

    /**
     * Table name used by greenDAO for this DAO. It must stay equal to the quoted "POINTS" that
     * createTable and dropTable write out literally, since neither of those methods reads this
     * constant.
     */
    public static final String TABLENAME = "POINTS";

    /**
     * Properties of entity Points.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes, in order, the ordinal, the Java type, the entity field name, a
         * primary-key flag and the column name. Ordinal 0 is the only property with the flag set
         * to true, and it maps to column _id. Its Long type matches the key type of
         * AbstractDao<Points, Long>, and readKey, getKey and updateKeyAfterInsert all work on this
         * one column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The ordinal is the position readEntity uses, so Id_aula at ordinal 1 is read from offset
         * + 1 and bound at parameter 2. Integer properties such as this one and the next two are
         * stored in INTEGER columns.
         */
        public final static Property Id_aula = new Property(1, Integer.class, "id_aula", false, "ID_AULA");
        public final static Property Id_aluno = new Property(2, Integer.class, "id_aluno", false, "ID_ALUNO");
        public final static Property Id_instrutor = new Property(3, Integer.class, "id_instrutor", false, "ID_INSTRUTOR");
        /**
         * Ordinal 4 is the first String property. String properties get TEXT columns and pass
         * through bindString and getString unchanged.
         */
        public final static Property Placa_veiculo = new Property(4, String.class, "placa_veiculo", false, "PLACA_VEICULO");
        /**
         * Ordinals 5 to 16 come in pairs, each Biometria_ property followed by its Hora_bio_
         * property: first for inst one, two and three, then for aluno one, two and three. The
         * Hora_bio_ values are plain Strings in TEXT columns, so unlike the Date properties at
         * ordinals 55 to 57 they are not converted and compare as text in queries.
         */
        public final static Property Biometria_inst_one_start = new Property(5, String.class, "biometria_inst_one_start", false, "BIOMETRIA_INST_ONE_START");
        public final static Property Hora_bio_inst_one_start = new Property(6, String.class, "hora_bio_inst_one_start", false, "HORA_BIO_INST_ONE_START");
        public final static Property Biometria_inst_two_start = new Property(7, String.class, "biometria_inst_two_start", false, "BIOMETRIA_INST_TWO_START");
        public final static Property Hora_bio_inst_two_start = new Property(8, String.class, "hora_bio_inst_two_start", false, "HORA_BIO_INST_TWO_START");
        public final static Property Biometria_inst_three_start = new Property(9, String.class, "biometria_inst_three_start", false, "BIOMETRIA_INST_THREE_START");
        public final static Property Hora_bio_inst_three_start = new Property(10, String.class, "hora_bio_inst_three_start", false, "HORA_BIO_INST_THREE_START");
        public final static Property Biometria_aluno_one_start = new Property(11, String.class, "biometria_aluno_one_start", false, "BIOMETRIA_ALUNO_ONE_START");
        public final static Property Hora_bio_aluno_one_start = new Property(12, String.class, "hora_bio_aluno_one_start", false, "HORA_BIO_ALUNO_ONE_START");
        public final static Property Biometria_aluno_two_start = new Property(13, String.class, "biometria_aluno_two_start", false, "BIOMETRIA_ALUNO_TWO_START");
        public final static Property Hora_bio_aluno_two_start = new Property(14, String.class, "hora_bio_aluno_two_start", false, "HORA_BIO_ALUNO_TWO_START");
        public final static Property Biometria_aluno_three_start = new Property(15, String.class, "biometria_aluno_three_start", false, "BIOMETRIA_ALUNO_THREE_START");
        public final static Property Hora_bio_aluno_three_start = new Property(16, String.class, "hora_bio_aluno_three_start", false, "HORA_BIO_ALUNO_THREE_START");
        /**
         * Ordinals 17 to 20 hold the Picture_ and Hora_pic_ String pairs, inst first and then
         * aluno. They close the block of properties whose names end in _start.
         */
        public final static Property Picture_inst_start = new Property(17, String.class, "picture_inst_start", false, "PICTURE_INST_START");
        public final static Property Hora_pic_inst_start = new Property(18, String.class, "hora_pic_inst_start", false, "HORA_PIC_INST_START");
        public final static Property Picture_aluno_start = new Property(19, String.class, "picture_aluno_start", false, "PICTURE_ALUNO_START");
        public final static Property Hora_pic_aluno_start = new Property(20, String.class, "hora_pic_aluno_start", false, "HORA_PIC_ALUNO_START");
        /**
         * Ordinals 21 to 36 repeat the _start layout of ordinals 5 to 20 with names ending in
         * _end, each always 16 positions after its _start partner. For example,
         * Biometria_inst_one_start is ordinal 5 and Biometria_inst_one_end is ordinal 21.
         */
        public final static Property Biometria_inst_one_end = new Property(21, String.class, "biometria_inst_one_end", false, "BIOMETRIA_INST_ONE_END");
        public final static Property Hora_bio_inst_one_end = new Property(22, String.class, "hora_bio_inst_one_end", false, "HORA_BIO_INST_ONE_END");
        public final static Property Biometria_inst_two_end = new Property(23, String.class, "biometria_inst_two_end", false, "BIOMETRIA_INST_TWO_END");
        public final static Property Hora_bio_inst_two_end = new Property(24, String.class, "hora_bio_inst_two_end", false, "HORA_BIO_INST_TWO_END");
        public final static Property Biometria_inst_three_end = new Property(25, String.class, "biometria_inst_three_end", false, "BIOMETRIA_INST_THREE_END");
        public final static Property Hora_bio_inst_three_end = new Property(26, String.class, "hora_bio_inst_three_end", false, "HORA_BIO_INST_THREE_END");
        public final static Property Biometria_aluno_one_end = new Property(27, String.class, "biometria_aluno_one_end", false, "BIOMETRIA_ALUNO_ONE_END");
        public final static Property Hora_bio_aluno_one_end = new Property(28, String.class, "hora_bio_aluno_one_end", false, "HORA_BIO_ALUNO_ONE_END");
        public final static Property Biometria_aluno_two_end = new Property(29, String.class, "biometria_aluno_two_end", false, "BIOMETRIA_ALUNO_TWO_END");
        public final static Property Hora_bio_aluno_two_end = new Property(30, String.class, "hora_bio_aluno_two_end", false, "HORA_BIO_ALUNO_TWO_END");
        public final static Property Biometria_aluno_three_end = new Property(31, String.class, "biometria_aluno_three_end", false, "BIOMETRIA_ALUNO_THREE_END");
        public final static Property Hora_bio_aluno_three_end = new Property(32, String.class, "hora_bio_aluno_three_end", false, "HORA_BIO_ALUNO_THREE_END");
        /**
         * Picture_inst_end, Picture_aluno_end and their Hora_pic_ partners take ordinals 33 to 36,
         * mirroring ordinals 17 to 20.
         */
        public final static Property Picture_inst_end = new Property(33, String.class, "picture_inst_end", false, "PICTURE_INST_END");
        public final static Property Hora_pic_inst_end = new Property(34, String.class, "hora_pic_inst_end", false, "HORA_PIC_INST_END");
        public final static Property Picture_aluno_end = new Property(35, String.class, "picture_aluno_end", false, "PICTURE_ALUNO_END");
        public final static Property Hora_pic_aluno_end = new Property(36, String.class, "hora_pic_aluno_end", false, "HORA_PIC_ALUNO_END");
        /**
         * Ordinals 37 to 52 form four groups of four, one each for pic_inst_start,
         * pic_aluno_start, pic_inst_end and pic_aluno_end. Each group is always in the order
         * Latitude, Longitude, HorizontalPrecision, VerticalPrecision. Latitude and Longitude are
         * Double and go into REAL columns with no conversion.
         */
        public final static Property Latitude_pic_inst_start = new Property(37, Double.class, "latitude_pic_inst_start", false, "LATITUDE_PIC_INST_START");
        public final static Property Longitude_pic_inst_start = new Property(38, Double.class, "longitude_pic_inst_start", false, "LONGITUDE_PIC_INST_START");
        /**
         * The precision properties are Float, but their columns are REAL. bindValues widens the
         * float to a double on write, and readEntity narrows it back with getFloat, so a value
         * such as 3.5f comes back as 3.5f.
         */
        public final static Property HorizontalPrecision_pic_inst_start = new Property(39, Float.class, "horizontalPrecision_pic_inst_start", false, "HORIZONTAL_PRECISION_PIC_INST_START");
        public final static Property VerticalPrecision_pic_inst_start = new Property(40, Float.class, "verticalPrecision_pic_inst_start", false, "VERTICAL_PRECISION_PIC_INST_START");
        public final static Property Latitude_pic_aluno_start = new Property(41, Double.class, "latitude_pic_aluno_start", false, "LATITUDE_PIC_ALUNO_START");
        public final static Property Longitude_pic_aluno_start = new Property(42, Double.class, "longitude_pic_aluno_start", false, "LONGITUDE_PIC_ALUNO_START");
        public final static Property HorizontalPrecision_pic_aluno_start = new Property(43, Float.class, "horizontalPrecision_pic_aluno_start", false, "HORIZONTAL_PRECISION_PIC_ALUNO_START");
        public final static Property VerticalPrecision_pic_aluno_start = new Property(44, Float.class, "verticalPrecision_pic_aluno_start", false, "VERTICAL_PRECISION_PIC_ALUNO_START");
        /**
         * The two _end groups follow the _start groups: 45 to 48 for pic_inst_end and 49 to 52 for
         * pic_aluno_end. The last location property, VerticalPrecision_pic_aluno_end, is therefore
         * bound at parameter 53.
         */
        public final static Property Latitude_pic_inst_end = new Property(45, Double.class, "latitude_pic_inst_end", false, "LATITUDE_PIC_INST_END");
        public final static Property Longitude_pic_inst_end = new Property(46, Double.class, "longitude_pic_inst_end", false, "LONGITUDE_PIC_INST_END");
        public final static Property HorizontalPrecision_pic_inst_end = new Property(47, Float.class, "horizontalPrecision_pic_inst_end", false, "HORIZONTAL_PRECISION_PIC_INST_END");
        public final static Property VerticalPrecision_pic_inst_end = new Property(48, Float.class, "verticalPrecision_pic_inst_end", false, "VERTICAL_PRECISION_PIC_INST_END");
        public final static Property Latitude_pic_aluno_end = new Property(49, Double.class, "latitude_pic_aluno_end", false, "LATITUDE_PIC_ALUNO_END");
        public final static Property Longitude_pic_aluno_end = new Property(50, Double.class, "longitude_pic_aluno_end", false, "LONGITUDE_PIC_ALUNO_END");
        public final static Property HorizontalPrecision_pic_aluno_end = new Property(51, Float.class, "horizontalPrecision_pic_aluno_end", false, "HORIZONTAL_PRECISION_PIC_ALUNO_END");
        public final static Property VerticalPrecision_pic_aluno_end = new Property(52, Float.class, "verticalPrecision_pic_aluno_end", false, "VERTICAL_PRECISION_PIC_ALUNO_END");
        /**
         * Km_ini and Km_end are Integer values in INTEGER columns, bound with bindLong and read
         * back with getInt. A value of 120 is bound as 120L and read as 120.
         */
        public final static Property Km_ini = new Property(53, Integer.class, "km_ini", false, "KM_INI");
        public final static Property Km_end = new Property(54, Integer.class, "km_end", false, "KM_END");
        /**
         * Data, Hora_ini and Hora_fim are java.util.Date properties stored in INTEGER columns as
         * the millisecond count from getTime(). Comparisons on these columns are therefore numeric
         * comparisons of millisecond counts.
         */
        public final static Property Data = new Property(55, Date.class, "data", false, "DATA");
        public final static Property Hora_ini = new Property(56, Date.class, "hora_ini", false, "HORA_INI");
        public final static Property Hora_fim = new Property(57, Date.class, "hora_fim", false, "HORA_FIM");
        /**
         * Ordinals 58 to 61 are the remaining String properties, each in a TEXT column.
         */
        public final static Property Status = new Property(58, String.class, "status", false, "STATUS");
        public final static Property Plano_aula = new Property(59, String.class, "plano_aula", false, "PLANO_AULA");
        public final static Property Comportamento = new Property(60, String.class, "comportamento", false, "COMPORTAMENTO");
        /**
         * Obs_final has the last ordinal, 61, giving 62 columns in all. A new property would take
         * ordinal 62 and would need four matching changes, or every later position falls out of
         * step: a column at the end of createTable, a bind at parameter 63 in both bindValues
         * overloads and a read at offset + 62 in both readEntity overloads.
         */
        public final static Property Obs_final = new Property(61, String.class, "obs_final", false, "OBS_FINAL");
    }


    /**
     * Builds the DAO from a DaoConfig alone, handing no DaoSession to AbstractDao.
     */
    public PointsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a DaoSession as well, which is passed on to AbstractDao together with
     * the config.
     */
    public PointsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "POINTS", which
        // does nothing when the table already exists. With false, the empty string leaves a plain
        // CREATE TABLE that fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order from _id to OBS_FINAL. _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so a row inserted with NULL there gets a new row id larger than any used
        // before in this table. Every other column accepts NULL and has no default. Java types map
        // as Long, Integer and Date to INTEGER, Double and Float to REAL, and String to TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"POINTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_AULA\" INTEGER," + // 1: id_aula
                "\"ID_ALUNO\" INTEGER," + // 2: id_aluno
                "\"ID_INSTRUTOR\" INTEGER," + // 3: id_instrutor
                "\"PLACA_VEICULO\" TEXT," + // 4: placa_veiculo
                "\"BIOMETRIA_INST_ONE_START\" TEXT," + // 5: biometria_inst_one_start
                "\"HORA_BIO_INST_ONE_START\" TEXT," + // 6: hora_bio_inst_one_start
                "\"BIOMETRIA_INST_TWO_START\" TEXT," + // 7: biometria_inst_two_start
                "\"HORA_BIO_INST_TWO_START\" TEXT," + // 8: hora_bio_inst_two_start
                "\"BIOMETRIA_INST_THREE_START\" TEXT," + // 9: biometria_inst_three_start
                "\"HORA_BIO_INST_THREE_START\" TEXT," + // 10: hora_bio_inst_three_start
                "\"BIOMETRIA_ALUNO_ONE_START\" TEXT," + // 11: biometria_aluno_one_start
                "\"HORA_BIO_ALUNO_ONE_START\" TEXT," + // 12: hora_bio_aluno_one_start
                "\"BIOMETRIA_ALUNO_TWO_START\" TEXT," + // 13: biometria_aluno_two_start
                "\"HORA_BIO_ALUNO_TWO_START\" TEXT," + // 14: hora_bio_aluno_two_start
                "\"BIOMETRIA_ALUNO_THREE_START\" TEXT," + // 15: biometria_aluno_three_start
                "\"HORA_BIO_ALUNO_THREE_START\" TEXT," + // 16: hora_bio_aluno_three_start
                "\"PICTURE_INST_START\" TEXT," + // 17: picture_inst_start
                "\"HORA_PIC_INST_START\" TEXT," + // 18: hora_pic_inst_start
                "\"PICTURE_ALUNO_START\" TEXT," + // 19: picture_aluno_start
                "\"HORA_PIC_ALUNO_START\" TEXT," + // 20: hora_pic_aluno_start
                "\"BIOMETRIA_INST_ONE_END\" TEXT," + // 21: biometria_inst_one_end
                "\"HORA_BIO_INST_ONE_END\" TEXT," + // 22: hora_bio_inst_one_end
                "\"BIOMETRIA_INST_TWO_END\" TEXT," + // 23: biometria_inst_two_end
                "\"HORA_BIO_INST_TWO_END\" TEXT," + // 24: hora_bio_inst_two_end
                "\"BIOMETRIA_INST_THREE_END\" TEXT," + // 25: biometria_inst_three_end
                "\"HORA_BIO_INST_THREE_END\" TEXT," + // 26: hora_bio_inst_three_end
                "\"BIOMETRIA_ALUNO_ONE_END\" TEXT," + // 27: biometria_aluno_one_end
                "\"HORA_BIO_ALUNO_ONE_END\" TEXT," + // 28: hora_bio_aluno_one_end
                "\"BIOMETRIA_ALUNO_TWO_END\" TEXT," + // 29: biometria_aluno_two_end
                "\"HORA_BIO_ALUNO_TWO_END\" TEXT," + // 30: hora_bio_aluno_two_end
                "\"BIOMETRIA_ALUNO_THREE_END\" TEXT," + // 31: biometria_aluno_three_end
                "\"HORA_BIO_ALUNO_THREE_END\" TEXT," + // 32: hora_bio_aluno_three_end
                "\"PICTURE_INST_END\" TEXT," + // 33: picture_inst_end
                "\"HORA_PIC_INST_END\" TEXT," + // 34: hora_pic_inst_end
                "\"PICTURE_ALUNO_END\" TEXT," + // 35: picture_aluno_end
                "\"HORA_PIC_ALUNO_END\" TEXT," + // 36: hora_pic_aluno_end
                "\"LATITUDE_PIC_INST_START\" REAL," + // 37: latitude_pic_inst_start
                "\"LONGITUDE_PIC_INST_START\" REAL," + // 38: longitude_pic_inst_start
                "\"HORIZONTAL_PRECISION_PIC_INST_START\" REAL," + // 39: horizontalPrecision_pic_inst_start
                "\"VERTICAL_PRECISION_PIC_INST_START\" REAL," + // 40: verticalPrecision_pic_inst_start
                "\"LATITUDE_PIC_ALUNO_START\" REAL," + // 41: latitude_pic_aluno_start
                "\"LONGITUDE_PIC_ALUNO_START\" REAL," + // 42: longitude_pic_aluno_start
                "\"HORIZONTAL_PRECISION_PIC_ALUNO_START\" REAL," + // 43: horizontalPrecision_pic_aluno_start
                "\"VERTICAL_PRECISION_PIC_ALUNO_START\" REAL," + // 44: verticalPrecision_pic_aluno_start
                "\"LATITUDE_PIC_INST_END\" REAL," + // 45: latitude_pic_inst_end
                "\"LONGITUDE_PIC_INST_END\" REAL," + // 46: longitude_pic_inst_end
                "\"HORIZONTAL_PRECISION_PIC_INST_END\" REAL," + // 47: horizontalPrecision_pic_inst_end
                "\"VERTICAL_PRECISION_PIC_INST_END\" REAL," + // 48: verticalPrecision_pic_inst_end
                "\"LATITUDE_PIC_ALUNO_END\" REAL," + // 49: latitude_pic_aluno_end
                "\"LONGITUDE_PIC_ALUNO_END\" REAL," + // 50: longitude_pic_aluno_end
                "\"HORIZONTAL_PRECISION_PIC_ALUNO_END\" REAL," + // 51: horizontalPrecision_pic_aluno_end
                "\"VERTICAL_PRECISION_PIC_ALUNO_END\" REAL," + // 52: verticalPrecision_pic_aluno_end
                "\"KM_INI\" INTEGER," + // 53: km_ini
                "\"KM_END\" INTEGER," + // 54: km_end
                "\"DATA\" INTEGER," + // 55: data
                "\"HORA_INI\" INTEGER," + // 56: hora_ini
                "\"HORA_FIM\" INTEGER," + // 57: hora_fim
                "\"STATUS\" TEXT," + // 58: status
                "\"PLANO_AULA\" TEXT," + // 59: plano_aula
                "\"COMPORTAMENTO\" TEXT," + // 60: comportamento
                "\"OBS_FINAL\" TEXT);"); // 61: obs_final
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping an absent table does nothing instead of raising an
        // error. The table name is quoted the same way as in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINTS\"";
        // The drop removes the table together with every row in it. Nothing here copies data
        // first, so calling dropTable and then createTable leaves an empty table.
        db.execSQL(sql);
    }

    /**
     * Copies an entity's fields into the statement AbstractDao has prepared for an insert or
     * update; the property with ordinal n goes to parameter n+1. This overload takes greenDAO's
     * DatabaseStatement wrapper. The SQLiteStatement overload below binds the same values at the
     * same indices, and the two must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Points entity) {
        // A prepared statement can be reused for many entities, and a parameter keeps its last
        // bound value until cleared. Null fields below are skipped rather than bound, so clearing
        // first is what turns a skipped parameter into NULL instead of a value left over from the
        // previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound and therefore NULL, so the AUTOINCREMENT _id column
        // gets a new row id, which updateKeyAfterInsert then copies back. A non-null id is written
        // as given, so inserting an id already in the table fails on the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The Integer is unboxed and widened to long for bindLong, so 7 binds as 7L. The null
        // check has to come first, because unboxing a null Integer throws a NullPointerException.
        Integer id_aula = entity.getId_aula();
        if (id_aula != null) {
            stmt.bindLong(2, id_aula);
        }
 
        Integer id_aluno = entity.getId_aluno();
        if (id_aluno != null) {
            stmt.bindLong(3, id_aluno);
        }
 
        Integer id_instrutor = entity.getId_instrutor();
        if (id_instrutor != null) {
            stmt.bindLong(4, id_instrutor);
        }
 
        // Strings bind unchanged. An empty string is bound as an empty string, not as NULL; only a
        // null field produces NULL.
        String placa_veiculo = entity.getPlaca_veiculo();
        if (placa_veiculo != null) {
            stmt.bindString(5, placa_veiculo);
        }
 
        // Here, as everywhere, the bind index is the property ordinal plus one:
        // Biometria_inst_one_start has ordinal 5 and goes to parameter 6, following the column
        // order of createTable.
        String biometria_inst_one_start = entity.getBiometria_inst_one_start();
        if (biometria_inst_one_start != null) {
            stmt.bindString(6, biometria_inst_one_start);
        }
 
        String hora_bio_inst_one_start = entity.getHora_bio_inst_one_start();
        if (hora_bio_inst_one_start != null) {
            stmt.bindString(7, hora_bio_inst_one_start);
        }
 
        String biometria_inst_two_start = entity.getBiometria_inst_two_start();
        if (biometria_inst_two_start != null) {
            stmt.bindString(8, biometria_inst_two_start);
        }
 
        String hora_bio_inst_two_start = entity.getHora_bio_inst_two_start();
        if (hora_bio_inst_two_start != null) {
            stmt.bindString(9, hora_bio_inst_two_start);
        }
 
        String biometria_inst_three_start = entity.getBiometria_inst_three_start();
        if (biometria_inst_three_start != null) {
            stmt.bindString(10, biometria_inst_three_start);
        }
 
        String hora_bio_inst_three_start = entity.getHora_bio_inst_three_start();
        if (hora_bio_inst_three_start != null) {
            stmt.bindString(11, hora_bio_inst_three_start);
        }
 
        // The aluno Biometria_ and Hora_bio_ pairs take parameters 12 to 17, directly after the
        // inst pairs at 6 to 11.
        String biometria_aluno_one_start = entity.getBiometria_aluno_one_start();
        if (biometria_aluno_one_start != null) {
            stmt.bindString(12, biometria_aluno_one_start);
        }
 
        String hora_bio_aluno_one_start = entity.getHora_bio_aluno_one_start();
        if (hora_bio_aluno_one_start != null) {
            stmt.bindString(13, hora_bio_aluno_one_start);
        }
 
        String biometria_aluno_two_start = entity.getBiometria_aluno_two_start();
        if (biometria_aluno_two_start != null) {
            stmt.bindString(14, biometria_aluno_two_start);
        }
 
        String hora_bio_aluno_two_start = entity.getHora_bio_aluno_two_start();
        if (hora_bio_aluno_two_start != null) {
            stmt.bindString(15, hora_bio_aluno_two_start);
        }
 
        String biometria_aluno_three_start = entity.getBiometria_aluno_three_start();
        if (biometria_aluno_three_start != null) {
            stmt.bindString(16, biometria_aluno_three_start);
        }
 
        String hora_bio_aluno_three_start = entity.getHora_bio_aluno_three_start();
        if (hora_bio_aluno_three_start != null) {
            stmt.bindString(17, hora_bio_aluno_three_start);
        }
 
        // The Picture_ and Hora_pic_ strings of the _start block bind at parameters 18 to 21.
        String picture_inst_start = entity.getPicture_inst_start();
        if (picture_inst_start != null) {
            stmt.bindString(18, picture_inst_start);
        }
 
        String hora_pic_inst_start = entity.getHora_pic_inst_start();
        if (hora_pic_inst_start != null) {
            stmt.bindString(19, hora_pic_inst_start);
        }
 
        String picture_aluno_start = entity.getPicture_aluno_start();
        if (picture_aluno_start != null) {
            stmt.bindString(20, picture_aluno_start);
        }
 
        String hora_pic_aluno_start = entity.getHora_pic_aluno_start();
        if (hora_pic_aluno_start != null) {
            stmt.bindString(21, hora_pic_aluno_start);
        }
 
        // The _end strings bind at parameters 22 to 37, each 16 parameters after its _start
        // counterpart; Biometria_inst_one_end at 22 pairs with Biometria_inst_one_start at 6.
        String biometria_inst_one_end = entity.getBiometria_inst_one_end();
        if (biometria_inst_one_end != null) {
            stmt.bindString(22, biometria_inst_one_end);
        }
 
        String hora_bio_inst_one_end = entity.getHora_bio_inst_one_end();
        if (hora_bio_inst_one_end != null) {
            stmt.bindString(23, hora_bio_inst_one_end);
        }
 
        String biometria_inst_two_end = entity.getBiometria_inst_two_end();
        if (biometria_inst_two_end != null) {
            stmt.bindString(24, biometria_inst_two_end);
        }
 
        String hora_bio_inst_two_end = entity.getHora_bio_inst_two_end();
        if (hora_bio_inst_two_end != null) {
            stmt.bindString(25, hora_bio_inst_two_end);
        }
 
        String biometria_inst_three_end = entity.getBiometria_inst_three_end();
        if (biometria_inst_three_end != null) {
            stmt.bindString(26, biometria_inst_three_end);
        }
 
        String hora_bio_inst_three_end = entity.getHora_bio_inst_three_end();
        if (hora_bio_inst_three_end != null) {
            stmt.bindString(27, hora_bio_inst_three_end);
        }
 
        String biometria_aluno_one_end = entity.getBiometria_aluno_one_end();
        if (biometria_aluno_one_end != null) {
            stmt.bindString(28, biometria_aluno_one_end);
        }
 
        String hora_bio_aluno_one_end = entity.getHora_bio_aluno_one_end();
        if (hora_bio_aluno_one_end != null) {
            stmt.bindString(29, hora_bio_aluno_one_end);
        }
 
        String biometria_aluno_two_end = entity.getBiometria_aluno_two_end();
        if (biometria_aluno_two_end != null) {
            stmt.bindString(30, biometria_aluno_two_end);
        }
 
        String hora_bio_aluno_two_end = entity.getHora_bio_aluno_two_end();
        if (hora_bio_aluno_two_end != null) {
            stmt.bindString(31, hora_bio_aluno_two_end);
        }
 
        String biometria_aluno_three_end = entity.getBiometria_aluno_three_end();
        if (biometria_aluno_three_end != null) {
            stmt.bindString(32, biometria_aluno_three_end);
        }
 
        String hora_bio_aluno_three_end = entity.getHora_bio_aluno_three_end();
        if (hora_bio_aluno_three_end != null) {
            stmt.bindString(33, hora_bio_aluno_three_end);
        }
 
        String picture_inst_end = entity.getPicture_inst_end();
        if (picture_inst_end != null) {
            stmt.bindString(34, picture_inst_end);
        }
 
        String hora_pic_inst_end = entity.getHora_pic_inst_end();
        if (hora_pic_inst_end != null) {
            stmt.bindString(35, hora_pic_inst_end);
        }
 
        String picture_aluno_end = entity.getPicture_aluno_end();
        if (picture_aluno_end != null) {
            stmt.bindString(36, picture_aluno_end);
        }
 
        String hora_pic_aluno_end = entity.getHora_pic_aluno_end();
        if (hora_pic_aluno_end != null) {
            stmt.bindString(37, hora_pic_aluno_end);
        }
 
        // Double values bind through bindDouble at full precision. The location values fill
        // parameters 38 to 53 in groups of four.
        Double latitude_pic_inst_start = entity.getLatitude_pic_inst_start();
        if (latitude_pic_inst_start != null) {
            stmt.bindDouble(38, latitude_pic_inst_start);
        }
 
        Double longitude_pic_inst_start = entity.getLongitude_pic_inst_start();
        if (longitude_pic_inst_start != null) {
            stmt.bindDouble(39, longitude_pic_inst_start);
        }
 
        // The Float is unboxed and widened to double for bindDouble. The widening is exact, so the
        // REAL column holds the same number the Float had.
        Float horizontalPrecision_pic_inst_start = entity.getHorizontalPrecision_pic_inst_start();
        if (horizontalPrecision_pic_inst_start != null) {
            stmt.bindDouble(40, horizontalPrecision_pic_inst_start);
        }
 
        Float verticalPrecision_pic_inst_start = entity.getVerticalPrecision_pic_inst_start();
        if (verticalPrecision_pic_inst_start != null) {
            stmt.bindDouble(41, verticalPrecision_pic_inst_start);
        }
 
        Double latitude_pic_aluno_start = entity.getLatitude_pic_aluno_start();
        if (latitude_pic_aluno_start != null) {
            stmt.bindDouble(42, latitude_pic_aluno_start);
        }
 
        Double longitude_pic_aluno_start = entity.getLongitude_pic_aluno_start();
        if (longitude_pic_aluno_start != null) {
            stmt.bindDouble(43, longitude_pic_aluno_start);
        }
 
        Float horizontalPrecision_pic_aluno_start = entity.getHorizontalPrecision_pic_aluno_start();
        if (horizontalPrecision_pic_aluno_start != null) {
            stmt.bindDouble(44, horizontalPrecision_pic_aluno_start);
        }
 
        Float verticalPrecision_pic_aluno_start = entity.getVerticalPrecision_pic_aluno_start();
        if (verticalPrecision_pic_aluno_start != null) {
            stmt.bindDouble(45, verticalPrecision_pic_aluno_start);
        }
 
        Double latitude_pic_inst_end = entity.getLatitude_pic_inst_end();
        if (latitude_pic_inst_end != null) {
            stmt.bindDouble(46, latitude_pic_inst_end);
        }
 
        Double longitude_pic_inst_end = entity.getLongitude_pic_inst_end();
        if (longitude_pic_inst_end != null) {
            stmt.bindDouble(47, longitude_pic_inst_end);
        }
 
        Float horizontalPrecision_pic_inst_end = entity.getHorizontalPrecision_pic_inst_end();
        if (horizontalPrecision_pic_inst_end != null) {
            stmt.bindDouble(48, horizontalPrecision_pic_inst_end);
        }
 
        Float verticalPrecision_pic_inst_end = entity.getVerticalPrecision_pic_inst_end();
        if (verticalPrecision_pic_inst_end != null) {
            stmt.bindDouble(49, verticalPrecision_pic_inst_end);
        }
 
        Double latitude_pic_aluno_end = entity.getLatitude_pic_aluno_end();
        if (latitude_pic_aluno_end != null) {
            stmt.bindDouble(50, latitude_pic_aluno_end);
        }
 
        Double longitude_pic_aluno_end = entity.getLongitude_pic_aluno_end();
        if (longitude_pic_aluno_end != null) {
            stmt.bindDouble(51, longitude_pic_aluno_end);
        }
 
        Float horizontalPrecision_pic_aluno_end = entity.getHorizontalPrecision_pic_aluno_end();
        if (horizontalPrecision_pic_aluno_end != null) {
            stmt.bindDouble(52, horizontalPrecision_pic_aluno_end);
        }
 
        Float verticalPrecision_pic_aluno_end = entity.getVerticalPrecision_pic_aluno_end();
        if (verticalPrecision_pic_aluno_end != null) {
            stmt.bindDouble(53, verticalPrecision_pic_aluno_end);
        }
 
        // km_ini and km_end take parameters 54 and 55 through the same Integer-to-long widening as
        // the id_ fields.
        Integer km_ini = entity.getKm_ini();
        if (km_ini != null) {
            stmt.bindLong(54, km_ini);
        }
 
        Integer km_end = entity.getKm_end();
        if (km_end != null) {
            stmt.bindLong(55, km_end);
        }
 
        // The Date is written as its getTime() millisecond count; a Date built from 86400000L
        // binds as 86400000. readEntity rebuilds it with new Date(long), so the round trip keeps
        // millisecond precision.
        java.util.Date data = entity.getData();
        if (data != null) {
            stmt.bindLong(56, data.getTime());
        }
 
        java.util.Date hora_ini = entity.getHora_ini();
        if (hora_ini != null) {
            stmt.bindLong(57, hora_ini.getTime());
        }
 
        java.util.Date hora_fim = entity.getHora_fim();
        if (hora_fim != null) {
            stmt.bindLong(58, hora_fim.getTime());
        }
 
        // status, plano_aula, comportamento and obs_final bind as text at parameters 59 to 62.
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(59, status);
        }
 
        String plano_aula = entity.getPlano_aula();
        if (plano_aula != null) {
            stmt.bindString(60, plano_aula);
        }
 
        String comportamento = entity.getComportamento();
        if (comportamento != null) {
            stmt.bindString(61, comportamento);
        }
 
        // Parameter 62, one more than obs_final's ordinal 61, is the last one bound, matching the
        // 62 columns created by createTable.
        String obs_final = entity.getObs_final();
        if (obs_final != null) {
            stmt.bindString(62, obs_final);
        }
    }

    /**
     * Same field-to-parameter mapping as the DatabaseStatement overload, written against Android's
     * SQLiteStatement. AbstractDao may call either overload, so any change to one mapping must be
     * repeated in the other with identical indices, or the same entity would be stored differently
     * depending on the path taken.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Points entity) {
        // Clears leftover bindings for the same reason as in the other overload: null fields are
        // skipped below and must end up NULL.
        stmt.clearBindings();
 
        // Parameter 1 is left NULL when id is null, so SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer id_aula = entity.getId_aula();
        if (id_aula != null) {
            stmt.bindLong(2, id_aula);
        }
 
        Integer id_aluno = entity.getId_aluno();
        if (id_aluno != null) {
            stmt.bindLong(3, id_aluno);
        }
 
        Integer id_instrutor = entity.getId_instrutor();
        if (id_instrutor != null) {
            stmt.bindLong(4, id_instrutor);
        }
 
        // placa_veiculo binds at parameter 5, its ordinal 4 plus one, exactly as in the other
        // overload.
        String placa_veiculo = entity.getPlaca_veiculo();
        if (placa_veiculo != null) {
            stmt.bindString(5, placa_veiculo);
        }
 
        String biometria_inst_one_start = entity.getBiometria_inst_one_start();
        if (biometria_inst_one_start != null) {
            stmt.bindString(6, biometria_inst_one_start);
        }
 
        String hora_bio_inst_one_start = entity.getHora_bio_inst_one_start();
        if (hora_bio_inst_one_start != null) {
            stmt.bindString(7, hora_bio_inst_one_start);
        }
 
        String biometria_inst_two_start = entity.getBiometria_inst_two_start();
        if (biometria_inst_two_start != null) {
            stmt.bindString(8, biometria_inst_two_start);
        }
 
        String hora_bio_inst_two_start = entity.getHora_bio_inst_two_start();
        if (hora_bio_inst_two_start != null) {
            stmt.bindString(9, hora_bio_inst_two_start);
        }
 
        String biometria_inst_three_start = entity.getBiometria_inst_three_start();
        if (biometria_inst_three_start != null) {
            stmt.bindString(10, biometria_inst_three_start);
        }
 
        String hora_bio_inst_three_start = entity.getHora_bio_inst_three_start();
        if (hora_bio_inst_three_start != null) {
            stmt.bindString(11, hora_bio_inst_three_start);
        }
 
        String biometria_aluno_one_start = entity.getBiometria_aluno_one_start();
        if (biometria_aluno_one_start != null) {
            stmt.bindString(12, biometria_aluno_one_start);
        }
 
        String hora_bio_aluno_one_start = entity.getHora_bio_aluno_one_start();
        if (hora_bio_aluno_one_start != null) {
            stmt.bindString(13, hora_bio_aluno_one_start);
        }
 
        String biometria_aluno_two_start = entity.getBiometria_aluno_two_start();
        if (biometria_aluno_two_start != null) {
            stmt.bindString(14, biometria_aluno_two_start);
        }
 
        String hora_bio_aluno_two_start = entity.getHora_bio_aluno_two_start();
        if (hora_bio_aluno_two_start != null) {
            stmt.bindString(15, hora_bio_aluno_two_start);
        }
 
        String biometria_aluno_three_start = entity.getBiometria_aluno_three_start();
        if (biometria_aluno_three_start != null) {
            stmt.bindString(16, biometria_aluno_three_start);
        }
 
        String hora_bio_aluno_three_start = entity.getHora_bio_aluno_three_start();
        if (hora_bio_aluno_three_start != null) {
            stmt.bindString(17, hora_bio_aluno_three_start);
        }
 
        String picture_inst_start = entity.getPicture_inst_start();
        if (picture_inst_start != null) {
            stmt.bindString(18, picture_inst_start);
        }
 
        String hora_pic_inst_start = entity.getHora_pic_inst_start();
        if (hora_pic_inst_start != null) {
            stmt.bindString(19, hora_pic_inst_start);
        }
 
        String picture_aluno_start = entity.getPicture_aluno_start();
        if (picture_aluno_start != null) {
            stmt.bindString(20, picture_aluno_start);
        }
 
        String hora_pic_aluno_start = entity.getHora_pic_aluno_start();
        if (hora_pic_aluno_start != null) {
            stmt.bindString(21, hora_pic_aluno_start);
        }
 
        // The _end strings occupy parameters 22 to 37 here too, 16 after their _start partners.
        String biometria_inst_one_end = entity.getBiometria_inst_one_end();
        if (biometria_inst_one_end != null) {
            stmt.bindString(22, biometria_inst_one_end);
        }
 
        String hora_bio_inst_one_end = entity.getHora_bio_inst_one_end();
        if (hora_bio_inst_one_end != null) {
            stmt.bindString(23, hora_bio_inst_one_end);
        }
 
        String biometria_inst_two_end = entity.getBiometria_inst_two_end();
        if (biometria_inst_two_end != null) {
            stmt.bindString(24, biometria_inst_two_end);
        }
 
        String hora_bio_inst_two_end = entity.getHora_bio_inst_two_end();
        if (hora_bio_inst_two_end != null) {
            stmt.bindString(25, hora_bio_inst_two_end);
        }
 
        String biometria_inst_three_end = entity.getBiometria_inst_three_end();
        if (biometria_inst_three_end != null) {
            stmt.bindString(26, biometria_inst_three_end);
        }
 
        String hora_bio_inst_three_end = entity.getHora_bio_inst_three_end();
        if (hora_bio_inst_three_end != null) {
            stmt.bindString(27, hora_bio_inst_three_end);
        }
 
        String biometria_aluno_one_end = entity.getBiometria_aluno_one_end();
        if (biometria_aluno_one_end != null) {
            stmt.bindString(28, biometria_aluno_one_end);
        }
 
        String hora_bio_aluno_one_end = entity.getHora_bio_aluno_one_end();
        if (hora_bio_aluno_one_end != null) {
            stmt.bindString(29, hora_bio_aluno_one_end);
        }
 
        String biometria_aluno_two_end = entity.getBiometria_aluno_two_end();
        if (biometria_aluno_two_end != null) {
            stmt.bindString(30, biometria_aluno_two_end);
        }
 
        String hora_bio_aluno_two_end = entity.getHora_bio_aluno_two_end();
        if (hora_bio_aluno_two_end != null) {
            stmt.bindString(31, hora_bio_aluno_two_end);
        }
 
        String biometria_aluno_three_end = entity.getBiometria_aluno_three_end();
        if (biometria_aluno_three_end != null) {
            stmt.bindString(32, biometria_aluno_three_end);
        }
 
        String hora_bio_aluno_three_end = entity.getHora_bio_aluno_three_end();
        if (hora_bio_aluno_three_end != null) {
            stmt.bindString(33, hora_bio_aluno_three_end);
        }
 
        String picture_inst_end = entity.getPicture_inst_end();
        if (picture_inst_end != null) {
            stmt.bindString(34, picture_inst_end);
        }
 
        String hora_pic_inst_end = entity.getHora_pic_inst_end();
        if (hora_pic_inst_end != null) {
            stmt.bindString(35, hora_pic_inst_end);
        }
 
        String picture_aluno_end = entity.getPicture_aluno_end();
        if (picture_aluno_end != null) {
            stmt.bindString(36, picture_aluno_end);
        }
 
        String hora_pic_aluno_end = entity.getHora_pic_aluno_end();
        if (hora_pic_aluno_end != null) {
            stmt.bindString(37, hora_pic_aluno_end);
        }
 
        // Doubles, and Floats widened to double, fill parameters 38 to 53 in the same four groups
        // as in the other overload.
        Double latitude_pic_inst_start = entity.getLatitude_pic_inst_start();
        if (latitude_pic_inst_start != null) {
            stmt.bindDouble(38, latitude_pic_inst_start);
        }
 
        Double longitude_pic_inst_start = entity.getLongitude_pic_inst_start();
        if (longitude_pic_inst_start != null) {
            stmt.bindDouble(39, longitude_pic_inst_start);
        }
 
        // The Float is widened exactly to double here as well, so both overloads store identical
        // REAL values.
        Float horizontalPrecision_pic_inst_start = entity.getHorizontalPrecision_pic_inst_start();
        if (horizontalPrecision_pic_inst_start != null) {
            stmt.bindDouble(40, horizontalPrecision_pic_inst_start);
        }
 
        Float verticalPrecision_pic_inst_start = entity.getVerticalPrecision_pic_inst_start();
        if (verticalPrecision_pic_inst_start != null) {
            stmt.bindDouble(41, verticalPrecision_pic_inst_start);
        }
 
        Double latitude_pic_aluno_start = entity.getLatitude_pic_aluno_start();
        if (latitude_pic_aluno_start != null) {
            stmt.bindDouble(42, latitude_pic_aluno_start);
        }
 
        Double longitude_pic_aluno_start = entity.getLongitude_pic_aluno_start();
        if (longitude_pic_aluno_start != null) {
            stmt.bindDouble(43, longitude_pic_aluno_start);
        }
 
        Float horizontalPrecision_pic_aluno_start = entity.getHorizontalPrecision_pic_aluno_start();
        if (horizontalPrecision_pic_aluno_start != null) {
            stmt.bindDouble(44, horizontalPrecision_pic_aluno_start);
        }
 
        Float verticalPrecision_pic_aluno_start = entity.getVerticalPrecision_pic_aluno_start();
        if (verticalPrecision_pic_aluno_start != null) {
            stmt.bindDouble(45, verticalPrecision_pic_aluno_start);
        }
 
        Double latitude_pic_inst_end = entity.getLatitude_pic_inst_end();
        if (latitude_pic_inst_end != null) {
            stmt.bindDouble(46, latitude_pic_inst_end);
        }
 
        Double longitude_pic_inst_end = entity.getLongitude_pic_inst_end();
        if (longitude_pic_inst_end != null) {
            stmt.bindDouble(47, longitude_pic_inst_end);
        }
 
        Float horizontalPrecision_pic_inst_end = entity.getHorizontalPrecision_pic_inst_end();
        if (horizontalPrecision_pic_inst_end != null) {
            stmt.bindDouble(48, horizontalPrecision_pic_inst_end);
        }
 
        Float verticalPrecision_pic_inst_end = entity.getVerticalPrecision_pic_inst_end();
        if (verticalPrecision_pic_inst_end != null) {
            stmt.bindDouble(49, verticalPrecision_pic_inst_end);
        }
 
        Double latitude_pic_aluno_end = entity.getLatitude_pic_aluno_end();
        if (latitude_pic_aluno_end != null) {
            stmt.bindDouble(50, latitude_pic_aluno_end);
        }
 
        Double longitude_pic_aluno_end = entity.getLongitude_pic_aluno_end();
        if (longitude_pic_aluno_end != null) {
            stmt.bindDouble(51, longitude_pic_aluno_end);
        }
 
        Float horizontalPrecision_pic_aluno_end = entity.getHorizontalPrecision_pic_aluno_end();
        if (horizontalPrecision_pic_aluno_end != null) {
            stmt.bindDouble(52, horizontalPrecision_pic_aluno_end);
        }
 
        Float verticalPrecision_pic_aluno_end = entity.getVerticalPrecision_pic_aluno_end();
        if (verticalPrecision_pic_aluno_end != null) {
            stmt.bindDouble(53, verticalPrecision_pic_aluno_end);
        }
 
        // Km values are widened from int to long and bound at 54 and 55.
        Integer km_ini = entity.getKm_ini();
        if (km_ini != null) {
            stmt.bindLong(54, km_ini);
        }
 
        Integer km_end = entity.getKm_end();
        if (km_end != null) {
            stmt.bindLong(55, km_end);
        }
 
        // Dates become millisecond counts at parameters 56 to 58, matching what readEntity expects
        // when it calls new Date(long).
        java.util.Date data = entity.getData();
        if (data != null) {
            stmt.bindLong(56, data.getTime());
        }
 
        java.util.Date hora_ini = entity.getHora_ini();
        if (hora_ini != null) {
            stmt.bindLong(57, hora_ini.getTime());
        }
 
        java.util.Date hora_fim = entity.getHora_fim();
        if (hora_fim != null) {
            stmt.bindLong(58, hora_fim.getTime());
        }
 
        // The trailing text fields take parameters 59 to 62.
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(59, status);
        }
 
        String plano_aula = entity.getPlano_aula();
        if (plano_aula != null) {
            stmt.bindString(60, plano_aula);
        }
 
        String comportamento = entity.getComportamento();
        if (comportamento != null) {
            stmt.bindString(61, comportamento);
        }
 
        // obs_final at parameter 62 is the last bind, one past its ordinal 61.
        String obs_final = entity.getObs_final();
        if (obs_final != null) {
            stmt.bindString(62, obs_final);
        }
    }

    /**
     * Reads only the primary key, the _id cell at the given offset. It returns null for a NULL
     * cell; isNull is checked first because getLong returns a primitive long and cannot report
     * NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The + 0 is Id's ordinal, keeping the offset + ordinal pattern used by both readEntity
        // overloads.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Points from one cursor row through its all-arguments constructor, reading the
     * column for ordinal n at offset + n. The offset lets this table's columns start later in the
     * row, as when they follow another table's columns in a joined query. With offset 5, id comes
     * from column 5 and obs_final from column 66.
     */
    @Override
    public Points readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which is the ordinal order. Each
        // cell is tested with isNull first, so a NULL becomes a null field rather than whatever
        // the primitive getter would return. Date cells are rebuilt from their stored millisecond
        // counts.
        Points entity = new Points(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id_aula
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // id_aluno
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // id_instrutor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // placa_veiculo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // biometria_inst_one_start
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hora_bio_inst_one_start
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // biometria_inst_two_start
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hora_bio_inst_two_start
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // biometria_inst_three_start
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // hora_bio_inst_three_start
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // biometria_aluno_one_start
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // hora_bio_aluno_one_start
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // biometria_aluno_two_start
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // hora_bio_aluno_two_start
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // biometria_aluno_three_start
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // hora_bio_aluno_three_start
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // picture_inst_start
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // hora_pic_inst_start
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // picture_aluno_start
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // hora_pic_aluno_start
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // biometria_inst_one_end
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // hora_bio_inst_one_end
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // biometria_inst_two_end
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // hora_bio_inst_two_end
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // biometria_inst_three_end
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // hora_bio_inst_three_end
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // biometria_aluno_one_end
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // hora_bio_aluno_one_end
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // biometria_aluno_two_end
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // hora_bio_aluno_two_end
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // biometria_aluno_three_end
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // hora_bio_aluno_three_end
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // picture_inst_end
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // hora_pic_inst_end
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // picture_aluno_end
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // hora_pic_aluno_end
            cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37), // latitude_pic_inst_start
            cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38), // longitude_pic_inst_start
            cursor.isNull(offset + 39) ? null : cursor.getFloat(offset + 39), // horizontalPrecision_pic_inst_start
            cursor.isNull(offset + 40) ? null : cursor.getFloat(offset + 40), // verticalPrecision_pic_inst_start
            cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41), // latitude_pic_aluno_start
            cursor.isNull(offset + 42) ? null : cursor.getDouble(offset + 42), // longitude_pic_aluno_start
            cursor.isNull(offset + 43) ? null : cursor.getFloat(offset + 43), // horizontalPrecision_pic_aluno_start
            cursor.isNull(offset + 44) ? null : cursor.getFloat(offset + 44), // verticalPrecision_pic_aluno_start
            cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45), // latitude_pic_inst_end
            cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46), // longitude_pic_inst_end
            cursor.isNull(offset + 47) ? null : cursor.getFloat(offset + 47), // horizontalPrecision_pic_inst_end
            cursor.isNull(offset + 48) ? null : cursor.getFloat(offset + 48), // verticalPrecision_pic_inst_end
            cursor.isNull(offset + 49) ? null : cursor.getDouble(offset + 49), // latitude_pic_aluno_end
            cursor.isNull(offset + 50) ? null : cursor.getDouble(offset + 50), // longitude_pic_aluno_end
            cursor.isNull(offset + 51) ? null : cursor.getFloat(offset + 51), // horizontalPrecision_pic_aluno_end
            cursor.isNull(offset + 52) ? null : cursor.getFloat(offset + 52), // verticalPrecision_pic_aluno_end
            cursor.isNull(offset + 53) ? null : cursor.getInt(offset + 53), // km_ini
            cursor.isNull(offset + 54) ? null : cursor.getInt(offset + 54), // km_end
            cursor.isNull(offset + 55) ? null : new java.util.Date(cursor.getLong(offset + 55)), // data
            cursor.isNull(offset + 56) ? null : new java.util.Date(cursor.getLong(offset + 56)), // hora_ini
            cursor.isNull(offset + 57) ? null : new java.util.Date(cursor.getLong(offset + 57)), // hora_fim
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // status
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // plano_aula
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // comportamento
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61) // obs_final
        );
        // Returns a new Points on every call; nothing in this method looks up or reuses an
        // existing instance with the same id.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Points from the row at offset, in the same ordinal
     * order, so an object can be refreshed in place instead of replaced. Fields whose cell is NULL
     * are set to null, so no old value survives the refresh.
     */
    @Override
    public void readEntity(Cursor cursor, Points entity, int offset) {
        // The id is reassigned too, so if the row's _id differs from the entity's current id, the
        // entity takes the row's id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId_aula(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setId_aluno(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setId_instrutor(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPlaca_veiculo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBiometria_inst_one_start(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHora_bio_inst_one_start(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBiometria_inst_two_start(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHora_bio_inst_two_start(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBiometria_inst_three_start(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHora_bio_inst_three_start(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBiometria_aluno_one_start(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHora_bio_aluno_one_start(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBiometria_aluno_two_start(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHora_bio_aluno_two_start(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBiometria_aluno_three_start(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHora_bio_aluno_three_start(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPicture_inst_start(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHora_pic_inst_start(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPicture_aluno_start(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHora_pic_aluno_start(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBiometria_inst_one_end(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHora_bio_inst_one_end(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setBiometria_inst_two_end(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHora_bio_inst_two_end(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setBiometria_inst_three_end(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setHora_bio_inst_three_end(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setBiometria_aluno_one_end(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setHora_bio_aluno_one_end(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBiometria_aluno_two_end(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setHora_bio_aluno_two_end(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setBiometria_aluno_three_end(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setHora_bio_aluno_three_end(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPicture_inst_end(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setHora_pic_inst_end(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setPicture_aluno_end(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setHora_pic_aluno_end(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // Latitude and longitude use getDouble. The precision cells use getFloat, which narrows
        // the stored REAL back to float.
        entity.setLatitude_pic_inst_start(cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37));
        entity.setLongitude_pic_inst_start(cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38));
        // The value read here was widened exactly from a float by bindValues, so narrowing it
        // again restores the original Float.
        entity.setHorizontalPrecision_pic_inst_start(cursor.isNull(offset + 39) ? null : cursor.getFloat(offset + 39));
        entity.setVerticalPrecision_pic_inst_start(cursor.isNull(offset + 40) ? null : cursor.getFloat(offset + 40));
        entity.setLatitude_pic_aluno_start(cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41));
        entity.setLongitude_pic_aluno_start(cursor.isNull(offset + 42) ? null : cursor.getDouble(offset + 42));
        entity.setHorizontalPrecision_pic_aluno_start(cursor.isNull(offset + 43) ? null : cursor.getFloat(offset + 43));
        entity.setVerticalPrecision_pic_aluno_start(cursor.isNull(offset + 44) ? null : cursor.getFloat(offset + 44));
        entity.setLatitude_pic_inst_end(cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45));
        entity.setLongitude_pic_inst_end(cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46));
        entity.setHorizontalPrecision_pic_inst_end(cursor.isNull(offset + 47) ? null : cursor.getFloat(offset + 47));
        entity.setVerticalPrecision_pic_inst_end(cursor.isNull(offset + 48) ? null : cursor.getFloat(offset + 48));
        entity.setLatitude_pic_aluno_end(cursor.isNull(offset + 49) ? null : cursor.getDouble(offset + 49));
        entity.setLongitude_pic_aluno_end(cursor.isNull(offset + 50) ? null : cursor.getDouble(offset + 50));
        entity.setHorizontalPrecision_pic_aluno_end(cursor.isNull(offset + 51) ? null : cursor.getFloat(offset + 51));
        entity.setVerticalPrecision_pic_aluno_end(cursor.isNull(offset + 52) ? null : cursor.getFloat(offset + 52));
        // Km values are read with getInt; they were written from int values, so they fit without
        // loss.
        entity.setKm_ini(cursor.isNull(offset + 53) ? null : cursor.getInt(offset + 53));
        entity.setKm_end(cursor.isNull(offset + 54) ? null : cursor.getInt(offset + 54));
        // Each Date is a new object built from the stored millisecond count, so the entity never
        // keeps a Date instance it held before the refresh.
        entity.setData(cursor.isNull(offset + 55) ? null : new java.util.Date(cursor.getLong(offset + 55)));
        entity.setHora_ini(cursor.isNull(offset + 56) ? null : new java.util.Date(cursor.getLong(offset + 56)));
        entity.setHora_fim(cursor.isNull(offset + 57) ? null : new java.util.Date(cursor.getLong(offset + 57)));
        entity.setStatus(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setPlano_aula(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setComportamento(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        // obs_final at offset + 61 is the last column read, ending the 62-column span that starts
        // at offset.
        entity.setObs_final(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
     }
    
    /**
     * AbstractDao calls this after an insert, passing the row id SQLite returned. The id is stored
     * in the entity and also returned as the key, so an entity inserted with a null id ends up
     * holding its new id, for example 42 when SQLite assigned row 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(Points entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, it is the same value as SQLite's rowid, so
        // rowId is exactly the _id of the inserted row. The long is boxed into the Long field.
        entity.setId(rowId);
        // The same value, boxed as a Long, is returned as the entity's key.
        return rowId;
    }
    
    /**
     * Returns the entity's id as its key, or null for a null entity. An entity that was never
     * inserted and has no id also yields null.
     */
    @Override
    public Long getKey(Points entity) {
        // The null check lets a caller ask for the key of a null entity without getting an
        // exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity has an id; a freshly built entity whose id is still null returns
     * false.
     */
    @Override
    public boolean hasKey(Points entity) {
        // Unlike getKey, this calls entity.getId() with no null check, so it requires a non-null
        // entity.
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that Points objects may be updated and refreshed in place,
     * the refresh being what the second readEntity overload provides.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
