/*
 * Checks a one-time code entered for one of the user's phone numbers and, on success, reloads the
 * company profile screen. The public method presets the message to the retry text, opens a wait
 * dialog and queues a single-attempt Volley POST. That request carries the stored user id, the
 * number type and the code, with the stored access token as a header. Apiparsedata reads the
 * "verify_primary_secondary_otp" object: a failure status of "0" shows the first server error, and
 * a success status restarts the calling activity only when it is ViewCompanyprofile. A network
 * error shows the preset retry text.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Intent;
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
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.ViewCompanyprofile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifyPCMobileOTPWebService {


    Activity mcontext;


    private CustomDialog pdCusomeDialog;
    /**
     * Status and Msg are shared by the listeners and the parser. The error listener shows Msg
     * exactly as the public method left it.
     */
    private String Status = "0";
    private String Msg = "";
    String st_mobile = "";
    String otp = "";
    private UserLoginDetailsModel UserLoginDetails;
    private Gson gson;

    String unique_id = "";
    private SharedPrefUserDetails sharedPref;


    /**
     * mcontext must be an Activity because a success may start a new screen and finish this one.
     * numberType is passed through to number_type without a check.
     */
    public void VerifyPCMobileOTP(final Activity mcontext, final String st_mobile, final String otp,final String numberType) {
        this.mcontext = mcontext;
        // Msg is set before the request so that the error listener, which only shows Msg, has the
        // retry text even though no response was parsed.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.st_mobile = st_mobile;
        this.otp = otp;
        unique_id = android.provider.Settings.Secure.getString(mcontext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        Log.d("d", "Device id::" + unique_id);
        sharedPref = new SharedPrefUserDetails(this.mcontext);

        UserLoginDetails = new UserLoginDetailsModel();
        gson = new Gson();

        UserLoginDetails = new UserLoginDetailsModel();
        showProgressDialog();
        StringRequest strRequest = new StringRequest(Request.Method.POST, Urlstring.verify_primary_secondary_otp,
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
                            new CustomToast(mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("***user_id***", sharedPref.getUserid());
                params.put("user_id", sharedPref.getUserid());
                params.put("number_type", numberType);
                params.put("otp", otp);

                new PrintClass("params******getParams***" + params.keySet());
                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());

                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };
        // With a retry count of 0, the code is posted once per call, and a 30 000 ms timeout goes
        // straight to the error listener with no resend.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue rQueue = SharedRequestQueue.get(mcontext);
        rQueue.add(strRequest);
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
            if (pdCusomeDialog.isShowing()) pdCusomeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Outcomes: a success status reaches the screen check below. Status "0", when that is not the
     * success value, replaces Msg with the first entry of details.errors if there is one and shows
     * it. Any other status shows nothing.
     */
    private void Apiparsedata(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Msg = jsonObject.optJSONObject("verify_primary_secondary_otp").optString("message");
            Status = jsonObject.optJSONObject("verify_primary_secondary_otp").optString("status");
            jsonObject.optJSONObject("verify_primary_secondary_otp").optJSONArray("details");
            if (!Status.equals(StaticClass.SuccessResult)) {
                if (Status.equals("0")) {
                    // If details or errors is absent, the chained opt calls return null and the
                    // next call throws into the catch, so no toast is shown for that response.
                    JSONArray jsonarr = jsonObject.optJSONObject("verify_primary_secondary_otp").optJSONObject("details").optJSONArray("errors");
                    // With an empty errors array, the server's message stays in Msg and is what
                    // the toast shows.
                    if (jsonarr.length() > 0) {
                        Msg = jsonarr.getString(0);
                    }
                    new CustomToast(mcontext, Msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Msg is set but not shown here, and Status keeps the value read before the failure.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        if (Status.equals(StaticClass.SuccessResult)) {
            // This compares the activity's full class name with the app package plus
            // ".ViewCompanyprofile". A screen with any other class name, or in another package,
            // gets no visible result on success.
            if(mcontext.getClass().getName().equals(mcontext.getPackageName() + ".ViewCompanyprofile")) {
                // A new ViewCompanyprofile is started and the current one is finished, which
                // replaces the screen with a freshly loaded copy.
                Intent intent = new Intent(mcontext,ViewCompanyprofile.class);
                mcontext.startActivity(intent);
                mcontext.finish();
            }
        }

    }


}
