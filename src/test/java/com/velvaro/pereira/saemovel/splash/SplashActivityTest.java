/*
 * Launches SplashActivity and checks which screen it opens and what it does to stored data first:
 * default hosts, backup files of sent lessons, busy ports, and uploads of unsent lessons and
 * exams. launch() builds the splash and pumps the main looper until the splash finishes, then
 * returns the intent it started. finishedLesson and unsentExam seed rows straight through the
 * DAOs. Tests that need the network call startServer, which loads stubs/server/data.json and
 * points the app's host at it. tearDown stops a server only if one was started.
 */
package com.velvaro.pereira.saemovel.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.StartApp;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Exame;
import com.velvaro.pereira.saemovel.base.databasemodels.Host;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Port;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.intro.NewIntroActivity;
import com.velvaro.pereira.saemovel.login.view.LoginActivity;
import com.velvaro.pereira.saemovel.standin.SchoolServer;
import com.velvaro.pereira.saemovel.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private BaseApplication app;
    private DaoSession daoSession;
    private SchoolServer server;
    private String backup;
    private Activity splash;

    @Before
    public void setUp() throws Exception {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        daoSession = app.getDaoSession();
        // Ends in a slash so file names can be appended directly.
        backup = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CFC_BACKUP/";
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private void startServer() throws Exception {
        server = SchoolServer.start(new File("stubs/server/data.json"));
        StartApp.pointHostAt(app, server.baseUrl());
    }

    /** Launches the splash and waits (bounded) for the screen it opens. */
    private Intent launch() throws Exception {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to 400 rounds, each one sleeping 20 ms of real time so background threads can
        // progress, then advancing the looper 100 ms; that bounds the wait at about 8 s real time
        // and 40 s of looper time.
        for (int i = 0; i < 400 && !splash.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // Fails the test if the splash never finished within those rounds.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** A lesson as the app leaves it when finished (PictureActivity): status "3", unsent, a Points row. */
    private Aula finishedLesson(int id) {
        // Built with setters and saved with insertOrReplace, so a test can update the same row
        // afterwards.
        Aula aula = new Aula();
        aula.setId_aula(id);
        aula.setNome_aluno("Ana Beatriz Costa");
        aula.setToken("t" + id);
        aula.setPlaca_veiculo("QAB1C23");
        aula.setData("2026-12-12");
        aula.setHora(Utils.formatStringToDate("07:00:00", "HH:mm:ss"));
        aula.setId_aluno(30411);
        aula.setId_instrutor(2051);
        aula.setStatus("3");
        aula.setTipo(1);
        aula.setMinutos(50);
        aula.setSend(false);
        daoSession.getAulaDao().insertOrReplace(aula);
        Points points = new Points();
        points.setId_aula(id);
        points.setId_aluno(30411);
        points.setId_instrutor(2051);
        // km_ini 350 shows up as field "i" of the uploaded lesson.
        points.setKm_ini(350);
        points.setKm_end(362);
        points.setData(Utils.formatStringToDate("2026-12-12", "yyyy-MM-dd"));
        points.setHora_ini(Utils.formatStringToDate("07:00:00", "HH:mm:ss"));
        points.setHora_fim(Utils.formatStringToDate("07:50:00", "HH:mm:ss"));
        points.setStatus("Finalizada");
        daoSession.getPointsDao().insertOrReplace(points);
        return aula;
    }

    private Exame unsentExam() {
        // Exam with type "baliza", guid "e-uuid-1" and its sent flag false.
        Exame exame = new Exame(null, 1, "baliza", "QAB1C23", new Date(), new Date(), "e-uuid-1", false);
        daoSession.getExameDao().insertOrReplace(exame);
        return exame;
    }

    @Test
    public void newInstallGetsDefaultHostsAndOpensTheTerms() throws Exception {
        // No server and terms not accepted: the splash still finishes and opens the terms screen.
        Intent next = launch();

        assertEquals(NewIntroActivity.class.getName(), next.getComponent().getClassName());
        List<Host> hosts = daoSession.getHostDao().queryBuilder().list();
        // A fresh install gets two host rows, and the host in use has state "MS".
        assertEquals(2, hosts.size());
        assertEquals("MS", Utils.returnHost(app).getEstado());
    }

    @Test
    public void acceptedTermsOpenLoginAfterOldFilesAndSentLessonsGoAndPortsAreFreed() throws Exception {
        startServer();
        Utils.setPrefAcceptTerms(app, true);
        Aula sent = finishedLesson(50102);
        // Marked sent, so the splash should clear it along with its backup file.
        sent.setSend(true);
        daoSession.getAulaDao().update(sent);
        new File(backup).mkdirs();
        File old = new File(backup + "AULA_50102.json");
        assertTrue(old.createNewFile());
        // A backup file not named after a lesson, which the assertions expect to survive.
        File other = new File(backup + "notas.json");
        assertTrue(other.createNewFile());
        // Port 18080 is marked active and in state "USE"; the splash is expected to free it.
        daoSession.getPortDao().insertOrReplace(new Port(null, 18080, true, "USE"));

        Intent next = launch();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The host table then holds one row.
        assertEquals(1, daoSession.getHostDao().queryBuilder().list().size());
        // Only the sent lesson's AULA file is deleted.
        assertFalse(old.exists());
        assertTrue(other.exists());
        assertNull(SingletonAula.getInstance().getAula("50102"));
        assertEquals("FREE", daoSession.getPortDao().queryBuilder().unique().getState());
    }

    @Test
    public void pendingLessonAndExamAreUploadedAndMarkedSent() throws Exception {
        startServer();
        finishedLesson(50101);
        Exame exame = unsentExam();

        launch();

        assertTrue(new File(backup + "AULA_50101.json").exists());
        // Field "i" of the received lesson is km_ini 350.
        assertEquals("350", server.lessonsReceived().get("50101").get("i").getAsString());
        assertTrue(SingletonAula.getInstance().getAula("50101").getSend());
        assertEquals(1, server.examsReceived().size());
        assertEquals("e-uuid-1", server.examsReceived().get(0).get("guid").getAsString());
        assertTrue(daoSession.getExameDao().load(exame.getId()).getSend());
        // The progress line counts sent lessons against the total, 1 of 1.
        assertEquals("Enviando aulas... (1/1)", ((TextView) splash.findViewById(R.id.txInfo)).getText().toString());
    }

    @Test
    public void errorStatusesAndAnExamWithoutTypeStillLeadToTheNextScreen() throws Exception {
        server = SchoolServer.start(new File("stubs/server/data.json"));
        // The host is pointed at a subpath under the server's base URL, and the test expects no
        // lesson to be recorded there.
        StartApp.pointHostAt(app, server.baseUrl() + "x/");
        finishedLesson(50101);
        unsentExam();
        // A second unsent exam with a null type; launch() still asserts that the splash finishes.
        daoSession.getExameDao().insertOrReplace(new Exame(null, 1, null, "QAB1C23", new Date(), new Date(), "e-uuid-2", false));

        launch();

        assertFalse(SingletonAula.getInstance().getAula("50101").getSend());
        assertTrue(server.lessonsReceived().isEmpty());
    }

    @Test
    public void lessonTheServerRefusesIsKeptUnsent() throws Exception {
        startServer();
        // An id the server refuses.
        finishedLesson(59999);

        launch();

        assertTrue(server.lessonsReceived().isEmpty());
        assertFalse(SingletonAula.getInstance().getAula("59999").getSend());
        // The per-lesson error toast is prefixed with the lesson id.
        assertTrue(ShadowToast.showedToast("59999 - Aula não encontrada."));
        assertEquals("Envio finalizado, mas com 1 falha(s).", ShadowToast.getTextOfLatestToast());
    }
}
