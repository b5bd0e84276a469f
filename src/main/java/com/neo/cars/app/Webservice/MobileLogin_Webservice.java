/*
 * Logs a user in with a mobile number and one-time code, stores the returned profile and opens the
 * next screen. MobileLogin sets up its fields, shows a wait dialog and queues a single-attempt
 * Volley form POST. Its success listener passes the body to Apiparsedata, and the Status found
 * there drives both local storage and navigation; the error listener only toasts Msg. On success
 * the user id, mobile number and user type are written to shared preferences one by one, and the
 * whole UserLoginDetailsModel is serialised with Gson and saved as one string before the login
 * flag is set. The next screen depends first on which activity made the call and then on the
 * returned user type.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.CompanyHomeProfileActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SearchActivity;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.ShareFcmDetails;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.ViewCompanyprofile;
import com.neo.cars.app.ViewUserProfile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileLogin_Webservice {

    private String Status = "0";
    private String Msg = "";
    private String userType = "";
    private String st_mobile = "";
    private String otp = "";
    private String unique_id = "";
    private ShareFcmDetails shareFcm;
    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private Activity mcontext;

    private CustomDialog pdCusomeDialog;

    public void MobileLogin(final Activity activity, String mobile, String otp, String fbId)
    {
        this.mcontext = activity;


        // Msg is preset to the retry text because the error listener toasts Msg without setting
        // it; without this, a network failure would toast whatever Msg last held.
        Msg =mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.st_mobile = mobile;
        this.otp = otp;
        // The ANDROID_ID is read and logged here but is not sent; the device_id parameter below
        // carries the stored FCM id instead.
        this.unique_id = Settings.Secure.getString(mcontext.getContentResolver(),Settings.Secure.ANDROID_ID);
        Log.d("d", "Device id::" + unique_id);
        sharedPref = new SharedPrefUserDetails(mcontext);
        shareFcm = new ShareFcmDetails(mcontext);
        // gson must exist before Apiparsedata runs, because the success branch serialises the
        // model with it.
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,Urlstring.mobile_login,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response", response);
                        Apiparsedata(response);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            hideProgressDialog();
                            @SuppressWarnings("unused")
                            CustomToast toast = new CustomToast(mcontext,Msg);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {
            /**
             * Request params and headers
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The body is built from the fields set above when Volley sends the request;
                // device_type is always the fixed value "A".
                params.put("mobile_no", st_mobile);
                params.put("otp", otp);
                params.put("device_type", "A");
                params.put("device_id",shareFcm.getFcmId());
                new PrintClass("params******getParams***" + params.keySet());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // The xsrf-token header is read from shared preferences at send time, not when
                // MobileLogin is called.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        // The attempt waits 30 s and is not retried, so the login POST with its one-time code is
        // sent only once.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        RequestQueue requestQueue = SharedRequestQueue.get(activity);
        requestQueue.add(strReq);
    }

    private void showProgressDialog() {
        try {

            pdCusomeDialog = new CustomDialog(mcontext,mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {
        try {
            final JSONObject jobj = new JSONObject(response);

            // optJSONObject returns null for a missing key, so a body without mobile_login throws
            // here; the catch sets Msg to the retry text and Status keeps its earlier value, so a
            // fresh instance does not navigate.
            Msg =   jobj.optJSONObject("mobile_login").optString("message");

            Status =   jobj.optJSONObject("mobile_login").optString("status");
            JSONObject details_obj = jobj.optJSONObject("mobile_login").optJSONObject("details");
                /*
                 *Success save the data to setters
                 */
            if(Status.equals(StaticClass.SuccessResult)){
                UserLoginDetails.setId(details_obj.optString("id"));
                // The id is written both into the model and straight into shared preferences, so
                // it is stored on its own as well as inside the serialised JSON.
                sharedPref.setUserId(details_obj.optString("id"));
                UserLoginDetails.setEmail(details_obj.optString("email"));
                UserLoginDetails.setMobile(details_obj.optString("mobile_no"));
                Log.e("mobile_no",details_obj.optString("mobile_no"));
                sharedPref.setMobile(details_obj.optString("mobile_no"));
                // userType is kept in a field because the navigation after the try reads it; it is
                // also saved to preferences.
                userType=details_obj.optString("user_type");
                sharedPref.setUserType(userType);
                UserLoginDetails.setIs_active(details_obj.optString("is_active"));
                UserLoginDetails.setProfile_name(details_obj.optString("profile_name"));
                UserLoginDetails.setProfile_pic(details_obj.optString("profile_pic"));
                UserLoginDetails.setReg_type(details_obj.optString("reg_type"));
                UserLoginDetails.setReferral_code(details_obj.optString("referral_code"));
                UserLoginDetails.setIs_notification_active(details_obj.optString("is_notification_active"));
                UserLoginDetails.setIs_profile_complete(details_obj.optString("is_profile_complete"));
                /**
                 * Set Login details in shared preference
                 */
                String loginDetails = gson.toJson(UserLoginDetails);
                sharedPref.putObjectToPreferenceUserDetails(loginDetails);
                sharedPref.setUserloginStatus();

            }
            else if(Status.equals("0")){
                JSONArray errorArray = jobj.optJSONObject("mobile_login").optJSONObject("details").optJSONArray("errors");
                if(errorArray.length()>0){
                    Msg=  errorArray.getString(0);
                }
                @SuppressWarnings("unused")
                CustomToast toast = new CustomToast(mcontext,Msg);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            Msg =mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // Navigation sits outside the try and depends only on Status; each branch starts the next
        // activity and then finishes the current one, so the calling screen leaves the back stack.
        if(Status.equals(StaticClass.SuccessResult))
        {
            // The caller's class name is compared with the package name plus a suffix: if the
            // package is com.neo.cars.app, an activity of class com.neo.cars.app.ViewUserProfile
            // matches and is replaced by a fresh ViewUserProfile. A class in a subpackage never
            // matches.
            if(mcontext.getClass().getName().equals(mcontext.getPackageName() + ".ViewUserProfile")) {
                Intent intent = new Intent(mcontext, ViewUserProfile.class);
                mcontext.startActivity(intent);
                mcontext.finish();
            }
            else if(mcontext.getClass().getName().equals(mcontext.getPackageName() + ".ViewCompanyprofile")) {
                Intent intent = new Intent(mcontext, ViewCompanyprofile.class);
                mcontext.startActivity(intent);
                mcontext.finish();
            }
            else  if(userType.equalsIgnoreCase("U")) {
                Intent intent = new Intent(mcontext, SearchActivity.class);
                sharedPref.putBottomView(StaticClass.Menu_Explore);
                mcontext.startActivity(intent);
                mcontext.finish();
            } else if(userType.equalsIgnoreCase("C")) {
                Intent intent = new Intent(mcontext, CompanyHomeProfileActivity.class);
                mcontext.startActivity(intent);
                mcontext.finish();

            }
        }


    }
}
