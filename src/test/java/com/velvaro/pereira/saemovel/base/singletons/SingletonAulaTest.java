/*
 * Drives SingletonAula through the application's DaoSession under Robolectric. The login helper
 * replaces the single Session row and drops lessons of status 0 and 1. The aula helper inserts one
 * lesson row. The tests check three things: the day's list, filtered by the session's instructor
 * and selected date and ordered by hour; the split between unsent finished or cancelled lessons
 * and sent ones; and the JSON that mountJson builds from a finished lesson's Points row and child
 * rows, saved to external storage and read back. The database persists across helper calls within
 * a test, so the order of login and aula calls decides which rows survive.
 */
package com.velvaro.pereira.saemovel.base.singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ClassPlan;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Gps;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Inf_Fault;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Obs;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;
import com.velvaro.pereira.saemovel.schedule.model.SendRequestSchema;
import com.velvaro.pereira.saemovel.utils.MyJSON;
import com.velvaro.pereira.saemovel.utils.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SingletonAulaTest {

    private BaseApplication app;
    private DaoSession daoSession;

    @Before
    public void setUp() {
        // The cast holds only while the test application is a BaseApplication, which provides the
        // DaoSession that every helper writes through.
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        daoSession = app.getDaoSession();
    }

    // What LoginPresenter stores for a login: one Session row, lessons of status 0/1 dropped.
    private void login(String idInstrutor, String date) throws Exception {
        // Clearing Session first leaves one row, so the singletons read this instructor and date
        // and not those of an earlier login.
        daoSession.deleteAll(Session.class);
        Session session = new Session();
        session.setId_instrutor(idInstrutor);
        session.setToken("tok");
        session.setDataSelected(date);
        daoSession.getSessionDao().insertOrReplace(session);
        SingletonAula.getInstance().deleteAulaStatus("0");
        SingletonAula.getInstance().deleteAulaStatus("1");
    }

    // A lesson of the login's answer, as LoginPresenter stores it.
    private Aula aula(int id, String idInstrutor, String date, String hour, int status) {
        Aula aula = new Aula();
        aula.setId_aula(id);
        aula.setNome_aluno("Aluno " + id);
        aula.setToken("t" + id);
        aula.setPlaca_veiculo("ABC1D23");
        aula.setData(date);
        // The hour is stored as a Date parsed with HH:mm:ss, and it is what the day list is sorted
        // by.
        aula.setHora(Utils.formatStringToDate(hour, "HH:mm:ss"));
        aula.setId_aluno(500 + id);
        aula.setId_instrutor(Integer.parseInt(idInstrutor));
        aula.setStatus(String.valueOf(status));
        aula.setTipo(1);
        aula.setMinutos(50);
        aula.setPlano_aula("1;2");
        // A lesson inserted with status 3 or 4 counts as already sent. A test that needs an unsent
        // finished lesson inserts it with status 2 and changes the status afterwards.
        aula.setSend(status == 3 || status == 4);
        daoSession.getAulaDao().insertOrReplace(aula);
        return aula;
    }

    /**
     * The order of the returned list is kept, so the equality checks below also verify ordering.
     */
    private List<Integer> ids(List<Aula> aulas) {
        List<Integer> ids = new ArrayList<>();
        for (Aula a : aulas) ids.add(a.getId_aula());
        return ids;
    }

    @Test
    public void lessonsOfTheDayAreTheInstructorsOnTheSelectedDateEarliestFirst() throws Exception {
        // Because login drops status 0 and 1 rows, lessons 102 and 103 are inserted after the last
        // login so that they survive it.
        login("8", "2024-05-10");
        aula(201, "8", "2024-05-10", "07:00:00", 2);
        login("7", "2024-05-09");
        aula(101, "7", "2024-05-09", "08:00:00", 3);
        login("7", "2024-05-10");
        aula(102, "7", "2024-05-10", "14:00:00", 0);
        aula(103, "7", "2024-05-10", "07:30:00", 1);
        aula(104, "7", "2024-05-10", "09:15:00", 2);

        // Traced: 201 belongs to instructor 8 and 101 to another day, so both are excluded. The
        // rest sort by hour: 103 at 07:30, 104 at 09:15, 102 at 14:00.
        assertEquals(List.of(103, 104, 102), ids(SingletonAula.getInstance().getAulaListToday()));

        Session session = SingletonSession.getInstance().getSession();
        session.setDataSelected("2024-05-09");
        // Saving the session with a new selected date is enough; the next call queries again and
        // finds only 101.
        SingletonSession.getInstance().saveSession(session);
        assertEquals(List.of(101), ids(SingletonAula.getInstance().getAulaListToday()));
    }

    @Test
    public void lessonsToSendAreTheFinishedOrCancelledUnsentOnesAndSentOnesAreDeleted() throws Exception {
        login("7", "2024-05-10");
        SingletonAula singleton = SingletonAula.getInstance();
        // With no lessons stored, the result is null, not an empty list.
        assertNull(singleton.getAulaSend(false));

        aula(105, "7", "2024-05-10", "10:00:00", 3);            // finished on the server: sent
        aula(104, "7", "2024-05-10", "09:00:00", 2);            // in progress
        for (int id : new int[]{103, 101}) {                    // finished here (PictureActivity)
            Aula aula = aula(id, "7", "2024-05-10", "08:00:00", 2);
            aula.setStatus("3");
            daoSession.getAulaDao().insertOrReplace(aula);
        }
        Aula cancelled = aula(102, "7", "2024-05-10", "11:00:00", 2);   // cancelled on the lesson screen
        cancelled.setStatus("4");
        daoSession.getAulaDao().insertOrReplace(cancelled);

        // Only 101 and 103 (status 3) and 102 (status 4) are unsent, and they come back in id
        // order. 102, at 11:00, sits between 101 and 103, both at 08:00. Lesson 104, still at
        // status 2, is left out.
        assertEquals(List.of(101, 102, 103), ids(singleton.getAulaSend(false)));
        assertEquals(List.of(105), ids(singleton.getAulaSend(true)));

        // Setting send on a fetched lesson and saving it moves it from the unsent list to the sent
        // one.
        Aula uploaded = singleton.getAula("101");               // SchedulePresenter after upload
        uploaded.setSend(true);
        singleton.saveAula(uploaded);
        assertEquals(List.of(102, 103), ids(singleton.getAulaSend(false)));

        // At this point 105 and 101 are the sent rows, so deleting sent lessons leaves 102, 103
        // and 104. A set is compared because getAulaList's order is not under test.
        singleton.deleteAulaSends();
        assertNull(singleton.getAulaSend(true));
        assertEquals(Set.of(102, 103, 104), new HashSet<>(ids(singleton.getAulaList())));
    }

    @Test
    public void finishedLessonJsonIsSavedAndReadBack() throws Exception {
        login("7", "2024-05-10");
        Aula aula = aula(101, "7", "2024-05-10", "08:00:00", 2);

        // Biometry and picture screens: the Points row, three fingerprints and a photo per person
        // at start and end, with hours as "dd_MM_yy_HH:mm:ss".
        Points points = new Points();
        points.setId_aula(101);
        points.setId_aluno(601);
        points.setId_instrutor(7);
        // A 4 by 4 bitmap is enough to give each saved capture file some content.
        BitmapDrawable finger = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        String[] seqs = {"one", "two", "three"};
        for (String who : new String[]{"inst", "aluno"}) {
            for (String moment : new String[]{"start", "end"}) {
                int type = who.equals("inst") ? 1 : 2;
                for (int s = 0; s < 3; s++) {
                    String slot = who + "_" + seqs[s] + "_" + moment;
                    // Setter names are built from the loop values. For example, who "inst", seq
                    // "one" and moment "start" give setBiometria_inst_one_start and
                    // setHora_bio_inst_one_start. Type 1 marks the instructor and 2 the student,
                    // and s + 1 numbers the captures 1 to 3.
                    Points.class.getMethod("setBiometria_" + slot, String.class).invoke(points,
                            Utils.saveBiometricExternalStorage(app, finger, s + 1, 101, type, "7", 601, moment));
                    // Every third capture gets the hour 08:02:00 in dd_MM_yy_HH:mm:ss form. The
                    // JSON key abds3 asserts that value after conversion to yyyy-MM-dd HH:mm:ss.
                    Points.class.getMethod("setHora_bio_" + slot, String.class).invoke(points, "10_05_24_08:0" + s + ":00");
                }
                Points.class.getMethod("setPicture_" + who + "_" + moment, String.class).invoke(points,
                        Utils.savePictureExternalStorage(app, new byte[]{1, 2, 3}, 101, type, "7", 601, moment));
            }
        }
        // Only the instructor's start photo gets a latitude, and it is checked later under ibla.
        points.setLatitude_pic_inst_start(-23.5505);
        // KmActivity start and end, behaviour, observation, end of the lesson.
        points.setKm_ini(350);
        points.setPlano_aula("1;2");
        points.setData(Utils.formatStringToDate("2024-05-10", "yyyy-MM-dd"));
        points.setHora_ini(Utils.formatStringToDate("08:00:00", "HH:mm:ss"));
        points.setStatus("Iniciada");
        // The first save gives the Points row its id, which the class plan, GPS, infraction and
        // observation rows then reference.
        SingletonPoints.getInstance().savePoints(points);
        for (int plano : new int[]{1, 2}) {
            // Each plan is stored with the value "3", and these rows produce "1|3;2|3;" under pls.
            daoSession.getPoints_ClassPlanDao().insertOrReplace(new Points_ClassPlan(null, 101, points.getId(), plano, "3"));
        }
        // The lesson screen: GPS track (a point moving in one coordinate only is not sent),
        // an infraction and an observation.
        daoSession.getPoints_GpsDao().insertOrReplace(new Points_Gps(null, points.getId(), 101, "08:10:00", -23.55, -46.63, 5f, 3f));
        daoSession.getPoints_GpsDao().insertOrReplace(new Points_Gps(null, points.getId(), 101, "08:11:00", -23.55, -46.64, 5f, 3f));
        daoSession.getPoints_GpsDao().insertOrReplace(new Points_Gps(null, points.getId(), 101, "08:12:00", -23.56, -46.65, 5f, 3f));
        daoSession.getPoints_Inf_FaultDao().insertOrReplace(new Points_Inf_Fault(null, points.getId(), 101, 12, "2024-05-10", "08:11:30", -23.551, -46.631, 5f, 3f, 1));
        daoSession.getPoints_ObsDao().insertOrReplace(new Points_Obs(null, points.getId(), 101, "Parou na faixa"));
        points.setComportamento("2");
        points.setObs_final("Aluno atento");
        points.setKm_end(362);
        points.setHora_fim(Utils.formatStringToDate("08:50:00", "HH:mm:ss"));
        // A second save stores the end-of-lesson fields on the same row.
        SingletonPoints.getInstance().savePoints(points);
        // Status 3 marks the lesson finished; the JSON reports it under s.
        aula.setStatus("3");
        daoSession.getAulaDao().insertOrReplace(aula);

        // SplashActivity.verifyJson, then the upload's read-back.
        SendRequestSchema request = SingletonAula.getInstance().mountJson(app, aula);
        String backup = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CFC_BACKUP/";
        new File(backup).mkdirs();
        // saveData returns true when the JSON text was written to the backup file.
        assertEquals(true, MyJSON.saveData(request.toString(), backup + "AULA_101.json"));
        // readJson receives the backup folder, a second folder under external storage, and the
        // file name, and it returns the parsed request.
        SendRequestSchema read = Utils.readJson(backup,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/SAE/", "AULA_101.json");

        assertNotNull(read);
        // The round trip must give back the same JSON text that mountJson produced.
        assertEquals(request.toString(), read.toString());
        JSONObject json = new JSONObject(read.toString());
        assertEquals("101", json.getString("a"));
        assertEquals("3", json.getString("s"));
        assertEquals("350", json.getString("i"));
        assertEquals("362", json.getString("f"));
        // hi joins the Points date with hora_ini, and hf joins the same date with hora_fim.
        assertEquals("2024-05-10 08:00:00", json.getString("hi"));
        assertEquals("2024-05-10 08:50:00", json.getString("hf"));
        // obs holds the final observation and then the Points_Obs text, each followed by ";", and
        // then a suffix after "|".
        assertEquals("Aluno atento;Parou na faixa;|Versão 2.9.02 - 63", json.getString("obs"));
        // The 08:11 point shares its latitude with the 08:10 point, so only two points appear.
        // Each is given as time, latitude, longitude and then the two float values in reverse
        // constructor order: 3.0 before 5.0.
        assertEquals("2024-05-10 08:10:00;-23.55;-46.63;3.0;5.0|2024-05-10 08:12:00;-23.56;-46.65;3.0;5.0|", json.getString("ps"));
        // The infraction row keeps its float values in constructor order, 5.0 then 3.0, after its
        // code, time and position.
        assertEquals("12;2024-05-10 08:11:30;-23.551;-46.631;5.0;3.0|", json.getString("fs"));
        assertEquals("1|3;2|3;", json.getString("pls"));
        assertEquals("2", json.getString("cos"));
        assertEquals("2024-05-10 08:02:00", json.getString("abds3"));
        assertEquals("-23.5505", json.getString("ibla"));
        // ib carries the text read from the file saved for the first instructor capture at start.
        assertEquals(Utils.readTxtJpg(points.getBiometria_inst_one_start()), json.getString("ib"));
        assertEquals("AQID", json.getString("abts"));
    }
}
