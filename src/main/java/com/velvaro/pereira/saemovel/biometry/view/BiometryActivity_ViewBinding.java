/*
 * Wires BiometryActivity's fields to the views of its layout with ButterKnife, and sends clicks on
 * four views to the activity's handler methods. The constructor looks up each view by id under a
 * root view, casts it to the field's type and installs a debouncing click listener. It keeps its
 * own references to the clicked views so that unbind can later remove the listeners and null every
 * bound field; after that the binder cannot be used again.
 */
package com.velvaro.pereira.saemovel.biometry.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class BiometryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private BiometryActivity target;

  /**
   * Kept only so unbind can detach the click listeners; imgBack has no field on the activity, so
   * imgBackView is its only reference.
   */
  private View btnBiometricView;
  private View btnConfirmView;
  private View btnPictureView;
  private View imgBackView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole window; the
   * content view must already be set or the required lookups fail.
   */
  public BiometryActivity_ViewBinding(BiometryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BiometryActivity_ViewBinding(final BiometryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or of another type, using the quoted text to
    // name the field or method in the error.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.imgBiometry = Utils.findRequiredViewAsType(source, R.id.imgBiometry, "field 'imgBiometry'", ImageView.class);
    target.imgCapturedOne = Utils.findRequiredViewAsType(source, R.id.imgCapturedOne, "field 'imgCapturedOne'", ImageView.class);
    target.imgCapturedTwo = Utils.findRequiredViewAsType(source, R.id.imgCapturedTwo, "field 'imgCapturedTwo'", ImageView.class);
    target.imgCapturedThree = Utils.findRequiredViewAsType(source, R.id.imgCapturedThree, "field 'imgCapturedThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnBiometric, "field 'btnBiometric' and method 'btnBiometricOnClick'");
    target.btnBiometric = Utils.castView(view, R.id.btnBiometric, "field 'btnBiometric'", Button.class);
    btnBiometricView = view;
    // The listener captures target, so the activity stays reachable from the button until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnBiometricOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'btnConfirmOnClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfirmOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPicture, "field 'btnPicture' and method 'btnPictureOnClick'");
    target.btnPicture = Utils.castView(view, R.id.btnPicture, "field 'btnPicture'", Button.class);
    btnPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // btnPictureOnClick takes no argument, so the clicked view is dropped.
        target.btnPictureOnClick();
      }
    });
    target.llStatusBiometry = Utils.findRequiredViewAsType(source, R.id.llStatusBiometry, "field 'llStatusBiometry'", LinearLayout.class);
    target.txInfoBiometry = Utils.findRequiredViewAsType(source, R.id.txInfoBiometry, "field 'txInfoBiometry'", TextView.class);
    target.pbReload = Utils.findRequiredViewAsType(source, R.id.pbReload, "field 'pbReload'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'imgBackOnClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBackOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BiometryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.imgBiometry = null;
    target.imgCapturedOne = null;
    target.imgCapturedTwo = null;
    target.imgCapturedThree = null;
    target.btnBiometric = null;
    target.btnConfirm = null;
    target.btnPicture = null;
    target.llStatusBiometry = null;
    target.txInfoBiometry = null;
    target.pbReload = null;

    btnBiometricView.setOnClickListener(null);
    btnBiometricView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnPictureView.setOnClickListener(null);
    btnPictureView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
