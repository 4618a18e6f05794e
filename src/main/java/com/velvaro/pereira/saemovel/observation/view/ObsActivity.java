/*
 * Edits one lesson's final observation. onCreate reads an Aula and a type from the Intent, fills
 * the box from the stored Points row and marks the stored Status with this screen. OK writes the
 * trimmed text back into Points and moves forward to KmActivity, while Back and the toolbar arrow
 * go to ClassPlanActivity; each move finishes this screen. Both writes go through the DaoSession
 * with insertOrReplace.
 */
package com.velvaro.pereira.saemovel.observation.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseActivity;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Aula;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Points;
import com.velvaro.pereira.saemovel.base.databasemodels.Status;
import com.velvaro.pereira.saemovel.classplan.view.ClassPlanActivity;
import com.velvaro.pereira.saemovel.km.view.KmActivity;
import com.velvaro.pereira.saemovel.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The lesson's final observation, kept in Points.obs_final, between the class plan rating and the
 * end km.
 */
public class ObsActivity extends BaseActivity {

    /**
     * Intent extra keys shared by newInstance and onCreate; only their equality matters.
     */
    private static final String AULA = "0";
    private static final String TYPE = "1";

    @BindView(R.id.toolbarText)
    TextView toolbarText;
    @BindView(R.id.edObs)
    EditText edObs;

    private Aula aulaSelected;
    private int typeSelected;

    public static Intent newInstance(Context context, Aula aula, int type) {
        Intent intent = new Intent(context, ObsActivity.class);
        intent.putExtra(AULA, aula);
        intent.putExtra(TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obs);
        ButterKnife.bind(this);
        toolbarText.setText("Observação final");

        aulaSelected = (Aula) getIntent().getSerializableExtra(AULA);
        // A missing type falls back to 2. A missing aula leaves aulaSelected null and the next
        // line throws, so callers must start this screen through newInstance.
        typeSelected = getIntent().getIntExtra(TYPE, 2);

        Points points = Utils.returnPoints(getContext(), aulaSelected.getId_aula());
        // A stored observation is shown only when the Points row exists and its text is non-null;
        // otherwise the box keeps its layout default.
        if (points != null && points.getObs_final() != null) {
            edObs.setText(points.getObs_final());
        }
        // Runs on every create, including when the activity is recreated, and writes the same
        // values each time.
        saveStatus();
    }

    private void saveStatus() {
        Status status = Utils.returnStatus(getContext(), aulaSelected.getId_aula());
        // Without a Status row nothing is written; this method never creates one.
        if (status != null) {
            // Stores "obsactivity", the lowercased simple class name, so renaming the class
            // changes the stored value.
            status.setClasse(ObsActivity.class.getSimpleName().toLowerCase());
            status.setTypeSelected(typeSelected);
            status.setMoment("end");
            ((BaseApplication) getApplicationContext()).getDaoSession().getStatusDao().insertOrReplace(status);
        }
    }

    @OnClick(R.id.btnOk)
    public void btnOkOnClick(View view) {
        DaoSession daoSession = ((BaseApplication) getApplicationContext()).getDaoSession();
        // Points is fetched again rather than kept from onCreate. If the row is gone, an error
        // toast is shown and the user stays on this screen with the text intact.
        Points points = Utils.returnPoints(getContext(), aulaSelected.getId_aula());
        if (points == null) {
            Toast.makeText(getContext(), "Erro ao salvar", Toast.LENGTH_SHORT).show();
        } else {
            points.setObs_final(edObs.getText().toString().trim());
            daoSession.getPointsDao().insertOrReplace(points);
            // Moves on with the plan taken from the Aula itself and the same type, then finishes
            // so this screen leaves the stack.
            startActivity(KmActivity.newInstance(getContext(), aulaSelected, aulaSelected.getPlano_aula(), typeSelected));
            finish();
        }
    }

    @OnClick(R.id.imgBack)
    public void imgBackOnClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back never pops to the previous activity. It starts ClassPlanActivity again with the
        // same aula and type and closes this screen.
        startActivity(ClassPlanActivity.newInstance(getContext(), aulaSelected, typeSelected));
        finish();
    }
}
