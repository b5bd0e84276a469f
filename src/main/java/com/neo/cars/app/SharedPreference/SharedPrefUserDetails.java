/*
 * Keeps the logged-in user's details and session values in one private preferences file, one key
 * per value. Every setter writes with apply, so later reads see the change at once while the disk
 * write happens in the background. The preferences handle is a static field set by each
 * constructor, so an instance must have been created before the static setStartTime or setEndTime
 * is called; otherwise they throw NullPointerException. When a key is absent, getters return "" or
 * false, except getMobile.
 */
package com.neo.cars.app.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's details and session values, kept in SharedPreferences. The full login
 * details are stored as the Gson JSON of UserLoginDetailsModel.
 */
public class SharedPrefUserDetails {

    private static final String PREF_NAME = "NeoCarsUserDetails";

    /**
     * Holds the whole login-details JSON text as given; this class neither builds nor parses it.
     */
    private static final String KEY_USER_DETAILS = "user_details";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_LOGIN_STATUS = "login_status";
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_END_TIME = "end_time";
    private static final String KEY_BOTTOM_VIEW = "bottom_view";
    private static final String KEY_BOTTOM_VIEW_COMPANY = "bottom_view_company";
    private static final String KEY_NEW_NOTIFICATION = "new_notification";
    private static final String KEY_NEW_NOTIFICATION_COMPANY = "new_notification_company";

    // static because setStartTime / setEndTime are called on the class
    private static SharedPreferences sharedPreferences;

    /**
     * Uses the application context so that the handle does not hold an activity; each new instance
     * replaces the shared static handle, and all of them point to the same file.
     */
    public SharedPrefUserDetails(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void putObjectToPreferenceUserDetails(String json) {
        sharedPreferences.edit().putString(KEY_USER_DETAILS, json).apply();
    }

    public String getObjectFromPreferenceUserDetails() {
        return sharedPreferences.getString(KEY_USER_DETAILS, "");
    }

    public void putKEY_Access_Token(String token) {
        sharedPreferences.edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public String getKEY_Access_Token() {
        return sharedPreferences.getString(KEY_ACCESS_TOKEN, "");
    }

    public void setUserType(String userType) {
        sharedPreferences.edit().putString(KEY_USER_TYPE, userType).apply();
    }

    public String getUserType() {
        return sharedPreferences.getString(KEY_USER_TYPE, "");
    }

    public void setUserId(String userId) {
        sharedPreferences.edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getUserid() {
        return sharedPreferences.getString(KEY_USER_ID, "");
    }

    public void setMobile(String mobile) {
        sharedPreferences.edit().putString(KEY_MOBILE, mobile).apply();
    }

    /**
     * Null when no mobile number has been stored.
     */
    public String getMobile() {
        return sharedPreferences.getString(KEY_MOBILE, null);
    }

    public void setEmail(String email) {
        sharedPreferences.edit().putString(KEY_EMAIL, email).apply();
    }

    public String getEmail() {
        return sharedPreferences.getString(KEY_EMAIL, "");
    }

    /**
     * Only ever writes true; only setClear removes the key, after which getLoginStatus reads false
     * again.
     */
    public void setUserloginStatus() {
        sharedPreferences.edit().putBoolean(KEY_LOGIN_STATUS, true).apply();
    }

    public boolean getLoginStatus() {
        return sharedPreferences.getBoolean(KEY_LOGIN_STATUS, false);
    }

    /**
     * Static, so it works only after a constructor has run once in the process.
     */
    public static void setStartTime(String startTime) {
        sharedPreferences.edit().putString(KEY_START_TIME, startTime).apply();
    }

    public String getStartTime() {
        return sharedPreferences.getString(KEY_START_TIME, "");
    }

    public static void setEndTime(String endTime) {
        sharedPreferences.edit().putString(KEY_END_TIME, endTime).apply();
    }

    public String getEndTime() {
        return sharedPreferences.getString(KEY_END_TIME, "");
    }

    /**
     * The individual and company bottom menus use separate keys, so setting one leaves the other
     * unchanged.
     */
    public void putBottomView(String menu) {
        sharedPreferences.edit().putString(KEY_BOTTOM_VIEW, menu).apply();
    }

    public String getBottomView() {
        return sharedPreferences.getString(KEY_BOTTOM_VIEW, "");
    }

    public void putBottomViewCompany(String menu) {
        sharedPreferences.edit().putString(KEY_BOTTOM_VIEW_COMPANY, menu).apply();
    }

    public String getBottomViewCompany() {
        return sharedPreferences.getString(KEY_BOTTOM_VIEW_COMPANY, "");
    }

    public void setNewNotificationStatus(boolean status) {
        sharedPreferences.edit().putBoolean(KEY_NEW_NOTIFICATION, status).apply();
    }

    public boolean getNewNotificationStatus() {
        return sharedPreferences.getBoolean(KEY_NEW_NOTIFICATION, false);
    }

    public void setNewNotificationStatusCompany(boolean status) {
        sharedPreferences.edit().putBoolean(KEY_NEW_NOTIFICATION_COMPANY, status).apply();
    }

    public boolean getNewNotificationStatusCompany() {
        return sharedPreferences.getBoolean(KEY_NEW_NOTIFICATION_COMPANY, false);
    }

    /**
     * Removes everything stored, the access token included (logout, deleted user).
     */
    public void setClear() {
        // Afterwards every getter returns its default until values are stored again: "" for most,
        // null for getMobile and false for the flags.
        sharedPreferences.edit().clear().apply();
    }
}
