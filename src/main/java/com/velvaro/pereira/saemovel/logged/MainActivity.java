/*
 * Shows one Chronometer, bound by ButterKnife in onCreate and driven by two buttons. Start rebases
 * the clock to the current elapsed realtime and sets it ticking, and stop freezes the display.
 */
package com.velvaro.pereira.saemovel.logged;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * A chronometer that starts from zero and stops.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.chronometer)
    Chronometer chronometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.buttonStart)
    public void buttonStartOnClick(View view) {
        // Rebasing on every press makes start count again from 00:00 instead of resuming.
        // elapsedRealtime is the clock the Chronometer measures its base against.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    @OnClick(R.id.buttonStop)
    public void buttonStopOnClick(View view) {
        chronometer.stop();
    }
}
