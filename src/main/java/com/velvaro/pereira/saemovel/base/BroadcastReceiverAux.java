/*
 * Broadcast receiver that forwards one alarm action to listenerAlarm on the location activity it
 * was built with. Each constructor sets at most one activity, so only that activity is notified.
 * Every broadcast is logged first, and other actions go no further.
 */
package com.velvaro.pereira.saemovel.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvaro.pereira.saemovel.location.view.LocationHorizontalActivity;
import com.velvaro.pereira.saemovel.location.view.LocationVerticalActivity;

public class BroadcastReceiverAux extends BroadcastReceiver {

    LocationVerticalActivity locationVerticalActivity;
    LocationHorizontalActivity locationHorizontalActivity;

    /**
     * Leaves both activities null, so a receiver built this way only logs. Android needs a public
     * no-argument constructor to create receivers declared in the manifest.
     */
    public BroadcastReceiverAux(){}


    public BroadcastReceiverAux(LocationHorizontalActivity locationHorizontalActivity) {
        this.locationHorizontalActivity = locationHorizontalActivity;
    }

    public BroadcastReceiverAux(LocationVerticalActivity locationVerticalActivity) {
        this.locationVerticalActivity = locationVerticalActivity;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        android.util.Log.i("Script", "-> Alarme" );

        if ( intent.getAction().equals( "com.velvaro.pereira.saemovel.base.ALARME_DISPARADO" ) ){
            if (locationVerticalActivity!=null)locationVerticalActivity.listenerAlarm();
            if (locationHorizontalActivity!=null)locationHorizontalActivity.listenerAlarm();
        }
    }
}
