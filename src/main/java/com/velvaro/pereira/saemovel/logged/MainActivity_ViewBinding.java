/*
 * Connects MainActivity to its layout. It finds the chronometer and the two buttons under a root
 * view, stores the chronometer in the activity, and sends each button's click to the matching
 * activity method. The button views are kept so that unbind() can remove their listeners and clear
 * every reference.
 */
package com.velvaro.pereira.saemovel.logged;

import android.view.View;
import android.widget.Chronometer;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View buttonStartView;

  private View buttonStopView;

  /**
   * With no root given, the views are looked up under the activity window's decor view, so the
   * activity's layout must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a Chronometer, so a
    // layout mismatch fails here rather than later.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.buttonStart, "method 'buttonStartOnClick'");
    buttonStartView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonStartOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonStop, "method 'buttonStopOnClick'");
    buttonStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonStopOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The binding can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chronometer = null;

    buttonStartView.setOnClickListener(null);
    buttonStartView = null;
    buttonStopView.setOnClickListener(null);
    buttonStopView = null;
  }
}
