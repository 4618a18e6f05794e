/*
 * Connects the port setup screen to its layout. It finds the toolbar text, IP field, port list and
 * Save button by id, stores them in the activity, and attaches click listeners that forward Save,
 * back and add-port taps to the activity's handlers. unbind clears those fields and removes the
 * listeners, and it may run only once.
 */
package com.velvaro.pereira.saemovel.upakiConfig.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class UpakiConfig_ViewBinding implements Unbinder {
  private UpakiConfig target;

  private View btnSaveView;
  private View imgBackView;
  private View btnAddPortView;

  @UiThread
  public UpakiConfig_ViewBinding(UpakiConfig target) {
    // Without an explicit source, views are searched in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpakiConfig_ViewBinding(final UpakiConfig target, View source) {
    this.target = target;

    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.edIp = Utils.findRequiredViewAsType(source, R.id.edIp, "field 'edIp'", EditText.class);
    target.rcvPorts = Utils.findRequiredViewAsType(source, R.id.rcvPorts, "field 'rcvPorts'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'btnSaveOnClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a fast double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSaveOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'imgBackOnClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBackOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddPort, "method 'btnAddPortOnClick'");
    btnAddPortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddPortOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpakiConfig target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.edIp = null;
    target.rcvPorts = null;
    target.btnSave = null;

    // Removing the listeners stops the views from keeping references to the activity after
    // unbinding.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnAddPortView.setOnClickListener(null);
    btnAddPortView = null;
  }
}
