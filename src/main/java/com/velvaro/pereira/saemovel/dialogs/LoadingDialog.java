/*
 * Shows a full-screen loading dialog that the user cannot cancel, and hides it again, with an
 * optional timeout. LoadingPresenter drives a LoadingView through the LoadingDialogView interface.
 * showLoading records a start time in the presenter's model, closes any dialog already showing and
 * cancels an earlier pending timeout. When given a listener, it posts a delayed task that fires
 * the listener and closes the dialog if the dialog is still up after the configured network
 * timeout. hideLoading cancels that task and dismisses the dialog.
 */
package com.velvaro.pereira.saemovel.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvaro.pereira.saemovel.BuildConfig;
import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseDialog;
import com.velvaro.pereira.saemovel.base.Log;
import com.velvaro.pereira.saemovel.utils.Utils;

public interface LoadingDialog {

    class LoadingView extends BaseDialog implements Contract.LoadingDialogView {

        final Context context;
        /**
         * Screen size is read once in the constructor and reused in onCreate for both the window
         * and the fill view.
         */
        int screenWidth = 0;
        int screenHeight = 0;
        final Contract.LoadingDialogModel model;

        @BindView(R.id.loadingTopMargin)
        LinearLayout loadingTopMargin;
        @BindView(R.id.imgLogo)
        ImageView imgLogo;
        @BindView(R.id.loadingScreenFill)
        LinearLayout loadingScreenFill;
        @BindView(R.id.loadingBottomMargin)
        LinearLayout loadingBottomMargin;


        public LoadingView(Context context) {
            super(context);
            this.context = context;
            screenWidth = Utils.getScreenWidth(context);
            screenHeight = Utils.getScreenHeight(context);
            model = new LoadingModel();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try{
                try {
                    if(getWindow() != null) {
                        // Removing the dim and using a transparent background lets the screen
                        // behind show through the full-screen window.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setLayout(screenWidth, screenHeight);
                        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }catch(NullPointerException e){
                    Log.d("SAE", e.getMessage());
                }
            }catch(Exception e){
                Log.d("SAE", e.getMessage());
            }
            setContentView(R.layout.dialog_loading);
            // Binding must follow setContentView, since the generated binding searches the decor
            // view for the layout's ids.
            ButterKnife.bind(this);
            if(loadingScreenFill != null){
                // The cast requires the fill view's parent to be a LinearLayout; its size is
                // forced to the screen values read in the constructor.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) loadingScreenFill.getLayoutParams();
                lp.width = screenWidth;
                lp.height = screenHeight;
                loadingScreenFill.setLayoutParams(lp);
            }
            // Together with the outside-touch setting and the empty onBackPressed, this leaves
            // dismiss calls such as hideView as the way to close the dialog.
            setOnCancelListener(null);
            setCanceledOnTouchOutside(false);
        }

        @Override
        public void showView() {
            try{
                // A call while already showing does nothing, and exceptions from show are logged
                // instead of thrown.
                if(context != null && !this.isShowing()){
                    show();
                }
            }catch (Exception e){
                Log.d("SAE", e.getMessage());
            }
        }

        @Override
        public void onBackPressed() {

        }

        @Override
        public void hideView() {
            if(this.isShowing())
                dismiss();
        }
    }

    class LoadingPresenter implements Contract.LoadingDialogPresenter{
        final Contract.LoadingDialogView view;
        final Contract.LoadingDialogModel model;
        /**
         * Handler and task of the pending timeout; the handler is created on the thread calling
         * showLoading with a listener, which must have a Looper.
         */
        Handler waiterHandler;
        Runnable waiterRunnable;


        /**
         * The concrete LoadingView is kept only through the view interface, and the presenter uses
         * its own model, separate from the view's.
         */
        public LoadingPresenter(LoadingView view){
            this.view = view;
            model = new LoadingModel();
        }
        @Override
        public void showLoading() {
            showLoading(null);
        }

        @Override
        public void showLoading(final TimeoutListener timeoutListener) {
            model.setInitialTime();
            if(view != null) {
                if (view.isShowing()) {
                    // Hiding first means a repeated show restarts the dialog instead of being
                    // ignored by showView.
                    view.hideView();
                }
                // The timeout of an earlier call is cancelled, so it cannot close this show.
                if(waiterHandler != null) {
                    waiterHandler.removeCallbacks(waiterRunnable);
                }
                if(timeoutListener != null){
                    waiterHandler = new Handler();
                    // The task only fires the listener while the dialog is still showing, then
                    // closes it.
                    waiterRunnable = () -> {
                        if(waiterHandler != null) {
                            if (view.isShowing()) {
                                timeoutListener.onTimeout();
                                view.hideView();
                            }
                        }
                    };
                    // The delay in milliseconds is parsed from the BuildConfig string
                    // networkTimeout; a non-numeric value makes parseLong throw here.
                    waiterHandler.postDelayed(waiterRunnable,
                            Long.parseLong(BuildConfig.networkTimeout));
                }
                view.showView();
            }
        }

        @Override
        public void hideLoading() {
            // Cancels the pending timeout so a normal hide does not later trigger the listener.
            if(waiterHandler != null) {
                waiterHandler.removeCallbacks(waiterRunnable);
                waiterHandler = null;
            }
            if(view != null) {
                if (view.isShowing()) {
                    view.hideView();
                }
            }
        }

    }

    class LoadingModel implements Contract.LoadingDialogModel {

        /**
         * Holds 0 until setInitialTime stores the current wall-clock time in milliseconds.
         */
        Long loadingTime = 0L;

        @Override
        public void setInitialTime() {
            loadingTime = System.currentTimeMillis();
        }

        @Override
        public Long getInitialTime() {
            return loadingTime;
        }
    }
}
