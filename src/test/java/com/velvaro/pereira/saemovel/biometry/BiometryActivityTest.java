/*
 * Drives BiometryActivity under Robolectric for a lesson started by startedLesson. That helper
 * stores a Session, lesson 42, and a start Status row. Clicks go through the click helper, which
 * runs posted main-looper work, so saved files and Points fields can be read right after each
 * click. The tests check Utils.verifyBioNullOrEmpty on a partly filled Points row, the three
 * instructor capture files with their hour, and the Intent that opens PictureActivity.
 * startedLesson and click are shared with the Valdator reader test.
 */
package com.velvaro.pereira.saemovel.biometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.biometry.view.BiometryActivity;
import com.velvaro.pereira.saemovel.picture.view.PictureActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BiometryActivityTest {

    /** What login and the schedule leave for lesson 42 when it starts. */
    static Aula startedLesson() {
        DaoSession daoSession = ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession();
        Session session = new Session();
        session.setId_instrutor("7");
        session.setNome_instrutor("Carlos Lima");
        daoSession.getSessionDao().insertOrReplace(session);
        Aula aula = new Aula();
        aula.setId_aula(42);
        aula.setId_aluno(314);
        aula.setId_instrutor(7);
        aula.setNome_aluno("Ana Souza");
        aula.setPlaca_veiculo("ABC1D23");
        daoSession.getAulaDao().insertOrReplace(aula);
        // The Status row records lesson 42 as started, with step 1, from the schedule screen.
        daoSession.getStatusDao().insertOrReplace(new Status(null, 42, "scheduleactivity", 1, "start"));
        return aula;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work the click posted, so its results are visible to the
        // next line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click's debounce is re-enabled by a post that a finished test's looper drops. */
    @Before
    public void enableClicks() {
        // Butter Knife's click debounce is a static flag; setting it true keeps each test's first
        // click from being ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void theCheckCountsAnUnsetOrClearedCaptureAsMissing() {
        Points points = new Points();
        points.setBiometria_inst_one_start("a.txt");
        points.setBiometria_inst_two_start("");
        // Capture two is empty and capture three is unset, so the instructor start check returns
        // false.
        assertFalse(Utils.verifyBioNullOrEmpty(1, points, "start"));
        points.setBiometria_aluno_one_end("a.txt");
        points.setBiometria_aluno_two_end("b.txt");
        // Captures one and two are set, but capture three is unset, so the student end check also
        // returns false.
        assertFalse(Utils.verifyBioNullOrEmpty(2, points, "end"));
    }

    @Test
    public void threeInstructorCapturesAreSavedThenHisPhotoFollows() throws Exception {
        Aula aula = startedLesson();
        Activity activity = Robolectric.buildActivity(BiometryActivity.class,
                BiometryActivity.newInstance(RuntimeEnvironment.getApplication(), aula, 1)).setup().get();

        // Each click fills the next capture slot, so three clicks fill captures one, two and
        // three.
        click(activity, R.id.btnBiometric);
        click(activity, R.id.btnBiometric);
        click(activity, R.id.btnBiometric);

        Points points = SingletonPoints.getInstance().getPoints("42");
        String[] paths = {points.getBiometria_inst_one_start(), points.getBiometria_inst_two_start(), points.getBiometria_inst_three_start()};
        for (int i = 0; i < 3; i++) {
            // File names follow A_42_In_7_Cap1_start.txt through Cap3, built from lesson 42,
            // instructor 7, capture number and moment. Each file must be non-empty.
            assertTrue(paths[i], paths[i].endsWith("A_42_In_7_Cap" + (i + 1) + "_start.txt"));
            assertTrue(new File(paths[i]).length() > 0);
        }
        // The capture hour uses the dd_MM_yy_HH:mm:ss form, two digits per field.
        assertTrue(points.getHora_bio_inst_three_start().matches("\\d\\d_\\d\\d_\\d\\d_\\d\\d:\\d\\d:\\d\\d"));

        click(activity, R.id.btnConfirm);
        click(activity, R.id.btnPicture);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), next.getComponent().getClassName());
        // The started Intent carries the person type 1 under the key "1".
        assertEquals(1, next.getIntExtra("1", 0));
    }
}
