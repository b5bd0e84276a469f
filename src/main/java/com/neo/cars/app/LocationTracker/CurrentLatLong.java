/*
 * Checks the last known location of each enabled provider, in the order LocationManager lists
 * them, and reports the first non-null one. If none has a fix, it asks the network provider, or
 * GPS when network is off, for a single update delivered on the main looper. Each report casts the
 * activity to CurrentLatLong_Interface.
 */
package com.neo.cars.app.LocationTracker;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.neo.cars.app.Interface.CurrentLatLong_Interface;

/**
 * Finds the device's position and hands it to the activity through
 * CurrentLatLong_Interface.onLatLong, which the activity must implement. The last known fix is
 * used when there is one, otherwise one fresh fix is requested. Without location permission
 * nothing is reported.
 */
public class CurrentLatLong {

    private static final String TAG = "CurrentLatLong";

    public void currentlatlong(final Activity activity) {
        final LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers, so a fix held by a disabled one is
            // not used. The return after the first hit means the callback fires once on this path.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    ((CurrentLatLong_Interface) activity).onLatLong(location.getLatitude(), location.getLongitude());
                    return;
                }
            }
            // The network provider is preferred whenever it is enabled, and GPS is the fallback.
            String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            // Passing the main looper delivers onLocationChanged on the UI thread, so onLatLong
            // may touch the activity's views directly.
            locationManager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    ((CurrentLatLong_Interface) activity).onLatLong(location.getLatitude(), location.getLongitude());
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.d(TAG, "No location permission: " + e);
        }
    }
}
