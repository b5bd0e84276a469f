// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no package
// registry serves. No Google service is contacted, so there is nothing to set up: the
// autocomplete screen lets the user type the address himself.
package com.google.android.libraries.places.api;

import android.content.Context;

public class Places {

    public static void initialize(Context context, String apiKey) {
    }

    public static void createClient(Context context) {
    }
}
