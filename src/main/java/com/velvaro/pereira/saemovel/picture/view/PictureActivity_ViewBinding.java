/*
 * Connects PictureActivity to its layout. The constructor finds the required views under a root
 * view and stores them in the activity's fields. It also routes clicks on the repeat, ok, take and
 * back views to the activity's handler methods through ButterKnife's debouncing listener. unbind
 * undoes both steps and may run only once per binding, because a second call throws.
 */
package com.velvaro.pereira.saemovel.picture.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

import io.fotoapparat.view.CameraView;

public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  /**
   * Each saved click view lets unbind detach the listener later without looking the view up again.
   */
  private View llRepeatView;

  private View llOkView;

  private View imgTakeView;

  /**
   * imgBack has no field on the activity, so this is the only reference unbind can use to remove
   * its listener.
   */
  private View imgBackView;

  public PictureActivity_ViewBinding(PictureActivity target) {
    // With no explicit root, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PictureActivity_ViewBinding(final PictureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change surfaces here and not later as a null field.
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraView.class);
    // One lookup serves both the field and the click handler, and the description names both so
    // the lookup error shows which binding needs the view.
    view = Utils.findRequiredView(source, R.id.llRepeat, "field 'llRepeat' and method 'llRepeatOnClick'");
    target.llRepeat = Utils.castView(view, R.id.llRepeat, "field 'llRepeat'", LinearLayout.class);
    llRepeatView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not run
    // llRepeatOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llRepeatOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOk, "field 'llOk' and method 'llOkOnClick'");
    target.llOk = Utils.castView(view, R.id.llOk, "field 'llOk'", LinearLayout.class);
    llOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llOkOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTake, "field 'imgTake' and method 'imgTakePicOnClick'");
    target.imgTake = Utils.castView(view, R.id.imgTake, "field 'imgTake'", ImageView.class);
    imgTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgTakePicOnClick(p0);
      }
    });
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.imgPicture, "field 'imgPicture'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Only a handler is bound here; the back view is never stored on the activity.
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
    PictureActivity target = this.target;
    // The target is nulled before anything else is cleared, so a second unbind fails fast and does
    // not clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.mPreview = null;
    target.llRepeat = null;
    target.llOk = null;
    target.imgTake = null;
    target.imgPicture = null;
    target.progressBar = null;

    // Removing the listeners drops the views' references to the anonymous handlers, which hold the
    // activity.
    llRepeatView.setOnClickListener(null);
    llRepeatView = null;
    llOkView.setOnClickListener(null);
    llOkView = null;
    imgTakeView.setOnClickListener(null);
    imgTakeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
