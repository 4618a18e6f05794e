/*
 * Turns the GPS NMEA stream into location updates. register gets the LocationManager and checks
 * that the GPS provider is on and that a location permission is granted. It then requests GPS
 * updates and adds the NMEA listener, and unregister removes both. Each RMC sentence is split into
 * fields, its UTC date and time are parsed, and its coordinates become signed decimal degrees.
 * gotLocation hands the result to the ILocation callback and copies it into the single MyLocation
 * that getLocation returns. Fixes reported by the GPS listener itself are only logged.
 */
package com.velvaro.pereira.saemovel.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.velvaro.pereira.saemovel.schedule.model.MyLocation;
import com.google.android.gms.common.util.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

public class LocationHelper {

    /**
     * Origin tags stored with each location; the NMEA listener passes LISTENER_NMEA to
     * gotLocation.
     */
    private static final String LISTENER_GPS = "GPS";
    private static final String LISTENER_NMEA = "NMEA";

    private Context context;
    private Timer timer;

    private boolean gps_enabled = false;
    private LocationManager lm;

    /**
     * Created once in the constructor and overwritten in place by gotLocation, so a reference
     * obtained from getLocation shows later fixes.
     */
    private MyLocation location;

    /**
     * Receiver of each new location. It may be null, in which case only the stored MyLocation is
     * updated.
     */
    private ILocation activity;

    private LocationHelper() {}

    private LocationHelper(Context context) {
        this();
        this.context = context;
        location = new MyLocation();
    }

    /**
     * The only public constructor. It chains through the private ones, which store the context and
     * create the shared MyLocation.
     */
    public LocationHelper(Context context, ILocation activity) {
        this(context);
        this.activity = activity;
    }

    /**
     * A null location is ignored. The callback gets the Location object before its values are
     * copied into the shared MyLocation, so getLocation still returns the previous fix while the
     * callback runs.
     */
    private void gotLocation(Location newLocation, String origin) {
        if (newLocation != null) {
            android.util.Log.d("TAG", "Activity: " + activity);
            if (activity != null) {
                activity.updateDirectionOnObjects(newLocation, origin);
            }
            location.setLatitude(newLocation.getLatitude());
            location.setLongitude(newLocation.getLongitude());
            location.setTime(newLocation.getTime());
            location.setListener(origin);
        }
    }


    public MyLocation getLocation() {
        return location;
    }

    /**
     * lm is fetched on the first call and reused on later ones.
     */
    public void register() {
        if (lm == null)
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // If this throws, the message is logged and gps_enabled keeps its previous value,
            // which starts as false.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            android.util.Log.d("TAG", ex.getMessage());
        }


        // Returns without registering when GPS is off, or when neither fine nor coarse location
        // permission is granted; either one is enough.
        if (!gps_enabled) {
            return;
        } else {
            if (ActivityCompat.checkSelfPermission(context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }


        // Asks for GPS fixes every 12000 ms with no minimum distance, and adds the NMEA listener
        // whose sentences produce the locations passed on.
        if (gps_enabled) {
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    12000, 0, locationListenerGps);

            lm.addNmeaListener(onNmeaMessageListener);
        }
    }

    /**
     * Logs fixes and provider status only; it updates neither the callback nor the stored
     * location.
     */
    private LocationListener locationListenerGps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            android.util.Log.d("SAE",location.getLatitude() + "," + location.getLongitude() + "," + location.getTime());
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            android.util.Log.d("SAE",provider + "");
            switch (status) {
                case LocationProvider.AVAILABLE:
                    android.util.Log.d("SAE", provider + "");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    android.util.Log.d("SAE","OUT_OF_SERVICE");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    android.util.Log.d("SAE"," TEMPORARILY_UNAVAILABLE");
                    break;
            }
        }
    };


    /**
     * Depends on lm having been set by register, and removes the same two listener instances that
     * register added.
     */
    public void unregister() {
        lm.removeNmeaListener(onNmeaMessageListener);

        lm.removeUpdates(locationListenerGps);
    }

    /**
     * Recommended-minimum sentence IDs from GPS-only and multi-constellation receivers; all other
     * sentence types are ignored.
     */
    private static final String GPRMC = "$GPRMC";
    private static final String GNRMC = "$GNRMC";
    private OnNmeaMessageListener onNmeaMessageListener = new OnNmeaMessageListener() {
        @Override
        public void onNmeaMessage(String nmea, long timestamp) {

            android.util.Log.d("SAE", getClass().getName() + ":[" + timestamp + "]" + nmea);

            // RMC fields by index: 1 is time hhmmss.ss, 3 and 4 are latitude and hemisphere, 5 and
            // 6 are longitude and hemisphere, and 9 is date ddmmyy.
            String fields[] = nmea.split(",");

            String type = fields[0];

            if (type.equals(GPRMC) || type.equals(GNRMC)) {
                String strTime = fields[1];

                // Drops fractional seconds, so 123519.00 keeps 123519.
                String[] parts = strTime.split("\\.");
                String hhmmss = parts[0];

                // hhmmss -> hh:mm:ss
                String tempo = "";
                // A colon goes before each even index after 0, so 123519 becomes 12:35:19; an
                // empty field gives an empty string.
                for (int i = 0; i < hhmmss.length(); i++) {
                    if (i != 0 && i % 2 == 0) {
                        tempo = tempo.concat(":");
                    }
                    tempo = tempo.concat(hhmmss.substring(i, i + 1));
                }

                android.util.Log.d("SAE", "HORA: " + tempo);

                String strData = fields[9];

                // ddmmyy -> dd/mm/yy
                String data = "";
                // The same grouping with slashes turns ddmmyy into dd/mm/yy.
                for (int i = 0; i < strData.length(); i++) {
                    if (i != 0 && i % 2 == 0) {
                        data = data.concat("/");
                    }
                    data = data.concat(strData.substring(i, i + 1));
                }

                android.util.Log.d("SAE", "DATA: " + data);

                try {
                    // Sentences whose time or date field is empty are skipped.
                    if (!Strings.isEmptyOrWhitespace(data) && !Strings.isEmptyOrWhitespace(tempo)) {
                        // Parsed as UTC, the zone of RMC time fields, so d.getTime() gives epoch
                        // milliseconds whatever the device's time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date d = sdf.parse(data + " " + tempo);

                        android.util.Log.d("SAE", "Time: " + d);
                        // With both coordinate fields present the position is converted. Otherwise
                        // the sentence time is still delivered, with latitude and longitude set to
                        // 0.
                        if ( !Strings.isEmptyOrWhitespace(fields[3]) &&
                                !Strings.isEmptyOrWhitespace(fields[5])) {

                            Location gpsLocation = new Location(LocationManager.GPS_PROVIDER);
                            // Fields 3 and 5 hold ddmm.mmmm and dddmm.mmmm, with the hemisphere
                            // letters in 4 and 6; e.g. "2028.1820","S" is -20.4697 degrees.
                            double lat = Double.parseDouble(fields[3]), lon = Double.parseDouble(fields[5]);
                            // Dividing by 100 and truncating keeps the whole degrees, and the
                            // remainder is minutes, which divided by 60 give the fraction. Any
                            // hemisphere letter other than S or W keeps the sign positive.
                            gpsLocation.setLatitude((fields[4].equals("S") ? -1 : 1) * ((int) (lat / 100) + lat % 100 / 60));
                            gpsLocation.setLongitude((fields[6].equals("W") ? -1 : 1) * ((int) (lon / 100) + lon % 100 / 60));
                            gpsLocation.setTime(d.getTime());

                            android.util.Log.d("TAG", "TYPE: " + type);

                            gotLocation(gpsLocation, LISTENER_NMEA);

                        } else {

                            Location gpsLocation = new Location(LocationManager.GPS_PROVIDER);
                            gpsLocation.setLatitude(0);
                            gpsLocation.setLongitude(0);
                            gpsLocation.setTime(d.getTime());

                            android.util.Log.d("TAG", "TYPE: " + type);

                            gotLocation(gpsLocation, LISTENER_NMEA);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
