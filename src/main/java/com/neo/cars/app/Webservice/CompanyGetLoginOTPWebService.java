/*
 * Requests a login OTP for a company's mobile number with a form-encoded POST and hands the
 * server's reply to the calling activity. GetLoginOtpCompany shows a progress dialog and queues
 * the request. When the reply arrives, Apiparsedata reads the get_login_otp object and, on
 * success, calls the activity's OtpVerificationCompany with the returned mobile number and OTP.
 * Network errors and rejected requests show a toast instead. The activity must implement
 * OtpVerification_Interface_company.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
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
import com.neo.cars.app.Interface.OtpVerification_Interface_company;
import com.neo.cars.app.R;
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

public class CompanyGetLoginOTPWebService {

    private Activity mcontext;
    /**
     * Status starts at "0" and only a parsed reply changes it, so the success callback cannot fire
     * without a successful reply.
     */
    private String Status = "0";
    private String Msg = "";

    private String st_mobile = "";
    private String otp = "";

    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private String unique_id="";
    /**
     * Returns once the request is queued; the result reaches the activity later through the
     * response listener.
     */
    public void GetLoginOtpCompany(Activity mcontext, String st_mobile) {

        this.mcontext = mcontext;
        // Msg is reset to the generic retry text on every call, which is what the error listener
        // shows when no reply arrives.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);

        this.st_mobile = st_mobile;
        sharedPref = new SharedPrefUserDetails(this.mcontext);

        showProgressDialog();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Urlstring.get_login_otp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        hideProgressDialog();
                        Log.d("Response",response);

                        Apiparsedata(response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Volley errors show Msg, which still holds the generic text because
                        // Apiparsedata never ran for this request.
                        try {
                            hideProgressDialog();
                            new CustomToast(mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // The method argument, not the field, is sent as mobile_no; the local parameter
                // shadows the field inside this anonymous class.
                params.put("mobile_no",st_mobile);

                new PrintClass("params******getParams***" + params);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> param = new HashMap<String, String>();
                // The token is read from preferences when Volley asks for headers, not when the
                // request is created.
                param.put("xsrf-token", sharedPref.getKEY_Access_Token());

                // only the header names are printed, never the token
                new PrintClass("params******Header***" + param.keySet());
                return param;
            }

        };

        // Each attempt waits up to 30 seconds; the retry count and backoff multiplier are Volley's
        // defaults.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(postRequest);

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

    /**
     * Reads status, message and details from the get_login_otp object. Any missing object along
     * the chain throws into the catch below.
     */
    private void Apiparsedata(String response) {

        try {
            JSONObject jobject = new JSONObject(response);

            Msg = jobject.optJSONObject("get_login_otp").optString("message");
            Status = jobject.optJSONObject("get_login_otp").optString("status");

            JSONObject details = jobject.optJSONObject("get_login_otp").optJSONObject("details");

            if (Status.equals(StaticClass.SuccessResult)) {

                // On success the mobile field is replaced with the number the server echoes, so
                // the callback passes the server's value.
                st_mobile = details.optString("mobile_no");
                otp = details.optString("otp");

            } else if (Status.equals("0")) {

                // For status "0" the toast always appears: it shows the first error when errors is
                // non-empty, otherwise the server's message.
                JSONArray JAerrors = jobject.optJSONObject("get_login_otp").optJSONObject("details").optJSONArray("errors");
                if (JAerrors.length() > 0) {
                    Msg = JAerrors.getString(0);
                }
                new CustomToast(mcontext, Msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The catch only resets Msg and shows nothing. Status keeps whatever value it had
            // reached before the exception, so the check below still decides whether the callback
            // fires.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // The activity is called only on success, with an empty string as the third argument.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((OtpVerification_Interface_company) mcontext).OtpVerificationCompany(st_mobile, otp,"");
        }


    }


}
