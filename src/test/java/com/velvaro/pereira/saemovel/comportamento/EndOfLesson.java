/*
 * Builds the shared state that the end-of-lesson screens read, in the test app's database and
 * singletons, and offers helpers to change that state and drive views. prepare must run first in
 * each test: it grants permissions, reports free storage, registers Picasso's provider and inserts
 * the session, catalogue, behaviours and lesson. It then fills a Points record through capture and
 * adds that record's child rows. status rewrites the lesson's resume row, while click and idle tap
 * a view and drain the main looper.
 */
package com.velvaro.pereira.saemovel.comportamento;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Comportamento;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoPlano;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ClassPlan;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Gps;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Inf_Fault;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Obs;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Lesson 50101 of instructor 2051 (stubs/server/data.json) as login, the start path and the lesson
 * screen leave it when the instructor ends it: status "2", Points with the start fingerprints,
 * photos and km, plan items 103 and 104 chosen, a GPS track, an infraction, an observation, the end
 * hour, and the status "locationverticalactivity"/"end".
 */
public final class EndOfLesson {

    /**
     * Lesson and student ids, used as keys throughout the fixture and inside stored file names.
     */
    public static final int ID = 50101;
    public static final int ALUNO = 30411;

    private EndOfLesson() {
    }

    public static Aula prepare() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reports external storage as 8·1024·1024 blocks with 2·1024·1024 free and available, so
        // space queries on it do not return zero.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8 * 1024 * 1024, 2 * 1024 * 1024, 2 * 1024 * 1024);
        // A device creates the providers of the merged manifest (Picasso's among them); Robolectric
        // does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        DaoSession dao = app.getDaoSession();
        Date now = new Date();
        String today = Utils.formatDateToString(now, "yyyy-MM-dd");

        // The session row logs in instructor 2051, the id that the lesson, the Points record and
        // the saved file names reuse.
        dao.getSessionDao().insertOrReplace(new Session(null, "2051", "Carlos Eduardo Pereira", "a3f9c2e17b4d", -4, "63", "", now, today, true));
        Utils.setPlateCripto(app, "QAB1C23", "QAB1C23");
        Utils.setPrefLeitor(app, "Nitgen");
        Utils.setPrefOrientation(app, "Vertical");
        // Inserts items 101 to 105; the lesson's plan below picks 103 and 104.
        for (int i = 1; i <= 5; i++) {
            dao.getFilhoPlanoDao().insert(new FilhoPlano(null, 1, 100 + i, "Item " + (100 + i), "Descrição " + (100 + i), "1", false, false));
        }
        String[] behaviours = {"Atenção ao trânsito", "Uso do cinto de segurança", "Respeito ao pedestre", "Controle emocional"};
        for (int i = 0; i < behaviours.length; i++) {
            // Behaviour ids run from 1 to 4 in array order, so the first and third rows are
            // behaviours 1 and 3.
            dao.getComportamentoDao().insert(new Comportamento(null, i + 1, behaviours[i], "1", false));
        }

        Aula aula = new Aula(null, ID, "Ana Beatriz Costa", "t50101", "QAB1C23", today,
                Utils.formatStringToDate("07:00:00", "HH:mm:ss"), "", ALUNO, 2051, "2", 1, 50, "", false, true, null, false);
        dao.getAulaDao().insertOrReplace(aula);

        Points points = new Points();
        points.setId_aula(ID);
        points.setId_aluno(ALUNO);
        points.setId_instrutor(2051);
        points.setPlaca_veiculo("QAB1C23");
        // Saved before capture, which saves again after filling the start fields; the final save
        // below stores the remaining values.
        SingletonPoints.getInstance().savePoints(points);
        // Start fingerprints get the hours 06:50:00, 06:51:00 and 06:52:00.
        capture(points, "start", "06:5");
        points.setLatitude_pic_inst_start(-20.4697);
        points.setLongitude_pic_inst_start(-54.6201);
        points.setKm_ini(1200);
        // The plan uses the same semicolon-ended form that the class plan screen writes.
        points.setPlano_aula("103;104;");
        points.setData(Utils.formatStringToDate(today, "yyyy-MM-dd"));
        points.setHora_ini(Utils.formatStringToDate("07:00:00", "HH:mm:ss"));
        points.setHora_fim(Utils.formatStringToDate("07:50:00", "HH:mm:ss"));
        points.setStatus("Finalizada");
        SingletonPoints.getInstance().savePoints(points);

        for (int plano : new int[]{103, 104}) {
            // Each chosen item starts with rating "3", which the rating screen shows as Em Aberto,
            // and is linked to both the lesson id and the Points id.
            dao.getPoints_ClassPlanDao().insert(new Points_ClassPlan(null, ID, points.getId(), plano, "3"));
        }
        // Two GPS fixes ten minutes apart form the track; the infraction below falls between them,
        // at 07:15.
        dao.getPoints_GpsDao().insert(new Points_Gps(null, points.getId(), ID, "07:10:00", -20.4697, -54.6201, 5f, 3f));
        dao.getPoints_GpsDao().insert(new Points_Gps(null, points.getId(), ID, "07:20:00", -20.4712, -54.6225, 5f, 3f));
        dao.getPoints_Inf_FaultDao().insert(new Points_Inf_Fault(null, points.getId(), ID, 11, today, "07:15:00", -20.4701, -54.6210, 5f, 3f, 1));
        dao.getPoints_ObsDao().insert(new Points_Obs(null, points.getId(), ID, "Hesitou na rotatória"));
        // status() later reads and rewrites this row, so prepare must run before status() is
        // called.
        dao.getStatusDao().insertOrReplace(new Status(null, ID, "locationverticalactivity", 2, "end"));
        return aula;
    }

    /**
     * The three fingerprints and the photo of instructor and student at that moment, as the
     * biometry and picture screens store them, the n-th fingerprint at hourPrefix + n.
     */
    public static void capture(Points points, String moment, String hourPrefix) throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Every fingerprint is the same blank 8 by 8 bitmap.
        BitmapDrawable finger = new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Hours get a dd_MM_yy_ day prefix, so with hourPrefix "07:5" the second fingerprint's
        // hour is today's prefix followed by 07:51:00.
        String day = Utils.formatDateToString(new Date(), "dd_MM_yy_");
        String[] seqs = {"one", "two", "three"};
        for (String who : new String[]{"inst", "aluno"}) {
            // Type 1 is the instructor and 2 the student; the type is passed to the save calls and
            // picks the photo colour, blue or red.
            int type = who.equals("inst") ? 1 : 2;
            for (int s = 0; s < 3; s++) {
                // Setter names are assembled from owner, sequence and moment, for example
                // setBiometria_aluno_two_end and setHora_bio_aluno_two_end, so a moment other than
                // one with matching setters throws NoSuchMethodException.
                Points.class.getMethod("setBiometria_" + who + "_" + seqs[s] + "_" + moment, String.class).invoke(points,
                        Utils.saveBiometricExternalStorage(app, finger, s + 1, ID, type, "2051", ALUNO, moment));
                Points.class.getMethod("setHora_bio_" + who + "_" + seqs[s] + "_" + moment, String.class).invoke(points,
                        day + hourPrefix + s + ":00");
            }
            // The returned path is stored on Points; the check screen tests later read it or
            // delete the file behind it.
            Points.class.getMethod("setPicture_" + who + "_" + moment, String.class).invoke(points,
                    Utils.savePictureExternalStorage(app, photo(type == 1 ? Color.BLUE : Color.RED), ID, type, "2051", ALUNO, moment));
        }
        SingletonPoints.getInstance().savePoints(points);
    }

    /** A JPEG as PictureActivity stores it. */
    public static byte[] photo(int color) {
        // The photo is 72 by 96 pixels at JPEG quality 90, and the fill colour tells instructor
        // and student photos apart.
        Bitmap bitmap = Bitmap.createBitmap(72, 96, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Overwrites the class, mode and moment of the lesson's existing status row, as a screen does
     * when it hands over to the next one.
     */
    public static void status(String classe, int type, String moment) {
        DaoSession dao = ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession();
        Status status = Utils.returnStatus(RuntimeEnvironment.getApplication(), ID);
        status.setClasse(classe);
        status.setTypeSelected(type);
        status.setMoment(moment);
        dao.getStatusDao().insertOrReplace(status);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs every task queued on the main looper, so posted UI work finishes before the next check.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
