package com.neo.cars.app.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the message as a short Toast as soon as it is created.
 */
public class CustomToast {

    public CustomToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
