/*
 * Wraps the Exame table of a shared greenDAO DaoSession in a singleton. initialize must run before
 * getInstance, which otherwise throws. Every query and write goes through the static session that
 * initialize sets, so all callers share one DAO. Callers can list rows, find the latest row for an
 * examiner id, save a row and clear the table.
 */
package com.velvaro.pereira.saemovel.base.singletons;

import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Exame;
import com.velvaro.pereira.saemovel.base.databasemodels.ExameDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SingletonExam {
    private static SingletonExam instance = null;
    private static DaoSession mDaoSession;

    /**
     * Throws until initialize has run at least once; it never creates the instance itself.
     */
    public static SingletonExam getInstance() throws Exception {
        if (instance == null) {
            throw new Exception(SingletonExam.class.getSimpleName() + " has not been initialized.");
        }
        return instance;
    }

    /**
     * Each call builds a new instance and replaces the static session, so every holder of any
     * instance then works on the new session.
     */
    public static void initialize(DaoSession daoSession) throws Exception {
        instance = new SingletonExam();
        mDaoSession = daoSession;
    }

    public List<Exame> getExamesList() {
        return mDaoSession.getExameDao().queryBuilder().list();
    }

    public List<Exame> getExamesList(final WhereCondition whereCondition) {
        return mDaoSession.getExameDao().queryBuilder()
                .where(whereCondition)
                .list();
    }

    /**
     * The builder is run as given, so the result holds whatever rows the builder's own conditions
     * select.
     */
    public List<Exame> getExamesList(final QueryBuilder queryBuilder) {
        return queryBuilder.list();
    }

    /**
     * Returns the last row with this examiner id in the order the unordered query yields, or null
     * when none match; for matches A then B it returns B.
     */
    public Exame getExame(String idExaminador) {
        QueryBuilder<Exame> qb = mDaoSession.getExameDao().queryBuilder();
        qb.where(ExameDao.Properties.Id_examinador.eq(idExaminador));
        List<Exame> exameList = getExamesList(qb);
        if (exameList != null && exameList.size() > 0) {
            return exameList.get(exameList.size() - 1);
        }
        return null;
    }

    /**
     * insertOrReplace returns the row id, so true means that id is positive; a row with the same
     * key is overwritten rather than duplicated.
     */
    public boolean saveExame(Exame exame) {

        return 0 < mDaoSession.getExameDao().insertOrReplace(exame);
    }

    public void deleteAll() {
        mDaoSession.getExameDao().deleteAll();
    }
}
