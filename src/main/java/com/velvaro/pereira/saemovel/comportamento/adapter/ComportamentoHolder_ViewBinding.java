/*
 * Fills a row holder's view fields by looking up each id in the row's root view and casting the
 * result to the field's declared type; unbind clears them again. The constructor sets all eight
 * fields and unbind nulls the same eight, so the two lists must change together. The quoted field
 * names appear only in the error message when a view cannot be found.
 */
package com.velvaro.pereira.saemovel.comportamento.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class ComportamentoHolder_ViewBinding implements Unbinder {
    private ComportamentoHolder target;

    public ComportamentoHolder_ViewBinding(ComportamentoHolder target, View source) {
        // The target is kept only so unbind can clear the same holder later.
        this.target = target;

        // Fails at once if the row layout lacks this id or the view is not a RelativeLayout,
        // instead of leaving the field null.
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        target.txNamePai = Utils.findRequiredViewAsType(source, R.id.txNamePai, "field 'txNamePai'", TextView.class);
        target.txCodePlan = Utils.findRequiredViewAsType(source, R.id.txCodePlan, "field 'txCodePlan'", TextView.class);
        target.txNamePlan = Utils.findRequiredViewAsType(source, R.id.txNamePlan, "field 'txNamePlan'", TextView.class);
        target.txDescPlan = Utils.findRequiredViewAsType(source, R.id.txDescPlan, "field 'txDescPlan'", TextView.class);
        target.switchStatus = Utils.findRequiredViewAsType(source, R.id.switchStatus, "field 'switchStatus'", RadioButton.class);
        target.llClassification = Utils.findRequiredViewAsType(source, R.id.llClassification, "field 'llClassification'", LinearLayout.class);
        target.txClassification = Utils.findRequiredViewAsType(source, R.id.txClassification, "field 'txClassification'", TextView.class);
    }

    @Override
    public void unbind() {
        ComportamentoHolder target = this.target;
        // A second unbind throws, because the first one already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the holder is detached even if a later
        // step throws.
        this.target = null;

        target.rlMain = null;
        target.txNamePai = null;
        target.txCodePlan = null;
        target.txNamePlan = null;
        target.txDescPlan = null;
        target.switchStatus = null;
        target.llClassification = null;
        target.txClassification = null;
    }
}
