/*
 * Connects a ScheduleHolder to its row views. The constructor looks up each of the eight views by
 * id and required type in the source view, failing with the field name in the message if one is
 * missing or of another type. unbind releases them by nulling every field and the target.
 */
package com.velvaro.pereira.saemovel.schedule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class ScheduleHolder_ViewBinding implements Unbinder {
    private ScheduleHolder target;

    @UiThread
    public ScheduleHolder_ViewBinding(ScheduleHolder target, View source) {
        this.target = target;

        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
        target.txHourIni = Utils.findRequiredViewAsType(source, R.id.txHourIni, "field 'txHourIni'", TextView.class);
        target.txHourEnd = Utils.findRequiredViewAsType(source, R.id.txHourEnd, "field 'txHourEnd'", TextView.class);
        target.txName = Utils.findRequiredViewAsType(source, R.id.txName, "field 'txName'", TextView.class);
        target.imgClock = Utils.findRequiredViewAsType(source, R.id.imgClock, "field 'imgClock'", ImageView.class);
        target.txStatus = Utils.findRequiredViewAsType(source, R.id.txStatus, "field 'txStatus'", TextView.class);
        target.imgSend = Utils.findRequiredViewAsType(source, R.id.imgSend, "field 'imgSend'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields makes unbind single use, so a second call throws
        // IllegalStateException; the local copy is still used to null the fields.
        ScheduleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlMain = null;
        target.pbLoad = null;
        target.txHourIni = null;
        target.txHourEnd = null;
        target.txName = null;
        target.imgClock = null;
        target.txStatus = null;
        target.imgSend = null;
    }
}
