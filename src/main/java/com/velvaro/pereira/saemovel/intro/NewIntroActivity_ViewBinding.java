/*
 * Wires NewIntroActivity to its layout. It finds the cb_concordo view, casts it to CheckBox,
 * stores it in the activity's field, and routes the view's clicks through a debouncing listener to
 * cbConcordoOnClick. The one-argument constructor uses the window's decor view as the root. unbind
 * clears the field and the listener, and it may be called only once.
 */
package com.velvaro.pereira.saemovel.intro;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class NewIntroActivity_ViewBinding implements Unbinder {
  private NewIntroActivity target;

  private View cbConcordoView;

  public NewIntroActivity_ViewBinding(NewIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewIntroActivity_ViewBinding(final NewIntroActivity target, View source) {
    this.target = target;

    View view;
    // A required view fails the binding when it is absent instead of leaving the field null; the
    // description names both the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.cb_concordo, "field 'cb_concordo' and method 'cbConcordoOnClick'");
    target.cb_concordo = Utils.castView(view, R.id.cb_concordo, "field 'cb_concordo'", CheckBox.class);
    cbConcordoView = view;
    // The debouncing listener suppresses rapid repeated clicks, so the handler does not run twice
    // for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cbConcordoOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewIntroActivity target = this.target;
    // Nulling target marks the binding as cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_concordo = null;

    cbConcordoView.setOnClickListener(null);
    cbConcordoView = null;
  }
}
