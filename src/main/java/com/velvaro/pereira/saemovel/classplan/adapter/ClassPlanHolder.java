/*
 * Holds the views of one class plan row. Its constructor calls ButterKnife.bind, which fills each
 * annotated field from the inflated row by resource id. The adapter can then set text, visibility
 * and listeners without repeated lookups. The fields are package-private because the binding
 * assigns them directly.
 */
package com.velvaro.pereira.saemovel.classplan.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvaro.pereira.saemovel.R;

public class ClassPlanHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rlMain)
    RelativeLayout rlMain;

    @BindView(R.id.txCodePlan)
    TextView txCodePlan;

    @BindView(R.id.txNamePai)
    TextView txNamePai;

    @BindView(R.id.txNamePlan)
    TextView txNamePlan;

    @BindView(R.id.txDescPlan)
    TextView txDescPlan;

    @BindView(R.id.switchStatus)
    RadioButton switchStatus;

    @BindView(R.id.llClassification)
    LinearLayout llClassification;

    @BindView(R.id.txClassification)
    TextView txClassification;

    public ClassPlanHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
