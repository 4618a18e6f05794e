/*
 * Assigns each field of an InfracoesHolder from the row view and clears those fields again in
 * unbind. Every view is looked up by id and its type is checked. ButterKnife.bind in the holder's
 * constructor finds this class by its name and constructs it, passing the row view as the source.
 * A missing id or a view of another type makes the lookup throw, so any layout change must keep
 * these ids and types.
 */
package com.velvaro.pereira.saemovel.location.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class InfracoesHolder_ViewBinding implements Unbinder {
  private InfracoesHolder target;

  @UiThread
  public InfracoesHolder_ViewBinding(InfracoesHolder target, View source) {
    this.target = target;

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
  @CallSuper
  public void unbind() {
    InfracoesHolder target = this.target;
    // Clearing target first makes the binding single-use: any later unbind call stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
