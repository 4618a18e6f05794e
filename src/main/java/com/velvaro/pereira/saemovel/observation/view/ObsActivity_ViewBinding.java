/*
 * Looks up ObsActivity's toolbar title and observation box and assigns them to its fields. Clicks
 * on OK and on the back arrow are routed to the activity's handlers, and the binding keeps both
 * clicked views so their listeners can be detached later.
 */
package com.velvaro.pereira.saemovel.observation.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

/**
 * Binds ObsActivity's two fields and two click handlers; unbind() clears them and may run only
 * once.
 */
public class ObsActivity_ViewBinding implements Unbinder {
  private ObsActivity target;

  private View btnOkView;

  private View imgBackView;

  public ObsActivity_ViewBinding(ObsActivity target) {
    // The decor-view root holds these ids only after setContentView has run; before that, the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ObsActivity_ViewBinding(final ObsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.edObs = Utils.findRequiredViewAsType(source, R.id.edObs, "field 'edObs'", EditText.class);
    // btnOk and imgBack are bound only as click targets, so no cast is done and the activity holds
    // no field for them.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'btnOkOnClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOkOnClick(p0);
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
  }

  @Override
  public void unbind() {
    ObsActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarText = null;
    target.edObs = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
