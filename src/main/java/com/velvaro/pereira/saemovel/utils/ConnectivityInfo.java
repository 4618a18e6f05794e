/*
 * Reports whether the device has an active network, and whether that network is mobile or Wi-Fi.
 * Each check asks the ConnectivityManager that init stores in a static field, so init must run
 * first.
 */
package com.velvaro.pereira.saemovel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the active network; init must be called before the checks.
 */
public class ConnectivityInfo {

    /**
     * Stays null until init runs, so a check made earlier throws NullPointerException.
     */
    private static ConnectivityManager connectivityManager;

    public static void init(Context context) {
        // The application context is used, so the stored manager is not tied to the caller's
        // context.
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isConnected() {
        // With no active network the manager gives null, and every check then returns false.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean is3G() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifi() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
