/*
 * Gives the app one shared access point for class (Aula) rows kept in a greenDAO DaoSession. It
 * lists, counts, filters, deletes and updates those rows, and turns one class plus its recorded
 * Points data into a SendRequestSchema for upload. initialize must run before getInstance, and
 * every instance method reads the single static session it stores, so a later initialize swaps the
 * session for all callers. mountJson is the main request builder; if it throws, it falls back to
 * mountJsonOld, which takes biometric coordinates from the GPS track rather than per-photo fields
 * and returns null on its own failure. getAula and getAulaSend return null rather than an empty
 * result, so callers must check.
 */
package com.velvaro.pereira.saemovel.base.singletons;

import android.content.Context;

import com.velvaro.pereira.saemovel.BuildConfig;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.AulaDao;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoPlanoMarked;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoPlanoMarkedDao;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ClassPlan;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ClassPlanDao;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Gps;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Inf_Fault;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Obs;
import com.velvaro.pereira.saemovel.schedule.model.SendRequestSchema;
import com.velvaro.pereira.saemovel.utils.Utils;
import com.google.android.gms.common.util.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SingletonAula {

    /**
     * The one shared instance. It stays null until initialize runs, and that null is what
     * getInstance tests for.
     */
    private static SingletonAula instance;
    /**
     * This field is static, not per instance. Every SingletonAula queries through whatever session
     * initialize stored last, including one built with the public constructor.
     */
    private static DaoSession mDaoSession;

    public static SingletonAula getInstance() throws Exception {
        // getInstance fails instead of creating an instance lazily, because an instance has no use
        // without a DaoSession. Callers must handle the checked Exception even after
        // initialization.
        if (instance == null)
            throw new Exception(SingletonAula.class.getSimpleName() + " has not been initialized.");
        return instance;
    }

    /**
     * Call this once, before any getInstance, with the application's session. A second call
     * replaces both the instance and the shared session. Nothing in the body throws a checked
     * exception, but callers must still catch the declared Exception.
     */
    public static void initialize(DaoSession appDaoSession) throws Exception {
        instance = new SingletonAula();
        mDaoSession = appDaoSession;
    }

    /**
     * The constructor sets no state. The session comes only from initialize, so an instance made
     * here works only after initialize has run.
     */
    public SingletonAula() {
    }

    // Return the list of all Aula object
    public List<Aula> getAulaList() {
        // Loads every Aula row into memory at once, with no filter and no ordering clause.
        return mDaoSession.getAulaDao().queryBuilder().list();
    }

    // Return number of all Aula object
    public long totalAulas() {
        // Runs a COUNT query, so no entities are built. The result is a long and is 0 for an empty
        // table.
        return mDaoSession.getAulaDao().queryBuilder().count();
    }

    // Return specific aulas object by a given field
    public List<Aula> getAulaList(WhereCondition whereConditions) {
        // Applies exactly one caller-built condition. To apply several, combine them with the
        // query builder's and/or before passing them in.
        return mDaoSession.getAulaDao().queryBuilder().where(whereConditions).list();
    }

    /**
     * Runs a builder the caller has already set up. The parameter is a raw QueryBuilder, so its
     * element type is not checked: a builder from another DAO compiles and returns that DAO's
     * entities under List<Aula>. getAula, getPlanoIdAluno, getAulaSend and updatePlano all run
     * their queries through this overload.
     */
    public List<Aula> getAulaList(QueryBuilder queryBuilder) {
        return queryBuilder.list();
    }

    public List<Aula> getAulaListToday() {
        // Today's date in yyyy-MM-dd form is used only as the fallback when the session row holds
        // no selected date.
        String today = Utils.formatDateToString(new Date(), "yyyy-MM-dd");
        // The instructor id and the selected date both come from the first Session row, read by
        // two separate queries. If there is no Session row, list() is empty and get(0) throws
        // IndexOutOfBoundsException, which reaches the caller.
        String idInst = mDaoSession.getSessionDao().queryBuilder().limit(1).list().get(0).getId_instrutor();
        String dataSession = mDaoSession.getSessionDao().queryBuilder().limit(1).list().get(0).getDataSelected();
        // A date the user has chosen takes priority. Only a null dataSelected falls back to today,
        // so a blank but non-null value is used as it stands.
        dataSession = dataSession == null ? today : dataSession;
        QueryBuilder qb = mDaoSession.getAulaDao().queryBuilder();
        // Both operands of the and() are the same instructor condition, so the filter works out
        // to: Data equals dataSession and Id_instrutor equals idInst. Data is matched as an exact
        // string, so rows must store it in the same form as dataSelected, or as yyyy-MM-dd for the
        // fallback.
        qb.where(AulaDao.Properties.Data.eq(dataSession),
                qb.and(AulaDao.Properties.Id_instrutor.eq(idInst), AulaDao.Properties.Id_instrutor.eq(idInst)));
        // Matching classes come back sorted by Hora in ascending order, as stored.
        qb.orderAsc(AulaDao.Properties.Hora);
        return qb.list();
    }

    public void deleteAulaStatus(String status) {
        AulaDao aulaDao = mDaoSession.getAulaDao();
        // Builds one bulk DELETE on the status column; no rows are loaded first. A status that
        // matches nothing deletes nothing.
        DeleteQuery<Aula> dQ = aulaDao.queryBuilder().where(AulaDao.Properties.Status.eq(status)).buildDelete();
        // Rows are removed in the database only. Aula objects already held in the session's
        // identity scope are not detached, so a later load by key may still return those in-memory
        // objects.
        dQ.executeDeleteWithoutDetachingEntities();
    }

    public void deleteAulaSends() {
        AulaDao aulaDao = mDaoSession.getAulaDao();
        // Removes every row whose Send flag is true, whatever its status, with the same no-detach
        // behaviour as deleteAulaStatus.
        DeleteQuery<Aula> dQ = aulaDao.queryBuilder().where(AulaDao.Properties.Send.eq(true)).buildDelete();
        dQ.executeDeleteWithoutDetachingEntities();
    }

    public void deleteAulaId(String id) {
        QueryBuilder qb = mDaoSession.getAulaDao().queryBuilder();
        // Id_aula is compared with a String argument, the same way getAula matches it.
        qb.where(AulaDao.Properties.Id_aula.eq(id));
        // Deletes every row with this id, or none if the id is absent. Cached entities stay
        // attached, as in the other deletes.
        qb.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public Aula getAula(String idAula) {
        QueryBuilder qb = mDaoSession.getAulaDao().queryBuilder();
        // Same lookup as deleteAulaId, but read instead of deleted.
        qb.where(AulaDao.Properties.Id_aula.eq(idAula));
        List<Aula> aulaList = getAulaList(qb);
        // If several rows share the id, the first in query order is returned. If none match, the
        // result is null, so callers must check before use.
        if (aulaList != null && aulaList.size() > 0) {
            return aulaList.get(0);
        }
        return null;
    }

    /**
     * Collects the plan ids of all of one student's classes into one semicolon-terminated string,
     * keeping each id once. Example: classes with plano_aula "3;5" and "5;7;" give [3,5,5,7]; the
     * dedupe below keeps the later 5, so the result is "3;5;7;". If there are no classes or no
     * non-blank plans, the result is an empty string.
     */
    public String getPlanoIdAluno(String idAluno) {
        ArrayList<String> plan = new ArrayList<String>();
        QueryBuilder qb = mDaoSession.getAulaDao().queryBuilder();
        // Student id is passed as a String here, while updatePlano passes an int for the same
        // column.
        qb.where(AulaDao.Properties.Id_aluno.eq(idAluno));
        List<Aula> aulaList = getAulaList(qb);
        if (aulaList != null && aulaList.size() > 0) {
            for (Aula aula : aulaList) {
                String plano = aula.getPlano_aula();
                // Null or blank plans are skipped. split drops trailing empty strings, so "5;7;"
                // yields two ids. An inner empty segment such as "5;;7" adds an empty entry, which
                // is then treated like any other id.
                if (!Strings.isEmptyOrWhitespace(plano)) {
                    String[] aux = plano.split(";");
                    // Ids are gathered in class order and, within a class, in the order they
                    // appear in its plan text; that order decides which duplicate survives.
                    plan.addAll(Arrays.asList(aux));
                }
            }
        }
        // Removals go to a copy so that the indices used to scan plan stay valid while entries
        // disappear. The cast is safe because plan is an ArrayList<String>.
        ArrayList<String> newList =  (ArrayList<String>) plan.clone();
        // For each position i, the inner loop scans from the end back toward i. On finding a later
        // equal value, it removes the first remaining copy of that value from newList and stops. A
        // value that occurs n times loses n-1 copies and keeps only its last. Survivors keep the
        // order of their last occurrences, so [A,B,A] becomes [B,A] and [A,B,A,B] becomes [A,B].
        // The work grows with the square of the id count.
        for(int i = 0; i < plan.size(); i++){
            for(int j = plan.size()-1; j >= i; j--){
                if(!(i==j)){
                    if(plan.get(i).equals(plan.get(j))){
                        // remove(Object) removes the first equal element still in newList, not the
                        // one at index i. That is why the copy that survives is always the last
                        // one.
                        newList.remove(plan.get(i));
                        break;
                    }else {
                        // Each unequal pair the scan examines is written to standard output, so
                        // the amount printed also grows with the square of the id count.
                        System.out.println(i +","+ j +": "+ plan.get(i) + "-" + plan.get(j));
                    }
                }
            }
        }
        StringBuilder listPlan = new StringBuilder();
        for(String item: newList){
            // Every id, the last included, is followed by ';'. For example, [B,A] gives "B;A;",
            // and an empty list gives "".
            listPlan.append(item).append(";");
        }
        return listPlan.toString();
    }

    public List<Aula> getAulaSend(boolean send) {
        QueryBuilder qb = mDaoSession.getAulaDao().queryBuilder();
        // Rows with the given send flag and status finished ("3") or cancelled ("4"), ordered by
        // id_aula.
        qb.where(AulaDao.Properties.Send.eq(send),
                qb.or(AulaDao.Properties.Status.eq("3"), AulaDao.Properties.Status.eq("4")));
        // Sorting by id_aula gives callers the same order on every call.
        qb.orderAsc(AulaDao.Properties.Id_aula);
        List<Aula> aulaList = getAulaList(qb);
        // Returns null, not an empty list, when nothing matches, so callers must null-check before
        // iterating.
        if (aulaList != null && aulaList.size() > 0) {
            return aulaList;
        }
        return null;
    }

    /**
     * Appends planUp to the plan text of each of the student's classes except those with status
     * "4", then clears the student's FilhoPlanoMarked rows. The student id is an int here, while
     * getPlanoIdAluno takes a String for the same column.
     */
    public void updatePlano(int idAluno, String planUp) {
        QueryBuilder qb = mDaoSession.getAulaDao().queryBuilder();
        qb.where(AulaDao.Properties.Id_aluno.eq(idAluno));
        // Rows are updated in ascending id_aula order.
        qb.orderAsc(AulaDao.Properties.Id_aula);
        List<Aula> aulaList = getAulaList(qb);
        // If the student has no classes the loop does nothing, but the FilhoPlanoMarked delete
        // below still runs.
        for (Aula aula : aulaList) {
            // getStatus is dereferenced directly. A row with a null status throws
            // NullPointerException and ends the method partway: rows already written stay written,
            // and the FilhoPlanoMarked rows are not deleted.
            if (!aula.getStatus().equals("4")) {
                // This is plain concatenation with no separator, so planUp must carry its own
                // delimiters: "3;5;" plus "7;" gives "3;5;7;". A null plano_aula throws
                // NullPointerException here.
                String aux = aula.getPlano_aula().concat(planUp);
                aula.setPlano_aula(aux);
                // Each row is written by its own insertOrReplace. Neither the loop nor the delete
                // that follows is wrapped in a transaction in this method.
                mDaoSession.getAulaDao().insertOrReplace(aula);
            }
        }

        // Runs only after every update has succeeded. It removes all FilhoPlanoMarked rows for
        // this student in one bulk delete, without detaching cached entities.
        DeleteQuery<FilhoPlanoMarked> dQ = mDaoSession.getFilhoPlanoMarkedDao().queryBuilder().where(FilhoPlanoMarkedDao.Properties.Id_aluno.eq(idAluno)).buildDelete();
        dQ.executeDeleteWithoutDetachingEntities();
    }


    // Build the request object with all aula information
    public SendRequestSchema mountJsonOld(Context context, Aula aula) {
        // The whole build sits inside one try. Any exception, including an IOException from
        // Utils.readTxtJpg or a failed Points lookup, discards the partly filled request and
        // returns null. mountJson calls this as its fallback, so this null can reach mountJson's
        // caller.
        try {
            SendRequestSchema request = new SendRequestSchema();
            // setA, setS and setT take the class id, status and token directly from the Aula; setD
            // and setDi are always given empty strings.
            request.setA(String.valueOf(aula.getId_aula()));
            request.setS(aula.getStatus());
            request.setT(aula.getToken());
            request.setD("");
            request.setDi("");
            // The Points row is looked up by the class id converted to a string.
            Points points = SingletonPoints.getInstance().getPoints(String.valueOf(aula.getId_aula()));
            // If there is no Points row, the request carries only the five values set above and is
            // returned as is.
            if (points != null) {
                // String.valueOf on the km values gives "null" if a boxed value is null, so a
                // missing reading is sent as that text rather than failing.
                request.setI(String.valueOf(points.getKm_ini()));
                request.setF(String.valueOf(points.getKm_end()));

                // Each of these stays null when the matching Points value is null.
                String data = null, horaIni = null, horaEnd = null;

                if (points.getData() != null) {
                    data = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                }

                if (points.getHora_ini() != null) {
                    horaIni = Utils.formatDateToString(points.getHora_ini(), "HH:mm:ss");
                }

                if (points.getHora_fim() != null) {
                    horaEnd = Utils.formatDateToString(points.getHora_fim(), "HH:mm:ss");
                }

                // Concatenation turns a null part into the text "null", so a missing end time
                // gives the date followed by " null". The same holds for every date-plus-time pair
                // below.
                request.setHi(data + " " + horaIni);

                request.setHf(data + " " + horaEnd);

                //Populate the infractions data string
                StringBuilder infracoes = new StringBuilder();
                // Each infraction becomes id;date time;lat;lon;hPrecision;vPrecision followed by
                // '|'. The string ends with '|' when it has entries and is "" when there are none.
                List<Points_Inf_Fault> pIFList = Utils.returnPointsInfFault(context, points.getId(), aula.getId_aula());

                if (pIFList != null && pIFList.size() > 0) {
                    for (Points_Inf_Fault points_inf_fault : pIFList) {
                        infracoes.append(points_inf_fault.getId_infracao_filho() + ";" + points_inf_fault.getData() + " " +
                                points_inf_fault.getData_hora() + ";" + points_inf_fault.getLatitude() + ";" +
                                points_inf_fault.getLongitude() + ";" + points_inf_fault.getPrecision_horizontal() + ";" +
                                points_inf_fault.getPrecision_vertical());
                        infracoes.append("|");
                    }
                }
                // The infraction string is set even when empty, so the field is "" rather than
                // unset.
                request.setFs(infracoes.toString());

                //Populate the latitude|longitude string
                StringBuilder gps = new StringBuilder();
                // -1 seeds the previous-point pair, so the first point is appended unless its
                // latitude or longitude equals -1.
                double latitude = -1, longitude = -1;
                // The GPS list is used for the track string here and again below as the coordinate
                // source for every biometric slot.
                List<Points_Gps> gpsList = Utils.returnPointsGps(context, points.getId(), aula.getId_aula());

                if (gpsList != null && gpsList.size() > 0) {
                    for (Points_Gps points_gps : gpsList) {
                        String dataPoints = null;
                        // The date part comes from the Points row, not from the GPS point, so
                        // every entry carries the same date. It is reformatted on each pass.
                        if (points.getData() != null) {
                            dataPoints = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                        }
                        // A point is appended only when both its latitude and its longitude differ
                        // from the last appended point. Example: (10,20), (10,21), (11,22) appends
                        // the first, skips the second because the latitude repeats, and appends
                        // the third. Each entry lists vertical precision before horizontal, the
                        // reverse of the infraction entries.
                        if (points_gps.getLatitude() != latitude && points_gps.getLongitude() != longitude) {
                            gps.append(dataPoints + " " + points_gps.getData_hora() + ";" + points_gps.getLatitude() + ";" + points_gps.getLongitude() + ";"
                                    + points_gps.getVerticalPrecision() + ";" + points_gps.getHorizontalPrecision());
                            gps.append("|");
                            latitude = points_gps.getLatitude();
                            longitude = points_gps.getLongitude();
                        }
                    }
                }

                // Like the infraction string, each entry ends with '|' and an empty track gives
                // "".
                request.setPs(gps.toString());

                //Populate the observation data string
                StringBuilder obs = new StringBuilder();
                // obs_final always starts the string. If it is null, StringBuilder appends the
                // text "null".
                obs.append(points.getObs_final());
                obs.append(";");
                // Observations come through Utils keyed by both the Points id and the class id,
                // like the infractions and the GPS points.
                List<Points_Obs> obsList = Utils.returnPointsObs(context, points.getId(), aula.getId_aula());

                if (obsList != null && obsList.size() > 0) {
                    // Each observation adds its text, then ';', then '|'. With obs_final "ok" and
                    // observations "a" and "b", the string before the version suffix is
                    // "ok;a;|b;|".
                    for (Points_Obs points_obs : obsList) {
                        obs.append(points_obs.getObs() + ";");
                        obs.append("|");
                    }
                }
                // The app's version name and code from BuildConfig are appended directly after the
                // last separator, with no delimiter of their own.
                request.setObs(obs.toString().concat("Versão " + BuildConfig.VERSION_NAME +" - "+ BuildConfig.VERSION_CODE));

                //Populate the plan of each class in aula
                QueryBuilder qbPCP = mDaoSession.getPoints_ClassPlanDao().queryBuilder();
                // Class plans for this Points row are read from the session directly, not through
                // Utils.
                qbPCP.where(Points_ClassPlanDao.Properties.Id_points.eq(points.getId()));
                List<Points_ClassPlan> pointsClassPlansList = qbPCP.list();

                StringBuilder cp = new StringBuilder();
                if (pointsClassPlansList != null && pointsClassPlansList.size() > 0) {
                    for (Points_ClassPlan plan : pointsClassPlansList) {
                        // Here '|' separates plan id from status and ';' ends each entry, the
                        // reverse of the other strings: plan 12 with status 1 gives "12|1;". No
                        // plans gives "".
                        cp.append(plan.getId_plano() + "|" + plan.getStatus());
                        cp.append(";");
                    }
                }

                request.setPls(cp.toString());

                //Populate the symbol for comportamento
                request.setCos(points.getComportamento());

                // One date string serves all three instructor start slots. It stays null when
                // Points has no date, and then appears as "null" in the sent value.
                String dataInstStart = null;
                if (points.getData() != null) {
                    dataInstStart = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                }

                // hora is reused by every slot below and is reassigned before each use.
                String hora;
                // Each slot is filled only when its biometric value is non-blank; otherwise its
                // fields stay unset on the request. The time comes from Utils.returnHora applied
                // to that same value.
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_inst_one_start())) {
                    hora = Utils.returnHora(points.getBiometria_inst_one_start());
                    request.setIbd(dataInstStart + " " + hora);

                    // Start slots take the first GPS point of the track; the end slots below take
                    // the last. With no track, fixed placeholder coordinates and zero precisions
                    // are sent instead.
                    if (gpsList != null && !gpsList.isEmpty()) {
                        request.setIbla(String.valueOf(gpsList.get(0).getLatitude()));
                        request.setIblo(String.valueOf(gpsList.get(0).getLongitude()));
                        request.setIbph(String.valueOf(gpsList.get(0).getHorizontalPrecision()));
                        request.setIbpv(String.valueOf(gpsList.get(0).getVerticalPrecision()));
                    } else {
                        request.setIbla("-00.000000");
                        request.setIblo("-00.000000");
                        request.setIbph("0.0000");
                        request.setIbpv("0.0000");
                    }

                    // readTxtJpg is called twice, once to test the result and once to store it, so
                    // the file is read twice. An IOException from either call ends the whole build
                    // with null.
                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getBiometria_inst_one_start()))) {
                        request.setIb(Utils.readTxtJpg(points.getBiometria_inst_one_start()));
                    } else {
                        request.setIb("");
                    }

                    // Only slot one sends a picture, for both the instructor and the student.
                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getPicture_inst_start()))) {
                        request.setIbt(Utils.readTxtJpg(points.getPicture_inst_start()));
                    } else {
                        request.setIbt("");
                    }
                }

                //Fill the biometric two object
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_inst_two_start())) {
                    hora = Utils.returnHora(points.getBiometria_inst_two_start());
                    request.setIbd2(dataInstStart + " " + hora);

                    if (gpsList != null && !gpsList.isEmpty()) {
                        request.setIbla2(String.valueOf(gpsList.get(0).getLatitude()));
                        request.setIblo2(String.valueOf(gpsList.get(0).getLongitude()));
                        request.setIbph2(String.valueOf(gpsList.get(0).getHorizontalPrecision()));
                        request.setIbpv2(String.valueOf(gpsList.get(0).getVerticalPrecision()));
                    } else {
                        request.setIbla2("-00.000000");
                        request.setIblo2("-00.000000");
                        request.setIbph2("0.0000");
                        request.setIbpv2("0.0000");
                    }

                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getBiometria_inst_two_start()))) {
                        request.setIb2(Utils.readTxtJpg(points.getBiometria_inst_two_start()));
                    } else {
                        request.setIb2("");
                    }
                }

                //Fill the biometric three object
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_inst_three_start())) {
                    hora = Utils.returnHora(points.getBiometria_inst_three_start());
                    request.setIbd3(dataInstStart + " " + hora);

                    if (gpsList != null && !gpsList.isEmpty()) {
                        request.setIbla3(String.valueOf(gpsList.get(0).getLatitude()));
                        request.setIblo3(String.valueOf(gpsList.get(0).getLongitude()));
                        request.setIbph3(String.valueOf(gpsList.get(0).getHorizontalPrecision()));
                        request.setIbpv3(String.valueOf(gpsList.get(0).getVerticalPrecision()));
                    } else {
                        request.setIbla3("-00.000000");
                        request.setIblo3("-00.000000");
                        request.setIbph3("0.0000");
                        request.setIbpv3("0.0000");
                    }

                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getBiometria_inst_three_start()))) {
                        request.setIb3(Utils.readTxtJpg(points.getBiometria_inst_three_start()));
                    } else {
                        request.setIb3("");
                    }
                }

                //Fill the biometric end object
                String dataInstEnd = null;

                // dataInstEnd is reassigned inside each block, so a block still gets the date
                // even when an earlier end block was skipped.
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_inst_one_end())) {
                    if (points.getData() != null) {
                        dataInstEnd = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                    }


                    hora = Utils.returnHora(points.getBiometria_inst_one_end());
                    // If Points has no date, dataInstEnd is still null here and the sent value
                    // begins with "null".
                    request.setIbds(dataInstEnd + " " + hora);

                    if (gpsList != null && !gpsList.isEmpty()) {
                        // size() - 1 picks the last recorded point. The isEmpty check above
                        // ensures the index is never -1.
                        request.setIblas(String.valueOf(gpsList.get(gpsList.size() - 1).getLatitude()));
                        request.setIblos(String.valueOf(gpsList.get(gpsList.size() - 1).getLongitude()));
                        request.setIbphs(String.valueOf(gpsList.get(gpsList.size() - 1).getHorizontalPrecision()));
                        request.setIbpvs(String.valueOf(gpsList.get(gpsList.size() - 1).getVerticalPrecision()));
                    } else {
                        request.setIblas("-00.000000");
                        request.setIblos("-00.000000");
                        request.setIbphs("0.0000");
                        request.setIbpvs("0.0000");
                    }

                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getBiometria_inst_one_end()))) {
                        request.setIbs(Utils.readTxtJpg(points.getBiometria_inst_one_end()));
                    } else {
                        request.setIbs("");
                    }

                    // The end picture is sent only with end slot one.
                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getPicture_inst_end()))) {
                        request.setIbts(Utils.readTxtJpg(points.getPicture_inst_end()));
                    } else {
                        request.setIbts("");
                    }
                }

                //Fill the biometric two end object
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_inst_two_end())) {
                    if (points.getData() != null) {
                        dataInstEnd = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                    }

                    hora = Utils.returnHora(points.getBiometria_inst_two_end());
                    request.setIbds2(dataInstEnd + " " + hora);

                    if (gpsList != null && !gpsList.isEmpty()) {
                        request.setIblas2(String.valueOf(gpsList.get(gpsList.size() - 1).getLatitude()));
                        request.setIblos2(String.valueOf(gpsList.get(gpsList.size() - 1).getLongitude()));
                        request.setIbphs2(String.valueOf(gpsList.get(gpsList.size() - 1).getHorizontalPrecision()));
                        request.setIbpvs2(String.valueOf(gpsList.get(gpsList.size() - 1).getVerticalPrecision()));
                    } else {
                        request.setIblas2("-00.000000");
                        request.setIblos2("-00.000000");
                        request.setIbphs2("0.0000");
                        request.setIbpvs2("0.0000");
                    }

                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getBiometria_inst_two_end()))) {
                        request.setIbs2(Utils.readTxtJpg(points.getBiometria_inst_two_end()));
                    } else {
                        request.setIbs2("");
                    }
                }

                //Fill the biometric three end object
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_inst_three_end())) {
                    if (points.getData() != null) {
                        dataInstEnd = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                    }

                    hora = Utils.returnHora(points.getBiometria_inst_three_end());
                    request.setIbds3(dataInstEnd + " " + hora);

                    if (gpsList != null && !gpsList.isEmpty()) {
                        request.setIblas3(String.valueOf(gpsList.get(gpsList.size() - 1).getLatitude()));
                        request.setIblos3(String.valueOf(gpsList.get(gpsList.size() - 1).getLongitude()));
                        request.setIbphs3(String.valueOf(gpsList.get(gpsList.size() - 1).getHorizontalPrecision()));
                        request.setIbpvs3(String.valueOf(gpsList.get(gpsList.size() - 1).getVerticalPrecision()));
                    } else {
                        request.setIblas3("-00.000000");
                        request.setIblos3("-00.000000");
                        request.setIbphs3("0.0000");
                        request.setIbpvs3("0.0000");
                    }

                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getBiometria_inst_three_end()))) {
                        request.setIbs3(Utils.readTxtJpg(points.getBiometria_inst_three_end()));
                    } else {
                        request.setIbs3("");
                    }
                }


                //Fill the biometric one start for aluno object
                String dataAlunoStart = null;

                // Student slots mirror the instructor ones: first GPS point for starts, last for
                // ends, pictures only in slot one, and each slot filled only when its biometric
                // value is non-blank.
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_aluno_one_start())) {
                    if (points.getData() != null) {
                        dataAlunoStart = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                    }

                    hora = Utils.returnHora(points.getBiometria_aluno_one_start());
                    // The time again comes from Utils.returnHora on the student's biometric value,
                    // joined to the Points date.
                    request.setAbd(dataAlunoStart + " " + hora);

                    if (gpsList != null && !gpsList.isEmpty()) {
                        request.setAbla(String.valueOf(gpsList.get(0).getLatitude()));
                        request.setAblo(String.valueOf(gpsList.get(0).getLongitude()));
                        request.setAbph(String.valueOf(gpsList.get(0).getHorizontalPrecision()));
                        request.setAbpv(String.valueOf(gpsList.get(0).getVerticalPrecision()));
                    } else {
                        request.setAbla("-00.000000");
                        request.setAblo("-00.000000");
                        request.setAbph("0.0000");
                        request.setAbpv("0.0000");
                    }

                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getBiometria_aluno_one_start()))) {
                        request.setAb(Utils.readTxtJpg(points.getBiometria_aluno_one_start()));
                    } else {
                        request.setAb("");
                    }

                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getPicture_aluno_start()))) {
                        request.setAbt(Utils.readTxtJpg(points.getPicture_aluno_start()));
                    } else {
                        request.setAbt("");
                    }
                }

                //Fill the biometric two start for aluno object
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_aluno_two_start())) {
                    if (points.getData() != null) {
                        dataAlunoStart = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                    }

                    hora = Utils.returnHora(points.getBiometria_aluno_two_start());
                    request.setAbd2(dataAlunoStart + " " + hora);

                    if (gpsList != null && !gpsList.isEmpty()) {
                        request.setAbla2(String.valueOf(gpsList.get(0).getLatitude()));
                        request.setAblo2(String.valueOf(gpsList.get(0).getLongitude()));
                        request.setAbph2(String.valueOf(gpsList.get(0).getHorizontalPrecision()));
                        request.setAbpv2(String.valueOf(gpsList.get(0).getVerticalPrecision()));
                    } else {
                        request.setAbla2("-00.000000");
                        request.setAblo2("-00.000000");
                        request.setAbph2("0.0000");
                        request.setAbpv2("0.0000");
                    }

                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getBiometria_aluno_two_start()))) {
                        request.setAb2(Utils.readTxtJpg(points.getBiometria_aluno_two_start()));
                    } else {
                        request.setAb2("");
                    }
                }

                //Fill the biometric three start for aluno object
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_aluno_three_start())) {
                    if (points.getData() != null) {
                        dataAlunoStart = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                    }

                    hora = Utils.returnHora(points.getBiometria_aluno_three_start());
                    request.setAbd3(dataAlunoStart + " " + hora);

                    if (gpsList != null && !gpsList.isEmpty()) {
                        request.setAbla3(String.valueOf(gpsList.get(0).getLatitude()));
                        request.setAblo3(String.valueOf(gpsList.get(0).getLongitude()));
                        request.setAbph3(String.valueOf(gpsList.get(0).getHorizontalPrecision()));
                        request.setAbpv3(String.valueOf(gpsList.get(0).getVerticalPrecision()));
                    } else {
                        request.setAbla3("-00.000000");
                        request.setAblo3("-00.000000");
                        request.setAbph3("0.0000");
                        request.setAbpv3("0.0000");
                    }

                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getBiometria_aluno_three_start()))) {
                        request.setAb3(Utils.readTxtJpg(points.getBiometria_aluno_three_start()));
                    } else {
                        request.setAb3("");
                    }
                }

                //Fill the biometric end for aluno object
                String dataAlunoEnd = null;

                // Student end slot one; like the instructor end slots, each block formats the date
                // itself.
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_aluno_one_end())) {
                    if (points.getData() != null) {
                        dataAlunoEnd = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                    }


                    hora = Utils.returnHora(points.getBiometria_aluno_one_end());
                    request.setAbds(dataAlunoEnd + " " + hora);

                    if (gpsList != null && !gpsList.isEmpty()) {
                        // The last GPS point serves all three student end slots, as it does for
                        // the instructor ones.
                        request.setAblas(String.valueOf(gpsList.get(gpsList.size() - 1).getLatitude()));
                        request.setAblos(String.valueOf(gpsList.get(gpsList.size() - 1).getLongitude()));
                        request.setAbphs(String.valueOf(gpsList.get(gpsList.size() - 1).getHorizontalPrecision()));
                        request.setAbpvs(String.valueOf(gpsList.get(gpsList.size() - 1).getVerticalPrecision()));
                    } else {
                        request.setAblas("-00.000000");
                        request.setAblos("-00.000000");
                        request.setAbphs("0.0000");
                        request.setAbpvs("0.0000");
                    }

                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getBiometria_aluno_one_end()))) {
                        request.setAbs(Utils.readTxtJpg(points.getBiometria_aluno_one_end()));
                    } else {
                        request.setAbs("");
                    }

                    // The student end picture is sent only with end slot one.
                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getPicture_aluno_end()))) {
                        request.setAbts(Utils.readTxtJpg(points.getPicture_aluno_end()));
                    } else {
                        request.setAbts("");
                    }
                }

                //Fill the biometric two end for aluno object
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_aluno_two_end())) {
                    if (points.getData() != null) {
                        dataAlunoEnd = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                    }

                    hora = Utils.returnHora(points.getBiometria_aluno_two_end());
                    request.setAbds2(dataAlunoEnd + " " + hora);

                    if (gpsList != null && !gpsList.isEmpty()) {
                        request.setAblas2(String.valueOf(gpsList.get(gpsList.size() - 1).getLatitude()));
                        request.setAblos2(String.valueOf(gpsList.get(gpsList.size() - 1).getLongitude()));
                        request.setAbphs2(String.valueOf(gpsList.get(gpsList.size() - 1).getHorizontalPrecision()));
                        request.setAbpvs2(String.valueOf(gpsList.get(gpsList.size() - 1).getVerticalPrecision()));
                    } else {
                        request.setAblas2("-00.000000");
                        request.setAblos2("-00.000000");
                        request.setAbphs2("0.0000");
                        request.setAbpvs2("0.0000");
                    }

                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getBiometria_aluno_two_end()))) {
                        request.setAbs2(Utils.readTxtJpg(points.getBiometria_aluno_two_end()));
                    } else {
                        request.setAbs2("");
                    }
                }

                //Fill the biometric three end for aluno object
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_aluno_three_end())) {
                    if (points.getData() != null) {
                        dataAlunoEnd = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                    }

                    hora = Utils.returnHora(points.getBiometria_aluno_three_end());
                    request.setAbds3(dataAlunoEnd + " " + hora);

                    if (gpsList != null && !gpsList.isEmpty()) {
                        request.setAblas3(String.valueOf(gpsList.get(gpsList.size() - 1).getLatitude()));
                        request.setAblos3(String.valueOf(gpsList.get(gpsList.size() - 1).getLongitude()));
                        request.setAbphs3(String.valueOf(gpsList.get(gpsList.size() - 1).getHorizontalPrecision()));
                        request.setAbpvs3(String.valueOf(gpsList.get(gpsList.size() - 1).getVerticalPrecision()));
                    } else {
                        request.setAblas3("-00.000000");
                        request.setAblos3("-00.000000");
                        request.setAbphs3("0.0000");
                        request.setAbpvs3("0.0000");
                    }

                    if (!Strings.isEmptyOrWhitespace(Utils.readTxtJpg(points.getBiometria_aluno_three_end()))) {
                        request.setAbs3(Utils.readTxtJpg(points.getBiometria_aluno_three_end()));
                    } else {
                        request.setAbs3("");
                    }
                }

            }
            // Returns with only those slots filled whose biometric values were non-blank; skipped
            // slots stay unset.
            return request;
        } catch (Exception ex) {
            return null;
        }
    }

    // Build the request object with all aula information; falls back to mountJsonOld on failure
    public SendRequestSchema mountJson(Context context, Aula aula) {
        // Unlike mountJsonOld, every biometric slot is filled whether or not a biometric was
        // captured, and file-read failures are handled field by field. Any other exception
        // discards this request and rebuilds it with mountJsonOld, which repeats the database
        // reads and may return null.
        try {
            SendRequestSchema request = new SendRequestSchema();
            request.setA(String.valueOf(aula.getId_aula()));
            request.setS(aula.getStatus());
            request.setT(aula.getToken());
            request.setD("");
            request.setDi("");
            // Same lookup by class id as in mountJsonOld. Without a Points row, only the five
            // identity values above are set.
            Points points = SingletonPoints.getInstance().getPoints(String.valueOf(aula.getId_aula()));
            if (points != null) {
                request.setI(String.valueOf(points.getKm_ini()));
                request.setF(String.valueOf(points.getKm_end()));

                // Start and end times are built exactly as in mountJsonOld, including the "null"
                // text for missing parts.
                String data = null, horaIni = null, horaEnd = null;

                if (points.getData() != null) {
                    data = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                }

                if (points.getHora_ini() != null) {
                    horaIni = Utils.formatDateToString(points.getHora_ini(), "HH:mm:ss");
                }

                if (points.getHora_fim() != null) {
                    horaEnd = Utils.formatDateToString(points.getHora_fim(), "HH:mm:ss");
                }

                request.setHi(data + " " + horaIni);

                request.setHf(data + " " + horaEnd);

                //Populate the infractions data string
                StringBuilder infracoes = new StringBuilder();
                // The infraction string has the same layout as in mountJsonOld: fields split by
                // ';' and entries ended by '|'.
                List<Points_Inf_Fault> pIFList = Utils.returnPointsInfFault(context, points.getId(), aula.getId_aula());

                if (pIFList != null && pIFList.size() > 0) {
                    for (Points_Inf_Fault points_inf_fault : pIFList) {
                        infracoes.append(points_inf_fault.getId_infracao_filho() + ";" + points_inf_fault.getData() + " " +
                                points_inf_fault.getData_hora() + ";" + points_inf_fault.getLatitude() + ";" +
                                points_inf_fault.getLongitude() + ";" + points_inf_fault.getPrecision_horizontal() + ";" +
                                points_inf_fault.getPrecision_vertical());
                        infracoes.append("|");
                    }
                }
                request.setFs(infracoes.toString());

                //Populate the latitude|longitude string
                StringBuilder gps = new StringBuilder();
                double latitude = -1, longitude = -1;
                // The track string is built exactly as in mountJsonOld. Here gpsList is not used
                // for biometric coordinates; those come from per-photo fields on Points.
                List<Points_Gps> gpsList = Utils.returnPointsGps(context, points.getId(), aula.getId_aula());

                if (gpsList != null && gpsList.size() > 0) {
                    for (Points_Gps points_gps : gpsList) {
                        String dataPoints = null;
                        if (points.getData() != null) {
                            dataPoints = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                        }
                        // Same rule: a point is appended only if both coordinates differ from the
                        // last appended point.
                        if (points_gps.getLatitude() != latitude && points_gps.getLongitude() != longitude) {
                            gps.append(dataPoints + " " + points_gps.getData_hora() + ";" + points_gps.getLatitude() + ";" + points_gps.getLongitude() + ";"
                                    + points_gps.getVerticalPrecision() + ";" + points_gps.getHorizontalPrecision());
                            gps.append("|");
                            latitude = points_gps.getLatitude();
                            longitude = points_gps.getLongitude();
                        }
                    }
                }

                request.setPs(gps.toString());

                //Populate the observation data string
                StringBuilder obs = new StringBuilder();
                // obs is built here but stored only at the very end, after every slot. An
                // exception before then leads to the fallback instead.
                obs.append(points.getObs_final());
                obs.append(";");
                List<Points_Obs> obsList = Utils.returnPointsObs(context, points.getId(), aula.getId_aula());

                if (obsList != null && obsList.size() > 0) {
                    for (Points_Obs points_obs : obsList) {
                        obs.append(points_obs.getObs() + ";");
                        obs.append("|");
                    }
                }

                //Populate the plan of each class in aula
                QueryBuilder qbPCP = mDaoSession.getPoints_ClassPlanDao().queryBuilder();
                qbPCP.where(Points_ClassPlanDao.Properties.Id_points.eq(points.getId()));
                // The plan string uses the same id|status; layout as in mountJsonOld.
                List<Points_ClassPlan> pointsClassPlansList = qbPCP.list();

                StringBuilder cp = new StringBuilder();
                if (pointsClassPlansList != null && pointsClassPlansList.size() > 0) {
                    for (Points_ClassPlan plan : pointsClassPlansList) {
                        cp.append(plan.getId_plano() + "|" + plan.getStatus());
                        cp.append(";");
                    }
                }

                request.setPls(cp.toString());

                //Populate the symbol for comportamento
                request.setCos(points.getComportamento());

                // One date for the three instructor start slots; it stays null when Points has no
                // date.
                String dataInstStart = null;
                if (points.getData() != null) {
                    dataInstStart = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                }

                //Fill the biometric one start for instructor
                String hora = Utils.returnHora2(points.getHora_bio_inst_one_start());

                if (hora != null && !Strings.isEmptyOrWhitespace(hora)) {
                    request.setIbd(dataInstStart + " " + hora);
                } else {
                    String date_hour = Utils.formatDateToString(new Date(), "HH:mm:ss");
                    request.setIbd(dataInstStart + " " + date_hour);
                }

                // The boxed coordinate is checked for null before the != 0 comparison unboxes it,
                // since unboxing null would throw. A stored 0 counts as missing and gets the
                // placeholder, just like null.
                if (points.getLatitude_pic_inst_start() != null && points.getLatitude_pic_inst_start() != 0) {
                    request.setIbla(String.valueOf(points.getLatitude_pic_inst_start()));
                } else {
                    request.setIbla("-00.000000");
                }

                if (points.getLongitude_pic_inst_start() != null && points.getLongitude_pic_inst_start() != 0) {
                    request.setIblo(String.valueOf(points.getLongitude_pic_inst_start()));
                } else {
                    request.setIblo("-00.000000");
                }

                // Precisions follow the same rule, with "0.0000" as the placeholder.
                if (points.getHorizontalPrecision_pic_inst_start() != null && points.getHorizontalPrecision_pic_inst_start() != 0) {
                    request.setIbph(String.valueOf(points.getHorizontalPrecision_pic_inst_start()));
                } else {
                    request.setIbph("0.0000");
                }

                if (points.getVerticalPrecision_pic_inst_start() != null && points.getVerticalPrecision_pic_inst_start() != 0) {
                    request.setIbpv(String.valueOf(points.getVerticalPrecision_pic_inst_start()));
                } else {
                    request.setIbpv("0.0000");
                }

                // An IOException while reading the file does not abort the request; its message is
                // stored in the field instead of the file content. A blank path sends "".
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_inst_one_start()))
                    try {
                        request.setIb(Utils.readTxtJpg(points.getBiometria_inst_one_start()));
                    } catch (IOException e) {
                        request.setIb(e.getMessage());
                    }
                else {
                    request.setIb("");
                }

                // Only start slot one carries the start picture, with the same per-field
                // IOException handling.
                if (!Strings.isEmptyOrWhitespace(points.getPicture_inst_start())) {
                    try {
                        request.setIbt(Utils.readTxtJpg(points.getPicture_inst_start()));
                    } catch (IOException e) {
                        request.setIbt(e.getMessage());
                    }
                }else {
                    request.setIbt("");
                }

                //Fill the biometric two start for instructor
                hora = Utils.returnHora2(points.getHora_bio_inst_two_start());

                if (hora != null && !Strings.isEmptyOrWhitespace(hora)) {
                    request.setIbd2(dataInstStart + " " + hora);
                } else {
                    String date_hour = Utils.formatDateToString(new Date(), "HH:mm:ss");
                    request.setIbd2(dataInstStart + " " + date_hour);
                }

                if (points.getLatitude_pic_inst_start() != null && points.getLatitude_pic_inst_start() != 0) {
                    request.setIbla2(String.valueOf(points.getLatitude_pic_inst_start()));
                } else {
                    request.setIbla2("-00.000000");
                }

                if (points.getLongitude_pic_inst_start() != null && points.getLongitude_pic_inst_start() != 0) {
                    request.setIblo2(String.valueOf(points.getLongitude_pic_inst_start()));
                } else {
                    request.setIblo2("-00.000000");
                }

                if (points.getHorizontalPrecision_pic_inst_start() != null && points.getHorizontalPrecision_pic_inst_start() != 0) {
                    request.setIbph2(String.valueOf(points.getHorizontalPrecision_pic_inst_start()));
                } else {
                    request.setIbph2("0.0000");
                }

                if (points.getVerticalPrecision_pic_inst_start() != null && points.getVerticalPrecision_pic_inst_start() != 0) {
                    request.setIbpv2(String.valueOf(points.getVerticalPrecision_pic_inst_start()));
                } else {
                    request.setIbpv2("0.0000");
                }

                // Slot two has no picture field; only its biometric file is read.
                if (!Strings.isEmptyOrWhitespace(points.getBiometria_inst_two_start()))
                    try {
                        request.setIb2(Utils.readTxtJpg(points.getBiometria_inst_two_start()));
                    } catch (IOException e) {
                        request.setIb2(e.getMessage());
                    }
                else {
                    request.setIb2("");
                }

                //Fill the biometric three start for instructor
                hora = Utils.returnHora2(points.getHora_bio_inst_three_start());

                if (hora != null && !Strings.isEmptyOrWhitespace(hora)) {
                    request.setIbd3(dataInstStart + " " + hora);
                } else {
                    String date_hour = Utils.formatDateToString(new Date(), "HH:mm:ss");
                    request.setIbd3(dataInstStart + " " + date_hour);
                }

                if (points.getLatitude_pic_inst_start() != null && points.getLatitude_pic_inst_start() != 0) {
                    request.setIbla3(String.valueOf(points.getLatitude_pic_inst_start()));
                } else {
                    request.setIbla3("-00.000000");
                }

                if (points.getLongitude_pic_inst_start() != null && points.getLongitude_pic_inst_start() != 0) {
                    request.setIblo3(String.valueOf(points.getLongitude_pic_inst_start()));
                } else {
                    request.setIblo3("-00.000000");
                }

                if (points.getHorizontalPrecision_pic_inst_start() != null && points.getHorizontalPrecision_pic_inst_start() != 0) {
                    request.setIbph3(String.valueOf(points.getHorizontalPrecision_pic_inst_start()));
                } else {
                    request.setIbph3("0.0000");
                }

                if (points.getVerticalPrecision_pic_inst_start() != null && points.getVerticalPrecision_pic_inst_start() != 0) {
                    request.setIbpv3(String.valueOf(points.getVerticalPrecision_pic_inst_start()));
                } else {
                    request.setIbpv3("0.0000");
                }

                if (!Strings.isEmptyOrWhitespace(points.getBiometria_inst_three_start()))
                    try {
                        request.setIb3(Utils.readTxtJpg(points.getBiometria_inst_three_start()));
                    } catch (IOException e) {
                        request.setIb3(e.getMessage());
                    }
                else {
                    request.setIb3("");
                }

                //Fill the biometric end object
                String dataInstEnd = null;
                // The end date is formatted again from the same Points date, so it always equals
                // dataInstStart.
                if (points.getData() != null) {
                    dataInstEnd = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                }

                // All three end slots take coordinates from the _pic_inst_end fields, each with
                // its own time value.
                hora = Utils.returnHora2(points.getHora_bio_inst_one_end());
                if (hora != null && !Strings.isEmptyOrWhitespace(hora)) {
                    request.setIbds(dataInstEnd + " " + hora);
                } else {
                    String date_hour = Utils.formatDateToString(new Date(), "HH:mm:ss");
                    request.setIbds(dataInstEnd + " " + date_hour);
                }

                if (points.getLatitude_pic_inst_end() != null && points.getLatitude_pic_inst_end() != 0) {
                    request.setIblas(String.valueOf(points.getLatitude_pic_inst_end()));
                } else {
                    request.setIblas("-00.000000");
                }

                if (points.getLongitude_pic_inst_end() != null && points.getLongitude_pic_inst_end() != 0) {
                    request.setIblos(String.valueOf(points.getLongitude_pic_inst_end()));
                } else {
                    request.setIblos("-00.000000");
                }

                if (points.getHorizontalPrecision_pic_inst_end() != null && points.getHorizontalPrecision_pic_inst_end() != 0) {
                    request.setIbphs(String.valueOf(points.getHorizontalPrecision_pic_inst_end()));
                } else {
                    request.setIbphs("0.0000");
                }

                if (points.getVerticalPrecision_pic_inst_end() != null && points.getVerticalPrecision_pic_inst_end() != 0) {
                    request.setIbpvs(String.valueOf(points.getVerticalPrecision_pic_inst_end()));
                } else {
                    request.setIbpvs("0.0000");
                }

                if (!Strings.isEmptyOrWhitespace(points.getBiometria_inst_one_end()))
                    try {
                        request.setIbs(Utils.readTxtJpg(points.getBiometria_inst_one_end()));
                    } catch (IOException e) {
                        request.setIbs(e.getMessage());
                    }
                else {
                    request.setIbs("");
                }

                // The end picture is sent only with end slot one.
                if (!Strings.isEmptyOrWhitespace(points.getPicture_inst_end())) {
                    try {
                        request.setIbts(Utils.readTxtJpg(points.getPicture_inst_end()));
                    } catch (IOException e) {
                        request.setIbts(e.getMessage());
                    }
                }else {
                    request.setIbts("");
                }

                //Fill the biometric two end object
                hora = Utils.returnHora2(points.getHora_bio_inst_two_end());
                if (hora != null && !Strings.isEmptyOrWhitespace(hora)) {
                    request.setIbds2(dataInstEnd + " " + hora);
                } else {
                    String date_hour = Utils.formatDateToString(new Date(), "HH:mm:ss");
                    request.setIbds2(dataInstEnd + " " + date_hour);
                }

                if (points.getLatitude_pic_inst_end() != null && points.getLatitude_pic_inst_end() != 0) {
                    request.setIblas2(String.valueOf(points.getLatitude_pic_inst_end()));
                } else {
                    request.setIblas2("-00.000000");
                }

                if (points.getLongitude_pic_inst_end() != null && points.getLongitude_pic_inst_end() != 0) {
                    request.setIblos2(String.valueOf(points.getLongitude_pic_inst_end()));
                } else {
                    request.setIblos2("-00.000000");
                }

                if (points.getHorizontalPrecision_pic_inst_end() != null && points.getHorizontalPrecision_pic_inst_end() != 0) {
                    request.setIbphs2(String.valueOf(points.getHorizontalPrecision_pic_inst_end()));
                } else {
                    request.setIbphs2("0.0000");
                }

                if (points.getVerticalPrecision_pic_inst_end() != null && points.getVerticalPrecision_pic_inst_end() != 0) {
                    request.setIbpvs2(String.valueOf(points.getVerticalPrecision_pic_inst_end()));
                } else {
                    request.setIbpvs2("0.0000");
                }

                if (!Strings.isEmptyOrWhitespace(points.getBiometria_inst_two_end()))
                    try {
                        request.setIbs2(Utils.readTxtJpg(points.getBiometria_inst_two_end()));
                    } catch (IOException e) {
                        request.setIbs2(e.getMessage());
                    }
                else {
                    request.setIbs2("");
                }

                //Fill the biometric three end object
                hora = Utils.returnHora2(points.getHora_bio_inst_three_end());
                if (hora != null && !Strings.isEmptyOrWhitespace(hora)) {
                    request.setIbds3(dataInstEnd + " " + hora);
                } else {
                    String date_hour = Utils.formatDateToString(new Date(), "HH:mm:ss");
                    request.setIbds3(dataInstEnd + " " + date_hour);
                }

                if (points.getLatitude_pic_inst_end() != null && points.getLatitude_pic_inst_end() != 0) {
                    request.setIblas3(String.valueOf(points.getLatitude_pic_inst_end()));
                } else {
                    request.setIblas3("-00.000000");
                }

                if (points.getLongitude_pic_inst_end() != null && points.getLongitude_pic_inst_end() != 0) {
                    request.setIblos3(String.valueOf(points.getLongitude_pic_inst_end()));
                } else {
                    request.setIblos3("-00.000000");
                }

                if (points.getHorizontalPrecision_pic_inst_end() != null && points.getHorizontalPrecision_pic_inst_end() != 0) {
                    request.setIbphs3(String.valueOf(points.getHorizontalPrecision_pic_inst_end()));
                } else {
                    request.setIbphs3("0.0000");
                }

                if (points.getVerticalPrecision_pic_inst_end() != null && points.getVerticalPrecision_pic_inst_end() != 0) {
                    request.setIbpvs3(String.valueOf(points.getVerticalPrecision_pic_inst_end()));
                } else {
                    request.setIbpvs3("0.0000");
                }

                if (!Strings.isEmptyOrWhitespace(points.getBiometria_inst_three_end()))
                    try {
                        request.setIbs3(Utils.readTxtJpg(points.getBiometria_inst_three_end()));
                    } catch (IOException e) {
                        request.setIbs3(e.getMessage());
                    }
                else {
                    request.setIbs3("");
                }

                // CASE ALUNO
                String dataAlunoStart = null;

                // The student section repeats the instructor pattern using the _pic_aluno_start
                // and _pic_aluno_end coordinate fields.
                if (points.getData() != null) {
                    dataAlunoStart = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                }

                //Fill the biometric one start for aluno object
                hora = Utils.returnHora2(points.getHora_bio_aluno_one_start());

                if (hora != null && !Strings.isEmptyOrWhitespace(hora)) {
                    request.setAbd(dataAlunoStart + " " + hora);
                } else {
                    String date_hour = Utils.formatDateToString(new Date(), "HH:mm:ss");
                    request.setAbd(dataAlunoStart + " " + date_hour);
                }

                if (points.getLatitude_pic_aluno_start() != null && points.getLatitude_pic_aluno_start() != 0) {
                    request.setAbla(String.valueOf(points.getLatitude_pic_aluno_start()));
                } else {
                    request.setAbla("-00.000000");
                }

                if (points.getLongitude_pic_aluno_start() != null && points.getLongitude_pic_aluno_start() != 0) {
                    request.setAblo(String.valueOf(points.getLongitude_pic_aluno_start()));
                } else {
                    request.setAblo("-00.000000");
                }

                if (points.getHorizontalPrecision_pic_aluno_start() != null && points.getHorizontalPrecision_pic_aluno_start() != 0) {
                    request.setAbph(String.valueOf(points.getHorizontalPrecision_pic_aluno_start()));
                } else {
                    request.setAbph("0.0000");
                }

                if (points.getVerticalPrecision_pic_aluno_start() != null && points.getVerticalPrecision_pic_aluno_start() != 0) {
                    request.setAbpv(String.valueOf(points.getVerticalPrecision_pic_aluno_start()));
                } else {
                    request.setAbpv("0.0000");
                }

                if (!Strings.isEmptyOrWhitespace(points.getBiometria_aluno_one_start()))
                    try {
                        request.setAb(Utils.readTxtJpg(points.getBiometria_aluno_one_start()));
                    } catch (IOException e) {
                        request.setAb(e.getMessage());
                    }
                else {
                    request.setAb("");
                }

                // Only student start slot one carries a picture.
                if (!Strings.isEmptyOrWhitespace(points.getPicture_aluno_start())) {
                    try {
                        request.setAbt(Utils.readTxtJpg(points.getPicture_aluno_start()));
                    } catch (IOException e) {
                        request.setAbt(e.getMessage());
                    }
                }else {
                    request.setAbt("");
                }

                //Fill the biometric two start for aluno object
                hora = Utils.returnHora2(points.getHora_bio_aluno_two_start());

                if (hora != null && !Strings.isEmptyOrWhitespace(hora)) {
                    request.setAbd2(dataAlunoStart + " " + hora);
                } else {
                    String date_hour = Utils.formatDateToString(new Date(), "HH:mm:ss");
                    request.setAbd2(dataAlunoStart + " " + date_hour);
                }

                // Student slots two and three reuse slot one's start photo coordinates.
                if (points.getLatitude_pic_aluno_start() != null && points.getLatitude_pic_aluno_start() != 0) {
                    request.setAbla2(String.valueOf(points.getLatitude_pic_aluno_start()));
                } else {
                    request.setAbla2("-00.000000");
                }

                if (points.getLongitude_pic_aluno_start() != null && points.getLongitude_pic_aluno_start() != 0) {
                    request.setAblo2(String.valueOf(points.getLongitude_pic_aluno_start()));
                } else {
                    request.setAblo2("-00.000000");
                }

                if (points.getHorizontalPrecision_pic_aluno_start() != null && points.getHorizontalPrecision_pic_aluno_start() != 0) {
                    request.setAbph2(String.valueOf(points.getHorizontalPrecision_pic_aluno_start()));
                } else {
                    request.setAbph2("0.0000");
                }

                if (points.getVerticalPrecision_pic_aluno_start() != null && points.getVerticalPrecision_pic_aluno_start() != 0) {
                    request.setAbpv2(String.valueOf(points.getVerticalPrecision_pic_aluno_start()));
                } else {
                    request.setAbpv2("0.0000");
                }

                if (!Strings.isEmptyOrWhitespace(points.getBiometria_aluno_two_start()))
                    try {
                        request.setAb2(Utils.readTxtJpg(points.getBiometria_aluno_two_start()));
                    } catch (IOException e) {
                        request.setAb2(e.getMessage());
                    }
                else {
                    request.setAb2("");
                }

                //Fill the biometric three start for aluno object
                hora = Utils.returnHora2(points.getHora_bio_aluno_three_start());

                if (hora != null && !Strings.isEmptyOrWhitespace(hora)) {
                    request.setAbd3(dataAlunoStart + " " + hora);
                } else {
                    String date_hour = Utils.formatDateToString(new Date(), "HH:mm:ss");
                    request.setAbd3(dataAlunoStart + " " + date_hour);
                }

                if (points.getLatitude_pic_aluno_start() != null && points.getLatitude_pic_aluno_start() != 0) {
                    request.setAbla3(String.valueOf(points.getLatitude_pic_aluno_start()));
                } else {
                    request.setAbla3("-00.000000");
                }

                if (points.getLongitude_pic_aluno_start() != null && points.getLongitude_pic_aluno_start() != 0) {
                    request.setAblo3(String.valueOf(points.getLongitude_pic_aluno_start()));
                } else {
                    request.setAblo3("-00.000000");
                }

                if (points.getHorizontalPrecision_pic_aluno_start() != null && points.getHorizontalPrecision_pic_aluno_start() != 0) {
                    request.setAbph3(String.valueOf(points.getHorizontalPrecision_pic_aluno_start()));
                } else {
                    request.setAbph3("0.0000");
                }

                if (points.getVerticalPrecision_pic_aluno_start() != null && points.getVerticalPrecision_pic_aluno_start() != 0) {
                    request.setAbpv3(String.valueOf(points.getVerticalPrecision_pic_aluno_start()));
                } else {
                    request.setAbpv3("0.0000");
                }

                if (!Strings.isEmptyOrWhitespace(points.getBiometria_aluno_three_start()))
                    try {
                        request.setAb3(Utils.readTxtJpg(points.getBiometria_aluno_three_start()));
                    } catch (IOException e) {
                        request.setAb3(e.getMessage());
                    }
                else {
                    request.setAb3("");
                }

                //Fill the biometric end for aluno object
                String dataAlunoEnd = null;

                // Same Points date again, so the student end date matches every other date in the
                // request.
                if (points.getData() != null) {
                    dataAlunoEnd = Utils.formatDateToString(points.getData(), "yyyy-MM-dd");
                }


                hora = Utils.returnHora2(points.getHora_bio_aluno_one_end());
                if (hora != null && !Strings.isEmptyOrWhitespace(hora)) {
                    request.setAbds(dataAlunoEnd + " " + hora);
                } else {
                    String date_hour = Utils.formatDateToString(new Date(), "HH:mm:ss");
                    request.setAbds(dataAlunoEnd + " " + date_hour);
                }

                // All three student end slots share the _pic_aluno_end coordinates and precisions.
                if (points.getLatitude_pic_aluno_end() != null && points.getLatitude_pic_aluno_end() != 0) {
                    request.setAblas(String.valueOf(points.getLatitude_pic_aluno_end()));
                } else {
                    request.setAblas("-00.000000");
                }

                if (points.getLongitude_pic_aluno_end() != null && points.getLongitude_pic_aluno_end() != 0) {
                    request.setAblos(String.valueOf(points.getLongitude_pic_aluno_end()));
                } else {
                    request.setAblos("-00.000000");
                }

                if (points.getHorizontalPrecision_pic_aluno_end() != null && points.getHorizontalPrecision_pic_aluno_end() != 0) {
                    request.setAbphs(String.valueOf(points.getHorizontalPrecision_pic_aluno_end()));
                } else {
                    request.setAbphs("0.0000");
                }

                if (points.getVerticalPrecision_pic_aluno_end() != null && points.getVerticalPrecision_pic_aluno_end() != 0) {
                    request.setAbpvs(String.valueOf(points.getVerticalPrecision_pic_aluno_end()));
                } else {
                    request.setAbpvs("0.0000");
                }

                if (!Strings.isEmptyOrWhitespace(points.getBiometria_aluno_one_end()))
                    try {
                        request.setAbs(Utils.readTxtJpg(points.getBiometria_aluno_one_end()));
                    } catch (IOException e) {
                        request.setAbs(e.getMessage());
                    }
                else {
                    request.setAbs("");
                }

                // The student end picture goes only with end slot one; a read failure stores the
                // exception message.
                if (!Strings.isEmptyOrWhitespace(points.getPicture_aluno_end()))
                    try {
                        request.setAbts(Utils.readTxtJpg(points.getPicture_aluno_end()));
                    } catch (IOException e) {
                        request.setAbts(e.getMessage());
                    }
                else {
                    request.setAbts("");
                }

                //Fill the biometric two end for aluno object
                hora = Utils.returnHora2(points.getHora_bio_aluno_two_end());
                if (hora != null && !Strings.isEmptyOrWhitespace(hora)) {
                    request.setAbds2(dataAlunoEnd + " " + hora);
                } else {
                    String date_hour = Utils.formatDateToString(new Date(), "HH:mm:ss");
                    request.setAbds2(dataAlunoEnd + " " + date_hour);
                }

                if (points.getLatitude_pic_aluno_end() != null && points.getLatitude_pic_aluno_end() != 0) {
                    request.setAblas2(String.valueOf(points.getLatitude_pic_aluno_end()));
                } else {
                    request.setAblas2("-00.000000");
                }

                if (points.getLongitude_pic_aluno_end() != null && points.getLongitude_pic_aluno_end() != 0) {
                    request.setAblos2(String.valueOf(points.getLongitude_pic_aluno_end()));
                } else {
                    request.setAblos2("-00.000000");
                }

                if (points.getHorizontalPrecision_pic_aluno_end() != null && points.getHorizontalPrecision_pic_aluno_end() != 0) {
                    request.setAbphs2(String.valueOf(points.getHorizontalPrecision_pic_aluno_end()));
                } else {
                    request.setAbphs2("0.0000");
                }

                if (points.getVerticalPrecision_pic_aluno_end() != null && points.getVerticalPrecision_pic_aluno_end() != 0) {
                    request.setAbpvs2(String.valueOf(points.getVerticalPrecision_pic_aluno_end()));
                } else {
                    request.setAbpvs2("0.0000");
                }

                if (!Strings.isEmptyOrWhitespace(points.getBiometria_aluno_two_end()))
                    try {
                        request.setAbs2(Utils.readTxtJpg(points.getBiometria_aluno_two_end()));
                    } catch (IOException e) {
                        request.setAbs2(e.getMessage());
                    }
                else {
                    request.setAbs2("");
                }

                //Fill the biometric three end for aluno object
                hora = Utils.returnHora2(points.getHora_bio_aluno_three_end());
                if (hora != null && !Strings.isEmptyOrWhitespace(hora)) {
                    request.setAbds3(dataAlunoEnd + " " + hora);
                } else {
                    String date_hour = Utils.formatDateToString(new Date(), "HH:mm:ss");
                    request.setAbds3(dataAlunoEnd + " " + date_hour);
                }

                if (points.getLatitude_pic_aluno_end() != null && points.getLatitude_pic_aluno_end() != 0) {
                    request.setAblas3(String.valueOf(points.getLatitude_pic_aluno_end()));
                } else {
                    request.setAblas3("-00.000000");
                }

                if (points.getLongitude_pic_aluno_end() != null && points.getLongitude_pic_aluno_end() != 0) {
                    request.setAblos3(String.valueOf(points.getLongitude_pic_aluno_end()));
                } else {
                    request.setAblos3("-00.000000");
                }

                if (points.getHorizontalPrecision_pic_aluno_end() != null && points.getHorizontalPrecision_pic_aluno_end() != 0) {
                    request.setAbphs3(String.valueOf(points.getHorizontalPrecision_pic_aluno_end()));
                } else {
                    request.setAbphs3("0.0000");
                }

                if (points.getVerticalPrecision_pic_aluno_end() != null && points.getVerticalPrecision_pic_aluno_end() != 0) {
                    request.setAbpvs3(String.valueOf(points.getVerticalPrecision_pic_aluno_end()));
                } else {
                    request.setAbpvs3("0.0000");
                }

                if (!Strings.isEmptyOrWhitespace(points.getBiometria_aluno_three_end()))
                    try {
                        request.setAbs3(Utils.readTxtJpg(points.getBiometria_aluno_three_end()));
                    } catch (IOException e) {
                        request.setAbs3(e.getMessage());
                    }
                else {
                    request.setAbs3("");
                }

                // Setting obs last means a request returned through this path always has it when a
                // Points row exists. The version suffix matches mountJsonOld's.
                request.setObs(obs.toString().concat("Versão " + BuildConfig.VERSION_NAME +" - "+ BuildConfig.VERSION_CODE));
            }
            return request;
        } catch (Exception ex) {
            // Falls back on any Exception not caught per field, such as a failed Points lookup or
            // a formatting error. The fallback rebuilds the request from scratch.
            return mountJsonOld(context,aula);
        }
    }

    public void saveAula(Aula aula) {
        // update writes an existing row matched by the entity's key. Unlike insertOrReplace in
        // updatePlano, it does not insert a new row.
        mDaoSession.getAulaDao().update(aula);
    }

    public void deleteAll() {
        // Empties the whole Points table through getPointsDao. Aula rows are not touched, despite
        // this class's other delete methods working on Aula.
        mDaoSession.getPointsDao().deleteAll();
    }
}
