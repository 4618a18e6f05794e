/*
 * Reads and edits Points rows, each found by its Id_aula, through a singleton bound to a static
 * greenDAO DaoSession. initialize must set that session before getInstance is used. Each clear
 * method loads the row with getPoints and sets the chosen picture or biometric fields, with their
 * paired time fields, to empty strings. It then writes the whole row back with savePoints.
 * typeSelected 1 picks the inst fields and 2 the aluno fields, and moment picks the start or end
 * fields.
 */
package com.velvaro.pereira.saemovel.base.singletons;

import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.PointsDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SingletonPoints {
    private static SingletonPoints instance = null;
    private static DaoSession mDaoSession;

    public static SingletonPoints getInstance() throws Exception {
        if (instance == null) {
            throw new Exception(SingletonPoints.class.getSimpleName() + " has not been initialized.");
        }
        return instance;
    }

    /**
     * Replaces the instance and the static session on every call.
     */
    public static void initialize(DaoSession daoSession) throws Exception {
        instance = new SingletonPoints();
        mDaoSession = daoSession;
    }

    public List<Points> getPointsList() {
        return mDaoSession.getPointsDao().queryBuilder().list();
    }

    public List<Points> getPointsList(final WhereCondition whereCondition) {
        return mDaoSession.getPointsDao().queryBuilder()
                .where(whereCondition)
                .list();
    }

    /**
     * The builder is run unchanged, so getPoints adds its condition before calling this.
     */
    public List<Points> getPointsList(final QueryBuilder queryBuilder) {
        return queryBuilder.list();
    }

    /**
     * Returns the first row whose Id_aula equals idAula, or null; the clear methods rely on this
     * null to skip any work for an unknown id.
     */
    public Points getPoints(String idAula) {
        QueryBuilder<Points> qb = mDaoSession.getPointsDao().queryBuilder();
        qb.where(PointsDao.Properties.Id_aula.eq(idAula));
        List<Points> pointsList = getPointsList(qb);
        if (pointsList != null && pointsList.size() > 0) {
            return pointsList.get(0);
        }

        return null;
    }

    /**
     * Clears one picture and its time for the chosen side and moment; for example, typeSelected 2
     * with "end" blanks Picture_aluno_end and Hora_pic_aluno_end. A typeSelected other than 1 or
     * 2, or a moment other than "start" or "end", changes nothing, but the row is still saved. A
     * null moment throws NullPointerException from equals.
     */
    public void clearPictures(String aulaId, int typeSelected, String moment) {
        Points points = getPoints(aulaId);
        if (points != null) {

            // Cleared values are stored as empty strings, not null, so readers see empty text for
            // a cleared picture.
            if (typeSelected == 1 && moment.equals("start")) {
                points.setPicture_inst_start("");
                points.setHora_pic_inst_start("");
            }

            if (typeSelected == 1 && moment.equals("end")) {
                points.setPicture_inst_end("");
                points.setHora_pic_inst_end("");
            }
            if (typeSelected == 2 && moment.equals("start")) {
                points.setPicture_aluno_start("");
                points.setHora_pic_aluno_start("");
            }
            if (typeSelected == 2 && moment.equals("end")) {
                points.setPicture_aluno_end("");
                points.setHora_pic_aluno_end("");
            }
            // The save runs only when the row exists, and it rewrites the full row with every
            // field it holds.
            savePoints(points);

        }

    }

    /**
     * sequence 1, 2 or 3 picks the one, two or three slot inside the chosen side and moment. For
     * example, typeSelected 1, "start" and sequence 2 clear Biometria_inst_two_start and
     * Hora_bio_inst_two_start. Any other sequence, type or moment clears nothing, but the row is
     * still saved.
     */
    public void clearBiometric(String aulaId, int typeSelected, String moment, int sequence) {

        Points points = getPoints(aulaId);
        if (points != null) {
            if (typeSelected == 1 && moment.equals("start")) {
                if (sequence == 1) {
                    points.setBiometria_inst_one_start("");
                    points.setHora_bio_inst_one_start("");
                }
                if (sequence == 2) {
                    points.setBiometria_inst_two_start("");
                    points.setHora_bio_inst_two_start("");
                }
                if (sequence == 3) {
                    points.setBiometria_inst_three_start("");
                    points.setHora_bio_inst_three_start("");
                }
            }

            if (typeSelected == 1 && moment.equals("end")) {
                if (sequence == 1) {
                    points.setBiometria_inst_one_end("");
                    points.setHora_bio_inst_one_end("");
                }
                if (sequence == 2) {
                    points.setBiometria_inst_two_end("");
                    points.setHora_bio_inst_two_end("");
                }
                if (sequence == 3) {
                    points.setBiometria_inst_three_end("");
                    points.setHora_bio_inst_three_end("");
                }
            }
            if (typeSelected == 2 && moment.equals("start")) {
                if (sequence == 1) {
                    points.setBiometria_aluno_one_start("");
                    points.setHora_bio_aluno_one_start("");
                }
                if (sequence == 2) {
                    points.setBiometria_aluno_two_start("");
                    points.setHora_bio_aluno_two_start("");
                }
                if (sequence == 3) {
                    points.setBiometria_aluno_three_start("");
                    points.setHora_bio_aluno_three_start("");
                }
            }
            if (typeSelected == 2 && moment.equals("end")) {
                if (sequence == 1) {
                    points.setBiometria_aluno_one_end("");
                    points.setHora_bio_aluno_one_end("");
                }
                if (sequence == 2) {
                    points.setBiometria_aluno_two_end("");
                    points.setHora_bio_aluno_two_end("");
                }
                if (sequence == 3) {
                    points.setBiometria_aluno_three_end("");
                    points.setHora_bio_aluno_three_end("");
                }
            }
            savePoints(points);
        }
    }

    /**
     * Clears all three biometric slots and their times for one side and moment. The effect matches
     * calling clearBiometric with sequences 1, 2 and 3, but with a single load and a single write.
     */
    public void clearAllBiometric(String aulaId, int typeSelected, String moment) {
        Points points = getPoints(aulaId);
        if (points != null) {
            if (typeSelected == 1 && moment.equals("start")) {
                points.setBiometria_inst_one_start("");
                points.setBiometria_inst_two_start("");
                points.setBiometria_inst_three_start("");
                points.setHora_bio_inst_one_start("");
                points.setHora_bio_inst_two_start("");
                points.setHora_bio_inst_three_start("");
            }

            if (typeSelected == 1 && moment.equals("end")) {
                points.setBiometria_inst_one_end("");
                points.setBiometria_inst_two_end("");
                points.setBiometria_inst_three_end("");
                points.setHora_bio_inst_one_end("");
                points.setHora_bio_inst_two_end("");
                points.setHora_bio_inst_three_end("");
            }
            if (typeSelected == 2 && moment.equals("start")) {
                points.setBiometria_aluno_one_start("");
                points.setBiometria_aluno_two_start("");
                points.setBiometria_aluno_three_start("");
                points.setHora_bio_aluno_one_start("");
                points.setHora_bio_aluno_two_start("");
                points.setHora_bio_aluno_three_start("");
            }
            if (typeSelected == 2 && moment.equals("end")) {
                points.setBiometria_aluno_one_end("");
                points.setBiometria_aluno_two_end("");
                points.setBiometria_aluno_three_end("");
                points.setHora_bio_aluno_one_end("");
                points.setHora_bio_aluno_two_end("");
                points.setHora_bio_aluno_three_end("");
            }
            savePoints(points);
        }
    }

    /**
     * insertOrReplace returns the row id, and true means that id is positive; the clear methods
     * ignore this result.
     */
    public boolean savePoints(Points points) {
        return 0 < mDaoSession.getPointsDao().insertOrReplace(points);
    }

    /**
     * Removes every Points row, after which getPoints returns null for any id.
     */
    public void deleteAll() {
        mDaoSession.getPointsDao().deleteAll();
    }

}
