/*
 * Holds the stored Session row through a singleton bound to a static greenDAO DaoSession.
 * initialize must set that session before getInstance is called. Besides table access, the class
 * keeps an in-memory connection flag that is never written to the database.
 */
package com.velvaro.pereira.saemovel.base.singletons;

import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SingletonSession {
    private static SingletonSession instance = null;
    private static DaoSession mDaoSession;
    /**
     * This flag lives on the instance, so each initialize call replaces it with a new one that
     * starts false.
     */
    private boolean isConected = false;

    public static SingletonSession getInstance() throws Exception {
        if (instance == null) {
            throw new Exception(SingletonSession.class.getSimpleName() + " has not been initialized.");
        }
        return instance;
    }

    /**
     * Replaces the instance and the static session on every call, which also drops the previous
     * connection flag.
     */
    public static void initialize(DaoSession daoSession) throws Exception {
        instance = new SingletonSession();
        mDaoSession = daoSession;
    }

    public List<Session> getSessionList() {
        return mDaoSession.getSessionDao().queryBuilder().list();
    }

    public List<Session> getSessionList(final WhereCondition whereCondition) {
        return mDaoSession.getSessionDao().queryBuilder()
                .where(whereCondition)
                .list();
    }

    public List<Session> getSessionList(final QueryBuilder queryBuilder) {
        return queryBuilder.list();
    }

    /**
     * Returns true when insertOrReplace returns a positive row id; a row with the same key is
     * overwritten.
     */
    public boolean saveSession(Session session) {

        return 0 < mDaoSession.getSessionDao().insertOrReplace(session);
    }

    /**
     * Returns the first row of the unfiltered, unordered table, or null when the table is empty;
     * any other saved rows are never returned here.
     */
    public Session getSession() {
        QueryBuilder<Session> qb = mDaoSession.getSessionDao().queryBuilder();
        List<Session> sessionList = getSessionList(qb);
        if (sessionList != null && sessionList.size() > 0) {
            return sessionList.get(0);
        }

        return null;
    }

    public void deleteAll() {
        mDaoSession.getSessionDao().deleteAll();
    }

    public boolean isConected() {
        return isConected;
    }

    public void setConected(boolean conected) {
        isConected = conected;
    }
}
