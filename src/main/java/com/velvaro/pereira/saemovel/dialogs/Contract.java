/*
 * Groups the interfaces that split the app's dialogs into view, presenter and model roles:
 * presenters call the view's show and hide methods, and the loading model stores when a loading
 * display began.
 */
package com.velvaro.pereira.saemovel.dialogs;

import android.content.Context;

public interface Contract {
    interface DialogView {
        void show();
        void hide();
    }
    interface DialogPresenter {
        void showDialog();
        void hideDialog();
    }
    interface LoadingDialogPresenter {
        void showLoading();
        void showLoading(TimeoutListener timeoutListener);
        void hideLoading();
    }

    interface LoadingDialogModel {
        Long getInitialTime();
        void setInitialTime();
    }

    interface LoadingDialogView {
        boolean isShowing();
        void hideView();
        void showView();
        Context getContext();
    }
}
