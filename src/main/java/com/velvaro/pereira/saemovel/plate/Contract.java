/*
 * Pairs the plate screen's presenter and view: the presenter reads the plate from the view,
 * requests a value for it and reports back success or a failure message.
 */
package com.velvaro.pereira.saemovel.plate;

import com.velvaro.pereira.saemovel.base.BaseView;

public interface Contract {

    interface PlatePresenter {
        PlateView getView();

        void requestCriptoPlate();

        void onTimeout();
    }

    interface PlateView extends BaseView {
        String getPlate();

        void success(String cripto);


        void failure(String message);
    }

}
