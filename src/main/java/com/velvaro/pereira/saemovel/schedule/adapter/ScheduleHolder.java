/*
 * Holds the views of one schedule row, which ButterKnife fills from the inflated item layout in
 * the constructor by matching each annotated field to its view id. pbLoad is public so code
 * outside this package, such as the click callback that receives the holder, can reach it.
 */
package com.velvaro.pereira.saemovel.schedule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvaro.pereira.saemovel.R;

public class ScheduleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.pbLoad)
    public ProgressBar pbLoad;

    @BindView(R.id.txHourIni)
    TextView txHourIni;
    @BindView(R.id.txHourEnd)
    TextView txHourEnd;
    @BindView(R.id.txName)
    TextView txName;
    @BindView(R.id.imgClock)
    ImageView imgClock;
    @BindView(R.id.txStatus)
    TextView txStatus;
    @BindView(R.id.imgSend)
    ImageView imgSend;

    public ScheduleHolder(View v){
        super(v);
        ButterKnife.bind(this,v);
    }
}
