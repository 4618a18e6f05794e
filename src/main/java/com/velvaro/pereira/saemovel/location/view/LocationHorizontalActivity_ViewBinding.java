/*
 * Connects a LocationHorizontalActivity to the views of its layout. The constructor looks up each
 * view by id, stores it in the activity's matching field, and attaches click listeners that
 * forward taps on the back and close images and on the action cards to the activity's handler
 * methods. The binding keeps the activity and each clickable view in its own fields. unbind later
 * uses that state to clear the activity's fields and detach every listener. Construct it once the
 * activity's layout is in place, and call unbind only once, because a second call throws.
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
 * One instance binds one activity, and the listeners it installs capture that activity, so they
 * stay live until unbind removes them.
 */
public class LocationHorizontalActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * undone.
     */
    private LocationHorizontalActivity target;

    /**
     * Each clickable view is also held here, apart from the activity's fields, so unbind can still
     * reach it to remove its listener. view7f08010b holds the close image, which gets no activity
     * field at all.
     */
    private View view7f080104;
    private View view7f080087;
    private View view7f080086;
    private View view7f080088;
    private View view7f08008a;
    private View view7f080083;
    private View view7f08008b;
    private View view7f080089;
    private View view7f080085;
    private View view7f080084;
    private View view7f08010b;

    /**
     * Searches the window's decor view, so the activity's content view must already be set, or the
     * first required lookup fails.
     */
    public LocationHorizontalActivity_ViewBinding(LocationHorizontalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong class makes the Utils call
     * throw IllegalStateException. The quoted description string names the field or method in that
     * message, and any fields assigned before the failure stay assigned.
     */
    public LocationHorizontalActivity_ViewBinding(final LocationHorizontalActivity target, View source) {
        this.target = target;

        // Reused for each clickable id, so that the same found instance both fills the activity
        // field and receives the listener.
        View view;
        target.txCrono = Utils.findRequiredViewAsType(source, R.id.txCrono, "field 'txCrono'", TextView.class);
        // Found once as a plain View and then cast to ImageView for the field; the uncast
        // reference is the one the listener and unbind use.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'imgBackOnClick'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        view7f080104 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run the
        // re-enable it posts after the previous click. That gate is shared by all such listeners,
        // so a quick double tap, or taps on two cards at once, reaches only one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed to the handler unchanged.
                target.imgBackOnClick(p0);
            }
        });
        target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
        target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbarSubtitle, "field 'toolbarSubtitle'", TextView.class);
        target.clMaster = Utils.findRequiredViewAsType(source, R.id.clMaster, "field 'clMaster'", ConstraintLayout.class);
        target.cardRecord = Utils.findRequiredViewAsType(source, R.id.cardRecord, "field 'cardRecord'", CardView.class);
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", LinearLayout.class);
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
        target.llInfracoes = Utils.findRequiredViewAsType(source, R.id.llInfracoes, "field 'llInfracoes'", LinearLayout.class);
        target.txSelect = Utils.findRequiredViewAsType(source, R.id.txSelect, "field 'txSelect'", TextView.class);
        target.rcvInf = Utils.findRequiredViewAsType(source, R.id.rcvInf, "field 'rcvInf'", RecyclerView.class);
        target.rcvFilhoInf = Utils.findRequiredViewAsType(source, R.id.rcvFilhoInf, "field 'rcvFilhoInf'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cardObs, "field 'cardObs' and method 'cardObsOnClick'");
        target.cardObs = Utils.castView(view, R.id.cardObs, "field 'cardObs'", CardView.class);
        view7f080088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardObsOnClick(p0);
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
        // Bound as a plain View with no cast, so a view of any class under this id is accepted.
        target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
        view = Utils.findRequiredView(source, R.id.cardOpenInf, "field 'cardOpenInf' and method 'cardOpenInfOnClick'");
        target.cardOpenInf = Utils.castView(view, R.id.cardOpenInf, "field 'cardOpenInf'", CardView.class);
        view7f08008a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardOpenInfOnClick(p0);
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
        view = Utils.findRequiredView(source, R.id.cardEnd, "field 'cardEnd' and method 'cardEndOnClick'");
        target.cardEnd = Utils.castView(view, R.id.cardEnd, "field 'cardEnd'", CardView.class);
        view7f080085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardEndOnClick(p0);
            }
        });
        // The close image is wired only to its click handler, with no activity field set, so
        // unbind has nothing to null for it and only detaches the listener.
        view = Utils.findRequiredView(source, R.id.imgClose, "method 'imgCloseOnClick'");
        view7f08010b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgCloseOnClick(p0);
            }
        });
    }

    /**
     * Reverses the constructor; a second call throws IllegalStateException because target is
     * already null.
     */
    @Override
    public void unbind() {
        LocationHorizontalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any repeat call trips the check above.
        this.target = null;

        // Nulls the 26 activity fields the constructor assigned, leaving the activity holding no
        // views from this binding; imgClose is absent because it never had a field.
        target.txCrono = null;
        target.imgBack = null;
        target.toolbarText = null;
        target.toolbarSubtitle = null;
        target.clMaster = null;
        target.cardRecord = null;
        target.chronometer = null;
        target.cameraPreview = null;
        target.cardInf = null;
        target.txNumberInf = null;
        target.txInfracao = null;
        target.cardFault = null;
        target.txNumberFault = null;
        target.txFaulta = null;
        target.llInfracoes = null;
        target.txSelect = null;
        target.rcvInf = null;
        target.rcvFilhoInf = null;
        target.cardObs = null;
        target.cardOpenFault = null;
        target.view3 = null;
        target.cardOpenInf = null;
        target.cardCancel = null;
        target.cardPlan = null;
        target.cardComportamento = null;
        target.cardEnd = null;

        // Removing each listener drops the view's reference to the anonymous listener, which
        // captures the activity. The binding's own view field is nulled afterwards; these fields
        // are used here because the activity's copies are already null.
        view7f080104.setOnClickListener(null);
        view7f080104 = null;
        view7f080087.setOnClickListener(null);
        view7f080087 = null;
        view7f080086.setOnClickListener(null);
        view7f080086 = null;
        view7f080088.setOnClickListener(null);
        view7f080088 = null;
        view7f080089.setOnClickListener(null);
        view7f080089 = null;
        view7f08008a.setOnClickListener(null);
        view7f08008a = null;
        view7f080083.setOnClickListener(null);
        view7f080083 = null;
        view7f08008b.setOnClickListener(null);
        view7f08008b = null;
        view7f080084.setOnClickListener(null);
        view7f080084 = null;
        view7f080085.setOnClickListener(null);
        view7f080085 = null;
        view7f08010b.setOnClickListener(null);
        view7f08010b = null;
    }
}
