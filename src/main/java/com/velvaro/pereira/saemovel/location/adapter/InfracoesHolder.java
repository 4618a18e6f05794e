/*
 * Holds the views of one plan-item row. Its constructor has ButterKnife fill every annotated field
 * from the inflated row, so all eight views are ready before an adapter binds data. The fields
 * stay package-private so the binding class and both adapters in this package can set them
 * directly.
 */
package com.velvaro.pereira.saemovel.location.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvaro.pereira.saemovel.R;

public class InfracoesHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.txNamePai)
    TextView txNamePai;
    @BindView(R.id.txCodePlan)
    TextView txCodePlan;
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

    public InfracoesHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Layout id of the row this holder expects; it matches the layout both adapters inflate.
     */
    int res = R.layout.activity_item_class_plan;
}
