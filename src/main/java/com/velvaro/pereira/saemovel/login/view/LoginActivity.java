/*
 * Reads user, password and date from the form and hands each login to LoginPresenter, which
 * reports back through the Contract.LoginView methods implemented here. getLogin, getPwd and
 * getDate supply the input, showLoading and hideLoading drive the LoadingDialog, and loginSuccess,
 * loginExameSuccess and loginFailure report the outcome. The plate label is read again on every
 * resume, and the configuration screen's result is caught in onActivityResult.
 */
package com.velvaro.pereira.saemovel.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseActivity;
import com.velvaro.pereira.saemovel.dialogs.LoadingDialog;
import com.velvaro.pereira.saemovel.login.Contract;
import com.velvaro.pereira.saemovel.login.presenter.LoginPresenter;
import com.velvaro.pereira.saemovel.plate.view.PlateActivity;
import com.velvaro.pereira.saemovel.schedule.view.ScheduleActivity;
import com.velvaro.pereira.saemovel.upakiConfig.view.UpakiConfig;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.util.Date;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Login of the instructor against the server, or of an examiner against the stored examiners;
 * also where the vehicle's plate and the Upaki box are set.
 */
public class LoginActivity extends BaseActivity implements Contract.LoginView {

    /**
     * Request code for the configuration screen. onActivityResult reacts only when this value
     * comes back.
     */
    private static final int CODE_UPAKI = 1;

    @BindView(R.id.edUser)
    EditText edUser;
    @BindView(R.id.edPwd)
    EditText edPwd;
    @BindView(R.id.edDate)
    EditText edDate;
    @BindView(R.id.txPlate)
    TextView txPlate;

    LoginPresenter presenter;
    LoadingDialog.LoadingPresenter loading;

    /**
     * NEW_TASK together with CLEAR_TASK wipes the back stack, so this screen becomes the only
     * activity in the task.
     */
    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Prefills the user that btnLoginOnClick saved last time, and today's date formatted as
        // yyyy-MM-dd.
        edUser.setText(Utils.getPrefUser(getContext()));
        edDate.setText(Utils.formatDateToString(new Date(), "yyyy-MM-dd"));
        // The presenter must exist before any click handler runs. showLoading also takes a method
        // reference on it, and that throws if presenter is still null.
        presenter = new LoginPresenter(this);
        loading = new LoadingDialog.LoadingPresenter(new LoadingDialog.LoadingView(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in onCreate, so a plate changed in PlateActivity shows as soon as
        // the user returns.
        txPlate.setText("Placa: " + Utils.getPlate(getContext()));
    }

    @OnClick(R.id.btnLogin)
    public void btnLoginOnClick(View view) {
        // The user is stored before the request, so it is prefilled next time whether the login
        // succeeds or fails. The exam login below stores nothing.
        Utils.setPrefUser(getContext(), getLogin());
        presenter.requestLogin();
    }

    @OnClick(R.id.btnLoginExame)
    public void btnLoginExameOnClick(View view) {
        presenter.requestLoginExame();
    }

    @OnClick(R.id.txPlate)
    public void txPlateOnClick(View view) {
        startActivity(PlateActivity.newInstance(getContext()));
    }

    @OnClick(R.id.txUpaki)
    public void txUpakiOnClick(View view) {
        startActivityForResult(UpakiConfig.newInstance(getContext()), CODE_UPAKI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A config screen that ends without RESULT_OK returns silently; only RESULT_OK shows the
        // confirmation toast.
        if (requestCode == CODE_UPAKI && resultCode == Activity.RESULT_OK) {
            showToast("Configuração do Upaki salva");
        }
    }

    @Override
    public String getLogin() {
        return edUser.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        // Unlike the login and date fields this value is not trimmed, so leading and trailing
        // spaces stay part of the password.
        return edPwd.getText().toString();
    }

    @Override
    public String getDate() {
        return edDate.getText().toString().trim();
    }

    @Override
    public void loginSuccess() {
        // finish removes the login screen, so Back from the schedule does not return here.
        startActivity(ScheduleActivity.newInstance(getContext()));
        finish();
    }

    @Override
    public void loginExameSuccess() {
        // Exam login keeps this screen open; it only closes the dialog and confirms with a short
        // toast.
        hideLoading();
        showToast("Examinador autenticado");
    }

    @Override
    public void loginFailure(String message) {
        hideLoading();
        showError(message);
    }

    @Override
    public void showLoading(@Nullable String message) {
        // Passes presenter::onTimeout to the dialog as its callback. The reference is taken at
        // this moment, so presenter must already be set, as onCreate does.
        loading.showLoading(presenter::onTimeout);
    }

    @Override
    public void hideLoading() {
        loading.hideLoading();
    }

    @Override
    public void showError(String message) {
        // Errors use LENGTH_LONG and plain toasts use LENGTH_SHORT; that is the only difference
        // between the two methods.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
