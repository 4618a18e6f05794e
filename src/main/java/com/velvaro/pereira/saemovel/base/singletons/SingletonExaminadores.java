/*
 * Gives access to the Examinadores table through a singleton bound to a static greenDAO
 * DaoSession. initialize must set that session before getInstance may be called. The class lists
 * rows with or without a condition, looks up one row by login and password, counts rows and clears
 * the table.
 */
package com.velvaro.pereira.saemovel.base.singletons;

import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Examinadores;
import com.velvaro.pereira.saemovel.base.databasemodels.ExaminadoresDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SingletonExaminadores {
    private static SingletonExaminadores instance = null;
    private static DaoSession mDaoSession;

    /**
     * Throws until initialize has run; later calls return the instance from the latest initialize.
     */
    public static SingletonExaminadores getInstance() throws Exception {
        if (instance == null) {
            throw new Exception(SingletonExaminadores.class.getSimpleName() + " has not been initialized.");
        }
        return instance;
    }

    /**
     * Replaces both the instance and the static session on every call.
     */
    public static void initialize(DaoSession daoSession) throws Exception {
        instance = new SingletonExaminadores();
        mDaoSession = daoSession;
    }

    public List<Examinadores> getExaminadoresList() {
        return mDaoSession.getExaminadoresDao().queryBuilder().list();
    }

    public List<Examinadores> getExaminadoresList(final WhereCondition whereCondition) {
        return mDaoSession.getExaminadoresDao().queryBuilder()
                .where(whereCondition)
                .list();
    }

    /**
     * The raw builder is run as given, so it lists whatever the builder targets.
     */
    public List<Examinadores> getExaminadoresList(final QueryBuilder queryBuilder) {
        return queryBuilder.list();
    }
    
    /**
     * Builds one query that requires Login equal to login and Password equal to pass. It returns
     * the first match, or null when nothing matches, and ignores any further matches.
     */
    public Examinadores getExaminador(String login, String pass) {
        QueryBuilder<Examinadores> qb = mDaoSession.getExaminadoresDao().queryBuilder();
        qb.where(ExaminadoresDao.Properties.Login.eq(login),qb.and(ExaminadoresDao.Properties.Password.eq(pass),ExaminadoresDao.Properties.Password.eq(pass)));
        List<Examinadores> examinadoresList = getExaminadoresList(qb);
        if (examinadoresList != null && examinadoresList.size() > 0) {
            return  examinadoresList.get(0);
        }
        return null;
    }

    /**
     * count() runs a SQL count and returns a long, which is narrowed to int here.
     */
    public  int countExaminadores(){
        QueryBuilder<Examinadores> qb = mDaoSession.getExaminadoresDao().queryBuilder();
        return (int) qb.count();
    }
    /**
     * Removes every row, so countExaminadores returns 0 afterwards.
     */
    public void deleteAll() {
        mDaoSession.getExaminadoresDao().deleteAll();

    }
}
