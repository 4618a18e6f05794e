/*
 * Binds the slide's cb_concordo field to the view with that id under the given root, failing when
 * that view is missing or is not a CheckBox. unbind nulls the field and may run only once; a
 * second call throws.
 */
package com.velvaro.pereira.saemovel.intro.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class TermsConditionsSlide_ViewBinding implements Unbinder {
  private TermsConditionsSlide target;

  public TermsConditionsSlide_ViewBinding(TermsConditionsSlide target, View source) {
    this.target = target;

    target.cb_concordo = Utils.findRequiredViewAsType(source, R.id.cb_concordo, "field 'cb_concordo'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TermsConditionsSlide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_concordo = null;
  }
}
