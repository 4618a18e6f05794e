/*
 * Connects a KmActivity to its layout. The constructor looks up each required view by id, stores
 * it in the activity's fields and attaches debounced click listeners, and unbind later reverses
 * all of that. The start button and the back image both forward clicks to the same onViewClicked
 * method, which receives the clicked view. Every view must exist in the layout with the expected
 * type, or the lookup throws, and unbind may run only once per binding.
 */
package com.velvaro.pereira.saemovel.km.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class KmActivity_ViewBinding implements Unbinder {
  private KmActivity target;

  private View btnStartView;
  private View imgBackView;

  @UiThread
  public KmActivity_ViewBinding(KmActivity target) {
    // With no explicit root, the lookup searches the whole window through its decor view, so the
    // activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KmActivity_ViewBinding(final KmActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.txKm = Utils.findRequiredViewAsType(source, R.id.txKm, "field 'txKm'", TextView.class);
    target.edKm = Utils.findRequiredViewAsType(source, R.id.edKm, "field 'edKm'", EditText.class);
    target.txKmEnd = Utils.findRequiredViewAsType(source, R.id.txKmEnd, "field 'txKmEnd'", TextView.class);
    target.edKmEnd = Utils.findRequiredViewAsType(source, R.id.edKmEnd, "field 'edKmEnd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    // Kept here because unbind must detach the listener later; imgBackView is kept for the same
    // reason, and it has no field in the activity at all.
    btnStartView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStatusGps = Utils.findRequiredViewAsType(source, R.id.llStatusGps, "field 'llStatusGps'", LinearLayout.class);
    target.txtSignal = Utils.findRequiredViewAsType(source, R.id.txtSignal, "field 'txtSignal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KmActivity target = this.target;
    // A second unbind call stops here with an exception instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.txKm = null;
    target.edKm = null;
    target.txKmEnd = null;
    target.edKmEnd = null;
    target.btnStart = null;
    target.llStatusGps = null;
    target.txtSignal = null;

    btnStartView.setOnClickListener(null);
    btnStartView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
