/*
 * Tests the vehicle plate screen reached from login under Robolectric, against a SchoolServer
 * started for each test from stub JSON, with the app's host pointed at it. openFromLogin taps the
 * plate line on the login screen and builds the activity that tap started. add types a plate, taps
 * add and runs the main looper. await polls until the network reply has been handled. The tests
 * cover a known plate being stored with its code and shown, replies without a body turning into
 * toasts, and empty or unknown plates leaving nothing stored.
 */
package com.velvaro.pereira.saemovel.plate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.StartApp;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Host;
import com.velvaro.pereira.saemovel.login.view.LoginActivity;
import com.velvaro.pereira.saemovel.plate.view.PlateActivity;
import com.velvaro.pereira.saemovel.standin.SchoolServer;
import com.velvaro.pereira.saemovel.utils.Utils;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

@RunWith(RobolectricTestRunner.class)
public class PlateActivityTest {

    private Application app;
    private SchoolServer server;
    /**
     * Kept as a controller so the first test can pause and resume login and see the text refreshed
     * by the saved plate.
     */
    private ActivityController<LoginActivity> login;

    @Before
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SchoolServer.start(new File("stubs/server/data.json"));
        StartApp.pointHostAt(app, server.baseUrl());
    }

    @After
    public void tearDown() {
        // Stopping the server after each test frees the port before the next setUp starts a new
        // one.
        server.stop();
    }

    /**
     * Polls up to 250 times with a 20 ms sleep, about 5 s in all, running the main looper each
     * round so callbacks posted from network threads get delivered; on timeout it returns quietly
     * and the following assertion fails.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Login's "Placa" line opens the plate screen. */
    private PlateActivity openFromLogin() {
        login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newInstance(app)).setup();
        login.get().findViewById(R.id.txPlate).performClick();
        // Uses the very intent login started, so the plate screen gets the same extras as in the
        // app.
        return Robolectric.buildActivity(PlateActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup().get();
    }

    private void hostAt(String url) {
        // Edits the stored Host row in place, so the next request goes to the new base url.
        Host host = Utils.returnHost(app);
        host.setHost(url);
        ((BaseApplication) app).getDaoSession().getHostDao().update(host);
    }

    private void add(PlateActivity plate, String text) {
        ((EditText) plate.findViewById(R.id.edPlate)).setText(text);
        plate.findViewById(R.id.btnAdd).performClick();
        // Idling runs only the work already posted; a network answer arriving later still needs
        // await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aKnownPlateIsStoredWithItsCodeAndShown() throws Exception {
        PlateActivity plate = openFromLogin();
        add(plate, "QAB1C23");
        // "nenhuma" is what getPlate returns while no plate is stored, as the last test asserts.
        await(() -> !Utils.getPlate(app).equals("nenhuma"));

        assertEquals("QAB1C23", Utils.getPlate(app));
        assertEquals("7F3A9C21", Utils.getPlateCripto(app));
        assertEquals("Placa selecionada: QAB1C23", ((TextView) plate.findViewById(R.id.txPlateSelect)).getText().toString());
        // After a successful lookup the add button becomes a back button, and the next tap
        // finishes the screen.
        assertEquals("Voltar", ((TextView) plate.findViewById(R.id.btnAdd)).getText().toString());

        plate.findViewById(R.id.btnAdd).performClick();
        assertTrue(plate.isFinishing());
        // Pausing and resuming lets login reload the plate line in its resume path.
        login.pause().resume();
        assertEquals("Placa: QAB1C23", ((TextView) login.get().findViewById(R.id.txPlate)).getText().toString());
    }

    @Test
    public void anAnswerWithoutBodyShowsTheServersErrorTextOrAMessage() throws Exception {
        // Port 0 lets the system pick a free port; the handler answers 204 with length -1, which
        // sends no body.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        empty.start();
        PlateActivity plate = openFromLogin();
        // The extra "x/" sends the request to a path the stub server has no context for, so the
        // JDK server answers 404 with its default HTML, which the screen shows in the toast
        // unchanged.
        hostAt(server.baseUrl() + "x/");
        add(plate, "QAB1C23");
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("<h1>404 Not Found</h1>No context found for request", ShadowToast.getTextOfLatestToast());

        hostAt("http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        add(plate, "QAB1C23");
        await(() -> ShadowToast.shownToastCount() == 2);
        // Stopped with no delay only after the second toast, so the request has already been
        // answered.
        empty.stop(0);
        assertEquals("Não foi possível validar a placa, tente novamente!", ShadowToast.getTextOfLatestToast());
        assertEquals("nenhuma", Utils.getPlate(app));
    }

    @Test
    public void anEmptyOrUnknownPlateShowsItsErrorAndNothingIsStored() throws Exception {
        PlateActivity plate = openFromLogin();
        // An empty plate is rejected without a request, so its toast is there at once and no await
        // is needed.
        add(plate, "");
        assertEquals("Nome em branco", ShadowToast.getTextOfLatestToast());

        add(plate, "ZZZ9Z99");
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Veículo não encontrado.", ShadowToast.getTextOfLatestToast());
        assertEquals("nenhuma", Utils.getPlate(app));
        // The selected plate line stays hidden because nothing was stored.
        assertEquals(View.GONE, plate.findViewById(R.id.txPlateSelect).getVisibility());
    }
}
