/*
 * Robolectric test of the km screen at the end of a lesson and of the chain of screens that
 * follows it. setUp builds the lesson through EndOfLesson.prepare and sets its status to class
 * "obsactivity", type 2, moment "end". The test opens the km screen in type 2, which shows the
 * start km locked. It refuses an end km below the start, then stores a valid one. It then passes
 * each next Intent to follow: instructor fingerprints, instructor photo, student fingerprints,
 * student photo. Finally it checks the stored paths, the lesson status, the JSON flags and the
 * opening of the check-image screen.
 */
package com.velvaro.pereira.saemovel.km;

import static com.velvaro.pereira.saemovel.comportamento.EndOfLesson.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.biometry.view.BiometryActivity;
import com.velvaro.pereira.saemovel.chek.view.CheckImageActivity;
import com.velvaro.pereira.saemovel.comportamento.EndOfLesson;
import com.velvaro.pereira.saemovel.km.view.KmActivity;
import com.velvaro.pereira.saemovel.picture.view.PictureActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KmEndTest {

    /**
     * The lesson from prepare; its plan string is passed straight to the km screen.
     */
    private Aula aula;

    /** The final observation has been saved and opened this screen. */
    @Before
    public void setUp() throws Exception {
        aula = EndOfLesson.prepare();
        EndOfLesson.status("obsactivity", 2, "end");
    }

    /**
     * Asserts the class of the next started screen and the type in extra "1", then builds and sets
     * up that screen from the same Intent, so each step runs with what the screen before it sent.
     * The extra must be an Integer for assertEquals to match the boxed int.
     */
    private static Activity follow(Activity from, Class<? extends Activity> expected, int type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getSerializableExtra("1"));
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Three fingerprint captures, then confirm, then the picture button, which starts the photo
     * screen that follow expects next.
     */
    private static Activity fingerprints(Activity biometry) {
        for (int i = 0; i < 3; i++) {
            click(biometry, R.id.btnBiometric);
        }
        click(biometry, R.id.btnConfirm);
        click(biometry, R.id.btnPicture);
        return biometry;
    }

    /**
     * Takes the photo and accepts it, which starts whatever screen comes next.
     */
    private static Activity photo(Activity picture) {
        click(picture, R.id.imgTake);
        click(picture, R.id.llOk);
        return picture;
    }

    @Test
    public void endKmAboveTheStartIsStoredThenTheEndFingerprintsAndPhotosCloseTheLesson() throws Exception {
        // Type 2 opens the screen for the end km.
        KmActivity km = Robolectric.buildActivity(KmActivity.class,
                KmActivity.newInstance(RuntimeEnvironment.getApplication(), aula, aula.getPlano_aula(), 2)).setup().get();
        EditText start = km.findViewById(R.id.edKm);
        // The start km from the stored Points is shown and disabled, so only the end field can be
        // typed into.
        assertEquals("1200", start.getText().toString());
        assertFalse(start.isEnabled());

        ((EditText) km.findViewById(R.id.edKmEnd)).setText("1150");
        click(km, R.id.btnStart);
        // 1150 is below the start km of 1200, so the screen refuses it, starts nothing and leaves
        // km_end null.
        assertEquals("Km final deve ser maior que km inicial", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(km).getNextStartedActivity());
        assertNull(Utils.returnPoints(km, EndOfLesson.ID).getKm_end());

        ((EditText) km.findViewById(R.id.edKmEnd)).setText("1236");
        click(km, R.id.btnStart);
        // 1236 is above 1200, so it is stored, and the status class moves from "obsactivity" to
        // "kmactivity".
        assertEquals(1236, (int) Utils.returnPoints(km, EndOfLesson.ID).getKm_end());
        assertEquals("kmactivity", Utils.returnStatus(km, EndOfLesson.ID).getClasse());

        Activity instructor = fingerprints(follow(km, BiometryActivity.class, 1));
        // Order traced: the instructor fingerprints lead to photo type 1; that photo leads to
        // student fingerprints type 2; those lead to photo type 2.
        Activity student = fingerprints(follow(photo(follow(instructor, PictureActivity.class, 1)), BiometryActivity.class, 2));
        Activity picture = photo(follow(student, PictureActivity.class, 2));

        Points points = Utils.returnPoints(picture, EndOfLesson.ID);
        // Only the end of each stored path is compared, so its directory part may vary; the
        // message argument prints the full path if the check fails.
        assertTrue(points.getBiometria_inst_three_end(), points.getBiometria_inst_three_end().endsWith("A_50101_In_2051_Cap3_end.txt"));
        assertTrue(points.getBiometria_aluno_one_end().endsWith("A_50101_Al_30411_Cap1_end.txt"));
        // The instructor photo is checked as a non-empty file on disk rather than by its name.
        assertTrue(new File(points.getPicture_inst_end()).length() > 0);
        assertTrue(points.getPicture_aluno_end().endsWith("A_50101_Al_30411_Pic_end.txt"));
        // After the last photo the lesson has status "3" and is marked to produce JSON under its
        // own id.
        assertEquals("3", SingletonAula.getInstance().getAula(String.valueOf(EndOfLesson.ID)).getStatus());
        assertTrue(Utils.getPrefGenerateJson(picture));
        assertEquals(EndOfLesson.ID, Utils.getPrefIdJson(picture));
        assertEquals("pictureactivity", Utils.returnStatus(picture, EndOfLesson.ID).getClasse());
        // The chain ends at the check-image screen, still in type 2.
        follow(picture, CheckImageActivity.class, 2);
    }
}
