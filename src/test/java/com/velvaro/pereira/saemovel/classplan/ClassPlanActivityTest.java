/*
 * Tests the class plan chooser in mode 1, at the start of a lesson. setUp fills four catalogue
 * items and a lesson whose plan already lists item 101, then opens the screen. choose taps the
 * switch of one list row and click taps a view; both then drain the main looper so posted work
 * runs before the assertions. The tests check that an empty choice is refused, that the chosen
 * items are passed on to KmActivity, and that the screen closes when no lesson is given.
 */
package com.velvaro.pereira.saemovel.classplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoPlano;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.classplan.view.ClassPlanActivity;
import com.velvaro.pereira.saemovel.km.view.KmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class ClassPlanActivityTest {

    private Activity activity;

    /** Lesson 42 after the student's photo; the catalogue has items 101 to 104, 101 already learned. */
    @Before
    public void setUp() {
        // Butter Knife's debouncing listener ignores clicks while its static enabled flag is
        // false, so forcing it true keeps a flag left over from an earlier click from swallowing
        // the test's taps.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Application app = RuntimeEnvironment.getApplication();
        DaoSession daoSession = ((BaseApplication) app).getDaoSession();
        for (int id = 101; id <= 104; id++) {
            // Items 101 to 104 all belong to plan group 1; the list shows three of them, leaving
            // out 101, which the lesson's plan already holds.
            daoSession.getFilhoPlanoDao().insertOrReplace(new FilhoPlano(null, 1, id, "Item " + id, "", null, false, false));
        }
        Aula aula = new Aula();
        aula.setId_aula(42);
        // Plan strings are item ids, each followed by a semicolon.
        aula.setPlano_aula("101;");
        daoSession.getAulaDao().insertOrReplace(aula);
        daoSession.getStatusDao().insertOrReplace(new Status(null, 42, "scheduleactivity", 2, "start"));
        activity = Robolectric.buildActivity(ClassPlanActivity.class, ClassPlanActivity.newInstance(app, aula, 1)).setup().get();
        // Drains work posted during creation so the list has bound its rows before any test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int position) {
        RecyclerView rcvClassPlan = activity.findViewById(R.id.rcvClassPlan);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, and
        // that would throw here.
        rcvClassPlan.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.switchStatus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nothingChosenIsRefused() {
        click(R.id.btnStart);

        assertEquals("Escolha um plano de aula", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theChosenItemsGoOnToTheStartKm() {
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rcvClassPlan)).getAdapter().getItemCount());
        // Positions 0 and 2 of the shown list 102, 103, 104 are items 102 and 104, which gives the
        // expected "102;104;".
        choose(0);
        choose(2);
        click(R.id.btnStart);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KmActivity.class.getName(), next.getComponent().getClassName());
        // Extras are keyed by the strings "1" and "2", carrying the chosen plan and the mode.
        assertEquals("102;104;", next.getStringExtra("1"));
        assertEquals(1, next.getIntExtra("2", 0));
    }

    @Test
    public void withoutALessonTheScreenCloses() {
        assertTrue(Robolectric.buildActivity(ClassPlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassPlanActivity.class)).setup().get().isFinishing());
    }
}
