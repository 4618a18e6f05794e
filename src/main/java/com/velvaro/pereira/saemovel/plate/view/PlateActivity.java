/*
 * Screen where the user enters a vehicle plate and has it validated. onCreate binds the views and
 * creates the loading dialog and the presenter. Every onResume shows the plate already stored by
 * Utils, if there is one. btnAdd rejects empty input, otherwise it asks the presenter to validate.
 * success saves the plate with the returned value through Utils.setPlateCripto, clears the input
 * and switches the button to a plain back action.
 */
package com.velvaro.pereira.saemovel.plate.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaro.pereira.saemovel.BuildConfig;
import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseActivity;
import com.velvaro.pereira.saemovel.dialogs.NewLoadingDialog;
import com.velvaro.pereira.saemovel.plate.Contract;
import com.velvaro.pereira.saemovel.plate.presenter.PlatePresenter;
import com.velvaro.pereira.saemovel.utils.Utils;

public class PlateActivity extends BaseActivity implements Contract.PlateView {

    @BindView(R.id.txPlateSelect)
    TextView txPlateSelect;
    @BindView(R.id.toolbarText)
    TextView toolbarText;
    @BindView(R.id.edPlate)
    EditText edPlate;
    @BindView(R.id.btnAdd)
    Button btnAdd;

    private NewLoadingDialog loading;
    private Contract.PlatePresenter presenter;
    // Set once a plate has been validated; the button then just goes back
    boolean flagBack = false;

    public static Intent newInstance(Context context) {
        return new Intent(context, PlateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plate);

        // Binding has to follow setContentView so the views exist, and it has to come before
        // toolbarText is used on the next line.
        ButterKnife.bind(this);

        toolbarText.setText("Placa");
        if (BuildConfig.DEBUG) {
            // Debug builds prefill a sample plate to speed up testing.
            edPlate.setText("mva8544");
        }
        // setAllCaps only changes how the text is displayed; getPlate uppercases the actual value.
        edPlate.setAllCaps(true);
        loading = new NewLoadingDialog(this);
        presenter = new PlatePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so a plate stored while the screen was in the background
        // appears on return.
        initialize();
    }

    public void initialize() {
        String plate = Utils.getPlate(getContext());
        // "nenhuma" is treated as no stored plate, which hides the label.
        if (!plate.equals("nenhuma")) {
            txPlateSelect.setText("Placa selecionada: " + plate);
            txPlateSelect.setAllCaps(true);
            edPlate.setText(plate);
        } else {
            txPlateSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick(R.id.imgBack)
    public void imgBackOnClick(View view) {
        onBackPressed();
        finish();
    }

    @OnClick(R.id.btnAdd)
    public void btnAddOnClick(View view) {

        // flagBack is checked first, so after a success the button only navigates back even though
        // the input was cleared.
        if (flagBack) {
            onBackPressed();
            finish();
        } else if (edPlate.getText().toString().equals("")) {
            edPlate.setFocusable(true);
            // The field's background is tinted with the error colour to mark it.
            edPlate.getBackground().setColorFilter(getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_ATOP);
            Toast.makeText(getContext(), "Nome em branco", Toast.LENGTH_SHORT).show();

        } else {
            // The tint is reset to black before a new request, clearing any earlier error mark.
            edPlate.getBackground().setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);

            presenter.requestCriptoPlate();
        }
    }

    @Override
    public void showLoading(String message) {
        loading.showLoading(message);
    }

    @Override
    public void hideLoading() {
        loading.hideLoading();
    }

    @Override
    public void showToast(String string) {
        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failure(String message) {
        // Failures use LENGTH_LONG, unlike showError, so server messages stay on screen longer.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void success(String cripto) {
        // getPlate is read here and on the next lines before edPlate is cleared, so the label and
        // the stored pair both use the validated text.
        txPlateSelect.setText("Placa selecionada: " + getPlate());
        txPlateSelect.setAllCaps(true);
        txPlateSelect.setVisibility(View.VISIBLE);
        Utils.setPlateCripto(getContext(), getPlate(), cripto);
        edPlate.setText(null);
        btnAdd.setText("Voltar");
        flagBack = true;
    }

    @Override
    public String getPlate() {
        // The plate is uppercased for the presenter and storage, e.g. "mva8544" becomes "MVA8544".
        return edPlate.getText().toString().toUpperCase();
    }
}
