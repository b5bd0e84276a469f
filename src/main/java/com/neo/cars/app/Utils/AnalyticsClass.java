package com.neo.cars.app.Utils;

import android.app.Activity;

public class AnalyticsClass {

    // The app has no analytics service, so recording a screen view does nothing.
    public AnalyticsClass(Activity activity) {
    }
}
