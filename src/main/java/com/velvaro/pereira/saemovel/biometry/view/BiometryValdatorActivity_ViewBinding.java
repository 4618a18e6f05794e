/*
 * Binds BiometryValdatorActivity to the same layout ids as BiometryActivity's binding. Its text,
 * image, layout and progress fields are looked up under a root view, and the three buttons plus
 * imgBack get debouncing click listeners that call the activity's handlers. References to the four
 * clickable views are held here so that unbind can detach their listeners after nulling the
 * activity's fields; one binder instance supports a single unbind.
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

public class BiometryValdatorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how a repeated unbind is detected.
   */
  private BiometryValdatorActivity target;

  private View btnBiometricView;
  private View btnConfirmView;
  private View btnPictureView;
  private View imgBackView;

  /**
   * Roots the lookups at the window's decor view, so setContentView must have run first or the
   * required views will not be found and construction throws.
   */
  public BiometryValdatorActivity_ViewBinding(BiometryValdatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BiometryValdatorActivity_ViewBinding(final BiometryValdatorActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.imgBiometry = Utils.findRequiredViewAsType(source, R.id.imgBiometry, "field 'imgBiometry'", ImageView.class);
    target.imgCapturedOne = Utils.findRequiredViewAsType(source, R.id.imgCapturedOne, "field 'imgCapturedOne'", ImageView.class);
    target.imgCapturedTwo = Utils.findRequiredViewAsType(source, R.id.imgCapturedTwo, "field 'imgCapturedTwo'", ImageView.class);
    target.imgCapturedThree = Utils.findRequiredViewAsType(source, R.id.imgCapturedThree, "field 'imgCapturedThree'", ImageView.class);
    // The untyped lookup is used here because the same view is both stored and given a listener;
    // castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btnBiometric, "field 'btnBiometric' and method 'btnBiometricOnClick'");
    target.btnBiometric = Utils.castView(view, R.id.btnBiometric, "field 'btnBiometric'", Button.class);
    btnBiometricView = view;
    // Debouncing drops a click that arrives before earlier clicks have been released, so a quick
    // double tap does not run the handler twice.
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
        // The handler is called without the view, since btnPictureOnClick takes none.
        target.btnPictureOnClick();
      }
    });
    target.llStatusBiometry = Utils.findRequiredViewAsType(source, R.id.llStatusBiometry, "field 'llStatusBiometry'", LinearLayout.class);
    target.txInfoBiometry = Utils.findRequiredViewAsType(source, R.id.txInfoBiometry, "field 'txInfoBiometry'", TextView.class);
    target.pbReload = Utils.findRequiredViewAsType(source, R.id.pbReload, "field 'pbReload'", ProgressBar.class);
    // imgBack is only listened to, not assigned to a field, so nothing is nulled for it on the
    // activity.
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
    BiometryValdatorActivity target = this.target;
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

    // Removing the listeners drops their hold on the old activity; the view fields are nulled
    // afterwards so this binder holds no views either.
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
