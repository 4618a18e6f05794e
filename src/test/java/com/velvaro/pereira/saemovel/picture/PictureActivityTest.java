/*
 * Tests the photo screen under Robolectric, both for the instructor (type 1) and the student (type
 * 2). setUp grants location and camera, feeds a GPS fix, and seeds the database with a session,
 * lesson 42, a start status and empty points. open builds PictureActivity for a type, and
 * takeAndConfirm taps take, then confirm, running the main looper after each tap and returning the
 * next started intent. The instructor's photo is checked for its file, time and place and leads to
 * the fingerprint screen. The student's photo leads to the class plan, also when location is
 * granted only after the screen opened.
 */
package com.velvaro.pereira.saemovel.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;
import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.base.singletons.SingletonStatus;
import com.velvaro.pereira.saemovel.biometry.view.BiometryActivity;
import com.velvaro.pereira.saemovel.classplan.view.ClassPlanActivity;
import com.velvaro.pereira.saemovel.picture.view.PictureActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    private Application app;
    private Aula aula;
    /**
     * Kept so the stored coordinates can be compared exactly, with a delta of 0.
     */
    private Location fix;

    /** Lesson 42 as the fingerprint screen leaves it at the start, with a GPS fix and the Nitgen reader chosen. */
    @Before
    public void setUp() throws Exception {
        // ButterKnife's debouncing listener ignores clicks while this static flag is false and
        // re-enables it from a posted task; setting it true before each test keeps a click from an
        // earlier test from swallowing the first click here.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        app = RuntimeEnvironment.getApplication();
        // On a device the merged manifest installs the library's provider, which hands Picasso its context.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // Granted before the activity is built, so the screen sees both permissions from its first
        // lifecycle call.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-20.4697);
        fix.setLongitude(-54.6201);
        fix.setAccuracy(5);
        // Gives the shadow LocationManager a GPS fix that the screen can read as the place of the
        // photo.
        shadowOf(lm).simulateLocation(fix);

        DaoSession daoSession = ((BaseApplication) app).getDaoSession();
        Session session = new Session();
        session.setId_instrutor("7");
        session.setNome_instrutor("Carlos Lima");
        daoSession.getSessionDao().insertOrReplace(session);
        aula = new Aula();
        aula.setId_aula(42);
        aula.setId_aluno(314);
        aula.setId_instrutor(7);
        aula.setNome_aluno("Ana Souza");
        daoSession.getAulaDao().insertOrReplace(aula);
        // The status id is null so the database assigns one; the student test checks that its
        // class name is still "scheduleactivity" after the photo.
        daoSession.getStatusDao().insertOrReplace(new Status(null, 42, "scheduleactivity", 1, "start"));
        Points points = new Points();
        points.setId_aula(42);
        // Saved through the singleton keyed by lesson id, which the tests read back with the
        // string "42".
        SingletonPoints.getInstance().savePoints(points);
        Utils.setPrefLeitor(app, "Nitgen");
    }

    private Activity open(int type) {
        return Robolectric.buildActivity(PictureActivity.class, PictureActivity.newInstance(app, aula, type)).setup().get();
    }

    private Intent takeAndConfirm(Activity activity) {
        activity.findViewById(R.id.imgTake).performClick();
        // Runs the work that the take click posted to the main looper, so confirm acts on a
        // captured photo.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.llOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theInstructorsPhotoIsSavedWithTimeAndPlaceThenTheStudentsFingerprints() throws Exception {
        Intent next = takeAndConfirm(open(1));

        Points points = SingletonPoints.getInstance().getPoints("42");
        // The path doubles as the failure message; its file name carries the lesson 42, the
        // instructor 7 and the "start" moment.
        assertTrue(points.getPicture_inst_start(), points.getPicture_inst_start().endsWith("A_42_In_7_Pic_start.txt"));
        assertTrue(new File(points.getPicture_inst_start()).length() > 0);
        // Expects four two-digit fields joined by underscores, followed by an
        // hours:minutes:seconds time.
        assertTrue(points.getHora_pic_inst_start().matches("\\d\\d_\\d\\d_\\d\\d_\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(fix.getLatitude(), points.getLatitude_pic_inst_start(), 0);
        assertEquals(fix.getLongitude(), points.getLongitude_pic_inst_start(), 0);
        assertEquals(BiometryActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of passing silently.
        assertEquals(2, next.getIntExtra("1", 0));
    }

    @Test
    public void theStudentsPhotoLeadsToTheClassPlan() throws Exception {
        Intent next = takeAndConfirm(open(2));

        assertTrue(new File(SingletonPoints.getInstance().getPoints("42").getPicture_aluno_start()).length() > 0);
        assertEquals("scheduleactivity", SingletonStatus.getInstance().getStatus("42").getClasse());
        assertEquals(ClassPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("1", 0));
    }

    @Test
    public void locationGrantedOnTheOpenScreenStillTakesThePhoto() throws Exception {
        // Location is denied when the screen opens, granted afterwards, and then the permission
        // callback is called by hand with request code 200, as the system would do when the user
        // answers the dialog.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PictureActivity activity = (PictureActivity) open(2);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The photo still completes and routes to the class plan, as it does for type 2 with
        // location granted from the start.
        assertEquals(ClassPlanActivity.class.getName(), takeAndConfirm(activity).getComponent().getClassName());
    }
}
