/*
 * Pairs a biometry presenter, which loads by id_aluno, handles timeouts and exposes its view, with
 * a view that reports success or failure.
 */
package com.velvaro.pereira.saemovel.biometry;

import com.velvaro.pereira.saemovel.base.BaseView;

public interface Contract {
    interface BiometryPresenter {
        void loadBiometry(int id_aluno);

        void onTimeout();

        BiometryView getView();
    }

    interface BiometryView extends BaseView {
        void biometrySuccess();

        void biometryFailure(String biometry_error);
    }
}
