/*
 * Wires the close and ok views of a SingleActionDialog.View layout to the dialog's closeOnClick
 * and okOnClick methods through debouncing click listeners. It keeps both views so unbind can
 * detach the listeners. Both ids are required, so a layout without either one makes binding throw.
 */
package com.velvaro.pereira.saemovel.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class SingleActionDialog$View_ViewBinding implements Unbinder {
  private SingleActionDialog.View target;

  private View closeView;

  private View okView;

  @UiThread
  public SingleActionDialog$View_ViewBinding(SingleActionDialog.View target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleActionDialog$View_ViewBinding(final SingleActionDialog.View target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txClose, "method 'closeOnClick'");
    closeView = view;
    // The debouncing listener ignores further clicks until its re-enable post has run, so rapid
    // taps call the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txOk, "method 'okOnClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed so the views stop calling into the released dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
