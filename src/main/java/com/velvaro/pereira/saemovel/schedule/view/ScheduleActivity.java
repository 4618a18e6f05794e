/*
 * Shows the day's lessons and decides whether a tapped lesson may start, using a GPS fix to check
 * the phone clock. onResume registers for location updates, starts a GPS wait countdown, reloads
 * the list through the presenter and measures free storage, in that order.
 * updateDirectionOnObjects stores the last fix and its elapsed-realtime stamp, which functionClass
 * later reads to estimate current GPS time. A tap passes through several checks before searchClass
 * either resumes a lesson from its saved Status or goes through verificaTime and goToBiometric to
 * the reader-choice dialog: the GPS wait, storage, clock drift, the lesson date, the lesson status
 * and an already-started lesson.
 */
package com.velvaro.pereira.saemovel.schedule.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseActivity;
import com.velvaro.pereira.saemovel.base.ILocation;
import com.velvaro.pereira.saemovel.base.LocationHelper;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Port;
import com.velvaro.pereira.saemovel.base.databasemodels.Session;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.base.singletons.SingletonSession;
import com.velvaro.pereira.saemovel.base.singletons.SingletonStatus;
import com.velvaro.pereira.saemovel.biometry.view.BiometryActivity;
import com.velvaro.pereira.saemovel.biometry.view.BiometryValdatorActivity;
import com.velvaro.pereira.saemovel.chek.view.CheckImageActivity;
import com.velvaro.pereira.saemovel.classplan.view.ClassPlanActivity;
import com.velvaro.pereira.saemovel.comportamento.view.ComportamentoActivity;
import com.velvaro.pereira.saemovel.dialogs.NewLoadingDialog;
import com.velvaro.pereira.saemovel.km.view.KmActivity;
import com.velvaro.pereira.saemovel.location.view.LocationHorizontalActivity;
import com.velvaro.pereira.saemovel.location.view.LocationVerticalActivity;
import com.velvaro.pereira.saemovel.login.view.LoginActivity;
import com.velvaro.pereira.saemovel.observation.view.ObsActivity;
import com.velvaro.pereira.saemovel.picture.view.PictureActivity;
import com.velvaro.pereira.saemovel.schedule.Contract;
import com.velvaro.pereira.saemovel.schedule.adapter.ScheduleAdapter;
import com.velvaro.pereira.saemovel.schedule.adapter.ScheduleHolder;
import com.velvaro.pereira.saemovel.schedule.model.MyLocation;
import com.velvaro.pereira.saemovel.schedule.presenter.SchedulePresenter;
import com.velvaro.pereira.saemovel.utils.Utils;
import com.example.upakisender.UpakiRequestHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements the schedule view contract so the presenter can report results back, and ILocation so
 * LocationHelper can deliver fixes to updateDirectionOnObjects.
 */
public class ScheduleActivity extends BaseActivity implements Contract.ScheduleView, ILocation {

    @BindView(R.id.rcvSchedule)
    RecyclerView rcvSchedule;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.txNoResults)
    TextView txNoResults;
    @BindView(R.id.pb)
    ProgressBar progressBar;

    @BindView(R.id.toolbarSubtitle)
    TextView toolbarSubtitle;

    @BindView(R.id.imgUpload)
    ImageView imgUpload;

    @BindView(R.id.rlUpaki)
    RelativeLayout rlUpaki;

    @BindView(R.id.txtSignal)
    TextView txtSignal;

    @BindView(R.id.llStatusGps)
    LinearLayout llStatusGps;

    @BindView(R.id.toolbarText)
    TextView toolbarText;

    @BindView(R.id.txNameFile)
    TextView txNameFile;

    @BindView(R.id.txtSpace)
    TextView txtSpace;

    /**
     * Created in onCreate with this activity as its view; initialize drives it through
     * generateJson and loadSchedule, and the upload button through forEachAulas.
     */
    private Contract.SchedulePresenter presenter;
    /**
     * One loading dialog shared by showLoading and hideLoading, so a later hide closes whatever an
     * earlier show opened.
     */
    private NewLoadingDialog loading;

    /**
     * Built in onCreate but registered only in onResume and unregistered in onPause and onDestroy,
     * so fixes arrive only while the screen is in front.
     */
    private LocationHelper locationHelper;

    UpakiRequestHandle handle;
    private static final int UPAKI = 2;

    List<Aula> idSendTrue = new ArrayList<>();

    List<Port> portList = new ArrayList<>();

    /**
     * Most recent GPS fix, or null until the first one arrives; functionClass falls back to the
     * device clock while it is null.
     */
    private MyLocation myLocation;

    // Elapsed realtime when myLocation arrived, to carry its GPS time forward to now.
    private long myLocationRealtime;

    /**
     * Set true when a tap passes the storage check and cleared again in goToBiometric.
     */
    private boolean tapped;

    /**
     * Kept in a field, unlike the other dialogs, so onPause can cancel it; it is built
     * non-cancelable, so otherwise only its own buttons would close it.
     */
    Dialog dialogForaHorario;

    /**
     * Becomes true on the first GPS fix. It stops the running countdown at its next tick and lifts
     * the tap block in scheduleSuccess.
     */
    private boolean isStarted = false;

    /**
     * Counts countdown restarts made without a fix; when it reaches 3, taps are allowed even with
     * no GPS, and the next finished countdown paints the indicator green.
     */
    private int countCT = 0;

    /**
     * Label of the radio button chosen in customDialogLeitorShow, either "Nitgen" or "Valdator".
     */
    private String typeLeitor;

    private CountDownTimer countDownTimer;

    private String ip;

    /**
     * Free bytes, refreshed on every onResume; a tap may start a lesson only when this exceeds
     * 1,000,000,000.
     */
    long freeSpace;

    /**
     * Plain intent for this screen, with no extras.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, ScheduleActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        // Must run before any @BindView field is touched; until then those fields are null.
        ButterKnife.bind(this);

        txNoResults.setVisibility(View.GONE);

        loading = new NewLoadingDialog(this);
        // The presenter receives this activity as its view, so its callbacks land in the overrides
        // below.
        presenter = new SchedulePresenter(this);

        // Pull-to-refresh reruns initialize, posted with zero delay so it runs on a later pass of
        // the main loop, and then clears the spinner.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                initialize();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 0);

                    }
                }
        );

        // The activity is passed both as context and as the ILocation listener that receives
        // fixes.
        this.locationHelper = new LocationHelper(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering first lets a fix arrive while the countdown started next is still running.
        this.locationHelper.register();
        startCt();
        initialize();
        calculateFreeSpace();
    }

    /**
     * Approximates how many lessons still fit in storage, allowing about 400 MiB per lesson, and
     * writes it under the list.
     */
    private void calculateFreeSpace() {

        freeSpace = Utils.freeSpaceCell();

        // roughly 400 MB of storage per class
        long aulasRestante = freeSpace / 400 / 1024 / 1024;

        // Two lessons need about 838,860,800 bytes; below that the text asks the user to offload
        // the videos instead of showing a count.
        if(aulasRestante >= 2){
            txtSpace.setText(Utils.getFileSize(freeSpace) + " - Espaço aproximado para " + aulasRestante + " aulas");
        }else{
            txtSpace.setText(Utils.getFileSize(freeSpace) + " - Descarregue os vídeos!");
        }
    }

    /**
     * Runs a 10-second countdown that ticks every second. Each countdown that finishes without a
     * fix starts a new one, up to three restarts; the fourth finish, after roughly 40 s, turns the
     * GPS indicator green even with no fix.
     */
    private void startCt() {
        countDownTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The field holds the newest timer, so this cancels the countdown in progress as
                // soon as a fix has set isStarted.
                if(isStarted){
                    countDownTimer.cancel();
                }
            }

            public void onFinish() {
                // Trace without a fix: countCT goes 0→1, 1→2 and 2→3 on the first three finishes,
                // each restarting the timer; on the fourth finish countCT is 3 and the else branch
                // runs.
                if(countCT < 3){
                    // With a fix already in and countCT under 3, the finish does nothing and no
                    // new timer starts.
                    if(!isStarted){
                        startCt();
                        countCT++;
                    }
                }else{
                    statusGps(true);
                }
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the out-of-schedule prompt so it is not left over the screen when the user comes
        // back.
        if(dialogForaHorario != null){
            dialogForaHorario.cancel();
        }

        if(locationHelper != null){
            // Stops location updates while the screen is hidden; onResume registers again.
            locationHelper.unregister();
        }

        // onResume starts a new countdown.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters once more for the case where onPause did not, then empties the cache
        // directory.
        super.onDestroy();
        if(locationHelper != null){
            locationHelper.unregister();
        }

        // Removes the whole app cache, including the cache directory itself, each time this screen
        // is destroyed.
        deleteCache(getContext());
    }

    /**
     * Any exception from the deletion is only printed; the caller never sees it.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first and returns true only if the file or the whole tree was deleted. A
     * directory is deleted only after all its children, because File.delete fails on a non-empty
     * directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                // The first child that fails stops the walk, so the rest of the tree and the
                // parent stay on disk and false propagates up.
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            // A null path, or one that is neither a directory nor a file (for example, one that
            // does not exist), counts as a failure.
            return false;
        }
    }

    @OnClick(R.id.imgBack)
    public void imgBackOnClick(View view) {
        onBackPressed();
    }

    /**
     * Refreshes the toolbar from the current session, resets the GPS indicator, optionally asks
     * for JSON generation and reloads the schedule. Runs on every resume, on pull-to-refresh and
     * after an upload batch.
     */
    private void initialize() {

        // Any failure while reading the session or its fields is printed and skipped, so the
        // toolbar keeps whatever text it had and loading continues.
        try {
            Session session = SingletonSession.getInstance().getSession();
            if(session != null){
                // The session's selected date is reformatted by Utils.converteDataBR before it is
                // put into the title resource.
                String data = Utils.converteDataBR(session.getDataSelected());
                toolbarText.setText(getResources().getString(R.string.title_schedule_date, data));

                String plate = Utils.getPlate(getContext());
                toolbarSubtitle.setText(getResources().getString(R.string.subtitle_schedule_name, session.getNome_instrutor().toUpperCase(), plate.toUpperCase()));
            }else{
                toolbarText.setText(getResources().getString(R.string.title_schedule));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        toolbarSubtitle.setVisibility(View.VISIBLE);
        imgUpload.setVisibility(View.VISIBLE);

        // Paints the indicator red on every reload, even if a fix came earlier; it turns green
        // again on the next fix or when the countdown runs out.
        statusGps(false);

        // JSON generation runs only when the generate flag is set and a non-negative id is stored.
        if(Utils.getPrefGenerateJson(getContext())){
            if(Utils.getPrefIdJson(getContext()) > -1){
                presenter.generateJson();
            }
        }

        presenter.loadSchedule();
    }

    @Override
    public Context getContext() {
        return this;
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
    public void showToast(String string) {
        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the list and the subtitle and shows the presenter's message in their place.
     */
    @Override
    public void scheduleFailure(String message) {
        txNoResults.setVisibility(View.VISIBLE);
        txNoResults.setText(message);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcvSchedule.setVisibility(View.GONE);
        toolbarSubtitle.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * Builds a new adapter for every result, so the list and its click handling are rebuilt on
     * each reload. A null or empty list shows "Erro ao carregar" instead.
     */
    @Override
    public void scheduleSuccess(final List<Aula> aulas) {
        if(aulas != null && aulas.size() > 0){
            txNoResults.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            rcvSchedule.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            rcvSchedule.setLayoutManager(layoutManager);
            // The adapter reports each tapped lesson together with its row holder, so the handler
            // can hide that row's pbLoad progress bar.
            ScheduleAdapter scheduleAdapter = new ScheduleAdapter(aulas, getActivity(),  new onClick() {
                @Override
                public void clikc(Aula aula, ScheduleHolder holder) {
                    // Blocks starting while no fix has arrived and fewer than three countdown
                    // restarts have happened, i.e. for about the first 30 s without GPS.
                    if(!isStarted && countCT < 3){
                        holder.pbLoad.setVisibility(View.GONE);
                        Toast.makeText(getContext(), "Aguarde a verificação DATA/HORA", Toast.LENGTH_SHORT).show();
                    }else{
                        // Uses a decimal threshold of 1,000,000,000 bytes, separate from the 400
                        // MiB-per-lesson estimate in calculateFreeSpace.
                        if(freeSpace > 1000000000){
                            tapped = true;

                            String today = Utils.formatDateToString(new Date(), "yyyy-MM-dd HH:mm:ss");

                            // The presenter gets the current time as "yyyy-MM-dd HH:mm:ss" and
                            // returns ids of earlier lessons; each id gets its own long toast, and
                            // the start goes on regardless.
                            List<Integer> aulasError = presenter.sendAulasAnterior(today);

                            if(aulasError != null && aulasError.size() > 0){
                                for(Integer a : aulasError){
                                    Toast.makeText(getContext(), "Existe aulas para ser sincronizadas! id -> " + a, Toast.LENGTH_LONG).show();
                                }
                            }

                            // Passes the whole list so functionClass can find a lesson that is
                            // already in status "2".
                            functionClass(aula, aulas);
                            holder.pbLoad.setVisibility(View.GONE);
                        }else{
                            openDialogFreeSpace();
                        }
                    }
                }
            });
            rcvSchedule.setAdapter(scheduleAdapter);
        }else{
            txNoResults.setVisibility(View.VISIBLE);
            txNoResults.setText("Erro ao carregar");
            swipeRefreshLayout.setVisibility(View.GONE);
            rcvSchedule.setVisibility(View.GONE);
            toolbarSubtitle.setVisibility(View.GONE);
        }
        hideLoading();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports how many sends failed, closes the loading dialog and reloads, so the list reflects
     * the new statuses.
     */
    @Override
    public void scheduleSuccessEnd(int countFalhas) {
        if(countFalhas == 0){
            Toast.makeText(getContext(), "Envio finalizado sem falhas", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(getContext(), "Envio finalizado, mas com " + countFalhas + " falha(s).", Toast.LENGTH_SHORT).show();
        }
        hideLoading();
        initialize();
    }

    /**
     * Collects the lessons that getAulaSend(false) returns and hands them to the presenter after 2
     * s while the loading dialog stays up. With nothing to send, or on an error, the dialog closes
     * at once.
     */
    @OnClick(R.id.imgUpload)
    public void imgUploadOnClicked(View view){
        try {
            showLoading("Upando arquivos");
            List<Aula> aulasList = SingletonAula.getInstance().getAulaSend(false);
            if(aulasList != null && aulasList.size() > 0){
                Handler handler = new Handler();
                // The lambda captures aulasList, which works because the local is never reassigned
                // after its declaration.
                handler.postDelayed(() ->
                        presenter.forEachAulas(aulasList)
                , 2000);

            }else{
                hideLoading();
                Toast.makeText(getContext(), "Não existem aula para serem enviadas", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            hideLoading();
            Toast.makeText(getContext(), "Erro ao buscar as aulas", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnCancel)
    public void btnCancelOnClicked(View view){
        // Acts only on a handle that exists and has not finished; it then hides the rlUpaki panel
        // and resets the progress bar.
        if(handle != null && !handle.isFinished()) {
            handle.Cancel();
            rlUpaki.setVisibility(View.GONE);
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; returnPage asks for confirmation first.
        returnPage();
    }

    /**
     * Reuses the shared dialogs layout as a one-button notice: edObs is hidden, and only the OK
     * button gets a listener, which dismisses the dialog.
     */
    public void openDialogFreeSpace(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialogs);

        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        // Copies the current window attributes so that setting them back after show() changes only
        // width and height.
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.setCancelable(true);
        dialog.setTitle("Atenção");

        TextView text = (TextView) dialog.findViewById(R.id.txWarning);
        text.setText("Você não tem espaço suficiente para iniciar uma aula, por favor descarregue os vídeos!");

        EditText obs = (EditText) dialog.findViewById(R.id.edObs);
        obs.setVisibility(View.GONE);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lWindowParams);
    }

    /**
     * Despite the "leave the app" text, confirming opens LoginActivity and finishes this screen;
     * cancelling only dismisses the dialog.
     */
    public void returnPage(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialogs);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.setCancelable(true);
        dialog.setTitle("Atenção");
        TextView text = (TextView) dialog.findViewById(R.id.txWarning);
        text.setText("Deseja realmente sair do aplicativo?");

        EditText obs = (EditText) dialog.findViewById(R.id.edObs);
        obs.setVisibility(View.GONE);


        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                 startActivity(LoginActivity.newInstance(ScheduleActivity.this));
                 finish();
            }
        });

        Button dialogCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lWindowParams);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing to the default handling; no result is read here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives fixes from LocationHelper; a null location is ignored. The work is posted to the UI
     * thread, so the fields and views are only changed on the main thread.
     */
    @Override
    public void updateDirectionOnObjects(final Location location, final String listener) {
        if(location != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyLocation myLocationLoc = new MyLocation();
                    myLocationLoc.setLatitude(location.getLatitude());
                    myLocationLoc.setLongitude(location.getLongitude());
                    myLocationLoc.setTime(location.getTime());
                    myLocationLoc.setListener(listener);

                    // Converted only for the logs below; the instant is already in the default
                    // zone, so both log lines show the same time.
                    DateTime dtTodayGps = new DateTime(myLocationLoc.getTime(), DateTimeZone.getDefault());
                    DateTime dtGpsDefaultZone = dtTodayGps.withZone(DateTimeZone.getDefault());

                    Log.d("SAE", "LAT: " + myLocationLoc.getLatitude());
                    Log.d("SAE", "LONG: " + myLocationLoc.getLongitude());
                    Log.d("SAE", "TIME: " + myLocationLoc.getTime());
                    Log.d("SAE", myLocationLoc.getListener());
                    Log.d("SAE", "TIME CONVERT: " +  dtTodayGps);
                    Log.d("SAE", "TIME CG: " +  dtGpsDefaultZone);

                    // Once set, isStarted stays true, which stops the countdown and unlocks taps.
                    isStarted = true;
                    myLocation = myLocationLoc;
                    // Stamped together with the fix so the GPS time can be moved forward later.
                    // Example: a fix with time T stored at realtime R and a tap 90,000 ms later
                    // gives T + 90,000 in functionClass.
                    myLocationRealtime = SystemClock.elapsedRealtime();
                    statusGps(true);
                }
            });
        }
    }

    /**
     * Posts through runOnUiThread because it is called from the location callback, the countdown
     * and initialize. True shows the green color with signal_gps, false the error color with
     * no_signal_gps.
     */
    private void statusGps(final boolean flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(flag){
                    llStatusGps.setBackgroundColor(getResources().getColor(R.color.greenStatus));
                    txtSignal.setText(getContext().getResources().getString(R.string.signal_gps));
                }else{
                    llStatusGps.setBackgroundColor(getResources().getColor(R.color.colorError));
                    txtSignal.setText(getContext().getResources().getString(R.string.no_signal_gps));
                }
            }
        });
    }

    /**
     * Runs the start checks for a tapped lesson in order: GPS-versus-phone clock, lesson date,
     * earliest time of day, blocked status, another started lesson and distance from the scheduled
     * start. Any dialog shown ends the chain until the user acts on it.
     */
    private void functionClass(final Aula aula, List<Aula> itens) {

        try {

            DateTime dtTodayGps;
            DateTime dtTodayPhone = new DateTime(DateTimeZone.getDefault());

            // With no fix yet, both times come from the device clock, so the 2-minute drift check
            // below passes (apart from the few milliseconds between the two readings).
            if(myLocation == null){
                dtTodayGps = new DateTime();
            }else{
                // Estimates GPS time now as the fix time plus the monotonic time elapsed since the
                // fix, which is not affected by changes to the phone's wall clock.
                dtTodayGps = new DateTime(myLocation.getTime() + SystemClock.elapsedRealtime() - myLocationRealtime);
            }

            // verifyDateGpsPhone shows its own dialog when the clocks differ; on false nothing
            // else happens here.
            if(verifyDateGpsPhone(dtTodayGps.getMillis(), dtTodayPhone.getMillis())){
                // Today's phone date, used only in the wrong-date message.
                String dtHjShow = Utils.formatDateToString(new Date(), "dd/MM/yyyy");
                // aula.getData must be "yyyy-MM-dd"; a parse failure falls to the outer catch, and
                // the tap then does nothing visible.
                DateTime dtAula = DateTime.parse(aula.getData(), DateTimeFormat.forPattern("yyyy-MM-dd"));
                DateTimeComparator comparatorDate = DateTimeComparator.getDateOnlyInstance();
                // Compares dates only, against the GPS-derived date, so a lesson scheduled for
                // another day gets the warning_date dialog.
                if (comparatorDate.compare(dtAula, dtTodayGps) == 0) {
                    DateTime horaAtual = new DateTime();
                    DateTime horaSix = new DateTime(Utils.getCurrentDateAndTime6());
                    DateTimeComparator comparator = DateTimeComparator.getTimeOnlyInstance();
                    // Compares time of day only. If the current time is earlier than the time from
                    // Utils.getCurrentDateAndTime6(), warning_hour is shown and nothing starts.
                    if (comparator.compare(horaAtual, horaSix) < 0 ) {
                        final Dialog dialog = new Dialog(getContext());
                        dialog.setContentView(R.layout.dialogs);
                        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
                        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
                        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        dialog.setCancelable(true);
                        dialog.setTitle(getResources().getString(R.string.warning));
                        TextView text = (TextView) dialog.findViewById(R.id.txWarning);
                        text.setText(getResources().getString(R.string.warning_hour));

                        EditText obs = (EditText) dialog.findViewById(R.id.edObs);
                        obs.setVisibility(View.GONE);


                        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        Button dialogCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
                        dialogCancel.setVisibility(View.GONE);

                        dialog.show();
                        dialog.getWindow().setAttributes(lWindowParams);
                    } else {
                        // A lesson in status "3", "4", "8", "9" or "10" cannot be started and only
                        // gets a toast.
                        if (!aula.getStatus().equals("3")
                                && !aula.getStatus().equals("4")
                                && !aula.getStatus().equals("8")
                                && !aula.getStatus().equals("9")
                                && !aula.getStatus().equals("10")
                        ) {
                            // A lesson already in status "2" skips every remaining check and goes
                            // straight to searchClass to resume.
                            if (!aula.getStatus().equals("2")) {
                                Aula aux = null;
                                boolean started = false;
                                // If several lessons are in status "2", the last one in list order
                                // is kept.
                                for (Aula a : itens) {
                                    if (a.getStatus().equals("2")) {
                                        aux = a;
                                        started = true;
                                    }
                                }
                                // Another lesson is already in progress: the user is offered that
                                // lesson instead, and the tapped one is not started.
                                if (started) {

                                    final Dialog dialog = new Dialog(getContext());
                                    dialog.setContentView(R.layout.dialogs);
                                    WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
                                    lWindowParams.copyFrom(dialog.getWindow().getAttributes());
                                    lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                                    dialog.setCancelable(true);
                                    dialog.setTitle("Atenção");

                                    TextView text = (TextView) dialog.findViewById(R.id.txWarning);
                                    text.setText("Você deve continuar a aula iniciada! Deseja iniciar?");

                                    EditText obs = (EditText) dialog.findViewById(R.id.edObs);
                                    obs.setVisibility(View.GONE);

                                    final Aula finalAux = aux;
                                    Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                                    dialogButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // Resumes the lesson that is in progress, not the one
                                            // that was tapped.
                                            searchClass(finalAux);
                                        }
                                    });

                                    Button dialogCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
                                    dialogCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    dialog.show();
                                    dialog.getWindow().setAttributes(lWindowParams);
                                } else {
                                    // Both values are reduced to "HH:mm:ss" and parsed with a
                                    // time-only pattern, so they share the same default date and
                                    // their millisecond difference is the difference in time of
                                    // day.
                                    String horaIni = Utils.formatDateToString(aula.getHora(), "HH:mm:ss");
                                    DateTime ini = DateTime.parse(horaIni, DateTimeFormat.forPattern("HH:mm:ss"));
                                    String hora = Utils.formatDateToString(new Date(), "HH:mm:ss");
                                    DateTime today = DateTime.parse(hora, DateTimeFormat.forPattern("HH:mm:ss"));

                                    long tdMillis = today.getMillis();
                                    long iniMillis = ini.getMillis();

                                    // more than 16 minutes away from the scheduled start, either way
                                    boolean call1 = (today.getMillis() > ini.getMillis() && (tdMillis - iniMillis) > (16 * 60 * 1000));
                                    boolean call2 = (ini.getMillis() > today.getMillis() && (iniMillis - tdMillis) > (16 * 60 * 1000));

                                    if (call1 || call2) {
                                        // A new prompt replaces any earlier reference in the
                                        // field. It cannot be cancelled by touch or back, only by
                                        // its buttons or by onPause.
                                        dialogForaHorario = new Dialog(getContext());
                                        dialogForaHorario.setContentView(R.layout.dialogs);
                                        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
                                        lWindowParams.copyFrom(dialogForaHorario.getWindow().getAttributes());
                                        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                                        dialogForaHorario.setCancelable(false);
                                        dialogForaHorario.setTitle("Aviso");
                                        TextView text = (TextView) dialogForaHorario.findViewById(R.id.txWarning);
                                        text.setText("Você está está iniciando uma aula fora do horário agendado, deseja continuar?");

                                        EditText obs = (EditText) dialogForaHorario.findViewById(R.id.edObs);
                                        obs.setVisibility(View.GONE);

                                        Button dialogButton = (Button) dialogForaHorario.findViewById(R.id.dialogButtonOK);
                                        dialogButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    dialogForaHorario.dismiss();

                                                    // Records a "start" Status, with classe set to this
                                                    // activity's lower-cased simple name and
                                                    // typeSelected 1. searchClass reads it back and
                                                    // sends the lesson to verificaTime.
                                                    Status status = new Status();
                                                    status.setId_aula(aula.getId_aula());
                                                    status.setClasse(ScheduleActivity.class.getSimpleName().toLowerCase());
                                                    status.setTypeSelected(1);
                                                    status.setMoment("start");

                                                    // Navigation happens only if the status was saved;
                                                    // otherwise the user sees an error toast and stays
                                                    // on the list.
                                                    if(SingletonStatus.getInstance().saveStatus(status)){
                                                        searchClass(aula);
                                                    }else{
                                                        Toast.makeText(getApplicationContext(), "Erro ao salvar status", Toast.LENGTH_SHORT).show();
                                                    }
                                                }catch (Exception e){
                                                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                        Button dialogCancel = (Button) dialogForaHorario.findViewById(R.id.dialogButtonCancel);
                                        dialogCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogForaHorario.dismiss();
                                            }
                                        });

                                        dialogForaHorario.show();
                                        dialogForaHorario.getWindow().setAttributes(lWindowParams);
                                    } else {
                                        try {

                                            // The same status save and navigation as the confirm
                                            // path above, done without asking because the start is
                                            // within 16 minutes.
                                            Status status = new Status();
                                            status.setId_aula(aula.getId_aula());
                                            status.setClasse(ScheduleActivity.class.getSimpleName().toLowerCase());
                                            status.setTypeSelected(1);
                                            status.setMoment("start");

                                            if(SingletonStatus.getInstance().saveStatus(status)){
                                                searchClass(aula);
                                            }else{
                                                Toast.makeText(getApplicationContext(), "Erro ao salvar status", Toast.LENGTH_SHORT).show();
                                            }
                                        }catch (Exception e){
                                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                searchClass(aula);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Aula não pode ser iniciada", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    final Dialog dialog = new Dialog(getContext());
                    dialog.setContentView(R.layout.dialogs);
                    WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
                    lWindowParams.copyFrom(dialog.getWindow().getAttributes());
                    lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                    dialog.setCancelable(true);
                    dialog.setTitle(getResources().getString(R.string.warning));
                    TextView text = (TextView) dialog.findViewById(R.id.txWarning);
                    text.setText(getResources().getString(R.string.warning_date) + ": " + dtHjShow);

                    EditText obs = (EditText) dialog.findViewById(R.id.edObs);
                    obs.setVisibility(View.GONE);


                    Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button dialogCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
                    dialogCancel.setVisibility(View.GONE);

                    dialog.show();
                    dialog.getWindow().setAttributes(lWindowParams);
                }
            }
        }catch (Exception e){
            // Any exception in the chain is only printed, so the tap ends with no message to the
            // user.
            e.printStackTrace();
        }
    }

    /**
     * Returns true when GPS and phone time are within 2 minutes of each other. Otherwise it shows
     * both times and offers the system date settings, then returns false so the caller stops.
     */
    private boolean verifyDateGpsPhone(long dtGps, long dtPhone) {

        long diffInMillis;
        if(dtGps > dtPhone){
            diffInMillis = dtGps - dtPhone;
        }else{
            diffInMillis = dtPhone - dtGps;
        }

        // more than 2 minutes between GPS time and phone time
        if(diffInMillis > 120000){
            final Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.dialogs);
            WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
            lWindowParams.copyFrom(dialog.getWindow().getAttributes());
            lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.setCancelable(true);
            dialog.setTitle(getResources().getString(R.string.warning));

            String gps = Utils.formatDateToString(new Date(dtGps), "dd/MM/yyyy HH:mm:ss Z");
            String phone = Utils.formatDateToString(new Date(dtPhone), "dd/MM/yyyy HH:mm:ss Z");

            TextView text = (TextView) dialog.findViewById(R.id.txWarning);
            text.setText(getResources().getString(R.string.warning_difference_date, gps, phone));

            EditText obs = (EditText) dialog.findViewById(R.id.edObs);
            obs.setVisibility(View.GONE);


            Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(Settings.ACTION_DATE_SETTINGS);
                    // Opens the system date settings in a new task so the user can fix the clock
                    // and come back.
                    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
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
                }
            });

            dialog.show();
            dialog.getWindow().setAttributes(lWindowParams);

            return false;
        }else{
            return true;
        }
    }

    /**
     * Continues a lesson from its saved Status. The class name and moment decide the next screen,
     * and each branch finishes this activity after starting it. Each status matches at most one
     * branch. With no saved status nothing happens.
     */
    private void searchClass(Aula finalAux) {
        try {

            Status status = SingletonStatus.getInstance().getStatus(String.valueOf(finalAux.getId_aula()));

            if(status != null){
                // Status written by functionClass at start: the lesson still has to pass the
                // accumulated-minutes check before biometry.
                if(status.getClasse().toLowerCase().equals(ScheduleActivity.class.getSimpleName().toLowerCase()) && status.getMoment().equals("start")){
                    verificaTime(finalAux);
                }
                // Saved at the start of KmActivity: resumes on the location screen for the saved
                // orientation, passing 2 as the last argument.
                if(status.getClasse().toLowerCase().equals(KmActivity.class.getSimpleName().toLowerCase()) && status.getMoment().equals("start")){
                    if(Utils.getPrefOrientation(getContext()).toLowerCase().equals("horizontal")){
                        startActivity(LocationHorizontalActivity.newInstance(getContext(), finalAux, 2));
                    } else if(Utils.getPrefOrientation(getContext()).toLowerCase().equals("vertical")){
                        startActivity(LocationVerticalActivity.newInstance(getContext(), finalAux, 2));
                    }
                    finish();
                }
                // The end of either location screen resumes on the location screen that matches
                // the current orientation preference, not necessarily the one that saved the
                // status.
                if((status.getClasse().toLowerCase().equals(LocationVerticalActivity.class.getSimpleName().toLowerCase()) || (status.getClasse().toLowerCase().equals(LocationHorizontalActivity.class.getSimpleName().toLowerCase()))) && status.getMoment().equals("end")){
                    if(Utils.getPrefOrientation(getContext()).toLowerCase().equals("horizontal")){
                        startActivity(LocationHorizontalActivity.newInstance(getContext(), finalAux, 2));
                    } else if(Utils.getPrefOrientation(getContext()).toLowerCase().equals("vertical")){
                        startActivity(LocationVerticalActivity.newInstance(getContext(), finalAux, 2));
                    }
                    finish();
                }
                if(status.getClasse().toLowerCase().equals(ComportamentoActivity.class.getSimpleName().toLowerCase()) && status.getMoment().equals("end")){
                    startActivity(ComportamentoActivity.newInstance(getContext(), finalAux, 2));
                    finish();
                }
                if(status.getClasse().toLowerCase().equals(ClassPlanActivity.class.getSimpleName().toLowerCase()) && status.getMoment().equals("end")){
                    startActivity(ClassPlanActivity.newInstance(getContext(), finalAux, 2));
                    finish();
                }
                if(status.getClasse().toLowerCase().equals(ObsActivity.class.getSimpleName().toLowerCase()) && status.getMoment().equals("end")){
                    startActivity(ObsActivity.newInstance(getContext(), finalAux, 2));
                    finish();
                }
                if(status.getClasse().toLowerCase().equals(KmActivity.class.getSimpleName().toLowerCase()) && status.getMoment().equals("end")){
                    startActivity(KmActivity.newInstance(getContext(), finalAux, finalAux.getPlano_aula(), 2));
                    finish();
                }
                // Reopens the reader saved by customDialogLeitorShow and passes on the saved
                // typeSelected, as do the picture and check branches below.
                if(status.getClasse().toLowerCase().equals(BiometryActivity.class.getSimpleName().toLowerCase()) && status.getMoment().equals("end")){
                    if(Utils.getPrefLeitor(getContext()).equals("Nitgen")){
                        startActivity(BiometryActivity.newInstance(getContext(), finalAux, status.getTypeSelected()));
                    }else if(Utils.getPrefLeitor(getContext()).equals("Valdator")){
                        startActivity(BiometryValdatorActivity.newInstance(getContext(), finalAux, status.getTypeSelected()));
                    }
                    finish();
                }
                if(status.getClasse().toLowerCase().equals(PictureActivity.class.getSimpleName().toLowerCase()) && status.getMoment().equals("end")){
                    startActivity(PictureActivity.newInstance(getContext(), finalAux, status.getTypeSelected()));
                    finish();
                }
                if(status.getClasse().toLowerCase().equals(CheckImageActivity.class.getSimpleName().toLowerCase()) && status.getMoment().equals("end")){
                    startActivity(CheckImageActivity.newInstance(getContext(), finalAux, status.getTypeSelected()));
                    finish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Checks the minutes a student has accumulated against a limit of 150 before biometry. Only a
     * lesson for the same stored student id (greater than 0) can trigger the interval warning;
     * every other case goes straight to goToBiometric.
     */
    private void verificaTime(final Aula finalAux) {
        
        int aluno = Utils.getPrefIdAluno(getApplicationContext());
        int qtdMin = Utils.getPrefMinutes(getApplicationContext());

        if(aluno > 0 && aluno == finalAux.getId_aluno()){
            // Adds this lesson's minutes before comparing. Example: 100 stored plus a 50-minute
            // lesson gives 150, which reaches the limit; 100 plus 40 gives 140 and goes on.
            int totMin = qtdMin + finalAux.getMinutos();
            if(totMin >= 150){
                String horaEnd = Utils.getPrefTimeEnd(getApplicationContext());
                // No saved end time means no interval to enforce.
                if(horaEnd.equals("")){
                    goToBiometric(finalAux);
                }else{

                    String dateEnd = Utils.getPrefDateEnd(getApplicationContext());
                    String date = Utils.formatDateToString(new Date(), "yyyy-MM-dd");

                    if(dateEnd.equals("")){
                        goToBiometric(finalAux);
                    }else{
                        DateTime dtEnd = DateTime.parse(dateEnd, DateTimeFormat.forPattern("yyyy-MM-dd"));
                        DateTime today = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd"));
                        DateTimeComparator comparatorDate = DateTimeComparator.getDateOnlyInstance();

                        // A saved end date earlier than today no longer applies, so the check is
                        // skipped.
                        if(comparatorDate.compare(today, dtEnd) > 0){
                            goToBiometric(finalAux);
                        }else{
                            String hora = Utils.formatDateToString(new Date(), "HH:mm:ss");

                            Date end = Utils.formatStringToDate(horaEnd, "HH:mm:ss");
                            Date hActual = Utils.formatStringToDate(hora, "HH:mm:ss");

                            // Both times share the "HH:mm:ss" pattern, so Utils.getDiffMinutes
                            // compares time of day only.
                            long diffMinutes = Utils.getDiffMinutes(end, hActual);

                            // At 10 minutes or fewer, a warning_interval dialog appears. OK only
                            // dismisses it and nothing starts; the cancel button, relabelled
                            // "Ignorar", proceeds to biometry.
                            if(diffMinutes <= 10){
                                final Dialog dialog = new Dialog(getContext());
                                dialog.setContentView(R.layout.dialogs);
                                WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
                                lWindowParams.copyFrom(dialog.getWindow().getAttributes());
                                lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                                dialog.setCancelable(true);
                                dialog.setTitle(getResources().getString(R.string.warning));

                                TextView text = (TextView) dialog.findViewById(R.id.txWarning);
                                text.setText(getResources().getString(R.string.warning_interval));

                                EditText obs = (EditText) dialog.findViewById(R.id.edObs);
                                obs.setVisibility(View.GONE);


                                Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                Button dialogCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
                                dialogCancel.setText("Ignorar");
                                dialogCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        goToBiometric(finalAux);
                                    }
                                });

                                dialog.show();
                                dialog.getWindow().setAttributes(lWindowParams);
                            }else{
                                goToBiometric(finalAux);
                            }
                        }
                    }
                }
            }else{
                goToBiometric(finalAux);
            }
        }else{
            goToBiometric(finalAux);
        }
    }

    /**
     * Updates the per-student minute counters that verificaTime reads, then asks for the reader.
     * Example: stored student 7 with 100 min and a 50-minute lesson for 7 stores 150. A lesson for
     * student 9 stores id 9 and 50 min and clears the end date, end time and total millis.
     */
    private void goToBiometric(Aula finalAux) {
        int pref = Utils.getPrefIdAluno(getApplicationContext());
        if(pref > 0 && pref == finalAux.getId_aluno()){
            int minutos = Utils.getPrefMinutes(getApplicationContext());
            Utils.setPrefMinutes(getApplicationContext(), minutos + finalAux.getMinutos());
        }else{
            Utils.setPrefIdAluno(getApplicationContext(), finalAux.getId_aluno());
            Utils.setPrefMinutes(getApplicationContext(), finalAux.getMinutos());
            Utils.setPrefDateEnd(getContext(), "");
            Utils.setPrefTimeEnd(getContext(), "");
            Utils.setPrefQtdTotMilli(getContext(), 0L);
        }

        // Cleared here, after every start check has passed, and before the reader dialog opens.
        tapped = false;

        customDialogLeitorShow(finalAux);
    }
    /**
     * Reuses the dialog_km layout: its vertical and horizontal radio buttons are relabelled as the
     * two reader types. The label text chosen is saved and is what searchClass later compares
     * against "Nitgen" and "Valdator".
     */
    private void customDialogLeitorShow(final Aula finalAux){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_km);
        dialog.setCancelable(true);
        dialog.setTitle("SAE");

        TextView txWarning = (TextView) dialog.findViewById(R.id.txWarning);

        txWarning.setText("Selecione o leitor");

        final RadioGroup radioOrientation = (RadioGroup) dialog.findViewById(R.id.radioOrientation);

        final RadioButton rbNitgen = (RadioButton) dialog.findViewById(R.id.radioVertical);
        rbNitgen.setText("Nitgen");

        final RadioButton rbValdator = (RadioButton) dialog.findViewById(R.id.radioHorizontal);
        rbValdator.setText("Valdator");


        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked button's label becomes the reader type, so the two labels set above
                // must match what searchClass and the branches below compare.
                int selectedId = radioOrientation.getCheckedRadioButtonId();
                RadioButton radioOp = (RadioButton) dialog.findViewById(selectedId);

                typeLeitor = radioOp.getText().toString();

                // Saved so that searchClass can reopen the same reader when the lesson is resumed
                // later.
                Utils.setPrefLeitor(getContext(), typeLeitor);
                dialog.dismiss();
                if(typeLeitor.equals("Nitgen")){
                    // Passes 1 as the last argument, while searchClass passes the saved
                    // typeSelected for biometry and 2 for most other resumes.
                    startActivity(BiometryActivity.newInstance(getContext(), finalAux, 1));
                }else if(typeLeitor.equals("Valdator")){
                    startActivity(BiometryValdatorActivity.newInstance(getContext(), finalAux, 1));
                }
                // Finishes after either start, so the schedule is rebuilt by onResume the next
                // time the screen opens.
                finish();
            }
        });

        Button dialogCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the user on the list, but the minute counters and student id
                // changed by goToBiometric stay saved.
                dialog.cancel();
            }
        });

        dialog.show();
        // Sets full width after show(), as the other dialogs here do with their window attributes.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Callback that ScheduleAdapter receives; scheduleSuccess implements it to start the tap
     * checks.
     */
    public interface onClick {
        void clikc(Aula aula, ScheduleHolder holder);
    }
}
