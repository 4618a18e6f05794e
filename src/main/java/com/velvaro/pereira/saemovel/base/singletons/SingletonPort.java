/*
 * Manages Port rows through a singleton bound to a static greenDAO DaoSession. initialize sets
 * that session, and getInstance requires it. Each port carries a State string: getPorts selects
 * ports by state, the no-argument updatePort moves every "USE" port to "FREE", and deletePortId
 * removes a row by id.
 */
package com.velvaro.pereira.saemovel.base.singletons;

import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Port;
import com.velvaro.pereira.saemovel.base.databasemodels.PortDao;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SingletonPort {

    private static SingletonPort instance = null;
    private static DaoSession mDaoSession;

    public static SingletonPort getInstance() throws Exception {
        if (instance == null) {
            throw new Exception(SingletonPort.class.getSimpleName() + " has not been initialized.");
        }
        return instance;
    }

    /**
     * Replaces the instance and the static session on every call.
     */
    public static void initialize(DaoSession daoSession) throws Exception {
        instance = new SingletonPort();
        mDaoSession = daoSession;
    }

    public List<Port> getPortList() {
        return mDaoSession.getPortDao().queryBuilder().list();
    }

    public List<Port> getPortList(final WhereCondition whereCondition) {
        return mDaoSession.getPortDao().queryBuilder()
                .where(whereCondition)
                .list();
    }

    public List<Port> getPortList(final QueryBuilder queryBuilder) {
        return queryBuilder.list();
    }


    /**
     * Inserts the port or overwrites the row with the same key; the returned row id is discarded.
     */
    public void updatePort(Port port) {

        mDaoSession.getPortDao().insertOrReplace(port);
    }

    /**
     * The status is upper-cased before matching, so "free" finds "FREE" rows. An empty result
     * returns null instead of an empty list, so callers must check for null.
     */
    public List<Port> getPorts(String status) {
        QueryBuilder<Port> qb = mDaoSession.getPortDao().queryBuilder();
        qb.where(PortDao.Properties.State.eq(status.toUpperCase()));
        List<Port> ports = getPortList(qb);
        if (ports != null && ports.size() > 0) {
            return ports;
        }
        return null;
    }

    /**
     * Loads every port whose State is exactly "USE", sets it to "FREE" and writes each one back
     * with its own insertOrReplace, one port at a time.
     */
    public void updatePort() {
        QueryBuilder<Port> qb = mDaoSession.getPortDao().queryBuilder();
        qb.where(PortDao.Properties.State.eq("USE"));
        List<Port> portList = getPortList(qb);
        for (Port p : portList) {
            p.setState("FREE");
            mDaoSession.getPortDao().insertOrReplace(p);
        }
    }
    /**
     * Runs a SQL delete on the matching id without detaching entities, so Port objects already
     * loaded for that id may still be served from the DAO's identity scope.
     */
    public void deletePortId(long portId) {
        PortDao portDao = mDaoSession.getPortDao();
        DeleteQuery<Port> qb = portDao.queryBuilder().where(PortDao.Properties.Id.eq(portId)).buildDelete();
        qb.executeDeleteWithoutDetachingEntities();
    }
}
