/*
 * Presenter that keeps the activity passed to it as its view. It reports a timeout as a toast of
 * the timeout_error string, read from that view's context, and getView returns the same view.
 */
package com.velvaro.pereira.saemovel.biometry.presenter;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.biometry.Contract;
import com.velvaro.pereira.saemovel.biometry.view.BiometryActivity;

public class BiometryPresenter implements Contract.BiometryPresenter {
    private Contract.BiometryView view;

    public BiometryPresenter(BiometryActivity view) {
        this.view = view;
    }

    @Override
    public void loadBiometry(int id_aluno) {
    }

    @Override
    public void onTimeout() {
        view.showToast(view.getContext().getString(R.string.timeout_error));
    }

    @Override
    public Contract.BiometryView getView() {
        return view;
    }
}
