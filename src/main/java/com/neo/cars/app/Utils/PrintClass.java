package com.neo.cars.app.Utils;

import android.util.Log;

/**
 * Writes the message to the debug log as soon as it is created.
 */
public class PrintClass {

    private static final String TAG = "NeoCars";

    public PrintClass(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
