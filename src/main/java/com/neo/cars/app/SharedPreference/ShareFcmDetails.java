package com.neo.cars.app.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push-messaging (FCM) registration id, sent as device_id at login. The app has no push
 * service that stores one, so it reads as "".
 */
public class ShareFcmDetails {

    private static final String PREF_NAME = "NeoCarsFcmDetails";
    private static final String KEY_FCM_ID = "fcm_id";

    private SharedPreferences sharedPreferences;

    public ShareFcmDetails(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getFcmId() {
        return sharedPreferences.getString(KEY_FCM_ID, "");
    }
}
