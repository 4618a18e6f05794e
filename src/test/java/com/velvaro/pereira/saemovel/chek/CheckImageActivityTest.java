/*
 * Drives the photo review screen shown at the end of a lesson under Robolectric. setUp builds the
 * shared EndOfLesson fixture, adds the end fingerprints and photos, sets the lesson status to 3
 * and records that the picture screen handed over in mode 2. The first test waits for the four
 * images to load, checks that back is refused, retakes the student's end photo through
 * PictureActivity and then confirms into the schedule. The second deletes one stored photo and
 * expects the confirm button to be hidden.
 */
package com.velvaro.pereira.saemovel.chek;

import static com.velvaro.pereira.saemovel.comportamento.EndOfLesson.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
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

import java.io.File;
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
        // Each end fingerprint gets the prefix plus its sequence index, giving the hours 07:50:00,
        // 07:51:00 and 07:52:00, which come after the 06:5x start captures made by prepare.
        EndOfLesson.capture(points, "end", "07:5");
        aula.setStatus("3");
        // The status must be written back to the database, not only set on the object, for
        // anything that loads the lesson by id to see it.
        app.getDaoSession().getAulaDao().insertOrReplace(aula);
        EndOfLesson.status("pictureactivity", 2, "end");
    }

    /**
     * Polls for up to 250 rounds until every listed ImageView has a drawable; each round sleeps 20
     * ms of real time and then advances the main looper by 100 ms. On timeout it returns silently,
     * and the caller's own assertions report the failure.
     */
    private static void waitForImages(Activity activity, int... ids) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            boolean all = true;
            for (int id : ids) {
                all &= ((ImageView) activity.findViewById(id)).getDrawable() != null;
            }
            if (all) return;
            // The real sleep gives work running off the main thread time to progress, and idleFor
            // then runs whatever that work posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theFourPhotosAreShownOneIsRetakenAndConfirmLeadsToTheSchedule() throws Exception {
        int[] images = {R.id.imgInstrutorEntrada, R.id.imgAlunoEntrada, R.id.imgInstrutorSaida, R.id.imgAlunoSaida};
        CheckImageActivity activity = Robolectric.buildActivity(CheckImageActivity.class,
                CheckImageActivity.newInstance(RuntimeEnvironment.getApplication(), aula, 2)).setup().get();
        waitForImages(activity, images);
        for (int id : images) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnConfirm).getVisibility());

        // Back is blocked: only a warning dialog appears, and no activity is started.
        activity.onBackPressed();
        assertEquals("Para uma melhor segurança, você não poderá voltar a tela anterior",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txWarning)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity, R.id.btnRecapAlSaida);
        // Before leaving for the retake, the screen stores itself as the resume point in the
        // lesson's status row.
        assertEquals("checkimageactivity", Utils.returnStatus(activity, EndOfLesson.ID).getClasse());
        ShadowActivity.IntentForResult retake = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureActivity.class.getName(), retake.intent.getComponent().getClassName());
        // Reading the started-for-result entry does not consume the started intent, so the same
        // intent is still returned as the next started activity.
        assertEquals(retake.intent, shadowOf(activity).getNextStartedActivity());
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, retake.intent).setup().get();
        click(picture, R.id.imgTake);
        click(picture, R.id.llOk);
        assertTrue(picture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());

        Points points = Utils.returnPoints(activity, EndOfLesson.ID);
        byte[] taken = Base64.decode(Utils.readTxtJpg(points.getPicture_aluno_end()), Base64.DEFAULT);
        Bitmap stored = BitmapFactory.decodeByteArray(taken, 0, taken.length);
        // 720 by 960 differs from the 72 by 96 fixture photos, which shows that the stored file
        // now holds the new capture.
        assertEquals(720, stored.getWidth());
        assertEquals(960, stored.getHeight());
        // The stored file name carries the lesson id, the student id and the moment.
        assertTrue(points.getPicture_aluno_end().endsWith("A_50101_Al_30411_Pic_end.txt"));
        // The result is delivered to the screen here, after which it reloads all four images, as
        // the count of 8 gallery inserts below shows.
        shadowOf(activity).receiveResult(retake.intent, Activity.RESULT_OK, null);
        waitForImages(activity, images);

        click(activity, R.id.btnConfirm);
        assertEquals(ScheduleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Every gallery copy shown, the first four and the four redrawn after the retake, is removed.
        ShadowContentResolver gallery = shadowOf(activity.getContentResolver());
        assertEquals(8, gallery.getInsertStatements().size());
        assertEquals(8, gallery.getDeleteStatements().size());
    }

    @Test
    public void anUnreadablePhotoIsLeftOutAndConfirmHidden() throws Exception {
        // Deleting the student's start photo file leaves one image unreadable; the delete must
        // succeed, or the hidden-button case is never reached.
        assertTrue(new File(Utils.returnPoints(RuntimeEnvironment.getApplication(), EndOfLesson.ID).getPicture_aluno_start()).delete());
        CheckImageActivity activity = Robolectric.buildActivity(CheckImageActivity.class,
                CheckImageActivity.newInstance(RuntimeEnvironment.getApplication(), aula, 2)).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.btnConfirm).getVisibility());
    }
}
