/*
 * onCreate binds the views, opens the DAO session and registers the alarm receiver, then
 * initialize loads the lesson's Points record, sets the start time, the chronometer and the
 * planned-end alarm, and subscribes to Geolocation. The location listener keeps lastLocation
 * current, and saveInfFault stamps each record with it. The llInfracoes panel holds two
 * RecyclerViews and is reused for the infraction lists, the plan list and the behaviour list.
 * Cancel and end both run closeClass before leaving, and onDestroy undoes the receiver, alarm and
 * listener set up at start.
 */
package com.velvaro.pereira.saemovel.location.view;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseActivity;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.BroadcastReceiverAux;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Comportamento;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoInfracao;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoInfracaoDao;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoPlano;
import com.velvaro.pereira.saemovel.base.databasemodels.Infracoes;
import com.velvaro.pereira.saemovel.base.databasemodels.InfracoesDao;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ClassPlan;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Gps;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Inf_Fault;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_Obs;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.classplan.adapter.ClassPlanAdapter;
import com.velvaro.pereira.saemovel.comportamento.adapter.ComportamentoAdapter;
import com.velvaro.pereira.saemovel.comportamento.view.ComportamentoActivity;
import com.velvaro.pereira.saemovel.location.adapter.FilhoInfracoesAdapter;
import com.velvaro.pereira.saemovel.location.adapter.InfracoesAdapter;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The lesson in progress, portrait layout. It runs the chronometer from the start time saved by
 * KmActivity, stores every fix from Geolocation as a Points_Gps row, records infractions (type 1)
 * and faults (type 2) as Points_Inf_Fault rows, observations as Points_Obs rows, lets the plan
 * items and the behaviour be rated during the lesson, and warns through BroadcastReceiverAux when
 * the lesson's planned time is over. Ending goes on to ComportamentoActivity; cancelling marks
 * the lesson "4" and returns to the schedule.
 */
public class LocationVerticalActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills every view below from the layout that layoutId returns,
     * so none of them can be touched before that call.
     */
    @BindView(R.id.txCrono)
    TextView txCrono;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.toolbarText)
    TextView toolbarText;
    @BindView(R.id.toolbarSubtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.clMaster)
    ConstraintLayout clMaster;
    @BindView(R.id.imgUpload)
    ImageView imgUpload;
    @BindView(R.id.camera_preview)
    LinearLayout cameraPreview;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.cardRecord)
    CardView cardRecord;
    @BindView(R.id.cardInf)
    CardView cardInf;
    @BindView(R.id.txNumberInf)
    TextView txNumberInf;
    @BindView(R.id.txInfracao)
    TextView txInfracao;
    @BindView(R.id.cardFault)
    CardView cardFault;
    @BindView(R.id.txNumberFault)
    TextView txNumberFault;
    @BindView(R.id.txFaulta)
    TextView txFaulta;
    @BindView(R.id.cardOpenInf)
    CardView cardOpenInf;
    @BindView(R.id.cardOpenFault)
    CardView cardOpenFault;
    @BindView(R.id.cardObs)
    CardView cardObs;
    @BindView(R.id.cardCancel)
    CardView cardCancel;
    @BindView(R.id.cardEnd)
    CardView cardEnd;
    @BindView(R.id.cardPlan)
    CardView cardPlan;
    @BindView(R.id.cardComportamento)
    CardView cardComportamento;
    @BindView(R.id.txSelect)
    TextView txSelect;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.rcvInf)
    RecyclerView rcvInf;
    @BindView(R.id.rcvFilhoInf)
    RecyclerView rcvFilhoInf;
    @BindView(R.id.llInfracoes)
    LinearLayout llInfracoes;

    /**
     * Extra keys that newInstance writes and initialize reads; both must use the same pair.
     */
    private static final String AULA = "0", TYPE = "1";
    /**
     * One action string serves the alarm's PendingIntent and the receiver's IntentFilter, so the
     * alarm reaches BroadcastReceiverAux.
     */
    private static final String ALARME = "com.velvaro.pereira.saemovel.base.ALARME_DISPARADO";

    private Aula aulaSelected;
    private int typeSelected;
    /**
     * The lesson's Points record from SingletonPoints; its id links every Points_Gps,
     * Points_Inf_Fault and Points_Obs row written here.
     */
    private Points pointsSelected;
    private DaoSession daoSession;
    private BroadcastReceiverAux broadcastReceiverAux;
    /**
     * Kept so onDestroy can cancel the same alarm that initialize set.
     */
    private PendingIntent alarmIntent;
    /**
     * Lesson start in epoch milliseconds, the common base for the chronometer, the alarm time and
     * the total time added in closeClass.
     */
    private long horaIni;
    /**
     * Newest fix, read by saveInfFault; null until Geolocation supplies one.
     */
    private Location lastLocation;
    // The infraction/fault picked last; a tap on cardInf/cardFault records it again.
    private FilhoInfracao lastInfracao, lastFalta;
    /**
     * Type (1 or 2) of the list last opened, read later by the child-list callback, which is not
     * passed the type.
     */
    private int typeList;

    /**
     * Adapters call back with op set to the tapped row's position as text, which each handler
     * parses into an index of its own list.
     */
    public interface onClick {
        void clikc(String op);
    }

    /**
     * type 1 comes from KmActivity (the lesson starts), 2 from ScheduleActivity (it resumes).
     */
    public static Intent newInstance(Context context, Aula aula, int type) {
        // LocationHorizontalActivity builds on this intent and only swaps the target class, so
        // both screens read the same extras.
        Intent intent = new Intent(context, LocationVerticalActivity.class);
        intent.putExtra(AULA, aula);
        intent.putExtra(TYPE, type);
        return intent;
    }

    /**
     * Only onLocationChanged does work: each fix becomes a stored row and the new lastLocation.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            savePointsGps(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view and binding must exist before initialize, which writes to bound views
        // right away.
        setContentView(layoutId());
        ButterKnife.bind(this);
        daoSession = ((BaseApplication) getApplicationContext()).getDaoSession();

        broadcastReceiverAux = new BroadcastReceiverAux(this);
        // Registered before initialize sets the alarm; RECEIVER_NOT_EXPORTED limits it to
        // broadcasts from this app, which is why the alarm intent is given this package.
        ContextCompat.registerReceiver(this, broadcastReceiverAux, new IntentFilter(ALARME), ContextCompat.RECEIVER_NOT_EXPORTED);

        initialize();
    }

    /**
     * Overridable layout; a subclass's layout must contain every id bound above, or ButterKnife
     * fails on the missing required view.
     */
    protected int layoutId() {
        return R.layout.activity_location_vertical;
    }

    private void initialize() {
        aulaSelected = (Aula) getIntent().getSerializableExtra(AULA);
        // The extra is stored as a boxed Integer and unboxed here, so a missing TYPE extra throws.
        typeSelected = (int) getIntent().getSerializableExtra(TYPE);
        // If the lookup throws, pointsSelected stays null; savePointsGps and updateCounters check
        // for that and skip their work.
        try {
            pointsSelected = SingletonPoints.getInstance().getPoints(String.valueOf(aulaSelected.getId_aula()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbarText.setText("Aula em andamento");
        toolbarSubtitle.setText(aulaSelected.getNome_aluno());
        toolbarSubtitle.setVisibility(View.VISIBLE);
        llInfracoes.setVisibility(View.GONE);

        // Status "2" is what ScheduleActivity reads as a lesson under way, to be resumed.
        if (typeSelected == 1) {
            aulaSelected.setStatus("2");
            daoSession.getAulaDao().insertOrReplace(aulaSelected);
        }

        // The lesson started at the date and hour KmActivity saved, so a resumed lesson keeps its
        // elapsed time.
        horaIni = System.currentTimeMillis();
        // Falls back to the current time when there is no saved start or parsing fails, so the
        // chronometer then starts at zero.
        if (pointsSelected != null && pointsSelected.getData() != null && pointsSelected.getHora_ini() != null) {
            // Date and hour are stored separately, so the day part of getData and the time part of
            // getHora_ini are joined into one timestamp; a start hour of 08:30:00 becomes 08:30:00
            // on the saved day.
            Date ini = Utils.formatStringToDate(Utils.formatDateToString(pointsSelected.getData(), "yyyy-MM-dd") + " "
                    + Utils.formatDateToString(pointsSelected.getHora_ini(), "HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            if (ini != null) {
                horaIni = ini.getTime();
            }
        }
        // Chronometer counts from elapsedRealtime, so the wall-clock time already elapsed is
        // subtracted from it: a lesson begun 10 minutes ago gets base elapsedRealtime() − 600000
        // and shows 10:00.
        chronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - horaIni));
        chronometer.start();

        // duracao is added to horaIni below and read as milliseconds.
        long duracao = Utils.converterStrMile(String.valueOf(aulaSelected.getMinutos()));
        txCrono.setText("de " + Utils.converterMileStr(duracao));
        Intent intent = new Intent(ALARME).setPackage(getPackageName());
        // The lesson id as request code gives each lesson its own alarm PendingIntent, and
        // FLAG_IMMUTABLE sets the mutability that newer Android requires. The RTC_WAKEUP alarm is
        // set for horaIni + duracao; if that moment has already passed, as for a resumed lesson
        // past its time, AlarmManager fires it at once.
        alarmIntent = PendingIntent.getBroadcast(this, aulaSelected.getId_aula(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, horaIni + duracao, alarmIntent);

        updateCounters();

        // The listener is added before listening starts so the first fix is not missed, and
        // lastLocation is seeded from the cached location so an early infraction can still get a
        // position.
        Geolocation.getInstance().addListener(locationListener);
        Geolocation.getInstance().startListening(this, false, true, 1000, 0);
        lastLocation = Geolocation.getInstance().getLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's registration. The alarm is cancelled next, so leaving this screen by
        // any path drops the planned-end warning.
        unregisterReceiver(broadcastReceiverAux);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent);
        Geolocation.getInstance().removeListener(locationListener);
        Geolocation.getInstance().stopListening();
    }

    /**
     * Called by BroadcastReceiverAux when the alarm set for the lesson's planned end goes off.
     */
    public void listenerAlarm() {
        // No cancel button and no action; OK only closes the dialog.
        showDialog("O tempo da aula terminou. Finalize a aula.", false, null);
    }

    private void savePointsGps(Location location) {
        lastLocation = location;
        // Without a Points record the fix is kept only as lastLocation and nothing is stored.
        if (pointsSelected != null) {
            Points_Gps points_gps = new Points_Gps();
            points_gps.setId_points(pointsSelected.getId());
            points_gps.setId_aula(aulaSelected.getId_aula());
            // Takes the time of day of the fix itself, not of when the callback ran.
            points_gps.setData_hora(Utils.formatDateToString(new Date(location.getTime()), "HH:mm:ss"));
            points_gps.setLatitude(location.getLatitude());
            points_gps.setLongitude(location.getLongitude());
            points_gps.setHorizontalPrecision(location.getAccuracy());
            points_gps.setVerticalPrecision(verticalPrecision(location));
            daoSession.getPoints_GpsDao().insert(points_gps);
        }
    }

    private float verticalPrecision(Location location) {
        // Vertical accuracy exists only from API 26 and only when the fix carries it; otherwise 0
        // is stored, meaning unknown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()) {
            return location.getVerticalAccuracyMeters();
        }
        return 0;
    }

    private void updateCounters() {
        if (pointsSelected != null) {
            txNumberInf.setText(Utils.countInfracoes(getContext(), pointsSelected.getId(), 1));
            txNumberFault.setText(Utils.countInfracoes(getContext(), pointsSelected.getId(), 2));
        }
    }

    /**
     * Stores the infraction (type 1) or fault (type 2) at the current time and last fix.
     */
    private void saveInfFault(FilhoInfracao filhoInfracao, int type) {
        // One Date feeds both the date and hour fields, so they agree even around midnight.
        Date now = new Date();
        Points_Inf_Fault points_inf_fault = new Points_Inf_Fault();
        points_inf_fault.setId_points(pointsSelected.getId());
        points_inf_fault.setId_aula(aulaSelected.getId_aula());
        points_inf_fault.setId_infracao_filho(filhoInfracao.getId_filho());
        points_inf_fault.setData(Utils.formatDateToString(now, "yyyy-MM-dd"));
        points_inf_fault.setData_hora(Utils.formatDateToString(now, "HH:mm:ss"));
        // With no fix yet, latitude, longitude and precision are left unset on the row.
        if (lastLocation != null) {
            points_inf_fault.setLatitude(lastLocation.getLatitude());
            points_inf_fault.setLongitude(lastLocation.getLongitude());
            points_inf_fault.setPrecision_horizontal(lastLocation.getAccuracy());
            points_inf_fault.setPrecision_vertical(verticalPrecision(lastLocation));
        }
        points_inf_fault.setType(type);
        daoSession.getPoints_Inf_FaultDao().insert(points_inf_fault);

        // Counters are refreshed after the insert so the new row is included.
        updateCounters();
        Toast.makeText(getContext(), type == 1 ? "Infração registrada" : "Falta registrada", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the Infracoes of the type; picking one shows its FilhoInfracao, and picking that
     * records it.
     */
    private void openInfracoes(int type) {
        // Stored here because the child callback in openFilhoInfracoes decides between infraction
        // and fault from it.
        typeList = type;
        final List<Infracoes> infracoesList = daoSession.getInfracoesDao().queryBuilder()
                .where(InfracoesDao.Properties.Tipo.eq(type)).list();
        txSelect.setText(type == 1 ? "Selecione a infração" : "Selecione a falta");
        rcvInf.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvInf.setAdapter(new InfracoesAdapter(infracoesList, new onClick() {
            @Override
            public void clikc(String op) {
                // op is the position of the tapped row in infracoesList, the list this adapter was
                // built from.
                openFilhoInfracoes(infracoesList.get(Integer.parseInt(op)));
            }
        }));
        rcvInf.setVisibility(View.VISIBLE);
        rcvFilhoInf.setVisibility(View.GONE);
        llInfracoes.setVisibility(View.VISIBLE);
    }

    private void openFilhoInfracoes(Infracoes infracoes) {
        // Children are FilhoInfracao rows whose Id_pai equals the chosen parent's id.
        final List<FilhoInfracao> filhoInfracaoList = daoSession.getFilhoInfracaoDao().queryBuilder()
                .where(FilhoInfracaoDao.Properties.Id_pai.eq(infracoes.getId())).list();
        txSelect.setText(infracoes.getDescricao());
        rcvFilhoInf.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvFilhoInf.setAdapter(new FilhoInfracoesAdapter(filhoInfracaoList, new onClick() {
            @Override
            public void clikc(String op) {
                FilhoInfracao filhoInfracao = filhoInfracaoList.get(Integer.parseInt(op));
                // Remembering the pick lets later taps on cardInf or cardFault record it without
                // opening the list again.
                if (typeList == 1) {
                    lastInfracao = filhoInfracao;
                    txInfracao.setText(filhoInfracao.getDescricao());
                } else {
                    lastFalta = filhoInfracao;
                    txFaulta.setText(filhoInfracao.getDescricao());
                }
                llInfracoes.setVisibility(View.GONE);
                saveInfFault(filhoInfracao, typeList);
            }
        }));
        // Swaps the parent list for the child list inside the same llInfracoes panel, which
        // openInfracoes already made visible.
        rcvInf.setVisibility(View.GONE);
        rcvFilhoInf.setVisibility(View.VISIBLE);
    }

    /**
     * Shares rcvInf with the infraction list and replaces its adapter, so rcvInf.getAdapter() in
     * the plan and behaviour callbacks returns the adapter set here.
     */
    private void openList(String title, RecyclerView.Adapter adapter) {
        txSelect.setText(title);
        rcvInf.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvInf.setAdapter(adapter);
        rcvInf.setVisibility(View.VISIBLE);
        rcvFilhoInf.setVisibility(View.GONE);
        llInfracoes.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.imgBack)
    public void imgBackOnClick(View view) {
        // The toolbar arrow behaves exactly like the system back button.
        onBackPressed();
    }

    /**
     * The lesson stays under way ("2"), so the schedule resumes it on the next tap.
     */
    @Override
    public void onBackPressed() {
        // finish lets onDestroy stop GPS and cancel the alarm; the lesson and Points status are
        // left untouched.
        startActivity(ScheduleActivity.newInstance(this));
        finish();
    }

    @OnClick(R.id.cardInf)
    public void cardInfOnClick(View view) {
        // The first tap opens the list; once something is picked, each later tap records that same
        // item again.
        if (lastInfracao != null) {
            saveInfFault(lastInfracao, 1);
        } else {
            openInfracoes(1);
        }
    }

    @OnClick(R.id.cardFault)
    public void cardFaultOnClick(View view) {
        if (lastFalta != null) {
            saveInfFault(lastFalta, 2);
        } else {
            openInfracoes(2);
        }
    }

    @OnClick(R.id.cardOpenInf)
    public void cardOpenInfOnClick(View view) {
        // Always opens the list, so a different infraction can replace the remembered one once a
        // child is picked.
        openInfracoes(1);
    }

    @OnClick(R.id.cardOpenFault)
    public void cardOpenFaultOnClick(View view) {
        openInfracoes(2);
    }

    @OnClick(R.id.imgClose)
    public void imgCloseOnClick(View view) {
        llInfracoes.setVisibility(View.GONE);
    }

    /**
     * Rates the lesson's plan items as ClassPlanActivity does at the end; each change is written
     * to the item's Points_ClassPlan row at once.
     */
    @OnClick(R.id.cardPlan)
    public void cardPlanOnClick(View view) {
        final List<FilhoPlano> filhoPlanoList = Utils.addListPlanoLearn(pointsSelected.getPlano_aula(), daoSession.getFilhoPlanoDao().queryBuilder().list());
        // Preloads each item's status from its saved Points_ClassPlan row, so earlier ratings show
        // in the list; items without a row keep their own status.
        for (FilhoPlano filhoPlano : filhoPlanoList) {
            Points_ClassPlan classPlan = Utils.returnPointsClassPlan(getContext(), aulaSelected.getId_aula(), filhoPlano.getId_filho());
            if (classPlan != null) {
                filhoPlano.setStatus(classPlan.getStatus());
            }
        }
        openList("Plano de aula", new ClassPlanAdapter(this, filhoPlanoList, true, true, new onClick() {
            @Override
            public void clikc(String op) {
                FilhoPlano filhoPlano = filhoPlanoList.get(Integer.parseInt(op));
                // Copies the tapped item's status, as it stands when the callback runs, to its
                // row; an item with no Points_ClassPlan row is not saved.
                Points_ClassPlan classPlan = Utils.returnPointsClassPlan(getContext(), aulaSelected.getId_aula(), filhoPlano.getId_filho());
                if (classPlan != null) {
                    classPlan.setStatus(filhoPlano.getStatus());
                    daoSession.getPoints_ClassPlanDao().insertOrReplace(classPlan);
                }
                rcvInf.getAdapter().notifyDataSetChanged();
            }
        }));
    }

    /**
     * Marks the student's behaviour; the ids go to Points.comportamento ("3;7;"), where
     * ComportamentoActivity finds them at the end.
     */
    @OnClick(R.id.cardComportamento)
    public void cardComportamentoOnClick(View view) {
        final List<Comportamento> comportamentoList = daoSession.getComportamentoDao().queryBuilder().list();
        // String.valueOf turns a null comportamento into "null", so nothing is preselected;
        // "3;7;".split(";") gives ["3","7"], since trailing empty parts are dropped.
        List<String> selected = Arrays.asList(String.valueOf(pointsSelected.getComportamento()).split(";"));
        for (Comportamento comportamento : comportamentoList) {
            comportamento.setIsSelected(selected.contains(String.valueOf(comportamento.getId_comportamento())));
        }
        openList("Comportamento do aluno", new ComportamentoAdapter(comportamentoList, this, new ComportamentoActivity.onClick() {
            @Override
            public void clikc(String op) {
                Comportamento comportamento = comportamentoList.get(Integer.parseInt(op));
                comportamento.setIsSelected(!comportamento.getIsSelected());
                // The whole string is rebuilt from every selected item in list order, each id
                // followed by ";", so with 3 and 7 selected it is "3;7;" whatever order they were
                // tapped in.
                StringBuffer comp = new StringBuffer();
                for (Comportamento c : comportamentoList) {
                    if (c.getIsSelected()) {
                        comp.append(c.getId_comportamento());
                        comp.append(";");
                    }
                }
                pointsSelected.setComportamento(comp.toString());
                // Writes the whole Points row, not only the behaviour field.
                daoSession.getPointsDao().insertOrReplace(pointsSelected);
                rcvInf.getAdapter().notifyDataSetChanged();
            }
        }));
    }

    @OnClick(R.id.cardObs)
    public void cardObsOnClick(View view) {
        // withObs true shows the edObs field inside the shared dialog layout.
        final Dialog dialog = warningDialog("Observação", "Observação da aula", true);
        final EditText edObs = (EditText) dialog.findViewById(R.id.edObs);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String obs = edObs.getText().toString().trim();
                // A blank or whitespace-only text shows a toast and leaves the dialog open; it
                // closes only after a save.
                if (obs.isEmpty()) {
                    Toast.makeText(getContext(), "Digite a observação", Toast.LENGTH_SHORT).show();
                } else {
                    Points_Obs points_obs = new Points_Obs();
                    points_obs.setId_points(pointsSelected.getId());
                    points_obs.setId_aula(aulaSelected.getId_aula());
                    points_obs.setObs(obs);
                    daoSession.getPoints_ObsDao().insert(points_obs);
                    Toast.makeText(getContext(), "Observação salva", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        showFullWidth(dialog);
    }

    /**
     * Cancelled lessons ("4") are sent like finished ones: the schedule builds their json.
     */
    @OnClick(R.id.cardCancel)
    public void cardCancelOnClick(View view) {
        showDialog("Deseja realmente cancelar a aula?", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the Aula status change, so the Points record is saved as "Cancelada"
                // whether or not the Aula write below succeeds.
                closeClass("Cancelada");
                aulaSelected.setStatus("4");
                // insertOrReplace returns the row id, and a value above 0 is taken as success
                // before the json flags are set and the screen leaves.
                if (daoSession.getAulaDao().insertOrReplace(aulaSelected) > 0) {
                    Utils.setPrefGenerateJson(getContext(), true);
                    Utils.setPrefIdJson(getContext(), aulaSelected.getId_aula());
                    startActivity(ScheduleActivity.newInstance(getContext()));
                    finish();
                } else {
                    Toast.makeText(getContext(), "Houve um erro ao salvar", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.cardEnd)
    public void cardEndOnClick(View view) {
        showDialog("Deseja finalizar a aula?", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes type 2 so ComportamentoActivity receives the finished lesson.
                closeClass("Finalizada");
                startActivity(ComportamentoActivity.newInstance(getContext(), aulaSelected, 2));
                finish();
            }
        });
    }

    /**
     * Saves the end hour, the end date and time that ScheduleActivity.verificaTime compares, the
     * student's total lesson time, and the status "location.../end" the schedule resumes from.
     */
    private void closeClass(String statusPoints) {
        chronometer.stop();
        Date now = new Date();
        try {
            // Formatting to "HH:mm:ss" and parsing back keeps only the time of day, so Hora_fim
            // drops the date and milliseconds.
            pointsSelected.setHora_fim(Utils.formatStringToDate(Utils.formatDateToString(now, "HH:mm:ss"), "HH:mm:ss"));
            pointsSelected.setStatus(statusPoints);
            // An exception here is only logged, so the preferences and Status below are still
            // written.
            SingletonPoints.getInstance().savePoints(pointsSelected);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.setPrefDateEnd(getContext(), Utils.formatDateToString(now, "yyyy-MM-dd"));
        Utils.setPrefTimeEnd(getContext(), Utils.formatDateToString(now, "HH:mm:ss"));
        // Adds now − horaIni to the stored total; a lesson begun 50 minutes ago adds 3000000 ms.
        // For a resumed lesson horaIni is the original start, so the whole lesson is counted.
        Utils.setPrefQtdTotMilli(getContext(), Utils.getPrefQtdTotMilli(getContext()) + (now.getTime() - horaIni));

        Status status = Utils.returnStatus(getApplicationContext(), aulaSelected.getId_aula());
        if (status != null) {
            // The runtime class name, lowercased, records which of the two screens was in use:
            // "locationverticalactivity" here, "locationhorizontalactivity" for the subclass.
            status.setClasse(getClass().getSimpleName().toLowerCase());
            // 2 is the type newInstance treats as resuming a lesson.
            status.setTypeSelected(2);
            status.setMoment("end");
            daoSession.getStatusDao().insertOrReplace(status);
        }
    }

    /**
     * OK dismisses first and then runs onOk; a null onOk just closes. With cancel false the button
     * is hidden, but back or a touch outside still closes the dialog, since warningDialog makes it
     * cancelable.
     */
    private void showDialog(String message, boolean cancel, final View.OnClickListener onOk) {
        final Dialog dialog = warningDialog("Atenção", message, false);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onOk != null) {
                    onOk.onClick(v);
                }
            }
        });
        dialog.findViewById(R.id.dialogButtonCancel).setVisibility(cancel ? View.VISIBLE : View.GONE);
        showFullWidth(dialog);
    }

    /**
     * The app's dialog layout with its message, the observation field shown or not, and a cancel
     * button that closes it.
     */
    private Dialog warningDialog(String title, String message, boolean withObs) {
        // Each call builds a new Dialog, so listeners set on one never carry over to the next.
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialogs);
        dialog.setCancelable(true);
        dialog.setTitle(title);
        ((TextView) dialog.findViewById(R.id.txWarning)).setText(message);
        dialog.findViewById(R.id.edObs).setVisibility(withObs ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.dialogButtonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    private void showFullWidth(Dialog dialog) {
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        // Copies the current window attributes so that only the width and height change, making
        // the dialog span the screen width.
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lWindowParams);
    }
}
