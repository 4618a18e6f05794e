/*
 * Drives the observation screen at the end of a lesson under Robolectric. setUp builds the lesson
 * through EndOfLesson and saves a status as the class plan screen leaves it, and open builds
 * ObsActivity for that lesson with type 2. The single test checks that opening the screen rewrites
 * the saved status to its own class name, that confirming stores the trimmed text and moves on to
 * the km screen, and that a second visit shows the stored text and goes back to the class plan.
 */
package com.velvaro.pereira.saemovel.observation;

import static com.velvaro.pereira.saemovel.comportamento.EndOfLesson.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.classplan.view.ClassPlanActivity;
import com.velvaro.pereira.saemovel.comportamento.EndOfLesson;
import com.velvaro.pereira.saemovel.km.view.KmActivity;
import com.velvaro.pereira.saemovel.observation.view.ObsActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObsActivityTest {

    /**
     * Rebuilt by setUp before each test and read by open, so every test starts from a freshly
     * prepared lesson.
     */
    private Aula aula;

    /** The class plan has been rated and opened this screen. */
    @Before
    public void setUp() throws Exception {
        aula = EndOfLesson.prepare();
        // Saved before the screen opens, so the first assertions can only pass if the activity
        // overwrites the class name while keeping type 2 and the "end" moment.
        EndOfLesson.status("classplanactivity", 2, "end");
    }

    private ObsActivity open() {
        return Robolectric.buildActivity(ObsActivity.class,
                ObsActivity.newInstance(RuntimeEnvironment.getApplication(), aula, 2)).setup().get();
    }

    @Test
    public void theFinalObservationIsStoredThenTheEndKmFollows() {
        ObsActivity activity = open();
        Status status = Utils.returnStatus(activity, EndOfLesson.ID);
        assertEquals("obsactivity", status.getClasse());
        assertEquals(2, status.getTypeSelected());
        assertEquals("end", status.getMoment());

        ((EditText) activity.findViewById(R.id.edObs)).setText("  Boa evolução na baliza ");
        // The text set just above has leading and trailing spaces; the stored observation on the
        // next check has none, so the screen trims before saving.
        click(activity, R.id.btnOk);

        assertEquals("Boa evolução na baliza", Utils.returnPoints(activity, EndOfLesson.ID).getObs_final());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KmActivity.class.getName(), next.getComponent().getClassName());
        // The type travels to the km screen under extra key "2", while going back to the class
        // plan uses key "1".
        assertEquals(2, next.getSerializableExtra("2"));
        assertTrue(activity.isFinishing());

        // A new instance reads the observation saved by the first one, so the field comes back
        // filled.
        ObsActivity again = open();
        assertEquals("Boa evolução na baliza", ((EditText) again.findViewById(R.id.edObs)).getText().toString());
        again.onBackPressed();
        Intent back = shadowOf(again).getNextStartedActivity();
        assertEquals(ClassPlanActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getSerializableExtra("1"));
    }
}
