/*
 * Captures a front-camera photo of either the instructor (type 1) or the student (type 2) for a
 * class, shows it for confirmation, and on confirmation stores the file and records its path, time
 * and last known location in the class's Points record. initialize reads the class from the intent
 * and loads the stored session, status and points, and the camera preview runs between onStart and
 * onStop. The shutter saves a temp copy, decodes, rotates and rescales it into JPEG bytes held in
 * imageBytes, then swaps the preview for the confirm and repeat controls. Confirming clears the
 * previous picture, saves the new one, updates points and removes the temp folder. Depending on
 * type and the status moment it then writes the status and opens the next screen, or, when
 * launched with a recap image, it only returns RESULT_OK to the caller.
 */
package com.velvaro.pereira.saemovel.picture.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseActivity;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.base.singletons.SingletonSession;
import com.velvaro.pereira.saemovel.biometry.view.BiometryActivity;
import com.velvaro.pereira.saemovel.biometry.view.BiometryValdatorActivity;
import com.velvaro.pereira.saemovel.chek.view.CheckImageActivity;
import com.velvaro.pereira.saemovel.classplan.view.ClassPlanActivity;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.utils.ExifUtil;
import com.velvaro.pereira.saemovel.utils.Utils;
import com.google.android.gms.common.util.Strings;
import com.squareup.picasso.Picasso;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.log.LoggersKt;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.preview.FrameProcessor;
import io.fotoapparat.result.BitmapPhoto;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.result.WhenDoneListener;
import io.fotoapparat.result.transformer.ResolutionTransformersKt;
import io.fotoapparat.selector.JpegQualitySelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.view.CameraView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.List;

public class PictureActivity extends BaseActivity {

    /**
     * Keys for the intent extras written by newInstance and read back in initialize; they serve
     * only as keys.
     */
    private static final String TYPE = "1";
    private static final String AULA = "0";
    private static final String IMAGE = "2";
    /**
     * Passed to requestPermissions in checkPermission and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 200;
    private static final int REQUEST_CAMERA_PERMISSION = 300;
    @BindView(R.id.imgPicture)
    ImageView imgPicture;
    @BindView(R.id.imgTake)
    ImageView imgTake;

    /**
     * Created in initialize, which runs from onCreate, so it exists before onStart starts it; the
     * null guard there keeps the same instance when initialize runs again.
     */
    Fotoapparat fotoapparat;

    /**
     * Non-null only when the activity was launched through the four-argument newInstance. In that
     * case confirm and back return a result to the caller instead of moving on, and updatePoints
     * stores only the path, with no time or location.
     */
    private String imageRecap = null;

    @BindView(R.id.toolbarText)
    TextView toolbarText;

    @BindView(R.id.preview)
    CameraView mPreview;
    /**
     * These fields are filled in initialize and read by the click handlers, updatePoints,
     * verifyPic and returnPage.
     */
    private Aula aulaSelected;
    private int typeSelected;
    private Status status;
    Session session;
    private Points points;
    /**
     * JPEG bytes of the last capture, set by the takePicture callback. llOkOnClick saves them and
     * then sets the field back to null, and null or empty bytes make confirm do nothing.
     */
    byte[] imageBytes;
    @BindView(R.id.llRepeat)
    LinearLayout llRepeat;
    @BindView(R.id.llOk)
    LinearLayout llOk;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Blocks repeated shutter taps while a capture is in progress; it is set in imgTakePicOnClick
     * and reset by showFields, which every outcome of the capture callback calls.
     */
    private boolean click = false;

    /**
     * The Aula is stored as a Serializable extra because initialize reads it with
     * getSerializableExtra. Adding the IMAGE extra turns the screen into a recapture that returns
     * a result to its caller.
     */
    public static Intent newInstance(Context context, Aula aulaSelected, int typeSelected, String imageRecap) {
        Intent it = new Intent(context, PictureActivity.class);
        it.putExtra(AULA, aulaSelected);
        it.putExtra(TYPE, typeSelected);
        it.putExtra(IMAGE, imageRecap);

        return it;
    }

    /**
     * Without the IMAGE extra, imageRecap reads back as null and the full capture-and-navigate
     * flow runs.
     */
    public static Intent newInstance(Context context, Aula aulaSelected, int typeSelected) {
        Intent it = new Intent(context, PictureActivity.class);
        it.putExtra(AULA, aulaSelected);
        it.putExtra(TYPE, typeSelected);

        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_picture);
        // Binding must happen before initialize, which uses the bound views imgTake and
        // toolbarText.
        ButterKnife.bind(this);
        initialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is open only while the activity is visible; onStop releases it.
        fotoapparat.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fotoapparat.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("CAMERA", "Destroy");

    }

    @OnClick(R.id.imgBack)
    public void imgBackOnClick(View v) {
        onBackPressed();
    }

    @OnClick(R.id.llRepeat)
    public void llRepeatOnClick(View v) {
        // Brings back the live preview and shutter. The old imageBytes stay in the field until the
        // next capture overwrites them, but the confirm control is hidden.
        showFields(false);
    }

    @OnClick(R.id.llOk)
    public void llOkOnClick(View v) {
        // With no captured bytes the tap is ignored.
        if (imageBytes != null && imageBytes.length > 0) {
            // The previous picture for this type and moment is cleared before the new file is
            // written, so the two don't both remain recorded.
            verifyPic();
            String path = Utils.savePictureExternalStorage(getContext(), imageBytes, aulaSelected.getId_aula(), typeSelected, session.getId_instrutor(), aulaSelected.getId_aluno(), status.getMoment());
            // The save helper signals failure with a path that contains "ERRO", and the code
            // checks for that text instead of a null.
            if (!path.contains("ERRO")) {
                // Nothing after this point runs unless the points record was saved; a failed save
                // leaves the screen as it is, with no message.
                if (updatePoints(path)) {
                    // The temp capture folder for this class is removed only once the final file
                    // and points are stored.
                    deleteFolderTemp(aulaSelected);
                    imageBytes = null;
                    DaoSession daoSession = ((BaseApplication) getApplicationContext().getApplicationContext()).getDaoSession();
                    // A fresh capture (imageRecap null) continues the class flow; a recapture only
                    // reports success and closes.
                    if (imageRecap == null) {
                        // Type 1: the status records which screen to resume (the schedule for
                        // start, this screen for end) and is persisted. The biometric screen
                        // chosen by the reader preference then opens with argument 2. If the
                        // preference matches neither value, the activity still finishes without
                        // starting another screen.
                        if (typeSelected == 1) {
                            if (status != null && status.getMoment().equals("start")) {
                                status.setClasse(ScheduleActivity.class.getSimpleName().toLowerCase());
                                status.setTypeSelected(1);
                                status.setMoment("start");
                            } else if (status != null && status.getMoment().equals("end")) {
                                status.setClasse(PictureActivity.class.getSimpleName().toLowerCase());
                                status.setTypeSelected(1);
                                status.setMoment("end");
                            }
                            daoSession.getStatusDao().insertOrReplace(status);

                            if (Utils.getPrefLeitor(getContext()).equals("Nitgen")) {
                                startActivity(BiometryActivity.newInstance(getContext(), aulaSelected, 2));
                            } else if (Utils.getPrefLeitor(getContext()).equals("Valdator")) {
                                startActivity(BiometryValdatorActivity.newInstance(getContext(), aulaSelected, 2));
                            }

                            finish();
                        }
                        // Type 2 at start goes on to the class plan. In any other case the status
                        // is saved, the class is marked with status "3", and the JSON preferences
                        // are set before the check screen opens.
                        if (typeSelected == 2) {

                            if (status != null && status.getMoment().equals("start")) {
                                status.setClasse(ScheduleActivity.class.getSimpleName().toLowerCase());
                                status.setTypeSelected(2);
                                status.setMoment("start");
                                daoSession.getStatusDao().insertOrReplace(status);

                                startActivity(ClassPlanActivity.newInstance(getContext(), aulaSelected, 1));
                                finish();
                            } else {
                                if (status != null && status.getMoment().equals("end")) {
                                    status.setClasse(PictureActivity.class.getSimpleName().toLowerCase());
                                    status.setTypeSelected(2);
                                    status.setMoment("end");
                                }
                                daoSession.getStatusDao().insertOrReplace(status);

                                aulaSelected.setStatus("3");
                                // insertOrReplace returns the row id, so a value of 0 or less is
                                // treated as a failed save: a toast is shown and the activity
                                // stays open.
                                if (daoSession.getAulaDao().insertOrReplace(aulaSelected) > 0) {
                                    Utils.setPrefGenerateJson(getContext(), true);
                                    Utils.setPrefIdJson(getContext(), points.getId_aula());

                                    startActivity(CheckImageActivity.newInstance(getContext(), aulaSelected, typeSelected));
                                    finish();
                                } else {
                                    Toast.makeText(getContext(), "Houve um erro ao salvar", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
            } else {
                Toast.makeText(getContext(), "Erro ao salvar imagem", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the path <external storage>/SAE/<id_aula>/TEMP/; for class id 42 this is
     * .../SAE/42/TEMP/.
     */
    private void deleteFolderTemp(Aula aula) {
        String mBaseFolderPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "SAE" + File.separator + aula.getId_aula() + File.separator + "TEMP" + File.separator;
        File file = new File(mBaseFolderPath);
        deleteRecursive(file);
    }

    /**
     * Works depth-first so that each directory is already empty when its own delete runs, since
     * File.delete removes only empty directories.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }

    /**
     * Picks one group of setters from typeSelected and the status moment, e.g. type 2 with moment
     * "end" fills the aluno_end fields. The path is always stored. Time and location are added
     * only for a fresh capture, and location fields stay unchanged when no fix is available.
     */
    public boolean updatePoints(String path) {
        try {
            if (points != null) {
                String date_hour = Utils.formatDateToString(new Date(), "dd_MM_yy_HH:mm:ss");
                if (typeSelected == 1) {
                    if (status != null && status.getMoment().equals("start")) {
                        points.setPicture_inst_start(path);
                        if (imageRecap == null) {
                            points.setHora_pic_inst_start(date_hour);
                            Location location = getLastLocation();
                            if (location != null) {
                                points.setLatitude_pic_inst_start(location.getLatitude());
                                points.setLongitude_pic_inst_start(location.getLongitude());

                                points.setHorizontalPrecision_pic_inst_start(location.getAccuracy());
                                // getVerticalAccuracyMeters exists only from API 26 (O); on older
                                // versions the altitude is written to the vertical precision
                                // field.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    points.setVerticalPrecision_pic_inst_start(location.getVerticalAccuracyMeters());
                                } else {
                                    points.setVerticalPrecision_pic_inst_start((float) location.getAltitude());
                                }
                            }
                        }
                    }
                    if (status != null && status.getMoment().equals("end")) {
                        points.setPicture_inst_end(path);
                        if (imageRecap == null) {
                            points.setHora_pic_inst_end(date_hour);
                            Location location = getLastLocation();
                            if (location != null) {
                                points.setLatitude_pic_inst_end(location.getLatitude());
                                points.setLongitude_pic_inst_end(location.getLongitude());

                                points.setHorizontalPrecision_pic_inst_end(location.getAccuracy());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    points.setVerticalPrecision_pic_inst_end(location.getVerticalAccuracyMeters());
                                } else {
                                    points.setVerticalPrecision_pic_inst_end((float) location.getAltitude());
                                }
                            }
                        }
                    }
                }
                if (typeSelected == 2) {
                    if (status != null && status.getMoment().equals("start")) {
                        points.setPicture_aluno_start(path);
                        if (imageRecap == null) {
                            points.setHora_pic_aluno_start(date_hour);
                            Location location = getLastLocation();
                            if (location != null) {
                                points.setLatitude_pic_aluno_start(location.getLatitude());
                                points.setLongitude_pic_aluno_start(location.getLongitude());

                                points.setHorizontalPrecision_pic_aluno_start(location.getAccuracy());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    points.setVerticalPrecision_pic_aluno_start(location.getVerticalAccuracyMeters());
                                } else {
                                    points.setVerticalPrecision_pic_aluno_start((float) location.getAltitude());
                                }
                            }
                        }
                    }
                    if (status != null && status.getMoment().equals("end")) {
                        points.setPicture_aluno_end(path);
                        if (imageRecap == null) {
                            points.setHora_pic_aluno_end(date_hour);
                            Location location = getLastLocation();
                            if (location != null) {
                                points.setLatitude_pic_aluno_end(location.getLatitude());
                                points.setLongitude_pic_aluno_end(location.getLongitude());

                                points.setHorizontalPrecision_pic_aluno_end(location.getAccuracy());
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    points.setVerticalPrecision_pic_aluno_end(location.getVerticalAccuracyMeters());
                                } else {
                                    points.setVerticalPrecision_pic_aluno_end((float) location.getAltitude());
                                }
                            }
                        }
                    }
                }
            }
            // The return value comes from the singleton's save. Any exception gives false, which
            // makes llOkOnClick stop before navigating.
            return SingletonPoints.getInstance().savePoints(points);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @OnClick(R.id.imgTake)
    public void imgTakePicOnClick(View v) {
        // The first tap starts a capture; later taps only show a toast until showFields resets the
        // flag.
        if (!click) {
            progressBar.setVisibility(View.VISIBLE);
            click = true;
            takePicture();
        } else {
            Toast.makeText(getContext(), "Voce j\u00e1 clicou, aguarde o processo finalizar!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The full-size photo is written to a temp file as soon as it is taken. The quarter-scale
     * bitmap callback only signals when the capture has finished, and the bytes that are kept are
     * decoded from the temp file.
     */
    private void takePicture() {
        progressBar.setVisibility(View.GONE);
        PhotoResult photoResult = fotoapparat.takePicture();
        String pathImageTemp = Utils.saveTempFotoapparat(photoResult, getContext(), aulaSelected.getId_aula(), typeSelected, session.getId_instrutor(), aulaSelected.getId_aluno());
        // scaled(0.25f) shrinks each side to a quarter, e.g. 1920x1440 becomes 480x360.
        photoResult
                .toBitmap(ResolutionTransformersKt.scaled(0.25f))
                .whenDone(new WhenDoneListener<BitmapPhoto>() {
                    @Override
                    public void whenDone(BitmapPhoto bitmapPhoto) {
                        // A null result or temp path keeps the preview shown and allows another
                        // capture.
                        if (bitmapPhoto == null || pathImageTemp == null) {
                            Log.e("SAE", "Couldn't capture photo.");
                            showFields(false);
                            return;
                        }

                        if (pathImageTemp != null) {
                            File mSaveBit = new File(pathImageTemp);

                            // Picasso shows the temp file in imgPicture so the user can confirm
                            // what was captured.
                            Picasso.get().load(mSaveBit).into(imgPicture);

                            String filePath = mSaveBit.getPath();
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath);

                            if (bitmap != null) {
                                // ExifUtil receives the temp file path together with the decoded
                                // bitmap and returns the bitmap it derives from them.
                                Bitmap rotatedBitmap = ExifUtil.rotateBitmap(pathImageTemp, bitmap);

                                if (rotatedBitmap != null) {
                                    // The output is always exactly 720x960, whatever the source
                                    // size; e.g. 1080x1440 is scaled by 2/3. Filtering is off, so
                                    // pixels are sampled without smoothing.
                                    Bitmap resizedBp = Bitmap.createScaledBitmap(rotatedBitmap, 720, 960, false);
                                    if (resizedBp != null) {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        // The bytes are compressed at JPEG quality 100,
                                        // independent of the camera's lowest-quality capture
                                        // setting.
                                        resizedBp.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                                        imageBytes = stream.toByteArray();
                                        showFields(true);
                                    } else {
                                        // Each failure branch shows the same toast and returns to
                                        // the preview, which also clears the click guard.
                                        Toast.makeText(getContext(), "Ocorreu um erro, tente novamente!", Toast.LENGTH_SHORT).show();
                                        showFields(false);
                                    }
                                } else {
                                    Toast.makeText(getContext(), "Ocorreu um erro, tente novamente!", Toast.LENGTH_SHORT).show();
                                    showFields(false);
                                }
                            } else {
                                Toast.makeText(getContext(), "Ocorreu um erro, tente novamente!", Toast.LENGTH_SHORT).show();
                                showFields(false);
                            }
                        }
                    }
                });
    }

    /**
     * Reads the intent and loads session, status and points. This also runs again after location
     * permission is granted, which keeps the running camera and reloads that state.
     */
    public void initialize() {
        aulaSelected = (Aula) getIntent().getSerializableExtra(AULA);
        // Without a class in the intent, none of the state is loaded and the activity goes through
        // returnPage.
        if (aulaSelected == null) {
            onBackPressed();
        } else {
            //Initialize location
            getLastLocation();

            imageRecap = (String) getIntent().getSerializableExtra(IMAGE);

            imgTake.setColorFilter(getContext().getResources().getColor(R.color.colorError));

            // The guard matters on the second run after a permission grant, when the camera
            // already exists and is running.
            if (fotoapparat == null) fotoapparat = createFotoapparat();

            try {
                // Any failure from the session singleton is logged and setup goes on.
                SingletonSession.getInstance().setConected(false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            DaoSession daoSession = ((BaseApplication) getContext().getApplicationContext()).getDaoSession();
            // Reads the single stored session row, which provides the instructor id and name.
            session = daoSession.getSessionDao().queryBuilder().unique();
            status = Utils.returnStatus(getApplicationContext(), aulaSelected.getId_aula());

            // If the singleton throws, points stays null; updatePoints then changes no fields and
            // verifyPic clears nothing.
            try {
                points = SingletonPoints.getInstance().getPoints(String.valueOf(aulaSelected.getId_aula()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The TYPE extra must be present, because the value is cast to int.
            typeSelected = (int) getIntent().getSerializableExtra(TYPE);

            // The toolbar shows the instructor's name for type 1 and the student's name for type
            // 2.
            if (typeSelected == 1) {
                toolbarText.setText(session.getNome_instrutor());
            } else if (typeSelected == 2) {
                toolbarText.setText(aulaSelected.getNome_aluno());
            }
        }
    }

    /**
     * Uses the front lens, center-crop preview and lowest JPEG quality, and logs to both logcat
     * and a file. Camera errors appear as a long toast with the exception text; nothing else
     * handles them.
     */
    private Fotoapparat createFotoapparat() {
        return Fotoapparat
                .with(this)
                .into(mPreview)
                .previewScaleType(ScaleType.CenterCrop)
                .lensPosition(LensPositionSelectorsKt.front())
                .jpegQuality(JpegQualitySelectorsKt.lowestQuality())
                .frameProcessor(new SampleFrameProcessor())
                .logger(LoggersKt.loggers(
                        LoggersKt.logcat(),
                        LoggersKt.fileLogger(this)
                ))
                .cameraErrorCallback(new CameraErrorListener() {
                    @Override
                    public void onError(CameraException e) {

                        Toast.makeText(PictureActivity.this, e.toString(), Toast.LENGTH_LONG).show();

                    }
                })
                .build();
    }

    /**
     * Passed to the camera builder, but it does nothing with each frame.
     */
    private static class SampleFrameProcessor implements FrameProcessor {
        @Override
        public void process(Frame frame) {
            // Perform frame processing, if needed
        }
    }

    @Override
    public void onBackPressed() {
        // The system back action is replaced by the same routing that the toolbar back button
        // uses.
        returnPage();
    }

    /**
     * With moment "start" it returns to the schedule; with "end" it reopens the biometric screen
     * chosen by the reader preference. With any other moment it neither navigates nor finishes. A
     * recapture returns RESULT_CANCELED.
     */
    public void returnPage() {
        if (imageRecap == null) {
            if (status != null && status.getMoment().equals("start")) {
                startActivity(ScheduleActivity.newInstance(this));
                finish();
            }
            if (status != null && status.getMoment().equals("end")) {
                if (Utils.getPrefLeitor(getContext()).equals("Nitgen")) {
                    startActivity(BiometryActivity.newInstance(getContext(), aulaSelected, 2));
                } else if (Utils.getPrefLeitor(getContext()).equals("Valdator")) {
                    startActivity(BiometryValdatorActivity.newInstance(getContext(), aulaSelected, 2));
                }
                finish();
            }
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Clears the previously stored picture before a new one is saved.
     * typeSelected = 1 -> Instructor; typeSelected = 2 -> Aluno
     */
    public void verifyPic() {
        // Nothing is cleared when points failed to load.
        if (points == null) {
            return;
        }

        // For the current moment, Utils.clearPicture runs only when the slot for this type already
        // holds a non-blank path.
        if (status.getMoment().equals("start")) {
            if (typeSelected == 1 && !Strings.isEmptyOrWhitespace(points.getPicture_inst_start())) {
                Utils.clearPicture(typeSelected, aulaSelected.getId_aula(), points, status.getMoment());
            }

            if (typeSelected == 2 && !Strings.isEmptyOrWhitespace(points.getPicture_aluno_start())) {
                Utils.clearPicture(typeSelected, aulaSelected.getId_aula(), points, status.getMoment());
            }
        }
        if (status.getMoment().equals("end")) {
            if (typeSelected == 1 && !Strings.isEmptyOrWhitespace(points.getPicture_inst_end())) {
                Utils.clearPicture(typeSelected, aulaSelected.getId_aula(), points, status.getMoment());
            }

            if (typeSelected == 2 && !Strings.isEmptyOrWhitespace(points.getPicture_aluno_end())) {
                Utils.clearPicture(typeSelected, aulaSelected.getId_aula(), points, status.getMoment());
            }
        }

        try {
            // The singleton's copy is cleared for this class, type and moment whether or not an
            // earlier path existed.
            SingletonPoints.getInstance().clearPictures(String.valueOf(aulaSelected.getId_aula()), typeSelected, status.getMoment());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private Location getLastLocation() {
        Location bestLocation = null;

        LocationManager mLocationManager = (LocationManager) getContext().getSystemService(LOCATION_SERVICE);

        Boolean permission = checkPermission();
        // When permission is missing, checkPermission only starts the request; the answer arrives
        // later in onRequestPermissionsResult.
        if (permission) {

            if (mLocationManager != null) {
                List<String> providers = mLocationManager.getProviders(true);
                Location l = null;

                for (String provider : providers) {
                    l = mLocationManager.getLastKnownLocation(provider);
                    if (l == null) {
                        continue;
                    }
                    if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = l;
                    }
                }
            } else {
                // A missing LocationManager is treated as impossible and raises AssertionError.
                throw new AssertionError();
            }
        }

        return bestLocation;
    }

    private void openDialogPermission(String msg) {
        // The dialog cannot be cancelled, so the user has to choose one of its two buttons. OK
        // asks for the permission again; cancel leaves through onBackPressed.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialogs);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        // The current window attributes are copied so that only the width and height change; they
        // are applied after show, once the window exists.
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCancelable(false);
        dialog.setTitle("Aten\u00e7\u00e3o");
        TextView text = dialog.findViewById(R.id.txWarning);
        text.setText(msg);
        EditText edObs = dialog.findViewById(R.id.edObs);
        // The shared dialog layout contains an observation field that this prompt does not use.
        edObs.setVisibility(View.GONE);
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkPermission();
            }
        });
        Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);
        // if button is clicked, close the custom dialog
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show();
        //noinspection ConstantConditions
        dialog.getWindow().setAttributes(lWindowParams);
    }

    /**
     * Returns true if either fine or coarse location is granted. Otherwise it requests fine
     * location only and returns false right away, before the user answers.
     */
    private Boolean checkPermission() {
        if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission requests use the REQUEST_LOCATION_PERMISSION code, so location results arrive
        // here.
        switch (requestCode) {
            // Permission requests use the REQUEST_LOCATION_PERMISSION code, so location results
            // arrive here.
            case REQUEST_LOCATION_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant runs initialize again, which reloads state and takes location now
                    // that it is allowed.
                    initialize();
                } else {
                    openDialogPermission("Para um correto funcionamento do aplicativo, precisamos da permiss\u00e3o de armazenamento do seu celular");
                }
            }
        }
    }

    /**
     * true hides the preview and shutter and shows the captured image with the confirm and repeat
     * controls; false does the reverse. Both reset the tap guard and hide the progress bar.
     */
    private void showFields(boolean state) {
        click = false;
        if (state) {
            mPreview.setVisibility(View.GONE);
            imgTake.setVisibility(View.GONE);
            llRepeat.setVisibility(View.VISIBLE);
            llOk.setVisibility(View.VISIBLE);
            imgPicture.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            mPreview.setVisibility(View.VISIBLE);
            imgTake.setVisibility(View.VISIBLE);
            llRepeat.setVisibility(View.GONE);
            llOk.setVisibility(View.GONE);
            imgPicture.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
