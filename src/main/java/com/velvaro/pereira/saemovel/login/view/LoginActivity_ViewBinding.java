/*
 * Wires LoginActivity's views by id. The constructor looks up each view under a root view and
 * stores it in the activity's field. It also attaches debounced listeners that call the activity's
 * handler methods, and keeps its own reference to every clicked view so those listeners can be
 * detached later.
 */
package com.velvaro.pereira.saemovel.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

/**
 * Binds LoginActivity's four fields and four click handlers; unbind() clears them and may run only
 * once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;

  private View btnLoginExameView;

  private View txPlateView;

  private View txUpakiView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout change shows up here at bind time.
    target.edUser = Utils.findRequiredViewAsType(source, R.id.edUser, "field 'edUser'", EditText.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.edPwd, "field 'edPwd'", EditText.class);
    target.edDate = Utils.findRequiredViewAsType(source, R.id.edDate, "field 'edDate'", EditText.class);
    // txPlate is both a field and a click target, so it is looked up once with a description
    // naming both and then cast for the field.
    view = Utils.findRequiredView(source, R.id.txPlate, "field 'txPlate' and method 'txPlateOnClick'");
    target.txPlate = Utils.castView(view, R.id.txPlate, "field 'txPlate'", TextView.class);
    txPlateView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not start two requests or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txPlateOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'btnLoginOnClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginExame, "method 'btnLoginExameOnClick'");
    btnLoginExameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginExameOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txUpaki, "method 'txUpakiOnClick'");
    txUpakiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txUpakiOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running the later steps against
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edUser = null;
    target.edPwd = null;
    target.edDate = null;
    target.txPlate = null;

    // Listeners are removed because each anonymous listener captures target, and a listener left
    // on a view would keep the activity reachable.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnLoginExameView.setOnClickListener(null);
    btnLoginExameView = null;
    txPlateView.setOnClickListener(null);
    txPlateView = null;
    txUpakiView.setOnClickListener(null);
    txUpakiView = null;
  }
}
