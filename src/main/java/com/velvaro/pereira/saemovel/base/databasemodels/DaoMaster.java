/*
 * Ties the greenDAO schema together. The constructor registers a DaoConfig for each of the 18 DAO
 * classes under schema version 19, newSession hands those configs to a DaoSession, and the nested
 * helpers create or rebuild the tables when Android opens the database file. createAllTables,
 * dropAllTables and the constructor walk the same 18 DAOs, so a new entity must be added to all
 * three lists and to DaoSession. The usual order is: open a helper, take its writable Database,
 * build a DaoMaster on it, then create sessions.
 */
package com.velvaro.pereira.saemovel.base.databasemodels;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 19): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the superclass and to every OpenHelper; raising it makes Android call
     * onUpgrade the next time an existing database file is opened.
     */
    public static final int SCHEMA_VERSION = 19;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each DAO's create statement fails if its table already exists;
        // with true, existing tables are skipped.
        AulaDao.createTable(db, ifNotExists);
        ComportamentoDao.createTable(db, ifNotExists);
        ExameDao.createTable(db, ifNotExists);
        ExaminadoresDao.createTable(db, ifNotExists);
        FilhoInfracaoDao.createTable(db, ifNotExists);
        FilhoPlanoDao.createTable(db, ifNotExists);
        FilhoPlanoMarkedDao.createTable(db, ifNotExists);
        HostDao.createTable(db, ifNotExists);
        InfracoesDao.createTable(db, ifNotExists);
        PlanoDao.createTable(db, ifNotExists);
        PointsDao.createTable(db, ifNotExists);
        Points_ClassPlanDao.createTable(db, ifNotExists);
        Points_GpsDao.createTable(db, ifNotExists);
        Points_Inf_FaultDao.createTable(db, ifNotExists);
        Points_ObsDao.createTable(db, ifNotExists);
        PortDao.createTable(db, ifNotExists);
        SessionDao.createTable(db, ifNotExists);
        StatusDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AulaDao.dropTable(db, ifExists);
        ComportamentoDao.dropTable(db, ifExists);
        ExameDao.dropTable(db, ifExists);
        ExaminadoresDao.dropTable(db, ifExists);
        FilhoInfracaoDao.dropTable(db, ifExists);
        FilhoPlanoDao.dropTable(db, ifExists);
        FilhoPlanoMarkedDao.dropTable(db, ifExists);
        HostDao.dropTable(db, ifExists);
        InfracoesDao.dropTable(db, ifExists);
        PlanoDao.dropTable(db, ifExists);
        PointsDao.dropTable(db, ifExists);
        Points_ClassPlanDao.dropTable(db, ifExists);
        Points_GpsDao.dropTable(db, ifExists);
        Points_Inf_FaultDao.dropTable(db, ifExists);
        Points_ObsDao.dropTable(db, ifExists);
        PortDao.dropTable(db, ifExists);
        SessionDao.dropTable(db, ifExists);
        StatusDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Uses DevOpenHelper, so opening a database file with an older schema version here drops
        // all tables and their rows before recreating them.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface and delegates to the
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // registerDaoClass builds each DAO's DaoConfig into daoConfigMap, which DaoSession later
        // clones; a DAO missing here makes the DaoSession constructor fail when it looks up that
        // class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AulaDao.class);
        registerDaoClass(ComportamentoDao.class);
        registerDaoClass(ExameDao.class);
        registerDaoClass(ExaminadoresDao.class);
        registerDaoClass(FilhoInfracaoDao.class);
        registerDaoClass(FilhoPlanoDao.class);
        registerDaoClass(FilhoPlanoMarkedDao.class);
        registerDaoClass(HostDao.class);
        registerDaoClass(InfracoesDao.class);
        registerDaoClass(PlanoDao.class);
        registerDaoClass(PointsDao.class);
        registerDaoClass(Points_ClassPlanDao.class);
        registerDaoClass(Points_GpsDao.class);
        registerDaoClass(Points_Inf_FaultDao.class);
        registerDaoClass(Points_ObsDao.class);
        registerDaoClass(PortDao.class);
        registerDaoClass(SessionDao.class);
        registerDaoClass(StatusDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means that, within one DaoSession, loading the same key twice returns the
        // same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the caching mode, for example IdentityScopeType.None to get a
        // fresh object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is passed because onCreate runs only for a newly created database file, where
            // no table exists yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop runs first, with ifExists true so that tables absent from the old schema
            // are tolerated; onCreate then creates the tables with ifNotExists false and finds
            // none left over.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
