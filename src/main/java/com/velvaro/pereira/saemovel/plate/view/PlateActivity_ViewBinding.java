/*
 * Connects PlateActivity to its layout. It finds the plate label, toolbar text, input field and
 * add button and stores them in the activity's fields. Clicks on the add button and the back view
 * go through ButterKnife's debouncing listener to the activity's handlers. unbind clears the
 * fields, detaches both listeners and throws if it is called a second time.
 */
package com.velvaro.pereira.saemovel.plate.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class PlateActivity_ViewBinding implements Unbinder {
  private PlateActivity target;

  private View btnAddView;

  private View imgBackView;

  public PlateActivity_ViewBinding(PlateActivity target) {
    // With no explicit root, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PlateActivity_ViewBinding(final PlateActivity target, View source) {
    this.target = target;

    View view;
    target.txPlateSelect = Utils.findRequiredViewAsType(source, R.id.txPlateSelect, "field 'txPlateSelect'", TextView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.edPlate = Utils.findRequiredViewAsType(source, R.id.edPlate, "field 'edPlate'", EditText.class);
    // One lookup serves both the btnAdd field and its click handler, and the description names
    // both so the lookup error shows which binding needs the view.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'btnAddOnClick'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddOnClick(p0);
      }
    });
    // The back view is bound only for its handler and has no field on the activity.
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
    PlateActivity target = this.target;
    // The target is nulled first, so a repeated unbind fails fast and does not clear the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txPlateSelect = null;
    target.toolbarText = null;
    target.edPlate = null;
    target.btnAdd = null;

    // Removing the listeners drops the views' references to the handlers that hold the activity.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
