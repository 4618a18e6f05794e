/*
 * Holds the three views of one port row; ButterKnife looks them up by id in the row view when the
 * holder is built.
 */
package com.velvaro.pereira.saemovel.upakiConfig.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvaro.pereira.saemovel.R;

public class UpakiPortHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.txPort)
    TextView txPort;
    @BindView(R.id.rbAtive)
    RadioButton rbAtive;

    public UpakiPortHolder(View itemView) {
        super(itemView);
        // Binding fills the fields before the adapter sets any text or listeners on them.
        ButterKnife.bind(this, itemView);
    }
}
