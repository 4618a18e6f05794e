/*
 * Tests the Upaki configuration screen, where ports are added, toggled, deleted and the IP is
 * saved. setUp starts an UpakiBox listening on port 18080, and tearDown stops it. A port is stored
 * only when the port check against the typed IP gets an answer. The helpers click a view and then
 * idle the main looper. addPort also waits for the loading dialog, because the check answers from
 * its own thread. Each test reads the port table through PortDao after acting on the screen.
 */
package com.velvaro.pereira.saemovel.upakiConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Port;
import com.velvaro.pereira.saemovel.base.databasemodels.PortDao;
import com.velvaro.pereira.saemovel.login.view.LoginActivity;
import com.velvaro.pereira.saemovel.standin.UpakiBox;
import com.velvaro.pereira.saemovel.upakiConfig.view.UpakiConfig;
import com.velvaro.pereira.saemovel.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class UpakiConfigTest {

    private Application app;
    private PortDao ports;
    private UpakiBox box;

    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ports = ((BaseApplication) app).getDaoSession().getPortDao();
        // Only 18080 has a listener, so adding any other port fails.
        box = UpakiBox.start(18080);
    }

    @After
    public void tearDown() {
        box.stop();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typePort(UpakiConfig upaki, String port) {
        // Opens the add-port dialog; the port is typed into its edObs field before OK is pressed.
        click(upaki, R.id.btnAddPort);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edObs)).setText(port);
        clickInDialog(R.id.dialogButtonOK);
    }

    /** The port test answers from its own thread; this waits for the loading dialog to close. */
    private static void addPort(UpakiConfig upaki, String port) throws InterruptedException {
        typePort(upaki, port);
        // Up to 250 rounds of 20 ms, about 5 s, idling each time until the latest dialog, the
        // loading one, closes.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static RecyclerView.ViewHolder row(UpakiConfig upaki) {
        RecyclerView list = upaki.findViewById(R.id.rcvPorts);
        // Laying out the list creates its row holders; these tests only use row 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void aPortIsAddedOnlyWhenTheBoxAnswersThenToggledAndTheIpSaved() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newInstance(app)).setup();
        click(login.get(), R.id.txUpaki);
        // Tapping txUpaki on login starts UpakiConfig for a result; that same intent is used to
        // build the screen.
        ShadowActivity.IntentForResult started = shadowOf(login.get()).getNextStartedActivityForResult();
        UpakiConfig upaki = Robolectric.buildActivity(UpakiConfig.class, started.intent).setup().get();
        ((EditText) upaki.findViewById(R.id.edIp)).setText("127.0.0.1");

        addPort(upaki, "18080");
        addPort(upaki, "18081");
        // Port 18081 gets no answer, so the error toast shows and only 18080 is stored.
        assertEquals("Ocorreu um erro ao adicionar a porta", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ports.count());
        Port port = ports.loadAll().get(0);
        assertEquals(18080, port.getPort());
        assertTrue(port.getAtive());
        assertEquals("18080", ((TextView) row(upaki).itemView.findViewById(R.id.txPort)).getText().toString());

        // Each tap on rbAtive flips the stored flag; Save is disabled while the only port is
        // inactive.
        row(upaki).itemView.findViewById(R.id.rbAtive).performClick();
        assertFalse(ports.loadAll().get(0).getAtive());
        assertFalse(upaki.findViewById(R.id.btnSave).isEnabled());
        row(upaki).itemView.findViewById(R.id.rbAtive).performClick();
        assertTrue(ports.loadAll().get(0).getAtive());
        assertTrue(upaki.findViewById(R.id.btnSave).isEnabled());

        click(upaki, R.id.btnSave);
        assertEquals("127.0.0.1", Utils.getPrefIpUpaki(app));
        assertTrue(upaki.isFinishing());
        // Hands the result back to login, which shows the saved toast.
        shadowOf(login.get()).receiveResult(started.intent, shadowOf(upaki).getResultCode(), null);
        assertEquals("Configuração do Upaki salva", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOversizedPortOrNoNetworkIsReportedAndNothingIsAdded() throws Exception {
        UpakiConfig upaki = Robolectric.buildActivity(UpakiConfig.class, UpakiConfig.newInstance(app)).setup().get();
        ((EditText) upaki.findViewById(R.id.edIp)).setText("127.0.0.1");
        // 99999999999 does not fit in an int; the add dialog reports an invalid port and stays the
        // latest dialog, so Cancel closes it.
        typePort(upaki, "99999999999");
        assertEquals("Porta inválida", ShadowToast.getTextOfLatestToast());
        clickInDialog(R.id.dialogButtonCancel);

        // With no active network, the add fails before any port check and the loading dialog is
        // closed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        addPort(upaki, "18080");
        assertEquals("Sem conexão de rede", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ports.count());
    }

    @Test
    public void aLongPressDeletesThePortAfterConfirmation() {
        // Inserted before the screen is built, so the list shows it as row 0.
        ports.insert(new Port(null, 18080, true, "FREE"));
        UpakiConfig upaki = Robolectric.buildActivity(UpakiConfig.class, UpakiConfig.newInstance(app)).setup().get();

        row(upaki).itemView.findViewById(R.id.rlMain).performLongClick();
        assertEquals("Deseja remover a porta 18080?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txWarning)).getText().toString());
        clickInDialog(R.id.dialogButtonOK);

        assertEquals(0, ports.count());
        // With no ports left, Save is disabled.
        assertFalse(upaki.findViewById(R.id.btnSave).isEnabled());
    }
}
