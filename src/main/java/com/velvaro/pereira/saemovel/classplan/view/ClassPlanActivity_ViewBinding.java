/*
 * Connects ClassPlanActivity's view fields and click handlers to the views of its layout. The
 * constructor finds each required view, casts it into the matching field and attaches debounced
 * listeners that call btnStartOnClick and imgBackOnClick. unbind reverses all of this and may run
 * only once.
 */
package com.velvaro.pereira.saemovel.classplan.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

public class ClassPlanActivity_ViewBinding implements Unbinder {
    private ClassPlanActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View view7f080074;

    private View view7f080104;

    public ClassPlanActivity_ViewBinding(ClassPlanActivity target) {
        // Searches from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ClassPlanActivity_ViewBinding(final ClassPlanActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has another type, so layout and fields must stay
        // in step.
        target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
        target.txNoResults = Utils.findRequiredViewAsType(source, R.id.txNoResults, "field 'txNoResults'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rcvClassPlan = Utils.findRequiredViewAsType(source, R.id.rcvClassPlan, "field 'rcvClassPlan'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'btnStartOnClick'");
        target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
        view7f080074 = view;
        // Ignores repeated clicks until its posted reset runs, so a double tap calls the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnStartOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'imgBackOnClick'");
        view7f080104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgBackOnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClassPlanActivity target = this.target;
        // Nulling target makes a second call fail here instead of clearing things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarText = null;
        target.txNoResults = null;
        target.swipeRefreshLayout = null;
        target.rcvClassPlan = null;
        target.btnStart = null;

        // Removing the listeners stops the views from keeping the activity reachable through them.
        view7f080074.setOnClickListener(null);
        view7f080074 = null;
        view7f080104.setOnClickListener(null);
        view7f080104 = null;
    }
}
