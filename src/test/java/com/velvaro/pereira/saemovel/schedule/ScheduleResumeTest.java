/*
 * Tests how the schedule resumes a lesson prepared by EndOfLesson and sends it once it is done.
 * setUp fixes the Joda clock at 09:00 on the lesson's day and starts the stub server, and tearDown
 * undoes both. schedule builds the screen and idles, and gpsFix sends an RMC sentence for the
 * fixed time so the rows unlock. One test walks through saved status classes and expects a row tap
 * to reopen the matching screen. The other stores the end of the lesson through finish and checks
 * that the schedule writes the backup JSON, clears its flags, and uploads the expected fields.
 */
package com.velvaro.pereira.saemovel.schedule;

import static com.velvaro.pereira.saemovel.comportamento.EndOfLesson.ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.StartApp;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ClassPlan;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.biometry.view.BiometryActivity;
import com.velvaro.pereira.saemovel.classplan.view.ClassPlanActivity;
import com.velvaro.pereira.saemovel.comportamento.EndOfLesson;
import com.velvaro.pereira.saemovel.comportamento.view.ComportamentoActivity;
import com.velvaro.pereira.saemovel.km.view.KmActivity;
import com.velvaro.pereira.saemovel.location.view.LocationVerticalActivity;
import com.velvaro.pereira.saemovel.observation.view.ObsActivity;
import com.velvaro.pereira.saemovel.picture.view.PictureActivity;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.standin.SchoolServer;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScheduleResumeTest {

    private BaseApplication app;
    private Aula aula;
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        aula = EndOfLesson.prepare();
        // The schedule's clock checks read Joda time: 09:00 of the lesson's day.
        DateTimeUtils.setCurrentMillisFixed(Utils.formatStringToDate(aula.getData() + " 09:00:00", "yyyy-MM-dd HH:mm:ss").getTime());
        server = SchoolServer.start(new File("stubs/server/data.json"));
        StartApp.pointHostAt(app, server.baseUrl());
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
        server.stop();
    }

    private ScheduleActivity schedule() {
        ActivityController<ScheduleActivity> controller = Robolectric.buildActivity(ScheduleActivity.class,
                ScheduleActivity.newInstance(app)).setup();
        // Lets the work the schedule posted during setup run before the test reads its views.
        EndOfLesson.idle();
        return controller.get();
    }

    /** The GPS receiver's RMC sentence for the device's time, which unlocks the schedule's rows. */
    private void gpsFix() {
        // The pattern fills the RMC time and date fields around an "A" status and empty position
        // fields; the formatter is set to UTC because RMC times are UTC.
        SimpleDateFormat rmc = new SimpleDateFormat("HHmmss.00,'A',,,,,,,ddMMyy", Locale.US);
        rmc.setTimeZone(TimeZone.getTimeZone("UTC"));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The sentence's time and its timestamp both come from the fixed Joda clock, so they agree
        // with the schedule's own time checks.
        shadowOf(lm).simulateNmeaMessage("$GPRMC," + rmc.format(new Date(DateTimeUtils.currentTimeMillis())) + ",,,A*00",
                DateTimeUtils.currentTimeMillis());
        EndOfLesson.idle();
    }

    @Test
    public void aLessonLeftMidwayReopensAtItsScreenFromTheSchedule() {
        // Enabled once, outside the loop, since every pass builds a new schedule in the same
        // application.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Object[][] saved = {
                {"locationverticalactivity", 2, LocationVerticalActivity.class},
                {"comportamentoactivity", 2, ComportamentoActivity.class},
                {"classplanactivity", 2, ClassPlanActivity.class},
                {"obsactivity", 2, ObsActivity.class},
                {"kmactivity", 2, KmActivity.class},
                {"biometryactivity", 2, BiometryActivity.class},
                {"pictureactivity", 1, PictureActivity.class},
        };
        // Each pass overwrites the saved status before building a new schedule, so the row tap is
        // routed by the latest class and type; only the picture case uses type 1.
        for (Object[] s : saved) {
            EndOfLesson.status((String) s[0], (Integer) s[1], "end");
            ScheduleActivity activity = schedule();
            gpsFix();
            RecyclerView rows = activity.findViewById(R.id.rcvSchedule);
            // rlMain is the clickable area inside the first row.
            rows.getChildAt(0).findViewById(R.id.rlMain).performClick();
            EndOfLesson.idle();

            Intent next = shadowOf(activity).getNextStartedActivity();
            // The status class is the failure message, so a failing case names itself.
            assertEquals((String) s[0], ((Class<?>) s[2]).getName(), next.getComponent().getClassName());
            // The lesson travels to the reopened screen as a serializable extra under key "0".
            assertEquals(ID, ((Aula) next.getSerializableExtra("0")).getId_aula().intValue());
            assertTrue(activity.isFinishing());
        }
    }

    /** What the end of the lesson stores, up to the check of the photos. */
    private void finish() throws Exception {
        // Loads the lesson's points, fills the end-of-lesson fields and saves them back through
        // the singleton.
        Points points = Utils.returnPoints(app, ID);
        EndOfLesson.capture(points, "end", "07:5");
        points.setComportamento("1;3;");
        points.setObs_final("Boa evolução na baliza");
        points.setKm_end(1236);
        SingletonPoints.getInstance().savePoints(points);
        // Only plan item 103 is rated here; the pls field expected on upload pairs 103 with this
        // status "1".
        Points_ClassPlan rated = Utils.returnPointsClassPlan(app, ID, 103);
        rated.setStatus("1");
        app.getDaoSession().getPoints_ClassPlanDao().insertOrReplace(rated);
        aula.setStatus("3");
        app.getDaoSession().getAulaDao().insertOrReplace(aula);
        // These two preferences ask the schedule to write the JSON for lesson ID when it opens;
        // the test then expects them reset to false and -1.
        Utils.setPrefGenerateJson(app, true);
        Utils.setPrefIdJson(app, ID);
        EndOfLesson.status("checkimageactivity", 2, "end");
    }

    @Test
    public void theFinishedLessonsJsonIsWrittenAndSentToTheServer() throws Exception {
        finish();
        ScheduleActivity activity = schedule();

        // The backup is written under CFC_BACKUP on external storage, named after the lesson id.
        File json = new File(Environment.getExternalStorageDirectory(), "CFC_BACKUP/AULA_" + ID + ".json");
        assertTrue(json.exists());
        assertFalse(Utils.getPrefGenerateJson(app));
        assertEquals(-1, Utils.getPrefIdJson(app));

        activity.findViewById(R.id.imgUpload).performClick();
        // Idling for 100 ms each round also runs delayed main-looper tasks, until the stub server
        // has recorded a lesson or about 5 s have passed.
        for (int i = 0; i < 250 && server.lessonsReceived().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        JsonObject sent = server.lessonsReceived().get(String.valueOf(ID));
        assertEquals("3", sent.get("s").getAsString());
        assertEquals("1200", sent.get("i").getAsString());
        // "f" matches the end km set in finish, while "i" comes from the lesson's prepared start
        // km.
        assertEquals("1236", sent.get("f").getAsString());
        assertEquals("103|1;104|3;", sent.get("pls").getAsString());
        assertEquals("1;3;", sent.get("cos").getAsString());
        assertTrue(sent.get("fs").getAsString().startsWith("11;" + aula.getData() + " 07:15:00;-20.4701;-54.621;"));
        assertEquals(2, sent.get("ps").getAsString().split("\\|").length);
        // The final observation and the one from an earlier stage are joined with ";", followed by
        // "|" and the app's version text.
        assertEquals("Boa evolução na baliza;Hesitou na rotatória;|Versão 2.9.02 - 63", sent.get("obs").getAsString());
        assertEquals(aula.getData() + " 07:52:00", sent.get("ibds3").getAsString());
        // Image and fingerprint fields are sent as the contents of the stored files, read back
        // with Utils.readTxtJpg.
        assertEquals(Utils.readTxtJpg(Utils.returnPoints(app, ID).getBiometria_aluno_two_end()), sent.get("abs2").getAsString());
        assertEquals(Utils.readTxtJpg(Utils.returnPoints(app, ID).getPicture_inst_end()), sent.get("ibts").getAsString());
        assertEquals(Utils.readTxtJpg(Utils.returnPoints(app, ID).getPicture_aluno_start()), sent.get("abt").getAsString());
        // After the upload, the lesson's send flag in the singleton becomes true.
        assertTrue(SingletonAula.getInstance().getAula(String.valueOf(ID)).getSend());
    }
}
