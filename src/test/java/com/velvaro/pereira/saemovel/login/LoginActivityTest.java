/*
 * Robolectric tests for login against a local HTTP server that serves stubs/server/data.json.
 * openLogin starts the server once per test, points the stored host at it and opens the login
 * screen. enter types a user and a password, clicks a button and drains the main looper. waitFor
 * polls with real sleeps because the server's answer does not arrive during a single idle. The
 * tests cover a full instructor login and what it stores, a wrong password, an examiner login
 * after an instructor login, failures that keep the earlier login, and the loading dialog giving
 * up a minute after the last request. setUp fixes the clock so the date defaults are predictable.
 */
package com.velvaro.pereira.saemovel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.StartApp;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Host;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.base.singletons.SingletonSession;
import com.velvaro.pereira.saemovel.login.view.LoginActivity;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.standin.SchoolServer;
import com.velvaro.pereira.saemovel.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BaseApplication app;
    private DaoSession daoSession;
    private SchoolServer server;
    /**
     * A socket that is bound but never read from, used only by the timeout test.
     */
    private ServerSocket silent;

    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Before
    public void setUp() throws Exception {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        daoSession = app.getDaoSession();
        // The fixed clock sets the date field's default and the date compared in instructorLogin.
        SystemClock.setCurrentTimeMillis(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US).parse("2026-12-12T07:55").getTime());
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server and closing the socket frees their ports even when a test fails.
        if (server != null) server.stop();
        if (silent != null) silent.close();
    }

    private LoginActivity openLogin() throws Exception {
        // Started only once per test, so a second openLogin in the same test reuses the server and
        // its data.
        if (server == null) {
            server = SchoolServer.start(new File("stubs/server/data.json"));
            StartApp.pointHostAt(app, server.baseUrl());
        }
        return Robolectric.buildActivity(LoginActivity.class, LoginActivity.newInstance(app)).setup().get();
    }

    private void enter(LoginActivity activity, String user, String pwd, int button) {
        ((EditText) activity.findViewById(R.id.edUser)).setText(user);
        ((EditText) activity.findViewById(R.id.edPwd)).setText(pwd);
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void hostAt(String url) {
        // Edits the stored host row directly, so the next login goes to the new URL without
        // changing the server.
        Host host = Utils.returnHost(app);
        host.setHost(url);
        daoSession.getHostDao().update(host);
    }

    private void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 250 rounds of 20 ms, about five seconds, draining the looper each round so
        // callbacks posted from the network can run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserting again gives a clear failure when the condition never became true in time.
        assertTrue(condition.getAsBoolean());
    }

    private Intent instructorLogin() throws Exception {
        LoginActivity activity = openLogin();
        EditText date = activity.findViewById(R.id.edDate);
        // The date field starts with today's date by the fixed clock before the test types its own
        // date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), date.getText().toString());
        date.setText("2026-12-12");
        enter(activity, "2051", "senha123", R.id.btnLogin);
        // A successful login finishes the login screen, so finishing marks the end of the request.
        waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void instructorLoginStoresWhatTheServerSentAndOpensTheSchedule() throws Exception {
        Intent next = instructorLogin();

        assertEquals(ScheduleActivity.class.getName(), next.getComponent().getClassName());
        Session session = SingletonSession.getInstance().getSession();
        assertEquals("2051", session.getId_instrutor());
        assertEquals("Carlos Eduardo Pereira", session.getNome_instrutor());
        assertEquals("a3f9c2e17b4d", session.getToken());
        // The offset arrives in the JSON as the string "-4" and is stored as an Integer.
        assertEquals(Integer.valueOf(-4), session.getFuso());
        assertEquals("2026-12-12", session.getDataSelected());
        List<Integer> ids = new ArrayList<>();
        for (Aula aula : SingletonAula.getInstance().getAulaListToday()) ids.add(aula.getId_aula());
        // The lessons for the selected day, in this order.
        assertEquals(List.of(50101, 50102, 50103, 50104, 50105), ids);
        // These counts are the reference tables the reply carries, all stored by the same login.
        assertEquals(3, daoSession.getInfracoesDao().count());
        assertEquals(7, daoSession.getFilhoInfracaoDao().count());
        assertEquals(2, daoSession.getPlanoDao().count());
        assertEquals(9, daoSession.getFilhoPlanoDao().count());
        assertEquals(4, daoSession.getComportamentoDao().count());
        assertEquals(2, daoSession.getExaminadoresDao().count());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = openLogin();
        enter(activity, "2051", "errada", R.id.btnLogin);
        waitFor(() -> ShadowToast.shownToastCount() > 0);

        assertEquals("Usuário ou senha inválidos.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // On failure the loading dialog is dismissed and no session is stored.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(SingletonSession.getInstance().getSession());
    }

    @Test
    public void examinerLogsInOnlyAsAnExaminerTheInstructorLoginStored() throws Exception {
        instructorLogin();
        LoginActivity activity = openLogin();

        // Asserted right after enter's idle, with no waitFor, so the examiner check completes
        // within the main looper; the first code is refused and the second one is accepted.
        enter(activity, "9001", "5820", R.id.btnLoginExame);
        assertEquals("Não foi possível realizar o login, tente novamente!", ShadowToast.getTextOfLatestToast());
        enter(activity, "9001", "7391", R.id.btnLoginExame);
        assertEquals("Examinador autenticado", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anErrorStatusOrAnAnswerThatCannotBeStoredFailsAndKeepsTheEarlierLogin() throws Exception {
        instructorLogin();
        // Appending "x/" sends the request to a path the server does not serve, so it answers with
        // an error status.
        hostAt(server.baseUrl() + "x/");
        LoginActivity activity = openLogin();
        enter(activity, "2051", "senha123", R.id.btnLogin);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Não foi possível realizar o login, tente novamente!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        // The offset becomes a non-number, so the reply arrives but cannot be stored.
        Files.writeString(data.toPath(), Files.readString(Path.of("stubs/server/data.json")).replace("\"fuso\": \"-4\"", "\"fuso\": \"x\""));
        server.stop();
        // The old server is stopped before a new one starts with the changed data, and the host
        // row is pointed at the new URL.
        server = SchoolServer.start(data);
        hostAt(server.baseUrl());
        enter(activity, "2051", "senha123", R.id.btnLogin);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Não foi possível realizar o login, tente novamente!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After both failures, the session, the five lessons and the reference tables from the
        // first login are still there.
        assertEquals("Carlos Eduardo Pereira", SingletonSession.getInstance().getSession().getNome_instrutor());
        assertEquals(5, SingletonAula.getInstance().getAulaListToday().size());
        assertEquals(3, daoSession.getInfracoesDao().count());
    }

    @Test
    public void loadingGivesUpAMinuteAfterTheLastRequestWithoutAnswer() throws Exception {
        // Port 0 picks a free port; nothing reads from the socket, so requests connect but get no
        // answer.
        silent = new ServerSocket(0);
        StartApp.pointHostAt(app, "http://127.0.0.1:" + silent.getLocalPort() + "/");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newInstance(app)).setup().get();
        enter(activity, "2051", "senha123", R.id.btnLogin);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // A second request 30 seconds after the first restarts the timeout.
        enter(activity, "2051", "senha123", R.id.btnLogin);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // 61 seconds after the first request, but only 31 after the second, the dialog is still up
        // and no toast has been shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        // 61 seconds after the second request, the timeout toast appears, the dialog is closed and
        // the screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals(app.getString(R.string.timeout_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
