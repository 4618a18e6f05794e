/*
 * Robolectric tests for the running-lesson screen, mostly in portrait. setUp stores the state the
 * start km leaves behind: a lesson started ten minutes ago with plan "101;", its plan row and a
 * "kmactivity" status. Each test opens the screen through startVertical and drives it with click,
 * clickRow and clickDialogOk, all of which drain 100 ms of the main looper. Results are read back
 * through Utils queries. The tests cover the chronometer and GPS track, infractions and faults,
 * observations, plan rating, behaviour marks, the end-time alarm, cancelling and ending. The last
 * test goes through the km screen with the landscape preference. tearDown pauses, stops and
 * destroys whichever screen was stored in controller.
 */
package com.velvaro.pereira.saemovel.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Comportamento;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoInfracao;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoPlano;
import com.velvaro.pereira.saemovel.base.databasemodels.Infracoes;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ClassPlan;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Gps;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Inf_Fault;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Obs;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.base.singletons.SingletonStatus;
import com.velvaro.pereira.saemovel.comportamento.view.ComportamentoActivity;
import com.velvaro.pereira.saemovel.km.view.KmActivity;
import com.velvaro.pereira.saemovel.location.view.Geolocation;
import com.velvaro.pereira.saemovel.location.view.LocationHorizontalActivity;
import com.velvaro.pereira.saemovel.location.view.LocationVerticalActivity;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    private Application app;
    private DaoSession daoSession;
    private Aula aula;
    private Points points;
    /**
     * The lesson's start time, ten minutes in the past; the chronometer and alarm tests measure
     * from it.
     */
    private Date ini;
    /**
     * A wildcard type, because it holds the portrait screen or, in the last test, the landscape
     * one.
     */
    private ActivityController<?> controller;

    /**
     * The lesson as login, biometry and the start km leave it: Aula, Points (start 10 minutes ago,
     * plan "101;"), its Points_ClassPlan row and the status "kmactivity"/"start".
     */
    @Before
    public void setUp() throws Exception {
        // A click's debounce is re-enabled by a post that a finished test's looper drops.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        app = RuntimeEnvironment.getApplication();
        // Fine and coarse location are granted so the screen can listen for GPS, along with camera
        // and audio.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        daoSession = ((BaseApplication) app).getDaoSession();

        // 10 * 60000 ms is ten minutes, which the chronometer test expects to see as elapsed time
        // of at least 10 but under 11 minutes.
        ini = new Date(System.currentTimeMillis() - 10 * 60000);
        aula = new Aula(null, 50102, "João Victor Almeida", "t50102", "QAB1C23", Utils.formatDateToString(ini, "yyyy-MM-dd"),
                Utils.formatStringToDate("08:00:00", "HH:mm:ss"), "", 30412, 2051, "1", 1, 50, "101;", false, false, null, false);
        daoSession.getAulaDao().insertOrReplace(aula);

        points = new Points();
        points.setId_aula(aula.getId_aula());
        points.setId_aluno(aula.getId_aluno());
        points.setId_instrutor(aula.getId_instrutor());
        points.setKm_ini(1200);
        points.setPlaca_veiculo(aula.getPlaca_veiculo());
        points.setPlano_aula("101;");
        // Formatting ini and parsing it back keeps only the day in data and only HH:mm:ss in
        // hora_ini, dropping milliseconds.
        points.setData(Utils.formatStringToDate(Utils.formatDateToString(ini, "yyyy-MM-dd"), "yyyy-MM-dd"));
        points.setHora_ini(Utils.formatStringToDate(Utils.formatDateToString(ini, "HH:mm:ss"), "HH:mm:ss"));
        points.setStatus("Iniciada");
        // Must run before the plan row is built, since savePoints gives points the id used as
        // id_points below.
        SingletonPoints.getInstance().savePoints(points);

        Points_ClassPlan classPlan = new Points_ClassPlan();
        classPlan.setId_aula(aula.getId_aula());
        classPlan.setId_points(points.getId());
        classPlan.setId_plano(101);
        // The plan row starts at "3", so the rating test can see the change to "1".
        classPlan.setStatus("3");
        daoSession.getPoints_ClassPlanDao().insertOrReplace(classPlan);

        Status status = new Status();
        status.setId_aula(aula.getId_aula());
        status.setClasse("kmactivity");
        status.setTypeSelected(1);
        status.setMoment("start");
        SingletonStatus.getInstance().saveStatus(status);
        // A portrait preference here; the last test overrides it with "Horizontal".
        Utils.setPrefOrientation(app, "Vertical");
    }

    @After
    public void tearDown() {
        // Null only if a test failed before opening a screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private LocationVerticalActivity startVertical() {
        ActivityController<LocationVerticalActivity> c = Robolectric.buildActivity(LocationVerticalActivity.class,
                LocationVerticalActivity.newInstance(app, aula, 1)).setup();
        controller = c;
        return c.get();
    }

    private void idle() {
        // 100 ms of looper time is enough for click work and for the debounce reset that click
        // relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * ButterKnife ignores clicks until the one before has been handed back to the main looper.
     */
    private void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void clickRow(RecyclerView recyclerView, int position, int id) {
        // Idling first lets the RecyclerView bind rows after the previous click; getChildAt counts
        // attached children, so position matches the adapter only while the list is at its top.
        idle();
        recyclerView.getChildAt(position).findViewById(id).performClick();
        idle();
    }

    private void clickDialogOk() {
        // The dialog opened most recently is the one the last click showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        idle();
    }

    @Test
    public void lessonRunsFromStartHourAndStoresTheTrack() throws Exception {
        LocationVerticalActivity activity = startVertical();

        Chronometer chronometer = activity.findViewById(R.id.chronometer);
        // The chronometer base is in elapsedRealtime terms, so subtracting it gives the time
        // counted since the lesson's start hour, not since the screen opened.
        long elapsed = SystemClock.elapsedRealtime() - chronometer.getBase();
        assertTrue(elapsed >= 10 * 60000 && elapsed < 11 * 60000);
        // Opening the screen sets the lesson's status to "2".
        assertEquals("2", SingletonAula.getInstance().getAula("50102").getStatus());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-23.5505);
        fix.setLongitude(-46.6333);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        // The fix is passed straight to the Geolocation singleton, so the track is stored without
        // going through LocationManager.
        Geolocation.getInstance().onLocationChanged(fix);
        idle();

        List<Points_Gps> gps = Utils.returnPointsGps(app, points.getId(), aula.getId_aula());
        assertEquals(1, gps.size());
        assertEquals(-23.5505, gps.get(0).getLatitude(), 0);
        assertEquals(-46.6333, gps.get(0).getLongitude(), 0);
        assertEquals(8f, gps.get(0).getHorizontalPrecision(), 0);
        // data_hora keeps only the time of the fix, in HH:mm:ss.
        assertEquals(Utils.formatDateToString(new Date(fix.getTime()), "HH:mm:ss"), gps.get(0).getData_hora());
    }

    @Test
    public void recordsAnInfractionAndAFault() {
        Infracoes inf = new Infracoes(null, 1, "Avançar o sinal vermelho", "", "1", 7, 1, false);
        Infracoes falta = new Infracoes(null, 3, "Falhas de condução", "", "1", 3, 2, false);
        daoSession.getInfracoesDao().insert(inf);
        daoSession.getInfracoesDao().insert(falta);
        // Each child refers to its parent by the id that insert has just set on the parent.
        daoSession.getFilhoInfracaoDao().insert(new FilhoInfracao(null, inf.getId().intValue(), 11, "Sinal vermelho no cruzamento", "", "1"));
        daoSession.getFilhoInfracaoDao().insert(new FilhoInfracao(null, falta.getId().intValue(), 31, "Não sinalizar a manobra", "", "1"));
        LocationVerticalActivity activity = startVertical();
        RecyclerView rcvInf = activity.findViewById(R.id.rcvInf);
        RecyclerView rcvFilhoInf = activity.findViewById(R.id.rcvFilhoInf);

        // Opening the infraction card shows the list panel; the first parent row and then its
        // first child select infraction 11.
        click(activity, R.id.cardOpenInf);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llInfracoes).getVisibility());
        clickRow(rcvInf, 0, R.id.rlMain);
        clickRow(rcvFilhoInf, 0, R.id.rlMain);

        // The same panel lists faults after cardOpenFault; child 31 is chosen, then cardFault is
        // clicked as well.
        click(activity, R.id.cardOpenFault);
        clickRow(rcvInf, 0, R.id.rlMain);
        clickRow(rcvFilhoInf, 0, R.id.rlMain);
        click(activity, R.id.cardFault);

        List<Points_Inf_Fault> list = Utils.returnPointsInfFault(app, points.getId(), aula.getId_aula());
        // Three rows are expected: the infraction 11 of type 1 first, the fault 31 of type 2 last,
        // with counters showing one infraction and two faults.
        assertEquals(3, list.size());
        assertEquals(11, (int) list.get(0).getId_infracao_filho());
        assertEquals(1, list.get(0).getType());
        assertEquals(Utils.formatDateToString(new Date(), "yyyy-MM-dd"), list.get(0).getData());
        assertEquals(31, (int) list.get(2).getId_infracao_filho());
        assertEquals(2, list.get(2).getType());
        assertEquals("001", ((TextView) activity.findViewById(R.id.txNumberInf)).getText().toString());
        assertEquals("002", ((TextView) activity.findViewById(R.id.txNumberFault)).getText().toString());
        // After a child is chosen the panel is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.llInfracoes).getVisibility());
    }

    @Test
    public void savesAnObservation() {
        LocationVerticalActivity activity = startVertical();

        click(activity, R.id.cardObs);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edObs)).setText("Aluno hesitou na rotatória");
        clickDialogOk();

        List<Points_Obs> obs = Utils.returnPointsObs(app, points.getId(), aula.getId_aula());
        assertEquals(1, obs.size());
        assertEquals("Aluno hesitou na rotatória", obs.get(0).getObs());
    }

    @Test
    public void ratesThePlanAndMarksTheBehaviour() {
        // A plan child of plan 101 gives the plan list a row to rate.
        daoSession.getFilhoPlanoDao().insert(new FilhoPlano(null, 1, 101, "Partida e parada", "Sair e parar com segurança", "1", false, false));
        daoSession.getComportamentoDao().insert(new Comportamento(null, 7, "Atento", "1", false));
        LocationVerticalActivity activity = startVertical();
        RecyclerView rcvInf = activity.findViewById(R.id.rcvInf);

        click(activity, R.id.cardPlan);
        // Tapping the classification of the first row rates plan 101, changing its status from "3"
        // to "1".
        clickRow(rcvInf, 0, R.id.llClassification);
        assertEquals("1", Utils.returnPointsClassPlan(app, aula.getId_aula(), 101).getStatus());

        click(activity, R.id.cardComportamento);
        clickRow(rcvInf, 0, R.id.switchStatus);
        // Switching behaviour 7 on stores it in the ";"-terminated form that the plan string also
        // uses.
        assertEquals("7;", Utils.returnPoints(app, aula.getId_aula()).getComportamento());
    }

    @Test
    public void alarmAtThePlannedEndWarnsTheInstructor() {
        LocationVerticalActivity activity = startVertical();
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        // Opening the screen schedules an alarm for the planned end.
        ShadowAlarmManager.ScheduledAlarm alarm = alarmManager.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The trigger is expected 50 minutes after ini, compared to the second because ini carries
        // milliseconds.
        assertEquals(Utils.formatDateToString(new Date(ini.getTime() + 50 * 60000), "yyyy-MM-dd HH:mm:ss"),
                Utils.formatDateToString(new Date(alarm.getTriggerAtMs()), "yyyy-MM-dd HH:mm:ss"));

        // Firing delivers the alarm, and idling lets the screen show its warning dialog.
        alarmManager.fireAlarm(alarm);
        idle();

        TextView warning = ShadowDialog.getLatestDialog().findViewById(R.id.txWarning);
        assertEquals("O tempo da aula terminou. Finalize a aula.", warning.getText().toString());
    }

    @Test
    public void cancellingMarksTheLessonForSendingAndReturnsToTheSchedule() throws Exception {
        LocationVerticalActivity activity = startVertical();

        click(activity, R.id.cardCancel);
        clickDialogOk();

        // Cancelling sets the lesson status to "4" and flags JSON generation for lesson 50102
        // before the screen returns to the schedule and finishes.
        assertEquals("4", SingletonAula.getInstance().getAula("50102").getStatus());
        assertTrue(Utils.getPrefGenerateJson(app));
        assertEquals(50102, Utils.getPrefIdJson(app));
        assertEquals(ScheduleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endingSavesTheStatusAndOpensTheBehaviour() throws Exception {
        LocationVerticalActivity activity = startVertical();

        click(activity, R.id.cardEnd);
        clickDialogOk();

        Status status = SingletonStatus.getInstance().getStatus("50102");
        // Ending stores the screen's own class name in lower case with moment "end", along with
        // the end hour and the end date and time preferences.
        assertEquals("locationverticalactivity", status.getClasse());
        assertEquals("end", status.getMoment());
        assertNotNull(Utils.returnPoints(app, aula.getId_aula()).getHora_fim());
        assertEquals(Utils.formatDateToString(new Date(), "yyyy-MM-dd"), Utils.getPrefDateEnd(app));
        assertTrue(!Utils.getPrefTimeEnd(app).isEmpty());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComportamentoActivity.class.getName(), next.getComponent().getClassName());
        // The behaviour screen is opened with type 2.
        assertEquals(2, next.getSerializableExtra("1"));
        assertTrue(activity.isFinishing());
    }

    /**
     * The start km with "Horizontal" saved opens the landscape screen, which runs the same lesson.
     */
    @Test
    public void startKmOpensTheSavedOrientation() {
        // Overrides the portrait preference from setUp, so the orientation dialog defaults to
        // landscape.
        Utils.setPrefOrientation(app, "Horizontal");
        ActivityController<KmActivity> km = Robolectric.buildActivity(KmActivity.class,
                KmActivity.newInstance(app, aula, "101;", 1)).setup();
        LocationManager lm = (LocationManager) km.get().getSystemService(Context.LOCATION_SERVICE);
        java.text.SimpleDateFormat nmea = new java.text.SimpleDateFormat("HHmmss.00,'A',,,,,,,ddMMyy", Locale.US);
        nmea.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Feeds a $GPRMC sentence with the current UTC time and date, and the other fields empty,
        // so the km screen receives a time message instead of waiting its retries out.
        shadowOf(lm).simulateNmeaMessage("$GPRMC," + nmea.format(new Date()) + ",,,A*00", System.currentTimeMillis());
        idle();
        ((EditText) km.get().findViewById(R.id.edKm)).setText("1200");
        click(km.get(), R.id.btnStart);

        Intent next = shadowOf(km.get()).getNextStartedActivity();
        // The km screen is destroyed here because tearDown only closes the screen stored in
        // controller.
        km.pause().stop().destroy();
        assertEquals(LocationHorizontalActivity.class.getName(), next.getComponent().getClassName());

        // The landscape screen is built from the Intent the km screen sent, so it gets the same
        // lesson.
        ActivityController<LocationHorizontalActivity> c = Robolectric.buildActivity(LocationHorizontalActivity.class, next).setup();
        controller = c;
        click(c.get(), R.id.cardEnd);
        clickDialogOk();
        // Ending from the landscape screen stores its own class name, not the portrait one.
        assertEquals("locationhorizontalactivity", Utils.returnStatus(app, aula.getId_aula()).getClasse());
    }
}
