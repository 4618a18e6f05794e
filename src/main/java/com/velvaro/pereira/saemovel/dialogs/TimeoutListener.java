/*
 * Callback that LoadingPresenter runs when a shown loading dialog outlasts its timeout.
 */
package com.velvaro.pereira.saemovel.dialogs;

public interface TimeoutListener {
    void onTimeout();
}
