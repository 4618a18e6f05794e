package com.velvaro.pereira.saemovel.biometry.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.velvaro.pereira.saemovel.base.singletons.SingletonStatus;
import com.velvaro.pereira.saemovel.biometry.Contract;
import com.velvaro.pereira.saemovel.biometry.presenter.BiometryPresenter;
import com.velvaro.pereira.saemovel.dialogs.NewLoadingDialog;
import com.velvaro.pereira.saemovel.km.view.KmActivity;
import com.velvaro.pereira.saemovel.picture.view.PictureActivity;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.standin.NitgenReader;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.util.Date;

/**
 * Screen that takes three fingerprints of the instructor (typeSelected 1) or the student
 * (typeSelected 2), at the lesson moment held in status ("start" or "end"), from the Nitgen
 * reader. Each capture is saved as a file and written to the lesson's points; once the three are
 * confirmed, the photo of the same person follows.
 */
public class BiometryActivity extends BaseActivity implements Contract.BiometryView {

    /**
     * Intent extra keys, shared with BiometryValdatorActivity.
     */
    static final String AULA = "0";
    static final String TYPE = "1";

    @BindView(R.id.toolbarText)
    TextView toolbarText;
    @BindView(R.id.imgBiometry)
    ImageView imgBiometry;
    @BindView(R.id.imgCapturedOne)
    ImageView imgCapturedOne;
    @BindView(R.id.imgCapturedTwo)
    ImageView imgCapturedTwo;
    @BindView(R.id.imgCapturedThree)
    ImageView imgCapturedThree;
    @BindView(R.id.btnBiometric)
    Button btnBiometric;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.btnPicture)
    Button btnPicture;
    @BindView(R.id.llStatusBiometry)
    LinearLayout llStatusBiometry;
    @BindView(R.id.txInfoBiometry)
    TextView txInfoBiometry;
    @BindView(R.id.pbReload)
    ProgressBar pbReload;

    Aula aulaSelected;
    int typeSelected;
    private Status status;
    private Session session;
    private Points points;
    // Captures taken on this screen, 0 to 3; capture n goes to slot n of points.
    private int captured = 0;
    private NitgenReader reader;
    private NewLoadingDialog loading;
    private Contract.BiometryPresenter presenter;

    /**
     * type is 1 for the instructor and 2 for the student. aula travels as a Serializable extra and
     * is read back with the same key.
     */
    public static Intent newInstance(Context context, Aula aula, int type) {
        Intent it = new Intent(context, BiometryActivity.class);
        it.putExtra(AULA, aula);
        it.putExtra(TYPE, type);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biometry);
        ButterKnife.bind(this);
        loading = new NewLoadingDialog(this);
        presenter = new BiometryPresenter(this);
        initialize();
    }

    /**
     * Loads session, status and points. The lesson's points row is created here when the lesson
     * has none yet (first fingerprint of the instructor at the start); Km and Picture only read it.
     */
    private void initialize() {
        aulaSelected = (Aula) getIntent().getSerializableExtra(AULA);
        if (aulaSelected == null) {
            finish();
            return;
        }
        // Unboxed from the int extra put by newInstance. A value other than 1 or 2 sets no toolbar
        // name and fills no field in setBiometric.
        typeSelected = (int) getIntent().getSerializableExtra(TYPE);

        DaoSession daoSession = ((BaseApplication) getApplicationContext()).getDaoSession();
        // greenDAO's unique() gives null when SESSION has no row and throws when it has more than
        // one.
        session = daoSession.getSessionDao().queryBuilder().unique();
        // When null, back does nothing, because returnPage needs a moment.
        status = Utils.returnStatus(getApplicationContext(), aulaSelected.getId_aula());

        try {
            // Points are keyed by the lesson id as a string. The same key is used for every save
            // and clear below.
            points = SingletonPoints.getInstance().getPoints(String.valueOf(aulaSelected.getId_aula()));
            if (points == null) {
                points = new Points();
                points.setId_aula(aulaSelected.getId_aula());
                points.setId_aluno(aulaSelected.getId_aluno());
                points.setId_instrutor(aulaSelected.getId_instrutor());
                points.setPlaca_veiculo(aulaSelected.getPlaca_veiculo());
                SingletonPoints.getInstance().savePoints(points);
            }

            // Schedule resumes the end of a lesson on this screen, for the same person; at the
            // start the status keeps pointing to the schedule, which starts the lesson over.
            if (status != null && status.getMoment().equals("end")) {
                // Stores "biometryactivity", the lowercase simple class name. Renaming this class
                // changes the stored value.
                status.setClasse(BiometryActivity.class.getSimpleName().toLowerCase());
                status.setTypeSelected(typeSelected);
                SingletonStatus.getInstance().saveStatus(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (typeSelected == 1) {
            toolbarText.setText(session.getNome_instrutor());
        } else if (typeSelected == 2) {
            toolbarText.setText(aulaSelected.getNome_aluno());
        }
        pbReload.setVisibility(View.GONE);
        // Confirm stays disabled until the third capture is kept. The photo button shows only
        // after confirming.
        btnConfirm.setEnabled(false);
        btnPicture.setVisibility(View.GONE);

        presenter.loadBiometry(aulaSelected.getId_aluno());
    }

    @OnClick(R.id.imgBack)
    public void imgBackOnClick(View v) {
        onBackPressed();
    }

    /**
     * Takes the next of the three captures. After the third, the next tap starts the set over and
     * each new capture replaces the one kept in its slot.
     */
    @OnClick(R.id.btnBiometric)
    public void btnBiometricOnClick(View v) {
        if (captured == 3) {
            captured = 0;
            imgCapturedOne.setImageResource(R.drawable.ic_fingerprint);
            imgCapturedTwo.setImageResource(R.drawable.ic_fingerprint);
            imgCapturedThree.setImageResource(R.drawable.ic_fingerprint);
            btnBiometric.setText("Capturar digital");
            btnConfirm.setEnabled(false);
        }
        // Disabled until the posted capture ends, so a second tap can't start another read
        // meanwhile.
        btnBiometric.setEnabled(false);
        pbReload.setVisibility(View.VISIBLE);
        // captured + 1 is the capture about to be taken, e.g. "1 de 3" on a fresh set.
        showLoading("Capturando digital " + (captured + 1) + " de 3");
        // Posted, so the loading dialog is on screen while the reader works.
        btnBiometric.post(new Runnable() {
            @Override
            public void run() {
                // View.post runs this on the main thread, so the screen waits until the reader
                // returns.
                capture();
                hideLoading();
                pbReload.setVisibility(View.GONE);
                btnBiometric.setEnabled(true);
            }
        });
    }

    /**
     * Enabled once the three captures are kept; confirming leaves only the way to the photo.
     */
    @OnClick(R.id.btnConfirm)
    public void btnConfirmOnClick(View v) {
        // captured == 3 alone is not enough: Utils.verifyBioNullOrEmpty also has to accept points
        // for this person and moment.
        if (captured == 3 && Utils.verifyBioNullOrEmpty(typeSelected, points, status.getMoment())) {
            btnBiometric.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
            btnPicture.setVisibility(View.VISIBLE);
            txInfoBiometry.setText("Digitais confirmadas. Tire a foto");
        } else {
            showToast("Capture as tr\u00eas digitais");
        }
    }

    @OnClick(R.id.btnPicture)
    public void btnPictureOnClick() {
        startActivity(PictureActivity.newInstance(getContext(), aulaSelected, typeSelected));
        // Finishing here means the captures can't be retaken after leaving for the photo.
        finish();
    }

    @Override
    public void onBackPressed() {
        returnPage();
    }

    /**
     * At the start back leads to the schedule. At the end it leads to the step before this one: the
     * end km for the instructor, the instructor's photo for the student.
     */
    public void returnPage() {
        // Two separate checks. When status is null or moment is neither value, back does nothing
        // and the screen stays.
        if (status != null && status.getMoment().equals("start")) {
            startActivity(ScheduleActivity.newInstance(this));
            finish();
        }
        if (status != null && status.getMoment().equals("end")) {
            if (typeSelected == 1) {
                startActivity(KmActivity.newInstance(getContext(), aulaSelected, aulaSelected.getPlano_aula(), 2));
            } else {
                startActivity(PictureActivity.newInstance(getContext(), aulaSelected, 1));
            }
            finish();
        }
    }

    private void capture() {
        Bitmap image = readFingerprint();
        // The failure was already shown through biometryFailure, so nothing is counted and the
        // slot is untouched.
        if (image == null) {
            return;
        }
        // captured is 0 to 2 here, so the slot is the view for capture captured + 1.
        ImageView slot = captured == 0 ? imgCapturedOne : captured == 1 ? imgCapturedTwo : imgCapturedThree;
        imgBiometry.setImageBitmap(image);
        slot.setImageBitmap(image);
        // The slot's drawable is what gets saved. captured grows only after both the file and
        // points are saved.
        if (keepCapture(captured + 1, slot.getDrawable())) {
            captured++;
            biometrySuccess();
        } else {
            // The slot goes back to the placeholder and captured stays as it was, so the next tap
            // retries the same slot.
            slot.setImageResource(R.drawable.ic_fingerprint);
            biometryFailure("Erro ao salvar a digital, tente novamente");
        }
    }

    /**
     * Reads one fingerprint; null once the failure has been reported through biometryFailure.
     */
    protected Bitmap readFingerprint() {
        if (reader == null) {
            // Created on the first capture and reused by later ones.
            reader = new NitgenReader();
        }
        return reader.capture();
    }

    /**
     * The capture kept before in this slot (file and fields) is cleared, then the new one is saved
     * and written to points with its time, e.g. 05_03_24_14:07:09 (mountJson sends the part after
     * the last underscore).
     */
    private boolean keepCapture(int sequence, Drawable image) {
        try {
            String idAula = String.valueOf(aulaSelected.getId_aula());
            Utils.clearBiometric(typeSelected, aulaSelected.getId_aula(), points, status.getMoment(), sequence);
            SingletonPoints.getInstance().clearBiometric(idAula, typeSelected, status.getMoment(), sequence);
            // Reloaded after the singleton clears the slot, so setBiometric writes into the
            // cleared copy and not the one held before.
            points = SingletonPoints.getInstance().getPoints(idAula);

            String path = Utils.saveBiometricExternalStorage(getContext(), image, sequence, aulaSelected.getId_aula(), typeSelected, session.getId_instrutor(), aulaSelected.getId_aluno(), status.getMoment());
            // A failed save is signalled by "ERRO" in the returned path, not by an exception.
            if (path.contains("ERRO")) {
                return false;
            }
            setBiometric(sequence, path, Utils.formatDateToString(new Date(), "dd_MM_yy_HH:mm:ss"));
            // The result of this save decides whether the capture counts.
            return SingletonPoints.getInstance().savePoints(points);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception counts as a failed save, so the capture is not counted.
        return false;
    }

    /**
     * sequence 1 to 3 picks the slot, while typeSelected and moment pick the group of fields. Any
     * other combination changes nothing.
     */
    private void setBiometric(int sequence, String path, String hora) {
        String moment = status.getMoment();
        if (typeSelected == 1 && moment.equals("start")) {
            if (sequence == 1) {
                points.setBiometria_inst_one_start(path);
                points.setHora_bio_inst_one_start(hora);
            }
            if (sequence == 2) {
                points.setBiometria_inst_two_start(path);
                points.setHora_bio_inst_two_start(hora);
            }
            if (sequence == 3) {
                points.setBiometria_inst_three_start(path);
                points.setHora_bio_inst_three_start(hora);
            }
        }
        if (typeSelected == 1 && moment.equals("end")) {
            if (sequence == 1) {
                points.setBiometria_inst_one_end(path);
                points.setHora_bio_inst_one_end(hora);
            }
            if (sequence == 2) {
                points.setBiometria_inst_two_end(path);
                points.setHora_bio_inst_two_end(hora);
            }
            if (sequence == 3) {
                points.setBiometria_inst_three_end(path);
                points.setHora_bio_inst_three_end(hora);
            }
        }
        if (typeSelected == 2 && moment.equals("start")) {
            if (sequence == 1) {
                points.setBiometria_aluno_one_start(path);
                points.setHora_bio_aluno_one_start(hora);
            }
            if (sequence == 2) {
                points.setBiometria_aluno_two_start(path);
                points.setHora_bio_aluno_two_start(hora);
            }
            if (sequence == 3) {
                points.setBiometria_aluno_three_start(path);
                points.setHora_bio_aluno_three_start(hora);
            }
        }
        if (typeSelected == 2 && moment.equals("end")) {
            if (sequence == 1) {
                points.setBiometria_aluno_one_end(path);
                points.setHora_bio_aluno_one_end(hora);
            }
            if (sequence == 2) {
                points.setBiometria_aluno_two_end(path);
                points.setHora_bio_aluno_two_end(hora);
            }
            if (sequence == 3) {
                points.setBiometria_aluno_three_end(path);
                points.setHora_bio_aluno_three_end(hora);
            }
        }
    }

    @Override
    public void biometrySuccess() {
        llStatusBiometry.setBackgroundColor(getResources().getColor(R.color.greenStatus));
        // captured is already incremented here, so it is the count kept, e.g. "Digital 2 de 3".
        if (captured < 3) {
            txInfoBiometry.setText("Digital " + captured + " de 3 capturada. Posicione o dedo novamente");
        } else {
            txInfoBiometry.setText("Digitais capturadas. Toque em Confirmar");
            btnBiometric.setText("Refazer digitais");
            btnConfirm.setEnabled(true);
        }
    }

    @Override
    public void biometryFailure(String biometry_error) {
        llStatusBiometry.setBackgroundColor(getResources().getColor(R.color.colorError));
        txInfoBiometry.setText(biometry_error);
    }

    @Override
    public void showLoading(String message) {
        loading.showLoading(message);
    }

    @Override
    public void hideLoading() {
        loading.hideLoading();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
