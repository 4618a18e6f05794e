/*
 * Finds each view of a port row by id, checks its class, and stores it in the holder's fields.
 * unbind clears those fields and refuses to run a second time.
 */
package com.velvaro.pereira.saemovel.upakiConfig.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class UpakiPortHolder_ViewBinding implements Unbinder {
  private UpakiPortHolder target;

  @UiThread
  public UpakiPortHolder_ViewBinding(UpakiPortHolder target, View source) {
    this.target = target;

    // A missing view, or a view of the wrong class, makes the lookup fail at once with the field
    // named in the message.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.txPort = Utils.findRequiredViewAsType(source, R.id.txPort, "field 'txPort'", TextView.class);
    target.rbAtive = Utils.findRequiredViewAsType(source, R.id.rbAtive, "field 'rbAtive'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpakiPortHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.txPort = null;
    target.rbAtive = null;
  }
}
