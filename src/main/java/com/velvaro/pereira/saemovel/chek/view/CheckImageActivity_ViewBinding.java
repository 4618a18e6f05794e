/*
 * Connects CheckImageActivity's annotated fields and click handlers to views in its content. The
 * constructor finds each required view by id, casts it where a field needs a type, and sets click
 * listeners that call the matching activity method. unbind reverses this by nulling the fields and
 * clearing the listeners. The one-argument constructor uses the window's decor view as the root,
 * so it must run after setContentView.
 */
package com.velvaro.pereira.saemovel.chek.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class CheckImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CheckImageActivity target;

  /**
   * The click views are kept so unbind can clear their listeners later.
   */
  private View btnConfirmView;
  private View btnRecapInsEntView;
  private View btnRecapAlEntView;
  private View btnRecapInstSaidaView;
  private View btnRecapAlSaidaView;

  public CheckImageActivity_ViewBinding(CheckImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckImageActivity_ViewBinding(final CheckImageActivity target, View source) {
    this.target = target;

    // The text argument names the field in the error raised when the view is absent or of the
    // wrong type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    target.imgInstrutorEntrada = Utils.findRequiredViewAsType(source, R.id.imgInstrutorEntrada, "field 'imgInstrutorEntrada'", ImageView.class);
    target.imgAlunoEntrada = Utils.findRequiredViewAsType(source, R.id.imgAlunoEntrada, "field 'imgAlunoEntrada'", ImageView.class);
    target.imgInstrutorSaida = Utils.findRequiredViewAsType(source, R.id.imgInstrutorSaida, "field 'imgInstrutorSaida'", ImageView.class);
    target.imgAlunoSaida = Utils.findRequiredViewAsType(source, R.id.imgAlunoSaida, "field 'imgAlunoSaida'", ImageView.class);
    View view;
    // btnConfirm is both a field and a click target, so it is found once, cast for the field, and
    // the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'btnConfirmOnClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener drops a click that comes right after another one, so a fast double
    // tap runs the handler once. For a retake button, that means one PictureActivity is started,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfirmOnClick(p0);
      }
    });
    // The retake buttons have no field, so only their listener is bound.
    view = Utils.findRequiredView(source, R.id.btnRecapInsEnt, "method 'btnRecapInsEntOnClick'");
    btnRecapInsEntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRecapInsEntOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecapAlEnt, "method 'btnRecapAlEntOnClick'");
    btnRecapAlEntView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRecapAlEntOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecapInstSaida, "method 'btnRecapInstSaidaOnClick'");
    btnRecapInstSaidaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRecapInstSaidaOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRecapAlSaida, "method 'btnRecapAlSaidaOnClick'");
    btnRecapAlSaidaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRecapAlSaidaOnClick(p0);
      }
    });
  }

  /**
   * Calling unbind a second time throws. Clearing the listeners stops later clicks from reaching
   * the activity.
   */
  @Override
  public void unbind() {
    CheckImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.toolbarText = null;
    target.imgInstrutorEntrada = null;
    target.imgAlunoEntrada = null;
    target.imgInstrutorSaida = null;
    target.imgAlunoSaida = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnRecapInsEntView.setOnClickListener(null);
    btnRecapInsEntView = null;
    btnRecapAlEntView.setOnClickListener(null);
    btnRecapAlEntView = null;
    btnRecapInstSaidaView.setOnClickListener(null);
    btnRecapInstSaidaView = null;
    btnRecapAlSaidaView.setOnClickListener(null);
    btnRecapAlSaidaView = null;
  }
}
