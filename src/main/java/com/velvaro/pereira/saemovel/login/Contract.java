/*
 * Declares both sides of the login screen. The view supplies the credentials and the selected date
 * and shows the result, while the presenter runs the two kinds of login and handles a timeout.
 */
package com.velvaro.pereira.saemovel.login;

import com.velvaro.pereira.saemovel.base.BaseView;

public interface Contract
{
    interface LoginView extends BaseView
    {
        String getLogin();

        String getPwd();

        String getDate();

        void loginSuccess();

        void loginExameSuccess();

        void loginFailure(String message);

    }

    interface LoginPresenter
    {
        LoginView getView();

        void requestLogin();

        void requestLoginExame();

        void onTimeout();

    }
}
