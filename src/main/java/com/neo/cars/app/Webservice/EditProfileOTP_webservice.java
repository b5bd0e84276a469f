/*
 * Posts a mobile number to the get_login_otp endpoint with the stored access token and, on a
 * success status, opens ViewUserProfile and closes the calling Activity. EditProfileOTP presets
 * Msg to the generic retry text, shows the wait dialog and queues the request, and the error
 * listener toasts that preset text. Apiparsedata reads status and message, keeps mobile_no and otp
 * from details on success, and on status "0" replaces the message with the first entry of
 * details.errors before toasting it.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.ViewUserProfile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditProfileOTP_webservice {


    private Activity mcontext;
    private Gson gson;

    private String Status = "0";
    private String Msg = "";
    private String st_mobile = "";
    private String otp = "";
    private String unique_id = "";
    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;

    public void EditProfileOTP(final Activity mcontext,  final String st_mobile) {
        this.mcontext = mcontext;
        // Preset because the error listener shows Msg as it stands; each call resets it, so text
        // from an earlier response on this instance is not reused.
        this.Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.st_mobile = st_mobile;
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        showProgressDialog();
        StringRequest request = new StringRequest(Request.Method.POST,
                Urlstring.get_login_otp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing, so the dialog closes even when navigation or a
                        // toast follows.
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

                            CustomToast customToast = new CustomToast(mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile_no", st_mobile);

                PrintClass printClass = new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // only the header names are printed, never the token
                PrintClass printClass = new PrintClass("params******Header***" + headers.keySet());
                return headers;
            }
        };
        //Adding request to the queue
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        SharedRequestQueue.get(mcontext).add(request);

    }


    //Start ProgressBar
    private void showProgressDialog() {

        try {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    //End ProgressBar

    //Hide ProgressBar
    private void hideProgressDialog() {

        try {
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //Hide ProgressBar

    //parsedata
    private void Apiparsedata(String response) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(response);

            // A missing get_login_otp object makes this chained call throw before Status is set,
            // so Status keeps its earlier value, which is "0" on a fresh instance.
            Msg = jsonObject.optJSONObject("get_login_otp").optString("message");
            Status = jsonObject.optJSONObject("get_login_otp").optString("status");
            JSONObject detailsobj = jsonObject.optJSONObject("get_login_otp").optJSONObject("details");

            if (Status.equals(StaticClass.SuccessResult)) {
                // If details is missing, detailsobj is null and this throws; Status already holds
                // the success value, so the navigation below still runs.
                st_mobile = detailsobj.optString("mobile_no");
                otp = detailsobj.optString("otp");

            } else if (Status.equals("0")) {
                //if Status fail

                JSONArray errors = jsonObject.optJSONObject("get_login_otp").optJSONObject("details").optJSONArray("errors");
                // If details or errors is absent, errors is null and this throws, so the toast is
                // skipped and the catch only resets Msg. Example: errors ["Invalid number"] toasts
                // "Invalid number", and an empty array toasts the response's own message.
                if (errors.length() > 0) {
                    Msg = errors.getString(0);
                }
                CustomToast customToast = new CustomToast(mcontext, Msg);

            }

        } catch (Exception e) {
            e.printStackTrace();
            // No toast is built on this path; what follows depends only on Status, which a throw
            // after the status line leaves as read from the response.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // Any other status, neither SuccessResult nor "0", ends with no toast and no navigation.
        if (Status.equals(StaticClass.SuccessResult)) {
            Intent intent = new Intent(mcontext, ViewUserProfile.class);
            mcontext.startActivity(intent);
            // finish() after startActivity removes the calling Activity, so going back from
            // ViewUserProfile does not reach it.
            mcontext.finish();
        }
    }
    //End parsedata
}
