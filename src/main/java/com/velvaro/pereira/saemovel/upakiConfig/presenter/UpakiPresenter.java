/*
 * Checks whether a host answers on a given port before the screen stores that port. testPort shows
 * a loading dialog and builds a test address. If the device reports a connected network, it
 * requests that address on a worker thread. Every outcome is posted back to the main thread, where
 * the dialog is hidden and the view is told of success or failure.
 */
package com.velvaro.pereira.saemovel.upakiConfig.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.upakiConfig.Contract;
import com.velvaro.pereira.saemovel.upakiConfig.view.UpakiConfig;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpakiPresenter implements Contract.UpakiPresenter{
    private Contract.UpakiView view;

    public UpakiPresenter(UpakiConfig upakiConfig) {
        this.view = upakiConfig;
    }

    @Override
    public Contract.UpakiView getView() {
        return view;
    }

    @Override
    public void testPort(String ip, final int port) {

        view.showLoading("Testando ip/port");
        String host = "http://" + ip + ":" + port + "/test";

        ConnectivityManager cm = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            // The test runs on its own thread, since Android allows no network on the main
            // thread; the result is handed back to the main thread.
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                    try {
                        URL url = new URL(host);
                        HttpURLConnection urlc = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        // Only the connect phase is limited to ten seconds; getResponseCode then
                        // waits according to the connection's read settings.
                        urlc.setConnectTimeout(10 * 1000);
                        urlc.connect();
                        int code = urlc.getResponseCode();
                        urlc.disconnect();
                        // Any status other than 200, redirects included, is reported as a service
                        // error rather than as a connection failure.
                        if (code == 200) {
                            Log.wtf("Connection", "Success !");
                            main.post(() -> {
                                view.hideLoading();
                                view.upakiSuccess(true, port);
                            });
                        } else {
                            main.post(() -> {
                                view.hideLoading();
                                view.upakiFailure("Erro no serviço");
                            });
                        }
                    } catch (MalformedURLException e1) {
                        // A malformed URL or an I/O failure is reported as an unsuccessful test
                        // with port -1, which the view turns into its add-port error toast.
                        main.post(() -> {
                            view.hideLoading();
                            view.upakiSuccess(false, -1);
                        });
                    } catch (IOException e) {
                        main.post(() -> {
                            view.hideLoading();
                            view.upakiSuccess(false, -1);
                        });
                    }
            }).start();
        } else {
            // With no connected network, no thread is started and the loading dialog is closed at
            // once.
            view.hideLoading();
            view.upakiFailure("Sem conexão de rede");
        }
    }

    @Override
    public void onTimeout() {
        // Shows the timeout text from resources as a toast through the view.
        view.showToast(view.getContext().getString(R.string.timeout_error));
    }
}
