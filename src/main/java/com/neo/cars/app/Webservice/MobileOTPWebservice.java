/*
 * Checks an entered one-time code for a mobile number and sends a confirmed user on to email
 * confirmation. mobileOTPWebservice stores the activity, the code and the caller's callback
 * interface in fields, shows a wait dialog and queues a single-attempt Volley form POST to the
 * mobile_login endpoint with the same keys the login service sends. Apiparsedata reads Status and
 * Msg from the mobile_login object. On success it records the verification flags and user type and
 * opens EmailConfirmationActivity; on the error status it reports back through the
 * MobileOtpVerificationInterface. A network failure only hides the dialog and toasts the preset
 * retry text.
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.EmailConfirmationActivity;
import com.neo.cars.app.Interface.MobileOtpVerificationInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.ShareFcmDetails;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileOTPWebservice {

    private String Status = "0";
    private String Msg = "";
    private String st_mobile = "";
    private String otp = "";
    private String unique_id = "";
    private String userType = "";
    private ShareFcmDetails shareFcm;
    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;
    private MobileOtpVerificationInterface otpVerification_interface;
    private Gson gson;
    private Activity mcontext;

    /**
     * Custom dialog variables define here
     */
    private CustomDialog pdCusomeDialog;
    private int transitionflag = StaticClass.transitionflagNext;

    /*****************************************************************************************************
     * MobileOtpWebservice
     ********************************************************************************************************/

    public void mobileOTPWebservice(final Activity activity, final String mobile, final String enteredOtp, String fbId, MobileOtpVerificationInterface otpInterface)
    {
        this.mcontext = activity;


        // Msg is preset because the error listener never sets it, so a network failure toasts the
        // retry text.
        Msg =mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.otp = enteredOtp;
        sharedPref = new SharedPrefUserDetails(mcontext);
        shareFcm = new ShareFcmDetails(mcontext);
        UserLoginDetails = new UserLoginDetailsModel();
        // The interface is kept in a field because Apiparsedata calls it later, from the Volley
        // callback and outside any try, so it must not be null whenever the error status can come
        // back.
        this.otpVerification_interface = otpInterface;
        this.unique_id = Settings.Secure.getString(mcontext.getContentResolver(),Settings.Secure.ANDROID_ID);
        Log.d("d", "Device id::" + unique_id);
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
                            CustomToast toast;
                            toast = new CustomToast(mcontext,Msg);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }) {

            /**
             * Request params and headers
             * */

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // mobile is taken from the final parameter, not from a field, so sending the
                // request does not set st_mobile.
                params.put("mobile_no", mobile);
                params.put("otp", enteredOtp);
                params.put("device_type", "A");
                params.put("device_id",shareFcm.getFcmId());
                new PrintClass("params******getParams***" + params.keySet());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        // A 30000 ms timeout with zero retries means a timed-out check is reported as a failure
        // and not sent again.
        int socketTimeout = 30000;//30 seconds
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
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

            // A missing mobile_login object makes this chain throw; the catch sets the retry text
            // and Status keeps its earlier value.
            Msg =   jobj.optJSONObject("mobile_login").optString("message");

            Status =   jobj.optJSONObject("mobile_login").optString("status");
            JSONObject details_obj = jobj.optJSONObject("mobile_login").optJSONObject("details");

            if(Status.equals(StaticClass.SuccessResult)){
                // st_mobile is set only here, from the server's echo, so the error callback below
                // gets the field's earlier value, which on a fresh instance is its initial value.
                st_mobile =details_obj.optString("mobile_no");
                // These flags go only into the in-memory model, which is not saved here; only the
                // user type is written to preferences.
                UserLoginDetails.setMobile_verified(details_obj.optString("mobile_verified"));
                UserLoginDetails.setEmail_verified(details_obj.optString("email_verified"));
                UserLoginDetails.setUser_type(details_obj.optString("user_type"));
                sharedPref.setUserType(details_obj.optString("user_type"));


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
        // Both outcomes are chosen after the try from Status alone: success replaces this screen
        // with EmailConfirmationActivity, and the error status passes Status and st_mobile to the
        // caller's interface along with two blank arguments.
        if(Status.equals(StaticClass.SuccessResult))
        {
            transitionflag = StaticClass.transitionflagNext;
            Intent intentupdateProfile = new Intent(mcontext, EmailConfirmationActivity.class);
            mcontext.startActivity(intentupdateProfile);
            mcontext.finish();
        }
        else if(Status.equalsIgnoreCase(StaticClass.ErrorResult))
        {
            otpVerification_interface.mobileOtpVerification(Status,st_mobile,"","");
        }


    }
}
