/*
 * Signs a user in with a login value and password. userLoginWebservice sends them, with the device
 * type and the stored FCM id, as a form POST and shows a wait dialog until Volley answers. On
 * success, Apiparsedata copies the returned details into a UserLoginDetailsModel and saves some
 * fields, and the whole model as JSON, in shared preferences. It then opens the next screen based
 * on the mobile-verified flag and the user type. On failure it shows the server message as a
 * toast. The callbacks read Msg, Status, usertype and the model after the method has returned.
 */
package com.neo.cars.app.Webservice;

import android.annotation.SuppressLint;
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
import com.neo.cars.app.CompanyHomeProfileActivity;
import com.neo.cars.app.MobileOtpVerificationActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SearchActivity;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.ShareFcmDetails;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserLogin_Webservice {
    private SharedPrefUserDetails sharedPref;
    private ShareFcmDetails shareFcm;
    private Gson gson;
    /**
     * Stays "0" until a response sets it, and any value other than StaticClass.SuccessResult ends
     * in the message toast.
     */
    private String Status = "0";
    private String Msg ="";
    private Activity mcontext;
    private UserLoginDetailsModel UserLoginDetails;
    private CustomDialog pdCusomeDialog;
    private String st_login ="";
    private String password ="";
    private String unique_id="";
    private String usertype = "";

    public void userLoginWebservice(final Activity mcontext, String st_login, String password) {

        this.mcontext = mcontext;
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        unique_id = Settings.Secure.getString(mcontext.getContentResolver(),Settings.Secure.ANDROID_ID);
        Log.d("d","Device id::"+ unique_id);
        this.st_login = st_login;
        this.password = password;
        sharedPref = new SharedPrefUserDetails(mcontext);
        shareFcm = new ShareFcmDetails(mcontext);
        gson = new Gson();
        // Starts empty, and its fields are filled only when the response reports success.
        UserLoginDetails = new UserLoginDetailsModel();

        showProgressDialog();

        @SuppressLint("WrongConstant") final StringRequest stringRequest = new StringRequest(Request.Method.POST, Urlstring.email_login,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response", response);
                        Apiparsedata(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            hideProgressDialog();
                            // On a network error no body is parsed, so the toast shows the generic
                            // text set at the start.
                            new CustomToast(mcontext, Msg);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The login value, whatever the user typed, is sent under the email key.
                params.put("email", st_login);
                params.put("password", password);
                params.put("device_type", "A");
                // device_id is the id stored by ShareFcmDetails, not the ANDROID_ID read above.
                params.put("device_id", shareFcm.getFcmId());
                // only the keys are logged, the values hold credentials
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
        // Allows a 30 s first timeout and one retry, which Volley lengthens to 60000 ms because
        // the multiplier is 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        RequestQueue queue = SharedRequestQueue.get(mcontext);
        queue.add(stringRequest);
    }

    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            // Any exception, including a null dialog when building it failed, is caught and
            // printed.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {

        try {
            JSONObject jobj = new JSONObject(response);
            // All three reads go through the email_login object. If that object is absent, the
            // null it yields throws, and the catch replaces Msg with the generic text.
            Msg = jobj.optJSONObject("email_login").optString("message");
            Status = jobj.optJSONObject("email_login").optString("status");
            JSONObject jobjdetails = jobj.optJSONObject("email_login").optJSONObject("details");

            if (Status.equals(StaticClass.SuccessResult)){

                UserLoginDetails.setId(jobjdetails.optString("id"));
                // The id is also stored on its own in preferences, alongside the mobile number and
                // user type below, separately from the model JSON.
                sharedPref.setUserId(jobjdetails.optString("id"));

                UserLoginDetails.setEmail(jobjdetails.optString("email"));

                UserLoginDetails.setMobile(jobjdetails.optString("mobile_no"));

                UserLoginDetails.setUser_type(jobjdetails.optString("user_type"));
                usertype = jobjdetails.optString("user_type");
                Log.d("userType****", usertype);
                Log.d("mobile no****",jobjdetails.optString("mobile_no"));
                sharedPref.setMobile(jobjdetails.optString("mobile_no"));
                sharedPref.setUserType(jobjdetails.optString("user_type"));

                UserLoginDetails.setIs_active(jobjdetails.optString("is_active"));

                UserLoginDetails.setProfile_name(jobjdetails.optString("profile_name"));

                UserLoginDetails.setProfile_pic(jobjdetails.optString("profile_pic"));

                UserLoginDetails.setReg_type(jobjdetails.optString("reg_type"));

                UserLoginDetails.setMobile_verified(jobjdetails.optString("mobile_verified"));
                Log.d("mobile_verified?", jobjdetails.optString("mobile_verified"));

                UserLoginDetails.setReferral_code(jobjdetails.optString("referral_code"));

                UserLoginDetails.setIs_notification_active(jobjdetails.optString("is_notification_active"));

                UserLoginDetails.setIs_profile_complete(jobjdetails.optString("is_profile_complete"));

                // The whole model is saved as JSON. The password update in this document reads it
                // back with Gson to get the user id.
                String jsonuser = gson.toJson(UserLoginDetails);
                sharedPref.putObjectToPreferenceUserDetails(jsonuser);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        if (Status.equals(StaticClass.SuccessResult)){
            Log.d("Mobile Verified? ",  UserLoginDetails.getMobile_verified());
            // Only a mobile_verified of Y, in any case, marks the session as logged in. An
            // unverified user is sent to OTP verification and the session is not marked.
            if (UserLoginDetails.getMobile_verified().equalsIgnoreCase("Y")){
                sharedPref.setUserloginStatus();
                // U opens SearchActivity with the explore tab selected, and C opens
                // CompanyHomeProfileActivity. Both finish this activity, so back does not return
                // to login. Any other type opens nothing.
                if (usertype.equalsIgnoreCase("U")) {
                    Intent in = new Intent(mcontext, SearchActivity.class);
                    sharedPref.putBottomView(StaticClass.Menu_Explore);
                    mcontext.startActivity(in);
                    mcontext.finish();
                }
                else if (usertype.equalsIgnoreCase("C")){
                    Intent in = new Intent(mcontext, CompanyHomeProfileActivity.class);
                    mcontext.startActivity(in);
                    mcontext.finish();
                }
            }
            else {
                // The login activity is not finished, so it stays under the OTP screen.
                Intent in = new Intent(mcontext, MobileOtpVerificationActivity.class);
                mcontext.startActivity(in);
            }

        }
        else {
            // Shows the server message, or the generic text if parsing failed.
            new CustomToast(mcontext, Msg);
        }

    }
}
