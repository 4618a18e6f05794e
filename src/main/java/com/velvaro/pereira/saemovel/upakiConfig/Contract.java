/*
 * Declares the two roles of the port setup screen: a presenter that tests a port, and a view that
 * receives the result.
 */
package com.velvaro.pereira.saemovel.upakiConfig;

import com.velvaro.pereira.saemovel.base.BaseView;

public interface Contract {
    interface UpakiPresenter{
        void testPort(String ip, int port);
        void onTimeout();
        Contract.UpakiView getView();
    }

    interface UpakiView extends BaseView{
        void upakiSuccess(Boolean success, int port);
        void upakiFailure(String failure);
    }
}
