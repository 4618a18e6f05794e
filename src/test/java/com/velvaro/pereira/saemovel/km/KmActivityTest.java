/*
 * Robolectric tests for the km screen at the start of a lesson. setUp stores lesson 42 with its
 * status and an empty Points row, then opens the screen with plan "102;104;" and type 1. Each test
 * drives the screen through confirm, which clicks the start button and drains the main looper. The
 * tests then read back the toast, the stored Points and plan rows, the saved orientation and
 * status, or the next Intent. One test counts GPS listeners across pause/resume cycles and
 * destruction, and another opens the screen with no extras.
 */
package com.velvaro.pereira.saemovel.km;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ClassPlan;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.base.singletons.SingletonStatus;
import com.velvaro.pereira.saemovel.km.view.KmActivity;
import com.velvaro.pereira.saemovel.location.view.LocationVerticalActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class KmActivityTest {

    private Application app;
    private DaoSession daoSession;
    /**
     * Kept so the GPS test can drive further lifecycle steps on the same screen that setUp opened.
     */
    private ActivityController<KmActivity> controller;
    private Activity activity;

    /**
     * Lesson 42 after the class plan (items 102 and 104 chosen); no GPS fix comes, so the screen
     * waits out its retries and goes on with the phone's clock.
     */
    @Before
    public void setUp() throws Exception {
        // The ButterKnife debounce flag is static and outlives a test, so it is forced back on
        // here; if it stayed off, the click in confirm would be ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        app = RuntimeEnvironment.getApplication();
        // Only camera and audio are granted here, so the screen starts without location
        // permission; the GPS test grants fine location itself.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        daoSession = ((BaseApplication) app).getDaoSession();
        Aula aula = new Aula();
        aula.setId_aula(42);
        aula.setPlaca_veiculo("QAB1C23");
        // insertOrReplace keeps a single row for lesson 42 even though the database outlives a
        // single insert.
        daoSession.getAulaDao().insertOrReplace(aula);
        // The lesson starts out in class "scheduleactivity" at moment "start"; the stored-km test
        // expects a valid km to replace the class with "kmactivity".
        daoSession.getStatusDao().insertOrReplace(new Status(null, 42, "scheduleactivity", 1, "start"));
        Points points = new Points();
        points.setId_aula(42);
        // The Points row carries only the lesson id, so km_ini is null until a valid km is
        // confirmed, which is what the empty-km test checks.
        SingletonPoints.getInstance().savePoints(points);
        // setup runs create, start and resume, so the screen is already showing when the looper is
        // advanced below.
        controller = Robolectric.buildActivity(KmActivity.class, KmActivity.newInstance(app, aula, "102;104;", 1)).setup();
        activity = controller.get();
        // Advancing the main looper 31 seconds runs every task posted within that window, so the
        // location wait is over before any test clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    private void confirm() {
        activity.findViewById(R.id.btnStart).performClick();
        // Draining the looper lets the click's posted work run, such as the toast, the orientation
        // dialog and the debounce reset, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEmptyKmIsRefused() throws Exception {
        // edKm is left empty, so the screen refuses the click before it stores or starts anything.
        confirm();

        assertEquals("Digite o km inicial", ShadowToast.getTextOfLatestToast());
        // getPoints looks up by the lesson id as a string.
        assertNull(SingletonPoints.getInstance().getPoints("42").getKm_ini());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theStartKmIsStoredWithThePlanThenTheLessonInTheChosenOrientation() throws Exception {
        ((EditText) activity.findViewById(R.id.edKm)).setText("48210");
        // A valid km does not start the next screen at once; it opens the orientation dialog, and
        // the choice made there decides which screen follows.
        confirm();
        Dialog orientation = ShadowDialog.getLatestDialog();
        ((RadioButton) orientation.findViewById(R.id.radioVertical)).setChecked(true);
        orientation.findViewById(R.id.dialogButtonOK).performClick();

        Points points = SingletonPoints.getInstance().getPoints("42");
        assertEquals(48210, (int) points.getKm_ini());
        // The plan string is stored unchanged on Points, with its trailing separator.
        assertEquals("102;104;", points.getPlano_aula());
        assertEquals("Iniciada", points.getStatus());
        List<Points_ClassPlan> plan = daoSession.getPoints_ClassPlanDao().queryBuilder().list();
        // One Points_ClassPlan row per id in the plan string: "102;104;" gives rows 102 and 104 in
        // that order, and the trailing ";" adds none.
        assertEquals(2, plan.size());
        assertEquals(102, (int) plan.get(0).getId_plano());
        assertEquals(104, (int) plan.get(1).getId_plano());
        // Each plan row points at the Points id assigned when that row was saved.
        assertEquals(points.getId(), plan.get(1).getId_points());
        // New plan rows start with status "3"; the location tests later expect a rating to change
        // it.
        assertEquals("3", plan.get(1).getStatus());
        assertEquals("Vertical", Utils.getPrefOrientation(app));
        assertEquals("kmactivity", SingletonStatus.getInstance().getStatus("42").getClasse());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationVerticalActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theGpsIsListenedToOnceAndReleasedWhenTheScreenCloses() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Two pause/resume cycles still leave exactly one GPS listener, so resuming does not add a
        // second one.
        controller.pause().resume().pause().resume();
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        controller.pause().stop().destroy();
        // After destruction no GPS listener remains registered.
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void withoutALessonTheScreenCloses() {
        // An Intent with no lesson extra makes the screen finish during setup.
        assertTrue(Robolectric.buildActivity(KmActivity.class, new Intent(app, KmActivity.class)).setup().get().isFinishing());
    }
}
