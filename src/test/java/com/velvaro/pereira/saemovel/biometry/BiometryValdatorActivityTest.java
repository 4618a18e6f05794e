/*
 * Drives BiometryValdatorActivity, which captures fingerprints through a Valdator reader. In the
 * first test, ValdatorReaderStandIn is attached to the application, and a student click is
 * expected to save an image readable as a 252 by 330 JPEG. In the second test, nothing is
 * attached, so the screen shows the reader-not-found message and no path is saved. The lesson and
 * click helpers come from BiometryActivityTest.
 */
package com.velvaro.pereira.saemovel.biometry;

import static com.velvaro.pereira.saemovel.biometry.BiometryActivityTest.click;
import static com.velvaro.pereira.saemovel.biometry.BiometryActivityTest.startedLesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.TextView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.biometry.view.BiometryValdatorActivity;
import com.velvaro.pereira.saemovel.standin.ValdatorReaderStandIn;
import com.velvaro.pereira.saemovel.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BiometryValdatorActivityTest {

    /** A click's debounce is re-enabled by a post that a finished test's looper drops. */
    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void studentCaptureGoesFromTheOpenedReaderToASavedImage() throws Exception {
        Aula aula = startedLesson();
        // ValdatorReaderStandIn is attached before the activity is built, so the reader is present
        // when the screen opens.
        ValdatorReaderStandIn.attach(RuntimeEnvironment.getApplication());
        ActivityController<BiometryValdatorActivity> controller = Robolectric.buildActivity(BiometryValdatorActivity.class,
                BiometryValdatorActivity.newInstance(RuntimeEnvironment.getApplication(), aula, 2)).setup();

        click(controller.get(), R.id.btnBiometric);

        String path = SingletonPoints.getInstance().getPoints("42").getBiometria_aluno_one_start();
        // The saved text file holds the JPEG as Base64 without line breaks, so NO_WRAP decodes it
        // back into bytes.
        byte[] jpeg = Base64.decode(Utils.readTxtJpg(path), Base64.NO_WRAP);
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The decoded image must be 252 wide and 330 high.
        assertEquals(252, saved.getWidth());
        assertEquals(330, saved.getHeight());
        // Destroying the controller runs the activity's teardown before the next test starts.
        controller.destroy();
    }

    @Test
    public void withNoReaderAttachedTheDriverErrorIsShownAndNothingSaved() throws Exception {
        Aula aula = startedLesson();
        Activity activity = Robolectric.buildActivity(BiometryValdatorActivity.class,
                BiometryValdatorActivity.newInstance(RuntimeEnvironment.getApplication(), aula, 1)).setup().get();

        click(activity, R.id.btnBiometric);

        // With no reader attached, the info text shows the reader-not-found message.
        assertEquals("Leitor Valdator n\u00e3o encontrado. Conecte o leitor e tente novamente",
                ((TextView) activity.findViewById(R.id.txInfoBiometry)).getText().toString());
        // The failed capture leaves the instructor's first start field unset.
        assertNull(SingletonPoints.getInstance().getPoints("42").getBiometria_inst_one_start());
    }
}
