/*
 * Reports whether the system has an active network that is connected, asking ConnectivityManager
 * afresh on each call.
 */
package com.neo.cars.app.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives false rather than an exception; being connected does not prove a
        // server can be reached.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
