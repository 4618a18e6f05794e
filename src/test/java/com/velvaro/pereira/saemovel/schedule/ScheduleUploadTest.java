/*
 * Checks the schedule screen's upload button against a SchoolServer loaded from
 * stubs/server/data.json and set as the app's host. setUp stores an instructor session and a key
 * for the plate. finishedLesson seeds one lesson as the end of a lesson leaves it: its Points row
 * is saved and the prefs say its JSON is still due. uploadFromSchedule then builds the screen,
 * taps imgUpload and advances the main looper. The tests read the backup file, what the server
 * recorded, the lesson's send flag, the toasts and the row's sent icon.
 */
package com.velvaro.pereira.saemovel.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.StartApp;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.standin.SchoolServer;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class ScheduleUploadTest {

    private Application app;
    private DaoSession daoSession;
    private SchoolServer server;

    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        daoSession = ((BaseApplication) app).getDaoSession();
        // The server has to be running before its baseUrl() can be given to StartApp.pointHostAt.
        server = SchoolServer.start(new File("stubs/server/data.json"));
        StartApp.pointHostAt(app, server.baseUrl());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8 * 1024 * 1024, 2 * 1024 * 1024, 2 * 1024 * 1024);
        daoSession.getSessionDao().insert(new Session(null, "2051", "Carlos Eduardo Pereira", "a3f9c2e17b4d", -4, "63", "", null, "2026-12-12", true));
        // Stores a key string for plate QAB1C23, the plate every seeded lesson uses.
        Utils.setPlateCripto(app, "QAB1C23", "7F3A9C21");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A lesson as the end photo check leaves it: finished, unsent, its Points row, its JSON due. */
    private Aula finishedLesson(int id) throws Exception {
        Aula aula = new Aula(null, id, "João Victor Almeida", "t" + id, "QAB1C23", "2026-12-12",
                Utils.formatStringToDate("08:00:00", "HH:mm:ss"), "", 30412, 2051, "3", 1, 50, "101;102;", false, null, null, null);
        daoSession.getAulaDao().insert(aula);
        Points points = new Points();
        points.setId_aula(id);
        points.setId_aluno(30412);
        points.setId_instrutor(2051);
        points.setKm_ini(1200);
        points.setKm_end(1214);
        points.setData(Utils.formatStringToDate("2026-12-12", "yyyy-MM-dd"));
        points.setHora_ini(Utils.formatStringToDate("08:01:00", "HH:mm:ss"));
        points.setHora_fim(Utils.formatStringToDate("08:51:00", "HH:mm:ss"));
        // Saved through SingletonPoints rather than through the DAO.
        SingletonPoints.getInstance().savePoints(points);
        // These two prefs mark this id's JSON as still to be generated; the first test expects the
        // upload to leave CFC_BACKUP/AULA_<id>.json behind.
        Utils.setPrefGenerateJson(app, true);
        Utils.setPrefIdJson(app, id);
        return aula;
    }

    private ScheduleActivity uploadFromSchedule() {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, ScheduleActivity.newInstance(app)).setup().get();
        schedule.findViewById(R.id.imgUpload).performClick();
        // Moves the looper clock on by 3 seconds, so delayed posts from the upload run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return schedule;
    }

    @Test
    public void aFinishedLessonIsSentFromItsJsonAndMarkedSent() throws Exception {
        Aula aula = finishedLesson(50102);
        ScheduleActivity schedule = uploadFromSchedule();

        assertTrue(new File(Environment.getExternalStorageDirectory(), "CFC_BACKUP/AULA_50102.json").exists());
        // The server keys received lessons by id; field "t" carries the lesson's token, here
        // "t50102".
        assertEquals("t50102", server.lessonsReceived().get("50102").get("t").getAsString());
        daoSession.getAulaDao().refresh(aula);
        assertTrue(aula.getSend());
        assertEquals("Envio finalizado sem falhas", ShadowToast.getTextOfLatestToast());
        RecyclerView list = schedule.findViewById(R.id.rcvSchedule);
        // Measuring and laying out the list gives findViewHolderForAdapterPosition a bound row to
        // return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgSend).getVisibility());
    }

    @Test
    public void aLessonTheServerRefusesStaysUnsentAndTheFailureIsShown() throws Exception {
        // An id the server refuses with "Aula não encontrada.": nothing is recorded and the lesson
        // stays unsent.
        Aula aula = finishedLesson(50999);
        uploadFromSchedule();

        assertTrue(server.lessonsReceived().isEmpty());
        daoSession.getAulaDao().refresh(aula);
        assertFalse(aula.getSend());
        assertTrue(ShadowToast.showedToast("Aula não encontrada."));
        // The last toast is the summary, which counts the one failed lesson.
        assertEquals("Envio finalizado, mas com 1 falha(s).", ShadowToast.getTextOfLatestToast());
    }
}
