package com.neo.cars.app.Utils;

import android.app.Activity;

/**
 * Applies the screen transition for the given flag: a fade when going forward, a slide when
 * going back.
 */
public class OnPauseSlider {

    public OnPauseSlider(Activity activity, int transitionflag) {
        if (transitionflag == StaticClass.transitionflagBack) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
