/*
 * Tests the behaviour screen, which follows the locationverticalactivity end status left by
 * EndOfLesson. Opening it in mode 2 records it as the lesson's current status. Confirming with
 * nothing selected is refused with a toast, while chosen behaviours are saved on the lesson's
 * Points as semicolon-ended ids and lead to the class plan screen. Reopening shows the saved
 * choices checked, and an intent with no lesson closes the screen.
 */
package com.velvaro.pereira.saemovel.comportamento;

import static com.velvaro.pereira.saemovel.comportamento.EndOfLesson.click;
import static com.velvaro.pereira.saemovel.comportamento.EndOfLesson.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.classplan.view.ClassPlanActivity;
import com.velvaro.pereira.saemovel.comportamento.view.ComportamentoActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComportamentoActivityTest {

    private Aula aula;

    @Before
    public void setUp() throws Exception {
        aula = EndOfLesson.prepare();
    }

    private ComportamentoActivity open() {
        return Robolectric.buildActivity(ComportamentoActivity.class,
                ComportamentoActivity.newInstance(RuntimeEnvironment.getApplication(), aula, 2)).setup().get();
    }

    @Test
    public void chosenBehavioursAreStoredThenThePlanIsRated() {
        ComportamentoActivity activity = open();
        // Merely opening the screen rewrites the status row to point at this screen, with moment
        // end.
        Status status = Utils.returnStatus(activity, EndOfLesson.ID);
        assertEquals("comportamentoactivity", status.getClasse());
        assertEquals("end", status.getMoment());

        click(activity, R.id.btnOk);
        assertEquals("Selecione ao menos um comportamento", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        RecyclerView list = activity.findViewById(R.id.rcvComportamento);
        assertEquals(4, list.getAdapter().getItemCount());
        // Rows 0 and 2 hold behaviours 1 and 3 of the four the fixture inserts, which gives the
        // stored "1;3;".
        list.getChildAt(0).findViewById(R.id.switchStatus).performClick();
        list.getChildAt(2).findViewById(R.id.switchStatus).performClick();
        idle();
        click(activity, R.id.btnOk);

        assertEquals("1;3;", Utils.returnPoints(activity, EndOfLesson.ID).getComportamento());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassPlanActivity.class.getName(), next.getComponent().getClassName());
        // The mode travels as a serializable extra; it must be an Integer for the comparison with
        // 2 to pass.
        assertEquals(2, next.getSerializableExtra("1"));
        assertTrue(activity.isFinishing());

        ComportamentoActivity again = open();
        RecyclerView shown = again.findViewById(R.id.rcvComportamento);
        // The saved string is read back, so row 2 (behaviour 3) is checked and row 1 (behaviour 2)
        // is not.
        assertTrue(((RadioButton) shown.getChildAt(2).findViewById(R.id.switchStatus)).isChecked());
        assertTrue(!((RadioButton) shown.getChildAt(1).findViewById(R.id.switchStatus)).isChecked());
    }

    @Test
    public void withoutALessonTheScreenCloses() {
        ComportamentoActivity activity = Robolectric.buildActivity(ComportamentoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComportamentoActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
