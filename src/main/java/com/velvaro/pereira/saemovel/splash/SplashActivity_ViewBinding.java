/*
 * Binds the splash screen's info text view to the activity's txInfo field and clears it again. The
 * one-argument constructor uses the window's decor view as the root to search, and the lookup
 * fails if no TextView with id txInfo is found there.
 */
package com.velvaro.pereira.saemovel.splash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

/**
 * Binds SplashActivity's progress text; unbind() clears it and may run only once.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.txInfo = Utils.findRequiredViewAsType(source, R.id.txInfo, "field 'txInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field drops the activity's reference to the view once binding ends.
    target.txInfo = null;
  }
}
