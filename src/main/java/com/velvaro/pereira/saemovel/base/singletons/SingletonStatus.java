/*
 * Reads and writes Status rows found by Id_aula through a singleton bound to a static greenDAO
 * DaoSession. initialize must run before getInstance, which otherwise throws. All methods share
 * that one static session.
 */
package com.velvaro.pereira.saemovel.base.singletons;

import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.databasemodels.StatusDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SingletonStatus {
    private static SingletonStatus instance = null;
    private static DaoSession mDaoSession;

    public static SingletonStatus getInstance() throws Exception {
        if (instance == null) {
            throw new Exception(SingletonStatus.class.getSimpleName() + " has not been initialized.");
        }
        return instance;
    }

    /**
     * Replaces the instance and the static session on every call.
     */
    public static void initialize(DaoSession daoSession) throws Exception {
        instance = new SingletonStatus();
        mDaoSession = daoSession;
    }

    public List<Status> getStatusList() {
        return mDaoSession.getStatusDao().queryBuilder().list();
    }

    public List<Status> getStatusList(final WhereCondition whereCondition) {
        return mDaoSession.getStatusDao().queryBuilder()
                .where(whereCondition)
                .list();
    }

    /**
     * Runs the caller's builder unchanged, so getStatus can add its own condition first.
     */
    public List<Status> getStatusList(final QueryBuilder queryBuilder) {
        return queryBuilder.list();
    }

    /**
     * Returns the first row whose Id_aula equals idAula, or null when there is none; any further
     * matches are ignored.
     */
    public Status getStatus(String idAula) {
        QueryBuilder<Status> qb = mDaoSession.getStatusDao().queryBuilder();
        qb.where(StatusDao.Properties.Id_aula.eq(idAula));
        List<Status> statusList = getStatusList(qb);
        if (statusList != null && statusList.size() > 0) {
          return   statusList.get(0);
        }

        return null;
    }

    /**
     * insertOrReplace overwrites a row with the same key and returns its row id; true means that
     * id is positive.
     */
    public boolean saveStatus(Status status) {

        return 0 < mDaoSession.getStatusDao().insertOrReplace(status);
    }
    public void deleteAll() {
        mDaoSession.getStatusDao().deleteAll();
    }
}
