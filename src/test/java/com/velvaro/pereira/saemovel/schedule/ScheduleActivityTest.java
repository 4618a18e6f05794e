/*
 * Tests the day's schedule screen under Robolectric. setUp starts the stub server, points the host
 * at it, registers storage figures, grants location and enables GPS without a fix. The first test
 * logs in, builds the schedule from the intent login started, and checks the toolbar, the storage
 * line, the GPS state before and after an NMEA sentence, the rows filtered by plate, a status
 * change after refresh, and the exit dialog. The second test seeds a session and a lesson due now
 * under a fixed Joda clock, waits out the no-GPS lock, taps the row and picks the other
 * fingerprint reader in the dialog.
 */
package com.velvaro.pereira.saemovel.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.StartApp;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.biometry.view.BiometryValdatorActivity;
import com.velvaro.pereira.saemovel.login.view.LoginActivity;
import com.velvaro.pereira.saemovel.schedule.model.MyLocation;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.standin.SchoolServer;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    private Application app;
    private SchoolServer server;

    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SchoolServer.start(new File("stubs/server/data.json"));
        StartApp.pointHostAt(app, server.baseUrl());
        // Robolectric's StatFs uses 4096-byte blocks, so 2·1024·1024 available blocks come to 8
        // GiB, the figure shown on the storage line.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8 * 1024 * 1024, 2 * 1024 * 1024, 2 * 1024 * 1024);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS is on but has no fix yet, which is why the screen first reports no signal.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        server.stop();
        // Puts Joda back on the system clock after the second test fixed it, so later tests see
        // real time.
        DateTimeUtils.setCurrentMillisSystem();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 250 times with a 20 ms sleep, running the main looper each round so replies from
     * the stub server are handled; on timeout the next assertion fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Measuring and laying out the list at 1000 by 1000 makes RecyclerView bind its view holders;
     * without it, findViewHolderForAdapterPosition can return null.
     */
    private static View row(ScheduleActivity schedule, int position) {
        RecyclerView list = schedule.findViewById(R.id.rcvSchedule);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int colour(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    @Test
    public void theInstructorsLessonsOfTheDayForThePlateWithGpsAndSpaceBarsThenExit() throws Exception {
        // The plate and its code are stored before login; the schedule lists only lessons for this
        // plate.
        Utils.setPlateCripto(app, "RBC2E45", "B41D07E8");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newInstance(app)).setup().get();
        ((EditText) login.findViewById(R.id.edUser)).setText("3087");
        ((EditText) login.findViewById(R.id.edPwd)).setText("moto2026");
        ((EditText) login.findViewById(R.id.edDate)).setText("2026-12-12");
        login.findViewById(R.id.btnLogin).performClick();
        // peek leaves the intent in place, so the next line can still take it to build the
        // schedule.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        assertEquals("Agenda de 12/12/26", text(schedule.getWindow().getDecorView(), R.id.toolbarText));
        assertEquals("MARIANA SOUZA LIMA - Placa RBC2E45", text(schedule.getWindow().getDecorView(), R.id.toolbarSubtitle));
        assertEquals("8 GB - Espaço aproximado para 20 aulas", text(schedule.getWindow().getDecorView(), R.id.txtSpace));
        assertEquals("Sem sinal de GPS", text(schedule.getWindow().getDecorView(), R.id.txtSignal));
        // Assumes the status bar's background is a ColorDrawable; the cast fails if the screen
        // sets another kind of drawable.
        assertEquals(colour(R.color.colorError), ((ColorDrawable) schedule.findViewById(R.id.llStatusGps).getBackground()).getColor());

        // Lessons 50201 (PQR5G89) and 50202 (RBC2E45) are hers that day: only the plate's is listed.
        assertEquals(1, ((RecyclerView) schedule.findViewById(R.id.rcvSchedule)).getAdapter().getItemCount());
        View row = row(schedule, 0);
        assertEquals("11:00:00", text(row, R.id.txHourIni));
        assertEquals("12:40:00", text(row, R.id.txHourEnd));
        assertEquals("Fernanda Ribeiro", text(row, R.id.txName));
        assertEquals("Agendada", text(row, R.id.txStatus));
        assertEquals(colour(R.color.colorBlack), ((TextView) row.findViewById(R.id.txStatus)).getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgClock).getVisibility());

        // Feeding a sentence through the shadow LocationManager reaches the screen's NMEA
        // listener, which switches the signal text and colour and stores a position.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .simulateNmeaMessage("$GPRMC,105500.00,A,2028.1820,S,05437.2060,W,0.0,0.0,121226,,,A*6C", System.currentTimeMillis());
        idle();
        assertEquals("Com sinal de GPS", text(schedule.getWindow().getDecorView(), R.id.txtSignal));
        assertEquals(colour(R.color.greenStatus), ((ColorDrawable) schedule.findViewById(R.id.llStatusGps).getBackground()).getColor());
        // 20°28.1820' S, 54°37.2060' W
        MyLocation fix = ReflectionHelpers.getField(schedule, "myLocation");
        assertEquals(-20.4697, fix.getLatitude(), 1e-4);
        assertEquals(-54.6201, fix.getLongitude(), 1e-4);

        // Writes status "6" through the singleton; the refresh below reloads the list, and the row
        // then shows "Recusada" in the error colour.
        Aula aula = SingletonAula.getInstance().getAula("50202");
        aula.setStatus("6");
        SingletonAula.getInstance().saveAula(aula);
        // Takes the private listener from SwipeRefreshLayout, so a refresh can run without a swipe
        // gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(schedule.findViewById(R.id.swipeRefreshLayout), "mListener");
        refresh.onRefresh();
        idle();
        row = row(schedule, 0);
        assertEquals("Recusada", text(row, R.id.txStatus));
        assertEquals(colour(R.color.colorError), ((TextView) row.findViewById(R.id.txStatus)).getCurrentTextColor());

        schedule.onBackPressed();
        assertEquals("Deseja realmente sair do aplicativo?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txWarning));
        // Confirming the exit dialog starts login and finishes the schedule.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());
        assertTrue(schedule.isFinishing());
    }

    @Test
    public void startingALessonAsksForTheReaderAndOpensTheChosenOne() throws Exception {
        // A lesson due now; the joda clock (the start checks' "hour now") at noon of the same day.
        DateTimeUtils.setCurrentMillisFixed(new LocalDate().toDateTimeAtStartOfDay().plusHours(12).getMillis());
        // Taken from the system clock, not Joda, and used for the session date and the lesson's
        // date and time.
        Date now = new Date();
        DaoSession daoSession = ((BaseApplication) app).getDaoSession();
        daoSession.getSessionDao().insert(new Session(null, "2051", "Carlos Eduardo Pereira", "tok", -4, "63", "", now,
                Utils.formatDateToString(now, "yyyy-MM-dd"), true));
        Utils.setPlateCripto(app, "QAB1C23", "7F3A9C21");
        // The lesson's plate matches the stored one, so it is listed, and its time is the current
        // time of day, parsed back with the same pattern.
        daoSession.getAulaDao().insert(new Aula(null, 50102, "João Victor Almeida", "t50102", "QAB1C23", Utils.formatDateToString(now, "yyyy-MM-dd"),
                Utils.formatStringToDate(Utils.formatDateToString(now, "HH:mm:ss"), "HH:mm:ss"), "", 30412, 2051, "1", 1, 50, "101;102;", false, false, null, null));
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, ScheduleActivity.newInstance(app)).setup().get();
        // With no GPS fix the list unlocks after four 10-second rounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));

        // Once unlocked, tapping the row opens the reader choice instead of starting the lesson at
        // once.
        row(schedule, 0).performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Selecione o leitor", text(dialog, R.id.txWarning));
        assertEquals("Nitgen", text(dialog, R.id.radioVertical));
        // Choosing the second option changes the stored reader preference and decides which
        // fingerprint screen opens.
        dialog.findViewById(R.id.radioHorizontal).performClick();
        dialog.findViewById(R.id.dialogButtonOK).performClick();

        assertEquals("Valdator", Utils.getPrefLeitor(app));
        Intent next = shadowOf(schedule).getNextStartedActivity();
        assertEquals(BiometryValdatorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(schedule.isFinishing());
    }
}
