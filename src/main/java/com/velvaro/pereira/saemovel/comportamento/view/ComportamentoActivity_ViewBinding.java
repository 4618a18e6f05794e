/*
 * Connects the behaviour screen's annotated fields and click handlers to views found by id under a
 * root view, and unbind disconnects them again. Both buttons use debouncing listeners that forward
 * to the activity's handler methods. The two click-target views are kept in fields so unbind can
 * remove their listeners.
 */
package com.velvaro.pereira.saemovel.comportamento.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class ComportamentoActivity_ViewBinding implements Unbinder {
    private ComportamentoActivity target;

    private View btnOkView;
    private View imgBackView;

    /**
     * With no root given, the search starts at the window's decor view, which covers the whole
     * screen.
     */
    public ComportamentoActivity_ViewBinding(ComportamentoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ComportamentoActivity_ViewBinding(final ComportamentoActivity target, View source) {
        this.target = target;

        target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
        target.txNoResults = Utils.findRequiredViewAsType(source, R.id.txNoResults, "field 'txNoResults'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rcvComportamento = Utils.findRequiredViewAsType(source, R.id.rcvComportamento, "field 'rcvComportamento'", RecyclerView.class);
        View view;
        // btnOk is both a field and a click target, so it is looked up once and then cast; a
        // missing id or a non-Button view fails right away.
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'btnOkOnClick'");
        target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
        btnOkView = view;
        // ButterKnife's debouncing listener drops a repeat click that comes before the previous
        // one has been handled, so a quick double tap does not save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOkOnClick(p0);
            }
        });
        // imgBack has only a click handler and no field, so only its view reference is kept, for
        // unbind.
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
        ComportamentoActivity target = this.target;
        // A second unbind throws, because the first one already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarText = null;
        target.txNoResults = null;
        target.swipeRefreshLayout = null;
        target.rcvComportamento = null;
        target.btnOk = null;

        // Removing the listeners stops the views from holding the activity through the click
        // callbacks after unbind.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
