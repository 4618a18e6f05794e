/*
 * Binds ScheduleActivity's view fields and click handlers to the views in a layout, and releases
 * them again. The constructor looks up each required view by id under the source view and assigns
 * it to the activity's field, failing when a view is missing or has the wrong type. Three views
 * get debounced click listeners that forward to activity methods, and those views are kept so
 * unbind can detach the listeners. unbind is meant to be called once after binding; a second call
 * throws.
 */
package com.velvaro.pereira.saemovel.schedule.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class ScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released, which unbind checks.
   */
  private ScheduleActivity target;

  /**
   * Views with click listeners are kept because unbind must detach those listeners; imgBack and
   * btnCancel have no field on the activity, so these are the only references to them.
   */
  private View imgUploadView;
  private View imgBackView;
  private View btnCancelView;

  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // The decor view is the root of the whole window, so every id below is searched in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbarSubtitle, "field 'toolbarSubtitle'", TextView.class);
    target.llStatusGps = Utils.findRequiredViewAsType(source, R.id.llStatusGps, "field 'llStatusGps'", LinearLayout.class);
    target.txtSignal = Utils.findRequiredViewAsType(source, R.id.txtSignal, "field 'txtSignal'", TextView.class);
    target.txtSpace = Utils.findRequiredViewAsType(source, R.id.txtSpace, "field 'txtSpace'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both uses
    // so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.imgUpload, "field 'imgUpload' and method 'imgUploadOnClicked'");
    target.imgUpload = Utils.castView(view, R.id.imgUpload, "field 'imgUpload'", ImageView.class);
    imgUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgUploadOnClicked(p0);
      }
    });
    target.txNoResults = Utils.findRequiredViewAsType(source, R.id.txNoResults, "field 'txNoResults'", TextView.class);
    target.rlUpaki = Utils.findRequiredViewAsType(source, R.id.rlUpaki, "field 'rlUpaki'", RelativeLayout.class);
    target.txNameFile = Utils.findRequiredViewAsType(source, R.id.txNameFile, "field 'txNameFile'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rcvSchedule = Utils.findRequiredViewAsType(source, R.id.rcvSchedule, "field 'rcvSchedule'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'imgBackOnClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgBackOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'btnCancelOnClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancelOnClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleActivity target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.toolbarSubtitle = null;
    target.llStatusGps = null;
    target.txtSignal = null;
    target.txtSpace = null;
    target.imgUpload = null;
    target.txNoResults = null;
    target.rlUpaki = null;
    target.txNameFile = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.rcvSchedule = null;

    // Each listener captures the activity through the final target parameter, so removing it stops
    // these views from holding the activity after unbind.
    imgUploadView.setOnClickListener(null);
    imgUploadView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
