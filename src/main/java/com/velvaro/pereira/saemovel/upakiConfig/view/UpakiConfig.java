/*
 * Screen where the user enters the service IP and manages the ports stored in the local database.
 * On each resume it reloads the saved IP and all ports, counts the active ones and rebuilds the
 * list. Save is enabled only while at least one port is active. Adding a port opens a dialog,
 * validates the number and asks the presenter to test it; only a successful test inserts the port,
 * active, and reloads the screen. A radio-button tap flips a port's active flag and saves it, and
 * a long press asks whether to delete it.
 */
package com.velvaro.pereira.saemovel.upakiConfig.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseActivity;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.Port;
import com.velvaro.pereira.saemovel.base.singletons.SingletonPort;
import com.velvaro.pereira.saemovel.dialogs.NewLoadingDialog;
import com.velvaro.pereira.saemovel.upakiConfig.Contract;
import com.velvaro.pereira.saemovel.upakiConfig.adapter.UpakiPortAdapter;
import com.velvaro.pereira.saemovel.upakiConfig.presenter.UpakiPresenter;
import com.google.android.gms.common.util.Strings;

import java.util.List;

public class UpakiConfig extends BaseActivity implements Contract.UpakiView {

    @BindView(R.id.toolbarText)
    TextView toolbarText;
    @BindView(R.id.edIp)
    EditText edIp;
    @BindView(R.id.rcvPorts)
    RecyclerView rcvPorts;

    /**
     * Ports read by initialize; the adapter shares this same list, so a flag changed here is what
     * its row displays.
     */
    List<Port> ports;
    private Contract.UpakiPresenter presenter;

    private NewLoadingDialog loading;

    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Number of active entries in ports; recomputed on every initialize and adjusted by each
     * toggle, it decides whether Save is enabled.
     */
    int countPorts = 0;

    public static Intent newInstance(Context context) {
        return new Intent(context, UpakiConfig.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upaki_config);
        ButterKnife.bind(this);
        loading = new NewLoadingDialog(this);
        presenter = new UpakiPresenter(this);
        toolbarText.setText("Configurações Upaki");


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate reads the IP and the ports afresh each time the
        // screen returns to the foreground.
        initialize();
    }

    public void initialize(){
        // A saved IP replaces the field's text only when it is not blank; otherwise the field
        // keeps its current text.
        String ip = com.velvaro.pereira.saemovel.utils.Utils.getPrefIpUpaki(getContext());

        if(!Strings.isEmptyOrWhitespace(ip)){
            edIp.setText(ip);
        }

        DaoSession daoSession = ((BaseApplication) getApplicationContext().getApplicationContext()).getDaoSession();
        // Every stored port is read, whether active or not.
        ports = daoSession.getPortDao().queryBuilder().list();

        countPorts = 0;

        // For example, ports 80 active, 8080 inactive and 9000 active give countPorts 2.
        for (Port p : ports) {
            if (p.getAtive()) {
                countPorts++;
            }
        }

        // Runs before the list is built, so with no ports stored the reminder toast also appears
        // and Save stays disabled.
        enableDisableSave();

        if (ports != null && ports.size() > 0) {
            rcvPorts.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rcvPorts.setLayoutManager(layoutManager);

            UpakiPortAdapter upakiPortAdapter = new UpakiPortAdapter(ports, new onClick() {
                @Override
                public void clikc(int op) {

                    // With two active ports, turning one off gives countPorts 1 and Save stays
                    // enabled; turning the last one off gives 0 and disables Save.
                    if(ports.get(op).getAtive()){
                        ports.get(op).setAtive(false);
                        if (countPorts > 0)
                            countPorts--;
                    }else{
                        ports.get(op).setAtive(true);
                        if (countPorts <= ports.size())
                            countPorts++;
                    }

                    // A failed database update is only printed; the flag and the count have
                    // already changed in memory, so the row shows the new state.
                    try {
                        SingletonPort.getInstance().updatePort(ports.get(op));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    enableDisableSave();

                    // Redraws every row from the shared list so the radio buttons match the flags.
                    UpakiPortAdapter mAdapter = (UpakiPortAdapter) rcvPorts.getAdapter();
                    mAdapter.notifyDataSetChanged();
                }
            }, new onLongClick() {
                @Override
                public void onLongClick(int op) {
                    // Only asks for confirmation here; the delete happens in the dialog's OK
                    // handler.
                    removePort(ports.get(op));
                }
            });
            rcvPorts.setAdapter(upakiPortAdapter);
        } else {
            rcvPorts.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void upakiFailure(String message) {
        // Shows the presenter's message, sent for a reply other than 200 or when no network is
        // connected.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void upakiSuccess(Boolean flag, int port) {

        // Success with port 0 or -1 takes the error branch. On success the typed IP is saved if it
        // is present, and the port is inserted even when the field is blank.
        if (flag && port > 0) {

            if (Strings.isEmptyOrWhitespace(edIp.getText().toString())) {
                Toast.makeText(getContext(), "Digite o IP", Toast.LENGTH_SHORT).show();
            } else {
                com.velvaro.pereira.saemovel.utils.Utils.setPrefIpUpaki(getContext(), edIp.getText().toString());
            }

            // New ports start active with state FREE. The DAO's returned row id must be positive
            // to count as inserted, and then initialize reloads the list and recounts.
            final Port p = new Port();
            p.setPort(port);
            p.setAtive(true);
            p.setState("FREE");

            DaoSession daoSession = ((BaseApplication) getApplicationContext().getApplicationContext()).getDaoSession();

            if (daoSession.getPortDao().insertOrReplace(p) > 0) {
                initialize();
            } else {
                Toast.makeText(getContext(), "Ocorreu um erro ao adicionar a porta", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "Ocorreu um erro ao adicionar a porta", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getContext() {
        return this;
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

    @OnClick(R.id.imgBack)
    public void imgBackOnClick(View view) {
        // Back returns RESULT_OK without saving the IP or checking whether any port is active.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.btnSave)
    public void btnSaveOnClick(View view) {
        // Saving requires a non-blank IP; the need for an active port is enforced only by the
        // button's enabled state, which enableDisableSave sets.
        if (Strings.isEmptyOrWhitespace(edIp.getText().toString())) {
            Toast.makeText(getContext(), "Digite o IP", Toast.LENGTH_SHORT).show();
        } else {
            com.velvaro.pereira.saemovel.utils.Utils.setPrefIpUpaki(getContext(), edIp.getText().toString());
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    @OnClick(R.id.btnAddPort)
    public void btnAddPortOnClick(View view) {

        // The dialog layout is shared with removePort; here its input field is shown to take the
        // port number.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialogs);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.setCancelable(true);
        dialog.setTitle("Atenção");

        //set up text
        TextView text = (TextView) dialog.findViewById(R.id.txWarning);
        text.setText("Digite o número da porta que deseja adicionar");

        final EditText edObs = (EditText) dialog.findViewById(R.id.edObs);
        edObs.setVisibility(View.VISIBLE);
        edObs.setHint(R.string.addPort);
        // Numeric input still allows numbers that are no port; OK refuses them below.
        edObs.setInputType(InputType.TYPE_CLASS_NUMBER);

        //set up button
        final Button dialogOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an IP, then a port, then the regex allows one to five
                // digits so parseInt cannot overflow, and values above 65535 are refused. For
                // example, 70000 is rejected, while 0 passes here and is later rejected by
                // upakiSuccess.
                if (Strings.isEmptyOrWhitespace(edIp.getText().toString())) {
                    Toast.makeText(getContext(), "Digite o IP", Toast.LENGTH_SHORT).show();
                } else if (Strings.isEmptyOrWhitespace(edObs.getText().toString())) {
                    Toast.makeText(getContext(), "Digite uma porta", Toast.LENGTH_SHORT).show();
                } else if (!edObs.getText().toString().matches("\\d{1,5}") || Integer.parseInt(edObs.getText().toString()) > 65535) {
                    Toast.makeText(getContext(), "Porta inválida", Toast.LENGTH_SHORT).show();
                } else {
                    // The keyboard is hidden before the dialog closes; the test then uses the IP
                    // as typed, which is not yet saved.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(dialogOk.getWindowToken(), 0);
                    dialog.dismiss();
                    presenter.testPort(edIp.getText().toString(), Integer.parseInt(edObs.getText().toString()));
                }
            }
        });

        //cancel
        final Button dialogCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialogCancel.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        dialog.show();

        // The size is applied after show, which widens the dialog to the screen's width.
        dialog.getWindow().setAttributes(lWindowParams);

    }

    /**
     * Asks the user to confirm deleting one port, reusing the add dialog's layout with its input
     * field hidden.
     */
    public void removePort(final Port port) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialogs);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.setCancelable(true);
        dialog.setTitle("Atenção");

        //set up text
        TextView text = (TextView) dialog.findViewById(R.id.txWarning);
        text.setText("Deseja remover a porta " + port.getPort() + "?");

        final EditText edObs = (EditText) dialog.findViewById(R.id.edObs);
        edObs.setVisibility(View.GONE);

        //set up button
        final Button dialogOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deletes by database id. Whether or not the delete succeeds, initialize then
                    // reloads the list and the count, so the rows and Save reflect the table as it
                    // now stands.
                    SingletonPort.getInstance().deletePortId(port.getId());
                    Toast.makeText(getContext(), "Porta removida com sucesso!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Erro ao remover a porta, tente novamente!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                initialize();
                dialog.dismiss();
            }
        });

        //cancel
        final Button dialogCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        dialog.getWindow().setAttributes(lWindowParams);

    }

    /**
     * Callback the adapter calls for a radio-button tap, with the row's position.
     */
    public interface onClick {
        void clikc(int op);
    }

    /**
     * Callback the adapter calls for a long press on a row, with the row's position.
     */
    public interface onLongClick{
        void onLongClick(int op);
    }


    /**
     * Shows the reminder toast whenever no port is active, including on each initialize, and
     * enables Save only for a count of one or more.
     */
    public void enableDisableSave(){

        if(countPorts == 0){
            Toast.makeText(getContext(), "Selecione ao menos uma porta", Toast.LENGTH_SHORT).show();
        }

        if(countPorts >= 1){
            btnSave.setEnabled(true);
        }else{
            btnSave.setEnabled(false);
        }
    }

}
