/*
 * Tests the class plan screen in mode 2, where the items chosen for the lesson are rated at the
 * end. The EndOfLesson fixture supplies items 103 and 104, each with stored rating "3". open
 * builds the screen, rating reads a row's label, and rate taps a row and then drains the looper.
 * Each tap changes the rating stored for that lesson and item, and in both tests finishing leaves
 * only the items rated Satisfatório in the lesson's plan before moving on to the observation
 * screen.
 */
package com.velvaro.pereira.saemovel.classplan;

import static com.velvaro.pereira.saemovel.comportamento.EndOfLesson.click;
import static com.velvaro.pereira.saemovel.comportamento.EndOfLesson.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ClassPlan;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.classplan.view.ClassPlanActivity;
import com.velvaro.pereira.saemovel.comportamento.EndOfLesson;
import com.velvaro.pereira.saemovel.comportamento.view.ComportamentoActivity;
import com.velvaro.pereira.saemovel.observation.view.ObsActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassPlanRatingTest {

    private Aula aula;

    /**
     * The behaviour screen has saved its status and opened this one in mode 2; an earlier lesson of
     * another student was rated before.
     */
    @Before
    public void setUp() throws Exception {
        aula = EndOfLesson.prepare();
        // Records the behaviour screen, with moment end, as the last screen saved before this one.
        EndOfLesson.status("comportamentoactivity", 2, "end");
        ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession().getPoints_ClassPlanDao()
                .insert(new Points_ClassPlan(null, 50102, 99L, 101, "1"));
    }

    private ClassPlanActivity open() {
        return Robolectric.buildActivity(ClassPlanActivity.class,
                ClassPlanActivity.newInstance(RuntimeEnvironment.getApplication(), aula, 2)).setup().get();
    }

    /**
     * Reads rows by child index, which equals adapter position only while no row has scrolled off
     * screen.
     */
    private static String rating(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txClassification)).getText().toString();
    }

    private static void rate(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.llClassification).performClick();
        idle();
    }

    @Test
    public void theChosenItemsAreRatedAndTheStudentsPlanUpdated() throws Exception {
        ClassPlanActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rcvClassPlan);
        assertEquals("Finalizar aula", ((Button) activity.findViewById(R.id.btnStart)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows come from this lesson's items only; the rating stored for lesson 50102 adds no row.
        assertEquals("103", ((TextView) list.getChildAt(0).findViewById(R.id.txCodePlan)).getText().toString());
        assertEquals("Em Aberto", rating(list, 0));

        // Row 0 goes from Em Aberto to Satisfatório in one tap, and row 1 takes two taps to reach
        // Insatisfatório, so the labels follow the order Em Aberto, Satisfatório, Insatisfatório.
        rate(list, 0);
        rate(list, 1);
        rate(list, 1);
        assertEquals("Satisfatório", rating(list, 0));
        assertEquals("Insatisfatório", rating(list, 1));
        // Ratings are stored as codes: "1" for Satisfatório and "2" for Insatisfatório, while the
        // fixture's "3" showed as Em Aberto.
        assertEquals("1", Utils.returnPointsClassPlan(activity, EndOfLesson.ID, 103).getStatus());
        assertEquals("2", Utils.returnPointsClassPlan(activity, EndOfLesson.ID, 104).getStatus());

        click(activity, R.id.btnStart);
        // Item 104, rated Insatisfatório, is dropped from the lesson's plan, which leaves "103;".
        assertEquals("103;", SingletonAula.getInstance().getAula(String.valueOf(EndOfLesson.ID)).getPlano_aula());
        assertEquals("classplanactivity", Utils.returnStatus(activity, EndOfLesson.ID).getClasse());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ObsActivity.class.getName(), next.getComponent().getClassName());
        // The mode is passed on to the observation screen under extra key "1".
        assertEquals(2, next.getIntExtra("1", 0));

        // Reopened (the schedule resumes here), the ratings come back; back leads to the behaviour.
        ClassPlanActivity again = open();
        RecyclerView shown = again.findViewById(R.id.rcvClassPlan);
        assertEquals("Satisfatório", rating(shown, 0));
        assertEquals("Insatisfatório", rating(shown, 1));
        // Back from this mode returns to the behaviour screen rather than closing.
        again.onBackPressed();
        assertEquals(ComportamentoActivity.class.getName(), shadowOf((Activity) again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anItemWithNoStoredRatingDoesNotStopTheOthers() throws Exception {
        Points_ClassPlan unrated = Utils.returnPointsClassPlan(RuntimeEnvironment.getApplication(), EndOfLesson.ID, 103);
        // A null rating on item 103 is the case under test; the screen must still load and still
        // let item 104 be rated.
        unrated.setStatus(null);
        ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession().getPoints_ClassPlanDao().update(unrated);
        ClassPlanActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rcvClassPlan);

        rate(list, 0);
        rate(list, 1);
        assertEquals("Satisfatório", rating(list, 1));
        click(activity, R.id.btnStart);
        // Item 104 reaches Satisfatório after a single tap, so it alone remains in the plan.
        assertEquals("104;", SingletonAula.getInstance().getAula(String.valueOf(EndOfLesson.ID)).getPlano_aula());
    }
}
