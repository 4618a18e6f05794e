package com.velvaro.pereira.saemovel.chek;

import static com.velvaro.pereira.saemovel.comportamento.EndOfLesson.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.chek.view.CheckImageActivity;
import com.velvaro.pereira.saemovel.comportamento.EndOfLesson;
import com.velvaro.pereira.saemovel.picture.view.PictureActivity;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckImageActivityTest {

    private Aula aula;

    /** The student's end photo has closed the lesson (status 3) and opened this screen. */
    @Before
    public void setUp() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        aula = EndOfLesson.prepare();
        Points points = Utils.returnPoints(app, EndOfLesson.ID);
        EndOfLesson.capture(points, "end", "07:5");
        aula.setStatus("3");
        app.getDaoSession().getAulaDao().insertOrReplace(aula);
        EndOfLesson.status("pictureactivity", 2, "end");
    }

    /**
     * The device's media store: what insertImage writes under its n-th row is read back from it.
     * Robolectric's own store needs --add-opens java.base/java.io=ALL-UNNAMED, which the build
     * does not pass yet.
     */
    private static void mediaStore() {
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        for (int n = 1; n <= 12; n++) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, n);
            ByteArrayOutputStream[] stored = {new ByteArrayOutputStream()};
            resolver.registerOutputStreamSupplier(uri, () -> stored[0] = new ByteArrayOutputStream());
            resolver.registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(stored[0].toByteArray()));
        }
    }

    private static void waitForImages(Activity activity, int... ids) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            boolean all = true;
            for (int id : ids) {
                all &= ((ImageView) activity.findViewById(id)).getDrawable() != null;
            }
            if (all) return;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theFourPhotosAreShownOneIsRetakenAndConfirmLeadsToTheSchedule() throws Exception {
        mediaStore();
        int[] images = {R.id.imgInstrutorEntrada, R.id.imgAlunoEntrada, R.id.imgInstrutorSaida, R.id.imgAlunoSaida};
        CheckImageActivity activity = Robolectric.buildActivity(CheckImageActivity.class,
                CheckImageActivity.newInstance(RuntimeEnvironment.getApplication(), aula, 2)).setup().get();
        waitForImages(activity, images);
        for (int id : images) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnConfirm).getVisibility());

        activity.onBackPressed();
        assertEquals("Para uma melhor segurança, você não poderá voltar a tela anterior",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txWarning)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity, R.id.btnRecapAlSaida);
        assertEquals("checkimageactivity", Utils.returnStatus(activity, EndOfLesson.ID).getClasse());
        ShadowActivity.IntentForResult retake = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureActivity.class.getName(), retake.intent.getComponent().getClassName());
        assertEquals(retake.intent, shadowOf(activity).getNextStartedActivity());
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, retake.intent).setup().get();
        EndOfLesson.photoTaken(picture, Color.GREEN);
        assertTrue(picture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());

        Points points = Utils.returnPoints(activity, EndOfLesson.ID);
        assertEquals(Base64.encodeToString(EndOfLesson.photo(Color.GREEN), Base64.NO_WRAP), Utils.readTxtJpg(points.getPicture_aluno_end()));
        assertTrue(points.getPicture_aluno_end().endsWith("A_50101_Al_30411_Pic_end.txt"));
        shadowOf(activity).receiveResult(retake.intent, Activity.RESULT_OK, null);
        waitForImages(activity, images);

        click(activity, R.id.btnConfirm);
        assertEquals(ScheduleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
