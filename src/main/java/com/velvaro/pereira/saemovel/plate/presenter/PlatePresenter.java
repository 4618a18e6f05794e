/*
 * Validates the plate typed into the view against the remote service and reports the outcome back
 * to that view. A request builds a BaseService from BaseRetrofit, sends the plate asynchronously
 * and shows a loading dialog while it waits. Every callback path hides the dialog first and then
 * calls either success with the response's rs value or failure with a message. onTimeout only
 * shows a toast with a string resource.
 */
package com.velvaro.pereira.saemovel.plate.presenter;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseRetrofit;
import com.velvaro.pereira.saemovel.base.BaseService;
import com.velvaro.pereira.saemovel.login.model.DataVehicleResponseSchema;
import com.velvaro.pereira.saemovel.plate.Contract;
import com.velvaro.pereira.saemovel.plate.view.PlateActivity;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlatePresenter implements Contract.PlatePresenter {
    Contract.PlateView view;
    BaseService baseService;

    public PlatePresenter(PlateActivity view) {
        this.view = view;
    }

    @Override
    public Contract.PlateView getView() {
        return view;
    }

    @Override
    public void requestCriptoPlate() {

        // The service is rebuilt on each request from the view's current context, so nothing is
        // cached between calls.
        baseService = BaseRetrofit.getBaseRetrofit(getView().getContext()).create(BaseService.class);
        final Call<DataVehicleResponseSchema> call = baseService.getDataVeiculo(view.getPlate());
        // The dialog is shown before enqueue, so each hideLoading in the callbacks matches this
        // show.
        view.showLoading("Validando placa");
        call.enqueue(new Callback<DataVehicleResponseSchema>() {
            @Override
            public void onResponse(Call<DataVehicleResponseSchema> call, Response<DataVehicleResponseSchema> response) {
                view.hideLoading();

                // Even a normal body counts as a failure when its erro field is non-empty; null or
                // "" means the plate was accepted.
                if (response.body() != null && response.errorBody() == null) {
                    if (response.body().getErro() != null && !response.body().getErro().equals("")) {
                        view.failure(response.body().getErro());
                    } else {
                        view.success(response.body().getRs());
                    }
                } else {
                    // Shows the text of the server's error body, or a fixed message when there is
                    // no body at all.
                    try {
                        // errorBody().string() returns the server's raw error text, and reading it
                        // can throw, which falls back to the fixed message.
                        view.failure(response.errorBody() != null ? response.errorBody().string() : "Não foi possível validar a placa, tente novamente!");
                    } catch (IOException e) {
                        view.failure("Não foi possível validar a placa, tente novamente!");
                    }
                }
            }

            @Override
            public void onFailure(Call<DataVehicleResponseSchema> call, Throwable t) {
                view.hideLoading();
                // On network failures the exception's own message is shown when one exists.
                if (t.getMessage() != null) {
                    view.failure(t.getMessage());
                } else {
                    view.failure("Não foi possível realizar o login, tente novamente!");
                }
            }
        });
    }

    @Override
    public void onTimeout() {
        view.showToast(view.getContext().getString(R.string.timeout_error));
    }
}
