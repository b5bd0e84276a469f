/*
 * Signs a user in through a social account and, on success, stores the returned profile and opens
 * the home screen for the user's type. SocialLogin keeps the account values in fields, reads the
 * device's Android ID, shows a wait dialog and queues a Volley POST. getParams builds the form
 * from those fields when Volley sends the request. Apiparsedata either saves the profile JSON,
 * user id, user type and login status to shared preferences, or shows the first server error.
 * Navigation then reads the stored user type, so it depends on that save having run first.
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
import com.neo.cars.app.CompanyHomeProfileActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SearchActivity;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialLogin_Webservice {
    Activity mcontext;
    /**
     * getParams reads these copies of the call arguments when the request is sent, not when
     * SocialLogin is called.
     */
    String st_login_type = "", st_social_id = "", St_emailId = "", St_Mobile = "", St_Name = "", St_Photo ="";
    private CustomDialog pdCusomeDialog;
    private String unique_id = "";
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    private String Status = "0", Msg = "";
    private Gson gson;

    public void SocialLogin(Activity mcontext, String login_type, String social_id, String emailId, String mobile, String Name, String photo) {
        this.mcontext = mcontext;
        // The generic retry text is what the error listener shows, since a network failure never
        // reaches Apiparsedata.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        st_login_type = login_type;
        st_social_id = social_id;
        St_emailId = emailId;
        St_Mobile = mobile;
        St_Name = Name;
        St_Photo = photo;

        sharedPref = new SharedPrefUserDetails(this.mcontext);

        // The secure-settings ANDROID_ID is sent as device_id, and device_type is fixed to "A".
        unique_id = Settings.Secure.getString(this.mcontext.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("d", "Device id::" + unique_id);

        gson = new Gson();
        // A fresh, empty model is filled on success and then saved; it is not loaded from storage
        // first.
        UserLoginDetails = new UserLoginDetailsModel();

        showProgressDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urlstring.social_login, new Response.Listener<String>() {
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

                    new CustomToast(mcontext, Msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("login_type", st_login_type);
                params.put("email", St_emailId);
                params.put("mobile_no", St_Mobile);
                params.put("device_type", "A");
                params.put("device_id", unique_id);
                params.put("name", St_Name);
                Log.d("d","Social login nhame: "+St_Name);
                Log.d("d","Social login photo: "+St_Photo);
                // Only one social id key is sent, chosen by login type: facebook_id, gplus_id or
                // twitter_id. A login_type equal to StaticClass.GoogleLogin with social_id "123"
                // adds gplus_id=123, and any other type sends no id key.
                if (st_login_type.equals(StaticClass.FacebookLogin)) {
                    params.put("facebook_id", st_social_id);
                } else if (st_login_type.equals(StaticClass.GoogleLogin)) {
                    params.put("gplus_id", st_social_id);
                } else if (st_login_type.equals(StaticClass.TwitterLogin)) {
                    params.put("twitter_id", st_social_id);
                }
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The token comes from shared preferences, and only the header names are logged.
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + headers.keySet());
                return headers;
            }
        };
        // Each attempt waits up to 30000 ms, and retries and backoff use Volley's default values.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(stringRequest);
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
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Message and status come from the social_login object. If that object is absent, the
            // chained call throws and control goes to the catch.
            Msg = jsonObject.optJSONObject("social_login").optString("message");
            Status = jsonObject.optJSONObject("social_login").optString("status");

            JSONObject detailsJsonObject = jsonObject.optJSONObject("social_login").optJSONObject("details");

            // On success the user id and user type are also stored as separate preferences. The
            // navigation below reads the type back from preferences rather than from this
            // response.
            if (Status.equals(StaticClass.SuccessResult)) {
                UserLoginDetails.setId(detailsJsonObject.optString("id"));
                sharedPref.setUserId(detailsJsonObject.optString("id"));
                UserLoginDetails.setEmail(detailsJsonObject.optString("email"));
                UserLoginDetails.setMobile(detailsJsonObject.optString("mobile_no"));
                UserLoginDetails.setIs_active(detailsJsonObject.optString("is_active"));
                UserLoginDetails.setProfile_name(detailsJsonObject.optString("profile_name"));
                UserLoginDetails.setProfile_pic(detailsJsonObject.optString("profile_pic"));
                UserLoginDetails.setProfile_pic(detailsJsonObject.optString("profile_pic"));
                UserLoginDetails.setReg_type(detailsJsonObject.optString("reg_type"));
                UserLoginDetails.setReferral_code(detailsJsonObject.optString("referral_code"));
                UserLoginDetails.setIs_notification_active(detailsJsonObject.optString("is_notification_active"));
                UserLoginDetails.setIs_profile_complete(detailsJsonObject.optString("is_profile_complete"));
                sharedPref.setUserType(detailsJsonObject.optString("user_type"));

                // The filled model is saved as JSON, the form the other request classes here read
                // back with Gson. The login flag is set afterwards.
                String strJson = gson.toJson(UserLoginDetails);
                sharedPref.putObjectToPreferenceUserDetails(strJson);
                sharedPref.setUserloginStatus();
            } else if (Status.equals("0")) {

                JSONArray strArrError = jsonObject.optJSONObject("social_login").optJSONObject("details").optJSONArray("errors");
                if (strArrError.length() > 0)
                    Msg = strArrError.getString(0);
                new CustomToast(mcontext, Msg);
            }

        } catch (Exception e) {
            // If the throw comes after Status was read, Status keeps that value, so the navigation
            // below still follows it. The generic message is stored here but not toasted.
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // Type "U" goes to SearchActivity and "C" to CompanyHomeProfileActivity. Each finishes the
        // login activity so Back does not return to it, and any other type stays on the current
        // screen.
        if (Status.equals(StaticClass.SuccessResult)) {
            if (sharedPref.getUserType().equalsIgnoreCase("U")){
                Intent in = new Intent(mcontext, SearchActivity.class);
                mcontext.startActivity(in);
                mcontext.finish();
            } else if (sharedPref.getUserType().equalsIgnoreCase("C")){

                Intent in = new Intent(mcontext, CompanyHomeProfileActivity.class);
                mcontext.startActivity(in);
                mcontext.finish();
            }
        }
    }
}
