/*
 * Looks up each view of a class plan row by resource id and assigns it to the matching holder
 * field, then clears those fields on unbind. findRequiredViewAsType throws when an id is missing
 * or the view has another type. The quoted field description is what appears in that error. The
 * holder reference is the only state, and it allows unbind to run once.
 */
package com.velvaro.pereira.saemovel.classplan.adapter;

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

public class ClassPlanHolder_ViewBinding implements Unbinder {
  private ClassPlanHolder target;

  @UiThread
  public ClassPlanHolder_ViewBinding(ClassPlanHolder target, View source) {
    this.target = target;

    // Each lookup casts to the declared field type, so the layout must use a RelativeLayout,
    // TextViews, a RadioButton and a LinearLayout under these ids.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.txCodePlan = Utils.findRequiredViewAsType(source, R.id.txCodePlan, "field 'txCodePlan'", TextView.class);
    target.txNamePai = Utils.findRequiredViewAsType(source, R.id.txNamePai, "field 'txNamePai'", TextView.class);
    target.txNamePlan = Utils.findRequiredViewAsType(source, R.id.txNamePlan, "field 'txNamePlan'", TextView.class);
    target.txDescPlan = Utils.findRequiredViewAsType(source, R.id.txDescPlan, "field 'txDescPlan'", TextView.class);
    target.switchStatus = Utils.findRequiredViewAsType(source, R.id.switchStatus, "field 'switchStatus'", RadioButton.class);
    target.llClassification = Utils.findRequiredViewAsType(source, R.id.llClassification, "field 'llClassification'", LinearLayout.class);
    target.txClassification = Utils.findRequiredViewAsType(source, R.id.txClassification, "field 'txClassification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassPlanHolder target = this.target;
    // The field is nulled before the views are cleared. A second unbind therefore finds null and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.txCodePlan = null;
    target.txNamePai = null;
    target.txNamePlan = null;
    target.txDescPlan = null;
    target.switchStatus = null;
    target.llClassification = null;
    target.txClassification = null;
  }
}
