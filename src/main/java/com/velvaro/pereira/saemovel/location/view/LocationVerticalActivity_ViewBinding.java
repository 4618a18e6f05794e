/*
 * Connects a LocationVerticalActivity to the views of its layout. Each id is looked up under the
 * source view and assigned to the matching activity field, and eleven of the views get click
 * listeners that call the activity's handler methods. Compared with the horizontal binding, it
 * also fills imgUpload, keeps imgClose as a field, and binds no view3. The activity and the eleven
 * clickable views stay referenced here until unbind clears the activity's fields, detaches the
 * listeners and marks the binding spent. After that, a further unbind throws.
 */
package com.velvaro.pereira.saemovel.location.view;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvaro.pereira.saemovel.R;

/**
 * Each instance serves one activity and is single-use: the constructor binds, and unbind undoes
 * that once.
 */
public class LocationVerticalActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind tests it to reject a repeat call.
     */
    private LocationVerticalActivity target;

    /**
     * References to the eleven views that received listeners, kept apart from the activity's
     * fields so unbind can reach each view after those fields are nulled.
     */
    private View view7f080104;
    private View view7f080087;
    private View view7f080086;
    private View view7f08008a;
    private View view7f080089;
    private View view7f080088;
    private View view7f080083;
    private View view7f080085;
    private View view7f08008b;
    private View view7f080084;
    private View view7f08010b;

    /**
     * Searches the window's decor view; call it after the content view is set, or the required
     * lookups throw.
     */
    public LocationVerticalActivity_ViewBinding(LocationVerticalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it. Any required id missing
     * from the layout, or a view of the wrong class, makes the Utils lookup throw
     * IllegalStateException, and its message carries the quoted field or method description.
     */
    public LocationVerticalActivity_ViewBinding(final LocationVerticalActivity target, View source) {
        this.target = target;

        // Holds the found view of each clickable id through lookup, cast, storing and listener
        // setup.
        View view;
        target.txCrono = Utils.findRequiredViewAsType(source, R.id.txCrono, "field 'txCrono'", TextView.class);
        // Lookup and cast are split so one found instance serves both the typed activity field and
        // the listener; the description string covers both uses for the error message.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'imgBackOnClick'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        view7f080104 = view;
        // Clicks go through ButterKnife's debouncing base class, which ignores a click until the
        // main thread has run the reset it posted after the previous one. The flag is shared by
        // every such listener, so near-simultaneous taps on different views trigger only the first
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgBackOnClick(p0);
            }
        });
        target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
        target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbarSubtitle, "field 'toolbarSubtitle'", TextView.class);
        target.clMaster = Utils.findRequiredViewAsType(source, R.id.clMaster, "field 'clMaster'", ConstraintLayout.class);
        // imgUpload is bound as a field only, with no listener, so this binding gives it no click
        // handler.
        target.imgUpload = Utils.findRequiredViewAsType(source, R.id.imgUpload, "field 'imgUpload'", ImageView.class);
        target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", LinearLayout.class);
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        target.cardRecord = Utils.findRequiredViewAsType(source, R.id.cardRecord, "field 'cardRecord'", CardView.class);
        view = Utils.findRequiredView(source, R.id.cardInf, "field 'cardInf' and method 'cardInfOnClick'");
        target.cardInf = Utils.castView(view, R.id.cardInf, "field 'cardInf'", CardView.class);
        view7f080087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardInfOnClick(p0);
            }
        });
        target.txNumberInf = Utils.findRequiredViewAsType(source, R.id.txNumberInf, "field 'txNumberInf'", TextView.class);
        target.txInfracao = Utils.findRequiredViewAsType(source, R.id.txInfracao, "field 'txInfracao'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cardFault, "field 'cardFault' and method 'cardFaultOnClick'");
        target.cardFault = Utils.castView(view, R.id.cardFault, "field 'cardFault'", CardView.class);
        view7f080086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardFaultOnClick(p0);
            }
        });
        target.txNumberFault = Utils.findRequiredViewAsType(source, R.id.txNumberFault, "field 'txNumberFault'", TextView.class);
        target.txFaulta = Utils.findRequiredViewAsType(source, R.id.txFaulta, "field 'txFaulta'", TextView.class);
        // The cards are bound in a different order than in the horizontal binding. The result does
        // not depend on order, because each id is looked up independently of the others.
        view = Utils.findRequiredView(source, R.id.cardOpenInf, "field 'cardOpenInf' and method 'cardOpenInfOnClick'");
        target.cardOpenInf = Utils.castView(view, R.id.cardOpenInf, "field 'cardOpenInf'", CardView.class);
        view7f08008a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardOpenInfOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardOpenFault, "field 'cardOpenFault' and method 'cardOpenFaultOnClick'");
        target.cardOpenFault = Utils.castView(view, R.id.cardOpenFault, "field 'cardOpenFault'", CardView.class);
        view7f080089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardOpenFaultOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardObs, "field 'cardObs' and method 'cardObsOnClick'");
        target.cardObs = Utils.castView(view, R.id.cardObs, "field 'cardObs'", CardView.class);
        view7f080088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardObsOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardCancel, "field 'cardCancel' and method 'cardCancelOnClick'");
        target.cardCancel = Utils.castView(view, R.id.cardCancel, "field 'cardCancel'", CardView.class);
        view7f080083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardCancelOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardEnd, "field 'cardEnd' and method 'cardEndOnClick'");
        target.cardEnd = Utils.castView(view, R.id.cardEnd, "field 'cardEnd'", CardView.class);
        view7f080085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardEndOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardPlan, "field 'cardPlan' and method 'cardPlanOnClick'");
        target.cardPlan = Utils.castView(view, R.id.cardPlan, "field 'cardPlan'", CardView.class);
        view7f08008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardPlanOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardComportamento, "field 'cardComportamento' and method 'cardComportamentoOnClick'");
        target.cardComportamento = Utils.castView(view, R.id.cardComportamento, "field 'cardComportamento'", CardView.class);
        view7f080084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardComportamentoOnClick(p0);
            }
        });
        target.txSelect = Utils.findRequiredViewAsType(source, R.id.txSelect, "field 'txSelect'", TextView.class);
        // Unlike in the horizontal binding, the close image is also stored in the activity's
        // imgClose field, so unbind nulls it there as well as detaching its listener.
        view = Utils.findRequiredView(source, R.id.imgClose, "field 'imgClose' and method 'imgCloseOnClick'");
        target.imgClose = Utils.castView(view, R.id.imgClose, "field 'imgClose'", ImageView.class);
        view7f08010b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgCloseOnClick(p0);
            }
        });
        target.rcvInf = Utils.findRequiredViewAsType(source, R.id.rcvInf, "field 'rcvInf'", RecyclerView.class);
        target.rcvFilhoInf = Utils.findRequiredViewAsType(source, R.id.rcvFilhoInf, "field 'rcvFilhoInf'", RecyclerView.class);
        target.llInfracoes = Utils.findRequiredViewAsType(source, R.id.llInfracoes, "field 'llInfracoes'", LinearLayout.class);
    }

    /**
     * Undoes the constructor once; a second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        LocationVerticalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field cleanup, so the check above trips for any later call.
        this.target = null;

        // Nulls every activity field the constructor assigned, 27 in all, so the activity keeps no
        // views from this binding.
        target.txCrono = null;
        target.imgBack = null;
        target.toolbarText = null;
        target.toolbarSubtitle = null;
        target.clMaster = null;
        target.imgUpload = null;
        target.cameraPreview = null;
        target.chronometer = null;
        target.cardRecord = null;
        target.cardInf = null;
        target.txNumberInf = null;
        target.txInfracao = null;
        target.cardFault = null;
        target.txNumberFault = null;
        target.txFaulta = null;
        target.cardOpenInf = null;
        target.cardOpenFault = null;
        target.cardObs = null;
        target.cardCancel = null;
        target.cardEnd = null;
        target.cardPlan = null;
        target.cardComportamento = null;
        target.txSelect = null;
        target.imgClose = null;
        target.rcvInf = null;
        target.rcvFilhoInf = null;
        target.llInfracoes = null;

        // Removing each listener breaks the chain from view to listener to activity that the
        // constructor set up; the binding then drops its own view reference. These binding fields
        // are used because the activity's copies are already null.
        view7f080104.setOnClickListener(null);
        view7f080104 = null;
        view7f080087.setOnClickListener(null);
        view7f080087 = null;
        view7f080086.setOnClickListener(null);
        view7f080086 = null;
        view7f08008a.setOnClickListener(null);
        view7f08008a = null;
        view7f080089.setOnClickListener(null);
        view7f080089 = null;
        view7f080088.setOnClickListener(null);
        view7f080088 = null;
        view7f080083.setOnClickListener(null);
        view7f080083 = null;
        view7f080085.setOnClickListener(null);
        view7f080085 = null;
        view7f08008b.setOnClickListener(null);
        view7f08008b = null;
        view7f080084.setOnClickListener(null);
        view7f080084 = null;
        view7f08010b.setOnClickListener(null);
        view7f08010b = null;
    }
}
