/*
 * Shows the plan items of one class (Aula) and lets the user either pick items before the class
 * starts or record a status for each item when it ends. The Aula and a type number arrive as
 * intent extras. initialize() reads them and asks the presenter to load, and the presenter answers
 * through classPlanSuccess or classPlanFailure. The stored Status row for the class chooses the
 * mode: moment "start" gives selection, and "end" gives classification with statuses taken from
 * Points_ClassPlan rows. filhoPlanosSelect is shared by the list callback and the start button,
 * which saves the Status and opens the next screen; the back key routes by the same moment.
 */
package com.velvaro.pereira.saemovel.classplan.view;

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
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoPlano;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Points_ClassPlan;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.base.singletons.SingletonAula;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPoints;
import com.velvaro.pereira.saemovel.classplan.Contract;
import com.velvaro.pereira.saemovel.classplan.adapter.ClassPlanAdapter;
import com.velvaro.pereira.saemovel.classplan.presenter.ClassPlanPresenter;
import com.velvaro.pereira.saemovel.comportamento.view.ComportamentoActivity;
import com.velvaro.pereira.saemovel.dialogs.NewLoadingDialog;
import com.velvaro.pereira.saemovel.km.view.KmActivity;
import com.velvaro.pereira.saemovel.observation.view.ObsActivity;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ClassPlanActivity extends BaseActivity implements Contract.ClassPlanView {

    @BindView(R.id.toolbarText)
    TextView toolbarText;
    @BindView(R.id.txNoResults)
    TextView txNoResults;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rcvClassPlan)
    RecyclerView rcvClassPlan;


    private Contract.ClassPlanPresenter presenter;
    /**
     * Replaced on each successful load and read by the start button. It starts empty, so a tap
     * before the first load finds nothing selected.
     */
    private List<FilhoPlano> filhoPlanosSelect = new ArrayList<>();
    @BindView(R.id.btnStart)
    Button btnStart;

    private NewLoadingDialog loading;
    /**
     * Read from the TYPE extra. 1 is the start flow and needs at least one selected item; 2 is the
     * end flow. Any other value saves the Status but opens no screen.
     */
    private int typeSelected;


    /**
     * Keys for the intent extras. Only their agreement between newInstance and initialize matters.
     */
    private static final String AULA = "0", TYPE = "1";
    private Aula aulaSelected;

    /**
     * The adapter passes the tapped row's position as a string, which the callback parses back
     * with Integer.parseInt.
     */
    public interface onClick {
        void clikc(String op);
    }

    /**
     * initialize reads both extras with getSerializableExtra and unboxes the type with an int
     * cast, so callers must always supply the type.
     */
    public static Intent newInstance(Context context, Aula aula, int type) {
        Intent intent = new Intent(context, ClassPlanActivity.class);
        intent.putExtra(AULA, aula);
        intent.putExtra(TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_plan);
        // Must follow setContentView, because the bindings look up the views in the inflated
        // layout.
        ButterKnife.bind(this);
        toolbarText.setText("Plano de aula");
        txNoResults.setVisibility(View.GONE);
        this.loading = new NewLoadingDialog(this);
        presenter = new ClassPlanPresenter(this);

        // The reload is posted with zero delay on the main thread, and the spinner stops at once;
        // the loading dialog that initialize shows covers the actual reload.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            new Handler().postDelayed(() -> {
                initialize();
                swipeRefreshLayout.setRefreshing(false);
            }, 0);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes changes saved in later screens show when the user
        // returns.
        initialize();
    }

    @OnClick(R.id.imgBack)
    public void imgBackOnClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back only leaves when a Status exists with moment "start" or "end"; otherwise the key
        // does nothing.
        returnPage();
    }

    /**
     * Runs on every onResume and every pull-to-refresh. It reads the extras again each time and
     * reloads the list through the presenter. Without a class the screen closes.
     */
    private void initialize() {
        aulaSelected = (Aula) getIntent().getSerializableExtra(AULA);
        if (aulaSelected == null)
            finish();
        else {
            typeSelected = (int) getIntent().getSerializableExtra(TYPE);

            showLoading(null);

            presenter.loadClassPlan();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(String message) {
        this.loading.showLoading(null);
    }

    @Override
    public void hideLoading() {
        this.loading.hideLoading();

    }

    @Override
    public void showToast(String string) {
        Toast.makeText(this.getContext(), string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btnStart)
    public void btnStartOnClick(View v) {

        // The selection check applies only to type 1. Type 2 goes on even with nothing selected.
        boolean select = false;
        for (FilhoPlano f : filhoPlanosSelect) {
            if (f.getIsSelected()) {
                select = true;
                break;
            }
        }

        if ((!select) && (this.typeSelected == 1)) {
            Toast.makeText(this.getContext(), "Escolha um plano de aula", Toast.LENGTH_LONG).show();
        } else {

            DaoSession daoSession = ((BaseApplication) this.getApplicationContext().getApplicationContext()).getDaoSession();
            // Without a stored Status for this class the tap does nothing, and no message is
            // shown.
            Status status = Utils.returnStatus(getApplicationContext(), aulaSelected.getId_aula());
            if (status != null) {
                Intent intent = null;
                // Type 1 keeps this value; type 2 overwrites it below with "classplanactivity".
                status.setClasse("ScheduleActivity".toLowerCase());
                status.setTypeSelected(this.typeSelected);
                if (this.typeSelected == 1) {

                    status.setMoment("start");
                    // Example: selected items with ids 4 and 9 give "4;9;", and the trailing
                    // separator is kept.
                    StringBuffer plano = new StringBuffer();
                    for (FilhoPlano f : filhoPlanosSelect) {
                        if (f.getIsSelected()) {
                            plano.append(f.getId_filho());
                            plano.append(";");
                        }
                    }
                    intent = KmActivity.newInstance(this.getContext(), aulaSelected, String.valueOf(plano), this.typeSelected);
                } else if (this.typeSelected == 2) {

                    // Every Points_ClassPlan row of this class with status "1" is joined the same
                    // way and saved as the student's plan. A failure is only logged, and the flow
                    // continues.
                    try {
                        StringBuffer planoUp = new StringBuffer();

                        List<Points_ClassPlan> pointsClassPlans = daoSession.getPoints_ClassPlanDao().queryBuilder().list();
                        for (Points_ClassPlan plan : pointsClassPlans) {
                            if (plan.getId_aula().equals(aulaSelected.getId_aula()) && "1".equals(plan.getStatus())) {
                                planoUp.append(plan.getId_plano());
                                planoUp.append(";");
                            }
                        }

                        SingletonAula.getInstance().updatePlano(aulaSelected.getId_aluno(), planoUp.toString());
                    } catch (Exception e) {
                        Log.e("SAE", String.valueOf(e.getMessage()));
                    }

                    status.setClasse("ClassPlanActivity".toLowerCase());
                    status.setMoment("end");

                    daoSession.getStatusDao().insertOrReplace(status);

                    intent = ObsActivity.newInstance(this.getContext(), aulaSelected, this.typeSelected);
                }
                // insertOrReplace returns the row id, and a value above 0 counts as saved. Only
                // then is the next screen started and this one finished. When the type is neither
                // 1 nor 2, intent stays null and the screen stays open.
                if (daoSession.getStatusDao().insertOrReplace(status) > 0) {
                    if (intent != null) {
                        startActivity(intent);
                        finish();
                    }
                } else
                    Toast.makeText(this.getContext(), "Erro ao salvar", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void classPlanFailure(String message) {
        // Hiding swipeRefreshLayout also takes away pull-to-refresh. Only onResume reloads after
        // this, and classPlanSuccess makes the views visible again.
        txNoResults.setVisibility(View.VISIBLE);
        txNoResults.setText(message);
        swipeRefreshLayout.setVisibility(View.GONE);
        rcvClassPlan.setVisibility(View.GONE);
        btnStart.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    public void classPlanSuccess(final List<FilhoPlano> filhoPlanoList) {

        DaoSession daoSession = ((BaseApplication) this.getApplicationContext().getApplicationContext()).getDaoSession();
        boolean classification = false;

        Status status = Utils.returnStatus(getApplicationContext(), aulaSelected.getId_aula());
        // In the "start" mode Utils.addListPlano builds the list from the class's plano_aula and
        // the loaded items. Both flags are cleared, so each visit starts with nothing selected.
        if ((status != null) && (status.getMoment().equals("start"))) {
            filhoPlanosSelect = Utils.addListPlano(aulaSelected.getPlano_aula(), filhoPlanoList);

            for (int i = 0; i < filhoPlanosSelect.size(); i++) {
                filhoPlanosSelect.get(i).setIsSelected(false);
                filhoPlanosSelect.get(i).setIsClassified(false);
            }
        } else if ((status != null) && status.getMoment().equals("end")) {
            try {
                // In the "end" mode the button becomes "Finalizar aula" and the list is built from
                // the Points record of this class.
                btnStart.setText("Finalizar aula");
                Points points = SingletonPoints.getInstance().getPoints(String.valueOf(aulaSelected.getId_aula()));
                filhoPlanosSelect = Utils.addListPlanoLearn(points.getPlano_aula(), filhoPlanoList);

                List<Points_ClassPlan> pointsClassPlans = daoSession.getPoints_ClassPlanDao().queryBuilder().list();

                // The stored statuses are overlaid only when both lists are non-empty.
                if ((filhoPlanosSelect != null) && (filhoPlanosSelect.size() > 0) && (pointsClassPlans != null) && (pointsClassPlans.size() > 0)) {
                    List<Points_ClassPlan> aux = new ArrayList<>();


                    for (int k = 0; k < pointsClassPlans.size(); k++) {

                        Log.d("TAG", "Plano ID AULA: " + pointsClassPlans.get(k).getId_aula());
                        Log.d("TAG", "Points ID AULA: " + points.getId_aula());

                        Log.d("TAG", "Points ID POINTS: " + pointsClassPlans.get(k).getId_points());
                        Log.d("TAG", "Points ID POINTS: " + points.getId());

                        // A row is kept only when it matches the Points record on both class id
                        // and points id.
                        if (pointsClassPlans.get(k).getId_aula().equals(points.getId_aula())
                                && pointsClassPlans.get(k).getId_points().equals(points.getId())) {

                            Log.d("TAG", "ADDED");
                            aux.add(pointsClassPlans.get(k));
                        }
                    }

                    if (aux.size() > 0) {
                        // Each item takes the status of every matching row in turn, so when plan
                        // ids repeat the last matching row wins. The work grows as items × rows.
                        for (int i = 0; i < filhoPlanosSelect.size(); i++) {
                            for (int j = 0; j < aux.size(); j++) {
                                if (filhoPlanosSelect.get(i).getId_filho().equals(aux.get(j).getId_plano())) {
                                    filhoPlanosSelect.get(i).setStatus(aux.get(j).getStatus());
                                }
                            }
                        }
                    }
                }
                // This is set only when the whole block succeeds. Any exception, such as a missing
                // Points record, falls back to the plain class-plan list in selection mode.
                classification = true;
            } catch (Exception e) {
                filhoPlanosSelect = Utils.addListPlano(aulaSelected.getPlano_aula(), filhoPlanoList);
            }
        }

        txNoResults.setVisibility(View.GONE);
        btnStart.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        rcvClassPlan.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        rcvClassPlan.setLayoutManager(layoutManager);

        // The anonymous callback needs an effectively final copy of the mode.
        final boolean finalClassification = classification;
        ClassPlanAdapter classPlanAdapter = new ClassPlanAdapter(this, filhoPlanosSelect, classification, true,
                new onClick() {
                    @Override
                    public void clikc(String op) {
                        // In classification mode only items flagged as classified write their
                        // current status back to the stored row for this class and item, and with
                        // no such row nothing is saved. In selection mode a tap toggles
                        // isSelected.
                        if (finalClassification) {
                            if (filhoPlanosSelect.get(Integer.parseInt(op)).getIsClassified()) {
                                Points_ClassPlan classPlan = Utils.returnPointsClassPlan(getContext(), aulaSelected.getId_aula(), filhoPlanosSelect.get(Integer.parseInt(op)).getId_filho());
                                if (classPlan != null) {
                                    classPlan.setStatus(filhoPlanosSelect.get(Integer.parseInt(op)).getStatus());
                                    daoSession.getPoints_ClassPlanDao().insertOrReplace(classPlan);
                                }
                            }
                        } else {
                            if (filhoPlanosSelect.get(Integer.parseInt(op)).getIsSelected())
                                filhoPlanosSelect.get(Integer.parseInt(op)).setIsSelected(false);
                            else filhoPlanosSelect.get(Integer.parseInt(op)).setIsSelected(true);
                        }
                        // Redraws every row, not just the tapped one.
                        rcvClassPlan.getAdapter().notifyDataSetChanged();
                    }
                });

        rcvClassPlan.setAdapter(classPlanAdapter);
        hideLoading();
    }

    public void returnPage() {

        // The moments "start" and "end" exclude each other, so at most one branch starts a screen
        // and finishes this one.
        Status status = Utils.returnStatus(getApplicationContext(), aulaSelected.getId_aula());
        if ((status != null) && (status.getMoment().equals("start"))) {
            startActivity(ScheduleActivity.newInstance(this));
            finish();
        }
        if ((status != null) && (status.getMoment().equals("end"))) {
            startActivity(ComportamentoActivity.newInstance(this, aulaSelected, 2));
            finish();
        }
    }
}
