/*
 * Lets the user pick behaviours for one lesson, saves the picks as a semicolon-separated id list
 * on that lesson's points record, and then moves on to the class plan. Each onResume or
 * pull-to-refresh calls initialize. initialize reads the lesson from the intent, loads every
 * behaviour, marks the lesson's status as ended on this screen, and rebuilds the list. setupViews
 * clears every flag, re-selects the ids already stored in the points record, and builds a fresh
 * adapter whose callback toggles flags in the shared list. The OK button checks that at least one
 * behaviour is selected and then writes the ids back. Back navigation depends on the saved status.
 */
package com.velvaro.pereira.saemovel.comportamento.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.Comportamento;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.classplan.view.ClassPlanActivity;
import com.velvaro.pereira.saemovel.comportamento.adapter.ComportamentoAdapter;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.utils.Utils;
import com.google.android.gms.common.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class ComportamentoActivity extends BaseActivity{

    @BindView(R.id.toolbarText)
    TextView toolbarText;
    @BindView(R.id.txNoResults)
    TextView txNoResults;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rcvComportamento)
    RecyclerView rcvComportamento;
    @BindView(R.id.btnOk)
    Button btnOk;

    /**
     * Filled from the intent on each initialize and not read again in this class.
     */
    private int typeSelected;
    /**
     * Intent extra keys; TYPE holds an int and AULA holds a serializable lesson.
     */
    private static final String TYPE = "1";
    private static final String AULA = "0";

    private Aula aulaSelected;
    private List<Comportamento> comportamentoList = new ArrayList<>();

    /**
     * Packs the lesson and type into an intent; initialize reads them back with the same keys.
     */
    public static Intent newInstance(Context context, Aula aula, int type) {
        Intent intent = new Intent(context, ComportamentoActivity.class);
        intent.putExtra(AULA, aula);
        intent.putExtra(TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comportamento);
        ButterKnife.bind(this);
        toolbarText.setText("Comportamento do aluno");
        // Hidden until setupViews decides whether there is anything to show.
        txNoResults.setVisibility(View.GONE);

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A zero delay still posts the reload to a later pass of the main loop, so
                        // it does not run inside the refresh callback itself.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initialize();
                                // The spinner stops only after initialize has rebuilt the list.
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 0);
                    }
                }
        );
    }

    private void initialize() {

        // With no lesson extra, the screen closes instead of loading.
        aulaSelected = (Aula) getIntent().getSerializableExtra(AULA);
        if (aulaSelected == null) {
            finish();
        } else {
            typeSelected = (Integer) getIntent().getSerializableExtra(TYPE);
            DaoSession daoSession = ((BaseApplication) getContext().getApplicationContext()).getDaoSession();
            // Replaces the list with every stored behaviour. Selections from earlier loads are
            // dropped here and rebuilt from the points record in setupViews.
            comportamentoList = daoSession.getComportamentoDao().queryBuilder().list();

            // Records this screen as the lesson's current position with moment "end"; returnPage
            // uses that moment to decide whether back may leave.
            Status status = Utils.returnStatus(this.getApplicationContext(),aulaSelected.getId_aula());
            if (status != null) {
                status.setClasse("ComportamentoActivity".toLowerCase());
                status.setTypeSelected(2);
                status.setMoment("end");
                daoSession.getStatusDao().insertOrReplace(status);
            }

            setupViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Data is reloaded on every resume, so returning to this screen shows what is stored, not
        // unsaved toggles.
        initialize();
    }

    @Override
    public Context getContext() {
        return ComportamentoActivity.this;
    }

    private void setupViews() {

        // A null or empty list shows the no-results text and hides the list and the OK button.
        if (comportamentoList != null && comportamentoList.size() > 0) {

            // Clears all flags first, so only the ids stored in the points record end up selected.
            for (int l=0; l < comportamentoList.size(); l ++){
                comportamentoList.get(l).setIsSelected(false);
            }



            Points points = Utils.returnPoints(getContext(),aulaSelected.getId_aula());
            String[] aux = null;
            if (points != null && points.getComportamento() != null) {
                // Stored as ids ending in ";", for example "3;7;". split drops trailing empty
                // strings, which gives {"3","7"}.
                aux = points.getComportamento().split(";");
            }

            if (aux != null && aux.length > 0) {
                for (int i = 0; i < aux.length; i++) {
                    // Blank parts such as a leading empty string are skipped. Any other part must
                    // be numeric, or Integer.valueOf throws NumberFormatException.
                    if (!Strings.isEmptyOrWhitespace(aux[i])) {
                        Log.d("SAE", "AUX: " + aux[i]);
                        for (int j = 0; j < comportamentoList.size(); j++) {
                            Log.d("SAE", "COMP: " + comportamentoList.get(j).getId_comportamento());
                            // Compared by equals against the parsed Integer, so every list entry
                            // with that id is selected.
                            if (comportamentoList.get(j).getId_comportamento().equals(Integer.valueOf(aux[i]))) {
                                comportamentoList.get(j).setIsSelected(true);
                            }

                        }
                    }
                }
            }

            txNoResults.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            rcvComportamento.setVisibility(View.VISIBLE);
            //Creating a linear layout manager
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rcvComportamento.setLayoutManager(layoutManager);
            // A new adapter is built on every setupViews over the same list object that the
            // callback below changes.
            ComportamentoAdapter comportamentoAdapter = new ComportamentoAdapter(comportamentoList,
                    this.getActivity(),
                    new onClick(){
                @Override
                public void clikc(String op) {
                    // op is the position string from the adapter, for example "2"; the entry at
                    // index 2 has its flag flipped.
                    if (comportamentoList.get(Integer.parseInt(op)).getIsSelected()) {
                        comportamentoList.get(Integer.parseInt(op)).setIsSelected(false);
                    } else {
                        comportamentoList.get(Integer.parseInt(op)).setIsSelected(true);
                    }
                    // Redraws every row, so each toggle shows its model flag again.
                    rcvComportamento.getAdapter().notifyDataSetChanged();

                }
            });
            rcvComportamento.setAdapter(comportamentoAdapter);
        } else {
            txNoResults.setVisibility(View.VISIBLE);
            rcvComportamento.setVisibility(View.GONE);
            btnOk.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.imgBack)
    public void imgBackOnClick(View view) {
        onBackPressed();
    }

    /**
     * Leaves for the schedule only when the lesson's status moment is "end"; otherwise nothing
     * happens.
     */
    public void returnPage() {

        Status status = Utils.returnStatus(getApplicationContext(),aulaSelected.getId_aula());
        if (status != null &&  status.getMoment().equals("end")) {
            startActivity(ScheduleActivity.newInstance(this));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        returnPage();
    }

    @OnClick(R.id.btnOk)
    public void btnOkOnClick(View view) {
        // Saving needs at least one selected behaviour; otherwise a toast asks for one and nothing
        // is written.
        boolean select = false;
        for (Comportamento c : comportamentoList) {
            if (c.getIsSelected() == true) {
                select = true;
                break;
            }
        }

        if (select == false) {
            Toast.makeText(getContext(), "Selecione ao menos um comportamento", Toast.LENGTH_LONG).show();
        } else {

            // Joins the selected ids, each followed by ";". Ids 3 and 7 give "3;7;", the same
            // format setupViews splits.
            StringBuffer comp = new StringBuffer();
            for (Comportamento f : comportamentoList) {
                if (f.getIsSelected() == true) {
                    comp.append(f.getId_comportamento());
                    comp.append(";");
                }
            }

            DaoSession daoSession = ((BaseApplication) getApplicationContext().getApplicationContext()).getDaoSession();
            Status status = Utils.returnStatus(getContext(),aulaSelected.getId_aula());
            Points points = Utils.returnPoints(getContext(),aulaSelected.getId_aula());
            // The selection is saved only if the lesson already has a points record; none is
            // created here.
            if (points != null) {
                points.setComportamento(String.valueOf(comp));
                daoSession.getPointsDao().insertOrReplace(points);
            }

            // Moving on to the class plan happens only when a status record exists; without one
            // the screen stays open after the points are saved.
            if (status != null) {
                status.setClasse("ComportamentoActivity".toLowerCase());
                status.setTypeSelected(2);
                status.setMoment("end");
                daoSession.getStatusDao().insertOrReplace(status);

                startActivity(ClassPlanActivity.newInstance(this.getBaseContext(),aulaSelected,2));
                finish();
            }
        }
    }

    /**
     * Callback from the adapter; op is the tapped row's position as a decimal string.
     */
    public interface onClick{
        public void clikc(String op);
    }

}
