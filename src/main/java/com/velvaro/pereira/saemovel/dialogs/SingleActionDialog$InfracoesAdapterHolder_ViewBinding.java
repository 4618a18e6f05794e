/*
 * Binds the name text view and root layout of a SingleActionDialog.InfracoesAdapterHolder row to
 * its fields by looking them up by id in the row view, and clears them on unbind. The holder's
 * constructor runs this through ButterKnife.bind, so a row layout lacking either id fails when the
 * holder is created.
 */
package com.velvaro.pereira.saemovel.dialogs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class SingleActionDialog$InfracoesAdapterHolder_ViewBinding implements Unbinder {
  private SingleActionDialog.InfracoesAdapterHolder target;

  @UiThread
  public SingleActionDialog$InfracoesAdapterHolder_ViewBinding(SingleActionDialog.InfracoesAdapterHolder target,
      View source) {
    this.target = target;

    target.txNameInfracao = Utils.findRequiredViewAsType(source, R.id.txNameInfracao, "field 'txNameInfracao'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleActionDialog.InfracoesAdapterHolder target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txNameInfracao = null;
    target.rlMain = null;
  }
}
