/*
 * Records the odometer reading for a driving lesson, either at its start (type 1) or at its end
 * (type 2), and then sends the user to the next screen. On each resume, a GPS wait timer starts
 * and the intent extras are read again; for type 1, location updates are registered so that
 * updateDirectionOnObjects can mark the fix. For a start, the button needs a fix or an exhausted
 * timer, a GPS/phone clock gap of no more than ten minutes, and a stored orientation; it then
 * saves the Points record, links it to each lesson plan and checks camera and audio permissions
 * before opening a location screen. For an end, km_end is saved and a biometry screen is chosen by
 * the reader preference. The fields isStarted, countCT and myLocation are shared between the
 * timer, the location callback and the click handler.
 */
package com.velvaro.pereira.saemovel.km.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseActivity;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.ILocation;
import com.velvaro.pereira.saemovel.base.LocationHelper;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ClassPlan;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.biometry.view.BiometryActivity;
import com.velvaro.pereira.saemovel.biometry.view.BiometryValdatorActivity;
import com.velvaro.pereira.saemovel.location.view.LocationHorizontalActivity;
import com.velvaro.pereira.saemovel.location.view.LocationVerticalActivity;
import com.velvaro.pereira.saemovel.observation.view.ObsActivity;
import com.velvaro.pereira.saemovel.schedule.model.MyLocation;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements ILocation so that the LocationHelper created in initialize can deliver fixes back to
 * this screen through updateDirectionOnObjects.
 */
public class KmActivity extends BaseActivity implements ILocation{


    @BindView(R.id.edKm)
    EditText edKm;
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.txKm)
    TextView txKm;
    @BindView(R.id.edKmEnd)
    EditText edKmEnd;
    @BindView(R.id.txKmEnd)
    TextView txKmEnd;
    @BindView(R.id.llStatusGps)
    LinearLayout llStatusGps;
    @BindView(R.id.txtSignal)
    TextView txtSignal;
    @BindView(R.id.toolbarText)
    TextView toolbarText;

    /**
     * Lesson read from the intent on every resume; when it is null, initialize closes the screen
     * before anything else runs.
     */
    private Aula aulaSelected;
    private LocationHelper locationHelper;
    /**
     * Record looked up in SingletonPoints by the lesson id as text. Type 2 shows its km_ini, and
     * savePoints writes into this same object before saving it.
     */
    private Points pointsSelected;
    /**
     * Extra keys are shared by newInstance and initialize, so both sides must keep using these
     * constants.
     */
    private static final String AULA = "0";
    private static final String PLANO = "1";
    private static final String TYPE = "2";
    /**
     * Request codes that onRequestPermissionsResult matches to decide which denial message to
     * show.
     */
    private static final int PERMISSION_CAMERA = 550;
    private static final int PERMISSION_AUDIO = 555;
    private DaoSession daoSession;
    /**
     * Last fix, set on the UI thread by updateDirectionOnObjects. It stays null until a fix
     * arrives, and the click handler then falls back to the current time.
     */
    private MyLocation myLocation;
    /**
     * Becomes true with the first fix. It stops further timer rounds and by itself unlocks the
     * start button.
     */
    private boolean isStarted = false;
    private CountDownTimer countDownTimer;
    /**
     * 1 means start km and 2 means end km; for any other value, validadte returns false, so the
     * button does nothing.
     */
    private int typeSelected;
    /**
     * Plan ids joined by semicolons; for example, "4;7" produces two Points_ClassPlan rows in
     * savePoints.
     */
    private String plano;
    private String typeOrientation;
    /**
     * Number of timer rounds restarted without a fix; a value of 3 or more lets the start go ahead
     * without GPS.
     */
    private int countCT = 0;

    /**
     * The lesson must be Serializable because initialize reads every extra back with
     * getSerializableExtra; the int type comes back boxed and is unboxed there.
     */
    public static Intent newInstance(Context context, Aula aula, String plano, int type) {
        Intent it = new Intent(context, KmActivity.class);
        it.putExtra(AULA, aula);
        it.putExtra(PLANO, plano);
        it.putExtra(TYPE, type);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_km);
        ButterKnife.bind(this);
        BaseApplication app = (BaseApplication) getApplicationContext().getApplicationContext();
        // This session is used for the Points_ClassPlan and Status writes in savePoints and
        // validationPermission.
        daoSession = app.getDaoSession();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer starts before initialize, while register comes after it, because initialize
        // creates locationHelper on the first type 1 resume.
        startCt();
        initialize();
        if (typeSelected == 1) {
            locationHelper.register();
        }
    }

    private void startCt() {
        // Waits 10 s for a first GPS fix. If no fix arrives it restarts itself until countCT
        // reaches 3, then shows GPS as OK anyway. Example: finishes at 10, 20 and 30 s restart it
        // (countCT 1, 2, 3), and the finish at about 40 s turns the status green. That also
        // unlocks btnStart through the countCT >= 3 test. A resume restarts the current round.
        if (countDownTimer != null) countDownTimer.cancel();
        // Ten seconds in one-second ticks; the ticks only check whether a fix has already arrived.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isStarted) {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (countCT < 3) {
                    if (!isStarted) {
                        // The restart comes before the increment, and startCt cancels the finished
                        // timer before starting a fresh one.
                        startCt();
                        countCT++;
                    }
                } else {
                    // The status turns green here even though no fix has arrived, which matches
                    // the countCT >= 3 branch of the click handler.
                    statusGps(true);
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates stay registered while the screen is paused and are removed only here,
        // together with the timer.
        if (locationHelper != null) locationHelper.unregister();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    public void initialize() {
        // Called on every onResume, so the extras and pointsSelected are re-read each time the
        // screen returns; locationHelper is built once.
        aulaSelected = (Aula) getIntent().getSerializableExtra(AULA);
        if (aulaSelected == null) {
            // Without a lesson there is nothing to record, so the screen closes.
            finish();
        } else {

            // The banner turns red on every resume, and only a fix or an exhausted timer turns it
            // green again.
            statusGps(false);

            plano = (String) getIntent().getSerializableExtra(PLANO);
            typeSelected = (int) getIntent().getSerializableExtra(TYPE);
            try {
                // If the lookup throws, pointsSelected keeps its earlier value or null, and
                // savePoints then skips saving when it is null.
                pointsSelected = SingletonPoints.getInstance().getPoints(String.valueOf(aulaSelected.getId_aula()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (typeSelected == 1) {
                // Passes this activity both as the context and as the ILocation listener.
                if (locationHelper == null) locationHelper = new LocationHelper(this, this);
                toolbarText.setText(getResources().getString(R.string.km_ini));

            }else if(typeSelected == 2){
                toolbarText.setText(getResources().getString(R.string.km_end));
                // For an end, the stored start km is shown read-only, so this branch needs a
                // non-null pointsSelected.
                edKm.setText(String.valueOf(pointsSelected.getKm_ini()));
                edKm.setFocusable(false);
                edKm.setEnabled(false);
                edKm.setClickable(false);
                txKmEnd.setVisibility(View.VISIBLE);
                edKmEnd.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.imgBack, R.id.btnStart})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.btnStart:
                // Checks only the field that belongs to the current type; an empty entry or one
                // longer than seven characters stops here.
                if (validadte()) {


                    if (typeSelected == 1) {
                        // Goes ahead after a real fix or after the timer has given up; before
                        // either, only a toast is shown.
                        if (isStarted || countCT >= 3) {
                            // Formatting to seconds and parsing back in the default zone drops the
                            // milliseconds from the phone time.
                            String dtHjPhone = Utils.formatDateToString(new Date(), "dd/MM/yy HH:mm:ss");
                            DateTime dtTodayPhone = DateTime.parse(dtHjPhone, DateTimeFormat.forPattern("dd/MM/yy HH:mm:ss"));


                            DateTime dtTodayGps;
                            if (myLocation == null) {
                                // With no fix, the GPS time is taken as now, so the clock
                                // comparison below is effectively skipped.
                                dtTodayGps = new DateTime();
                            } else {
                                dtTodayGps = new DateTime(myLocation.getTime());

                            }


                            // A gap of more than ten minutes opens a warning dialog and saves
                            // nothing.
                            if (verifyDateGpsPhone(dtTodayGps.getMillis(), dtTodayPhone.getMillis())) {

                                // An empty orientation preference means it has never been chosen;
                                // the dialog stores it and then calls savePoints itself.
                                if (Utils.getPrefOrientation(getContext()).equals("")) {
                                    customDialogShow();
                                } else {
                                    savePoints();
                                }
                            }
                        } else {
                            Toast.makeText(getContext(), "Aguarde a verificação DATA/HORA", Toast.LENGTH_SHORT).show();
                        }
                    } else if (typeSelected == 2) {
                        int kmIni = pointsSelected.getKm_ini();
                        int kmEnd = Integer.parseInt(edKmEnd.getText().toString());
                        // The end must be strictly greater; for example, a start of 1000 with an
                        // end of 1000 is rejected here.
                        if (kmIni >= kmEnd) {
                            Toast.makeText(getContext(), "Km final deve ser maior que km inicial", Toast.LENGTH_SHORT).show();
                        } else {
                            updatePoints();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Compares the absolute difference with 600000 ms (ten minutes). Example: GPS at 10:00:00 and
     * phone at 10:12:00 give 720000, so the dialog appears and false is returned; 10:05:00 gives
     * 300000 and returns true.
     */
    private boolean verifyDateGpsPhone(long dtGps, long dtPhone) {

        long diffInMillis;

        if (dtGps > dtPhone) {
            diffInMillis = dtGps - dtPhone;
        } else {
            diffInMillis = dtPhone - dtGps;
        }


        if (diffInMillis > 600000) {
            final Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.dialogs);
            WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
            lWindowParams.copyFrom(dialog.getWindow().getAttributes());
            lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.setCancelable(true);
            dialog.setTitle(getResources().getString(R.string.warning));

            // Both times are shown with their zone offset so that the user can see which clock is
            // off.
            String gps = Utils.formatDateToString(new Date(dtGps), "dd/MM/yyyy HH:mm:ss Z");
            String phone = Utils.formatDateToString(new Date(dtPhone), "dd/MM/yyyy HH:mm:ss Z");

            TextView text = (TextView) dialog.findViewById(R.id.txWarning);
            text.setText(getResources().getString(R.string.warning_difference_date, gps, phone));

            EditText edObs = (EditText) dialog.findViewById(R.id.edObs);
            edObs.setVisibility(View.GONE);

            Button dialogOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
            dialogOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // OK opens the system date settings; the reading is not saved, so the user has
                    // to press start again afterwards.
                    Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            Button dialogCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
            dialogCancel.setVisibility(View.VISIBLE);
            dialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Cancel gives up on this lesson start and returns to the schedule screen.
                    startActivity(ScheduleActivity.newInstance(getApplicationContext()));
                    finish();
                }
            });
            dialog.show();
            // The full-width layout parameters copied earlier are applied only once the dialog has
            // been shown.
            dialog.getWindow().setAttributes(lWindowParams);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the screen; returnPage picks the destination from the stored
        // Status.
        returnPage();
    }


    /**
     * The label of the checked radio button is stored as the orientation preference.
     * validationPermission later compares it in lower case with "horizontal" and "vertical", so
     * any other label would open no location screen.
     */
    private void customDialogShow() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_km);
        dialog.setCancelable(true);
        dialog.setTitle("SAE");

        TextView text = (TextView) dialog.findViewById(R.id.txWarning);
        text.setText("Selecione a orientação");

        RadioGroup radioOrientation = (RadioGroup) dialog.findViewById(R.id.radioOrientation);

        Button dialogOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int selectedId = radioOrientation.getCheckedRadioButtonId();
                RadioButton radioOp = (RadioButton) dialog.findViewById(selectedId);
                typeOrientation = radioOp.getText().toString();
                Utils.setPrefOrientation(getContext(), typeOrientation);
                dialog.dismiss();

                savePoints();
            }
        });

        Button dialogCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a choice leaves the preference empty, so the next start asks
                // again.
                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * Overwrites the start fields of the shared Points object and marks it "Iniciada"; any
     * exception is only logged, and the user stays on this screen.
     */
    private void savePoints() {
        try {
            hideKeyboard(this);
            if (pointsSelected != null) {

                pointsSelected.setKm_ini(Integer.parseInt(edKm.getText().toString()));
                pointsSelected.setPlaca_veiculo(aulaSelected.getPlaca_veiculo());
                pointsSelected.setPlano_aula(plano);
                String dtS = Utils.formatDateToString(new Date(), "yyyy-MM-dd");
                // The round trip through a date-only pattern keeps just the calendar day for the
                // data field.
                Date data = Utils.formatStringToDate(dtS, "yyyy-MM-dd");
                pointsSelected.setData(data);

                String horaIni = Utils.formatDateToString(new Date(), "HH:mm:ss");
                // The same round trip with a time-only pattern keeps just the time of day for
                // hora_ini.
                Date hora_ini = Utils.formatStringToDate(horaIni, "HH:mm:ss");
                pointsSelected.setHora_ini(hora_ini);
                pointsSelected.setStatus("Iniciada");


                // Plan links and the move to the next screen happen only when the Points save
                // reports success.
                boolean isSaved = SingletonPoints.getInstance().savePoints(pointsSelected);
                if (isSaved) {
                    // Each id is parsed as an integer and linked with status "3"; insertOrReplace
                    // lets a repeated start rewrite an existing link instead of failing.
                    String planos[] = plano.split(";");
                    for (String plano : planos) {

                        Points_ClassPlan points_classPlan = new Points_ClassPlan();
                        points_classPlan.setId_aula(aulaSelected.getId_aula());
                        points_classPlan.setId_points(pointsSelected.getId());
                        points_classPlan.setId_plano(Integer.valueOf(plano));
                        points_classPlan.setStatus("3");

                        daoSession.getPoints_ClassPlanDao().insertOrReplace(points_classPlan);
                    }

                    // This is called after the rows are written, so a later permission grant can
                    // resume from here without saving again.
                    validationPermission();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the Status row for the lesson; if there is none, nothing is written and the screen
     * stays open.
     */
    private void validationPermission() {
        Status status = Utils.returnStatus(getApplicationContext(), aulaSelected.getId_aula());

        if (status != null) {

            // Stores the lower-case simple class name so that later screens know which step wrote
            // this status.
            status.setClasse(KmActivity.class.getSimpleName().toLowerCase());
            status.setTypeSelected(typeSelected);

            if (typeSelected == 1) {

                boolean perCamera = checkPermissionCamera();
                boolean perAudio = checkPermissionAudio();


                if (perAudio && perCamera) {

                    // "start" is the moment that returnPage later reads to send a back press to
                    // the schedule.
                    status.setMoment("start");
                    daoSession.getStatusDao().insertOrReplace(status);

                    if (Utils.getPrefOrientation(getContext()).toLowerCase().equals("horizontal")) {
                        startActivity(LocationHorizontalActivity.newInstance(getContext(), aulaSelected, typeSelected));

                    } else if (Utils.getPrefOrientation(getContext()).toLowerCase().equals("vertical")) {
                        startActivity(LocationVerticalActivity.newInstance(getContext(), aulaSelected, typeSelected));

                    }

                    // The screen closes even when the orientation matches neither value.
                    finish();


                } else {
                    // One request at a time: the audio one follows once the camera is granted.
                    if (!perCamera) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                    } else if (!perAudio) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_AUDIO);
                    }
                }

            } else if (typeSelected == 2) {
                status.setMoment("end");
                daoSession.getStatusDao().insertOrReplace(status);

                // The reader preference picks the biometry screen; a value other than these two
                // opens nothing but the screen still closes.
                if(Utils.getPrefLeitor(getContext()).equals("Nitgen")){
                    startActivity(BiometryActivity.newInstance(getContext(), aulaSelected, 1));
                }else if(Utils.getPrefLeitor(getContext()).equals("Valdator")){
                    startActivity(BiometryValdatorActivity.newInstance(getContext(), aulaSelected, 1));
                }
                finish();

            }
        }

    }

    /**
     * Fetches the record again instead of using pointsSelected and changes only km_end before
     * saving it.
     */
    private void updatePoints() {
        try {
            Points points = SingletonPoints.getInstance().getPoints(String.valueOf(aulaSelected.getId_aula()));
            if (points != null) {

                DaoSession daoSession = ((BaseApplication) getApplicationContext().getApplicationContext()).getDaoSession();
                Status status = Utils.returnStatus(getContext(), aulaSelected.getId_aula());

                int kmEnd = Integer.parseInt(edKmEnd.getText().toString());
                // Equal values pass this check, but the click handler has already rejected them
                // before calling this method.
                if (kmEnd < points.getKm_ini()) {
                    Toast.makeText(getContext(), "Km final não pode ser menor que Km inicial", Toast.LENGTH_SHORT).show();
                } else {

                    points.setKm_end(kmEnd);

                    boolean isSaved = SingletonPoints.getInstance().savePoints(points);
                    if (isSaved) {
                        // Without a Status row, the new km_end is saved but no next screen opens.
                        if (status != null) {
                            status.setClasse(KmActivity.class.getSimpleName().toLowerCase());
                            status.setTypeSelected(typeSelected);
                            status.setMoment("end");
                            daoSession.getStatusDao().insertOrReplace(status);

                            if(Utils.getPrefLeitor(getContext()).equals("Nitgen")){

                                startActivity(BiometryActivity.newInstance(getContext(), aulaSelected, 1));
                            }else if(Utils.getPrefLeitor(getContext()).equals("Valdator")){
                                startActivity(BiometryValdatorActivity.newInstance(getContext(), aulaSelected, 1));
                            }
                            finish();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only for a non-empty entry of at most seven characters in the field of the
     * current type. Example: "12345678" has eight characters and is rejected with a red underline;
     * a valid entry resets the underline to black.
     */
    public boolean validadte() {
        if (typeSelected == 1) {

            if (edKm.getText().toString().equals("")) {
                edKm.setFocusable(true);
                edKm.getBackground().setColorFilter(getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_ATOP);
                Toast.makeText(getContext(), "Digite o km inicial", Toast.LENGTH_SHORT).show();
                return false;
            } else if (edKm.getText().toString().length() > 7) {
                edKm.setFocusable(true);
                edKm.getBackground().setColorFilter(getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_ATOP);
                Toast.makeText(getContext(), "Somente 7 dígitos", Toast.LENGTH_SHORT).show();
                return false;
            } else {

                edKm.getBackground().setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
                return true;
            }

        } else if (typeSelected == 2) {
            if (edKmEnd.getText().toString().equals("")) {
                edKmEnd.setFocusable(true);
                edKmEnd.getBackground().setColorFilter(getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_ATOP);
                Toast.makeText(getContext(), "Digite o km final", Toast.LENGTH_SHORT).show();
                return false;
            } else if (edKmEnd.getText().toString().length() > 7) {
                edKmEnd.setFocusable(true);
                edKmEnd.getBackground().setColorFilter(getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_ATOP);
                Toast.makeText(getContext(), "Somente 7 dígitos", Toast.LENGTH_SHORT).show();
                return false;
            } else {

                edKmEnd.getBackground().setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
                return true;
            }
        }

        return false;
    }


    /**
     * A back press moves only when the Status moment is "start" (to the schedule) or "end" (to the
     * observation screen with type 2); any other state, or a missing row, leaves the screen as it
     * is.
     */
    public void returnPage() {

        Status status = Utils.returnStatus(getApplicationContext(), aulaSelected.getId_aula());
        if (status != null && status.getMoment().equals("start")) {
            startActivity(ScheduleActivity.newInstance(this));
            finish();
        }
        if (status != null && status.getMoment().equals("end")) {
            startActivity(ObsActivity.newInstance(this, aulaSelected, 2));
            finish();
        }
    }

    /**
     * Falls back to a new View when nothing has focus so that hideSoftInputFromWindow still has a
     * view to take a window token from.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A null location is ignored; the work is posted to the UI thread so that the fields the click
     * handler reads change on that same thread.
     */
    @Override
    public void updateDirectionOnObjects(final Location location, final String listener) {

        if (location != null) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyLocation myLocationLoc = new MyLocation();
                    myLocationLoc.setLatitude(location.getLatitude());
                    myLocationLoc.setLongitude(location.getLongitude());
                    myLocationLoc.setTime(location.getTime());
                    myLocationLoc.setListener(listener);

                    // These converted times are used only in the log lines below.
                    DateTime dtTodayGps = new DateTime(myLocationLoc.getTime(), DateTimeZone.getDefault());
                    DateTime dtGpsDefaultZone = dtTodayGps.withZone(DateTimeZone.getDefault());


                    Log.d("SAE", "LAT: " + myLocationLoc.getLatitude());
                    Log.d("SAE", "LONG: " + myLocationLoc.getLongitude());
                    Log.d("SAE", "TIME: " + myLocationLoc.getTime());
                    Log.d("SAE", myLocationLoc.getListener());
                    Log.d("SAE", "TIME CONVERT: " + dtTodayGps);
                    Log.d("SAE", "TIME CG: " + dtGpsDefaultZone);


                    // Setting isStarted stops the timer at its next tick and lets the start button
                    // go ahead; myLocation then provides the GPS time for the clock check.
                    isStarted = true;
                    myLocation = myLocationLoc;
                    statusGps(true);

                }
            });
        }
    }

    /**
     * Posts to the UI thread because it is called from the timer callbacks and the location
     * callback as well as from initialize.
     */
    private void statusGps(final boolean flag) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (flag) {

                    llStatusGps.setBackgroundColor(getResources().getColor(R.color.greenStatus));
                    txtSignal.setText(getContext().getResources().getString(R.string.signal_gps));
                } else {

                    llStatusGps.setBackgroundColor(getResources().getColor(R.color.colorError));
                    txtSignal.setText(getContext().getResources().getString(R.string.no_signal_gps));
                }
            }
        });

    }

    private boolean checkPermissionCamera() {

        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkPermissionAudio() {

        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A grant calls validationPermission again, which either asks for the next missing permission
     * or moves on; a denial opens an explanation dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_CAMERA) {
            // An empty result array, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                validationPermission();
            } else {
                openDialogPermission("Para um correto funcionamento do aplicativo, precisamos da permissão da camera do seu celular", PERMISSION_CAMERA);
            }
        }
        if (requestCode == PERMISSION_AUDIO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                validationPermission();
            } else {
                openDialogPermission("Para um correto funcionamento do aplicativo, precisamos da permissão do audio do seu celular", PERMISSION_AUDIO);
            }
        }
    }

    private void openDialogPermission(String message, final int type) {
        // The dialog cannot be dismissed by tapping outside it, so the user has to choose OK or
        // Cancel.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialogs);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCancelable(false);
        dialog.setTitle("Atenção");
        final TextView text = (TextView) dialog.findViewById(R.id.txWarning);
        text.setText(message);

        EditText edObs = (EditText) dialog.findViewById(R.id.edObs);
        edObs.setVisibility(View.GONE);

        Button dialogOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // OK only re-reads the permission state and discards the result.
                if (type == PERMISSION_CAMERA) {
                    checkPermissionCamera();
                }
                if (type == PERMISSION_AUDIO) {
                    checkPermissionAudio();
                }
            }
        });

        Button dialogCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel leaves through the same Status-based routing as the back button.
                onBackPressed();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lWindowParams);
    }
}
