/*
 * Keeps one process-wide location source that merges network and GPS fixes, remembers the best fix
 * seen so far and, while tracking, adds up the distance between filtered fixes. startListening
 * registers this object with the LocationManager and seeds the best fix from cached locations.
 * Each update then flows through onLocationChanged, which updates the best fix, runs
 * locationFilter when tracking and forwards the raw location to every registered listener. A
 * starting point for the distance is taken from a fresh, accurate fix before tracking begins, and
 * startTracking resets the distance and replays the best fix. Provider status callbacks are passed
 * straight through to the listeners.
 */
package com.velvaro.pereira.saemovel.location.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.Log;
import com.velvaro.pereira.saemovel.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.Vector;

public class Geolocation implements LocationListener {
  /**
   * Two minutes: a fix this much newer than the best one wins outright, and a fix this much older
   * is usually rejected.
   */
  private static final int TIME_THRESHOLD = 120000; // ms
  /**
   * A fix older than one second on arrival cannot be picked as the start point before tracking.
   */
  private static final int FIRST_LOCATION_TIME_THRESHOLD = 1000; // ms
  /**
   * Largest worsening of accuracy, in meters, still accepted for a newer fix from the same
   * provider.
   */
  private static final int ACCURACY_THRESHOLD = 200; // m
  /**
   * About 324 km/h; a faster movement between fixes, or a faster reported speed, is treated as
   * bogus.
   */
  private static final float MAX_REASONABLE_SPEED = 90; // m/s
  /**
   * Largest allowed gap, in meters, between a new altitude and the average of the recent
   * altitudes.
   */
  private static final int MAX_REASONABLE_ALTITUDECHANGE = 200; // m
  /**
   * The JVM initializes the holder class only once, so concurrent first calls still share one
   * instance.
   */
  public static final Geolocation getInstance() {
    return Geolocation.SingletonHolder.instance;
  }
  // The singleton holder. Instance is created on first call to getInstance().
  private static class SingletonHolder {
    public static final Geolocation instance =  new Geolocation(BaseApplication.context);
  }
  // The Android context
  private Context m_context;
  // Instance of the Android location manager
  private LocationManager m_locationManager;
  // Best location so far
  private Location m_bestLocation;
  /**
   * Accuracy limit in meters, used both to choose a tracking start point and to reject weak fixes;
   * it stays 50 until prepareTracking or startTracking changes it.
   */
  private float m_maxAcceptableAccuracy = 50;

  // If it is listening to location updates
  private boolean m_listening;
  // If it is recording the GPS data
  private boolean m_tracking;
  // If the GPS provider should be used
  private boolean m_useGps;
  // If the network provider should be used too
  private boolean m_useNetwork;
  // The minimum time interval for notifications, in milliseconds. This field is only used as a hint to conserve power, and actual time between location updates may be greater or lesser than this value. 0 to get notified as fast as possible.
  private long m_minTime;
  // The minimum distance interval for notifications, in meters
  private float m_minDistance;
  // A vector containing the most recent weak locations.
  private Vector< Location > m_weakLocations;
  // The previous good location used for calculating the total distance.
  private Location m_previousLocation;
  // Last few altitudes used when calculating the average altitude.
  private Queue< Double > m_altitudes;
  // The distance from the start.
  private float m_distance;
  // List of the location listeners registered.
  private ArrayList< LocationListener > m_listeners;


  /**
   * Network is on and GPS off by default; startListening decides which providers are really used.
   */
  private Geolocation(Context context) {
    m_context = context;
    m_locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    m_bestLocation = null;
    m_listening = false;
    m_useNetwork = true;
    m_useGps = false;
    m_minTime = 0;
    m_minDistance = 0;
    m_tracking = false;
    m_distance = 0;
    m_weakLocations = new Vector< Location >( 3 );
    m_altitudes = new LinkedList< Double >();
    m_listeners = new ArrayList< LocationListener >();
  }

  /**
   * Only forgets the best fix; the start point, the distance and the altitude history are kept.
   */
  public void clear() {
    m_bestLocation = null;
  }

  /**
   * Listeners are called in the order they were added; adding the same one twice makes it fire
   * twice.
   */
  public void addListener( LocationListener listener ) {
    m_listeners.add( listener );
  }

  public void removeListener( LocationListener listener ) {
    m_listeners.remove( listener );
  }

  /**
   * Returns false without registering when neither fine nor coarse location permission is granted.
   * GPS is used only if the device has it and fine location is granted; without GPS hardware
   * m_useGps keeps its earlier value.
   */
  public boolean startListening(
      Context context,
      boolean useNetwork,
      boolean useGps,
      long minTime,
      float minDistance ) {
       /* verifique as permissões */
    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

      return false;

    }

    m_useNetwork = useNetwork;
    m_minTime = minTime;
    m_minDistance = minDistance;

    if( Utils.hasGps( context ) )
      m_useGps = useGps && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

    // Both providers deliver to this same object, so GPS and network fixes compete in
    // isBetterLocation.
    if( m_useNetwork ) {
      m_locationManager.requestLocationUpdates(
          LocationManager.NETWORK_PROVIDER,
          m_minTime,
          m_minDistance,
          this );
    }

    if( m_useGps ) {
      m_locationManager.requestLocationUpdates(
          LocationManager.GPS_PROVIDER,
          m_minTime,
          m_minDistance,
          this );
    }

    // Cached fixes seed the best location right away, so getLocation can return a value before the
    // first update arrives.
    Location lastNet = m_locationManager.getLastKnownLocation( LocationManager.NETWORK_PROVIDER );

    if( lastNet != null ) {
      if( isBetterLocation( lastNet, m_bestLocation ) )
        m_bestLocation = lastNet;
    }

    // The GPS cache is read only when GPS was actually enabled above.
    Location lastGps = m_useGps ? m_locationManager.getLastKnownLocation( LocationManager.GPS_PROVIDER ) : null;

    if( lastGps != null ) {
      if( isBetterLocation( lastGps, m_bestLocation ) )
        m_bestLocation = lastGps;
    }

    m_listening = true;

    return true;
  }

  /**
   * Returns false and leaves the updates registered when neither location permission is granted.
   */
  public boolean stopListening() {
    /* verifique as permissões */
    if (ActivityCompat.checkSelfPermission(m_context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(m_context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

      return false;

    }

    m_locationManager.removeUpdates( this );
    m_listening = false;
    return true;
  }

  public boolean isListening() { return m_listening; }

  /**
   * Sets only the accuracy limit, so a start point can be chosen under that limit before tracking
   * begins.
   */
  public void prepareTracking( float maxAcceptableAccuracy ) {
    m_maxAcceptableAccuracy = maxAcceptableAccuracy;
  }

  /**
   * Because m_tracking is set first, the replayed best fix goes through locationFilter; if the
   * filter accepts it, its distance from an earlier start point is counted and it becomes the
   * previous point.
   */
  public void startTracking( float maxAcceptableAccuracy ) {
    m_tracking = true;
    m_distance = 0;
    m_maxAcceptableAccuracy = maxAcceptableAccuracy;

    // Use the last good known location to calculate the further distance
    if( m_bestLocation != null )
      this.onLocationChanged( m_bestLocation );
  }

  public void stopTracking(){ m_tracking = false; }

  public boolean isTracking(){ return m_tracking; }

  /**
   * True once a fix has been stored as the start point, either before tracking or by an accepted
   * tracked fix.
   */
  public boolean hasSuitableTrackingStartingLocation() { return m_previousLocation != null; }

  public float getDistance() { return m_distance; }

  public Location getLocation() { return m_bestLocation; }

  public boolean isNetworkProviderEnabled() { return m_locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ); }

  public boolean isGpsProviderEnabled() { return m_locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ); }

  public boolean isAnyProviderEnabled() {
    return m_locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) ||
        m_locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
  }

  /**
   * Example with a best fix of 50 m accuracy: a network fix 150 s newer wins at once. A GPS fix 10
   * s newer with 30 m accuracy wins because it is more accurate. A newer 60 m fix wins only if it
   * comes from the same provider, since it is less accurate but within 200 m.
   */
  private boolean isBetterLocation( Location location, Location currentBestLocation ) {
    if( currentBestLocation == null )
      return true;

    boolean isFromSameProvider = isSameProvider( location.getProvider(), currentBestLocation.getProvider() );
    long timeDelta = location.getTime() - currentBestLocation.getTime();
    boolean isSignificantlyNewer = timeDelta > TIME_THRESHOLD;
    boolean isSignificantlyOlder = timeDelta < -TIME_THRESHOLD;
    boolean isNewer = timeDelta > 0;

    if( isSignificantlyNewer )
      return true;

    if( isSignificantlyOlder ) {
      // An older location is still weighed when it comes from the GPS and a different provider.
      if( isFromSameProvider || !location.getProvider().equals( LocationManager.GPS_PROVIDER ) )
        return false;
    }

    // The cast truncates toward zero, so differences under one meter, for example 50.7 against
    // 50.2, count as equally accurate.
    int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
    boolean isLessAccurate = accuracyDelta > 0;
    boolean isMoreAccurate = accuracyDelta < 0;
    boolean isSignificantlyLessAccurate = accuracyDelta > ACCURACY_THRESHOLD;

    if( isMoreAccurate )
      return true;

    if( isNewer && !isLessAccurate )
      return true;

    if( isNewer && !isSignificantlyLessAccurate && isFromSameProvider )
      return true;

    return false;
  }

  /**
   * Null-tolerant equality; two null providers count as the same.
   */
  private boolean isSameProvider( String provider1, String provider2 ) {
    if(provider1 == null)
      return provider2 == null;

    return provider1.equals( provider2 );
  }

  /**
   * Each check can turn the fix into null; once it is null, the later checks are skipped and null
   * is returned, so the caller adds no distance.
   */
  public Location locationFilter( Location proposedLocation ) {
    if( proposedLocation == null ) {
      return proposedLocation;
    }

    // A fix with either coordinate exactly 0 is discarded outright.
    if( proposedLocation.getLatitude() == 0 || proposedLocation.getLongitude() == 0 ) {
      Log.w( "Wrong location received: latitude or longitude set to 0" );
      proposedLocation = null;
    }

    if( proposedLocation != null && proposedLocation.getAccuracy() > m_maxAcceptableAccuracy ) {
      Log.w( String.format( Locale.US,
          "Weak location received: new accuracy %f is more then max acceptable %f",
          proposedLocation.getAccuracy(),
          m_maxAcceptableAccuracy ) );

      proposedLocation = this.addBadLocation( proposedLocation );
    }

    // Rejects moves smaller than the combined uncertainty: with accuracies of 10 m and 15 m, a fix
    // only 20 m away is dropped because 25 > 20.
    if( proposedLocation != null && m_previousLocation != null &&
        ( proposedLocation.getAccuracy() + m_previousLocation.getAccuracy() ) >
            m_previousLocation.distanceTo( proposedLocation ) ) {
      Log.w( String.format( Locale.US,
          "Weak location received: new accuracy %f plus previous accuracy %f is more than distance to previous location %f",
          proposedLocation.getAccuracy(),
          m_previousLocation.getAccuracy(),
          m_previousLocation.distanceTo( proposedLocation ) ) );
      proposedLocation = this.addBadLocation( proposedLocation );
    }
    else if( proposedLocation != null && m_previousLocation != null ) {
      Log.w( String.format( Locale.US,
          "GOOD location received: new accuracy %f plus previous accuracy %f is less than distance to previous location %f",
          proposedLocation.getAccuracy(),
          m_previousLocation.getAccuracy(),
          m_previousLocation.distanceTo( proposedLocation ) ) );
    }

    if( proposedLocation != null && m_previousLocation != null ) {
      float distance = proposedLocation.distanceTo( m_previousLocation );
      // Speed is derived from the timestamps: 1000 m over 10 s gives 100 m/s, which is above the
      // 90 m/s limit, so the fix is dropped.
      float timeSpan = ( proposedLocation.getTime() - m_previousLocation.getTime() ) / 1000f; // in seconds

      float speed = distance / timeSpan; // in m/s

      if( speed > MAX_REASONABLE_SPEED ) {
        Log.w( "Strange location received: A really high speed of " + speed + " m/s, probably wrong" );
        proposedLocation = addBadLocation( proposedLocation );
      }
    }

    if( proposedLocation != null ) {
      // Here the fix is kept and only its reported speed is cleared.
      if( proposedLocation.getSpeed() > MAX_REASONABLE_SPEED ) {
        Log.w( "Strange location received: A really high speed of " + proposedLocation.getSpeed() + " m/s, probably wrong" );
        proposedLocation.removeSpeed();
      }
    }

    // The check is skipped when the fix has no altitude; a bad altitude is removed, but the fix
    // itself survives.
    if( proposedLocation != null && proposedLocation.hasAltitude() && !addSaneAltitude( proposedLocation.getAltitude() ) ) {
      Log.w( "Strange location received: A strange altitude, a really big difference, probably wrong" );
      proposedLocation.removeAltitude();
    }

    if( proposedLocation != null ){
      m_weakLocations.clear();
    }

    return proposedLocation;
  }

  /**
   * Always returns null, so each caller discards the fix it passed in.
   */
  private Location addBadLocation( Location location ) {
    return null;
  }

  /**
   * Averages the last three altitudes, including the new one. With a history of 100, 100, 100 and
   * a new 500, the queue becomes 100, 100, 500, the average is about 233, and the gap of 267 fails
   * the check. The rejected value still stays in the history, and a first value is compared with
   * itself and passes.
   */
  private boolean addSaneAltitude( double altitude ) {
    double avg = 0;
    m_altitudes.add( altitude );

    if( m_altitudes.size() > 3 ) {
      m_altitudes.poll();
    }

    int i = 0;

    for( Double alt : m_altitudes ) {
      avg += alt;
      i += 1;
    }

    avg /= i;
    return Math.abs( altitude - avg ) < MAX_REASONABLE_ALTITUDECHANGE;
  }

  /* (non-Javadoc)
   * @see android.location.LocationListener#onLocationChanged(android.location.Location)
   */
  @Override
  public void onLocationChanged( Location newLocation ) {
    // Age of the fix on arrival, measured against the device clock.
    long timeDelta = System.currentTimeMillis() - newLocation.getTime();

    Log.i( "New location: "
        + timeDelta
        + "ms old | "
        + "accuracy: "
        + newLocation.getAccuracy()
        + " | provider: "
        + newLocation.getProvider() );

    // If the new location is better than the older, it becomes the new best location and origin of further iterations
    if( isBetterLocation( newLocation, m_bestLocation ) ) {
      m_bestLocation = newLocation;
      Log.d( "New best location: " + m_bestLocation );

      // Outside tracking, a fresh and accurate best fix becomes the start point, so the distance
      // can be measured from it once tracking begins.
      if( !m_tracking &&
          timeDelta < FIRST_LOCATION_TIME_THRESHOLD &&
          newLocation.getAccuracy() <= m_maxAcceptableAccuracy ) {
        Log.w( "Suitable starting location for tracking found. Provider: " +
            newLocation.getProvider() );
        m_previousLocation = m_bestLocation;
      }
    }

    if( m_tracking ) {
      Location filteredLocation = this.locationFilter( newLocation );

      if( filteredLocation != null ) {
        if( m_previousLocation != null ) {
          m_distance += m_previousLocation.distanceTo( filteredLocation );
        }
        // Stores the same object the filter returned, which may have had its speed or altitude
        // stripped.
        m_previousLocation = newLocation;
      }
    }

    // Listeners get every incoming fix, including fixes the filter rejected or that were not
    // chosen as best.
    for( LocationListener listener : m_listeners ) {
      listener.onLocationChanged(newLocation);
    }
  }

  /* (non-Javadoc)
   * @see android.location.LocationListener#onProviderDisabled(java.lang.String)
   */
  @Override
  public void onProviderDisabled( String provider ) {
    // Provider events are only relayed; they change neither the best fix nor the tracking state.
    for( LocationListener listener : m_listeners ) {
      listener.onProviderDisabled( provider );
    }
  }

  /* (non-Javadoc)
   * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
   */
  @Override
  public void onProviderEnabled( String provider ) {
    for( LocationListener listener : m_listeners ) {
      listener.onProviderEnabled( provider );
    }
  }

  /* (non-Javadoc)
   * @see android.location.LocationListener#onStatusChanged(java.lang.String, int, android.os.Bundle)
   */
  @Override
  public void onStatusChanged( String provider, int status, Bundle extras ) {
    for( LocationListener listener : m_listeners ) {
      listener.onStatusChanged( provider, status, extras );
    }
  }
}
