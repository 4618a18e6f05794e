/*
 * Mutable holder for one position: latitude and longitude as doubles, a long time and a listener
 * string, each with its own getter and setter. Until they are set, the numbers read 0 and listener
 * reads null.
 */
package com.velvaro.pereira.saemovel.schedule.model;

/**
 * Last fix reported by LocationHelper; listener names the source of the fix.
 */
public class MyLocation {

    private double latitude;
    private double longitude;
    private long time;
    private String listener;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getListener() {
        return listener;
    }

    public void setListener(String listener) {
        this.listener = listener;
    }
}
