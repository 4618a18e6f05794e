/*
 * Holds the views of one behaviour row, which ButterKnife looks up from the annotated ids when the
 * holder is built.
 */
package com.velvaro.pereira.saemovel.comportamento.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvaro.pereira.saemovel.R;

public class ComportamentoHolder extends RecyclerView.ViewHolder {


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
    /**
     * Declared as a RadioButton; the adapter uses only its visibility, checked state and click
     * listener.
     */
    @BindView(R.id.switchStatus)
    RadioButton switchStatus;
    @BindView(R.id.llClassification)
    LinearLayout llClassification;
    @BindView(R.id.txClassification)
    TextView txClassification;

    public ComportamentoHolder(View view) {
        super(view);
        // Binding runs in the constructor, so every annotated field is filled before the adapter
        // first binds data.
        ButterKnife.bind(this, view);
    }

}
