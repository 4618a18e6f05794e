/*
 * Sets up shared state once per process: onCreate stores the application context in a static
 * field, opens a greenDAO session on the database file "saemovel-db", and hands that single
 * session to seven singletons so they all work on the same database.
 */
package com.velvaro.pereira.saemovel.base;

import android.app.Application;
import android.content.Context;

import com.velvaro.pereira.saemovel.base.databasemodels.DaoMaster;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.base.singletons.SingletonExam;
import com.velvaro.pereira.saemovel.base.singletons.SingletonExaminadores;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPort;
import com.velvaro.pereira.saemovel.base.singletons.SingletonSession;
import com.velvaro.pereira.saemovel.base.singletons.SingletonStatus;

/**
 * Opens the local database and hands its session to every singleton.
 */
public class BaseApplication extends Application {

    /**
     * Static so code without a Context can reach the application's; it is null until onCreate
     * runs.
     */
    public static Context context;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        daoSession = DaoMaster.newDevSession(this, "saemovel-db");
        // One try wraps all seven calls, so an exception in one skips every initialization after
        // it and is only printed; the app still starts.
        try {
            SingletonSession.initialize(daoSession);
            SingletonAula.initialize(daoSession);
            SingletonPoints.initialize(daoSession);
            SingletonStatus.initialize(daoSession);
            SingletonPort.initialize(daoSession);
            SingletonExam.initialize(daoSession);
            SingletonExaminadores.initialize(daoSession);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
