/*
 * Binds the four layout views of LoadingDialog.LoadingView to its fields by looking each one up by
 * id in the dialog window's view tree. unbind later nulls those fields so the dialog no longer
 * holds them. A lookup throws when an id is absent, so binding only works once the dialog's
 * content view holds these ids.
 */
package com.velvaro.pereira.saemovel.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class LoadingDialog$LoadingView_ViewBinding implements Unbinder {
  private LoadingDialog.LoadingView target;

  @UiThread
  public LoadingDialog$LoadingView_ViewBinding(LoadingDialog.LoadingView target) {
    // The window's decor view is the search root, so the window must already exist and contain the
    // dialog layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingDialog$LoadingView_ViewBinding(LoadingDialog.LoadingView target, View source) {
    this.target = target;

    target.loadingTopMargin = Utils.findRequiredViewAsType(source, R.id.loadingTopMargin, "field 'loadingTopMargin'", LinearLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.loadingScreenFill = Utils.findRequiredViewAsType(source, R.id.loadingScreenFill, "field 'loadingScreenFill'", LinearLayout.class);
    target.loadingBottomMargin = Utils.findRequiredViewAsType(source, R.id.loadingBottomMargin, "field 'loadingBottomMargin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialog.LoadingView target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingTopMargin = null;
    target.imgLogo = null;
    target.loadingScreenFill = null;
    target.loadingBottomMargin = null;
  }
}
