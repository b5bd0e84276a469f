/*
 * Asks the server to send a login OTP to a mobile number and, on success, passes the returned
 * number and OTP to the calling activity. GetLoginOtp stores the activity and number, shows a
 * please-wait dialog and queues a POST with the number and the saved xsrf token as a header. For a
 * success response, the parser keeps mobile_no and otp. For status "0", it replaces the message
 * with the first server error and toasts it. A success then opens an OK dialog. If
 * StaticClass.Is_MobileNo is set, pressing OK calls the activity back through
 * OtpVerification_Interface.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.Interface.OtpVerification_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLoginOtp_Webservice {

    private String Status = "0", Msg = "";
    private Activity mcontext;
    private Gson gson;

    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    /**
     * st_mobile starts as the number sent and is overwritten with the number echoed back on
     * success. otp holds the code from the response until the OK button hands it on.
     */
    private String st_mobile = "",otp = "", unique_id = "", userType = "";

    public void GetLoginOtp(Activity context, String st_mobileNo) {

        this.mcontext = context;
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);

        this.st_mobile = st_mobileNo;
        sharedPref = new SharedPrefUserDetails(mcontext);

        showProgressDialog();
        StringRequest sr = new StringRequest(Request.Method.POST, Urlstring.get_login_otp,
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
                    // Msg is still the retry text set at the start of the call, because no
                    // response body was parsed on this path.
                    new CustomToast(mcontext, Msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile_no", st_mobile);
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // log only header names, never the token value
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(sr);
    }

    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {
        try {

            JSONObject json_reason_list = new JSONObject(response);


            Msg = json_reason_list.optJSONObject("get_login_otp").optString("message");
            Status = json_reason_list.optJSONObject("get_login_otp").optString("status");
            JSONObject jsonObject_details = json_reason_list.optJSONObject("get_login_otp").optJSONObject("details");
            // Only two statuses are handled. Success copies the echoed number and OTP, and "0"
            // shows an error toast. Any other value produces no toast here and no dialog below.
            if (Status.equals(StaticClass.SuccessResult)) {

                st_mobile = jsonObject_details.optString("mobile_no");
                otp = jsonObject_details.optString("otp");

            } else if (Status.equals("0")) {
                // For example, details.errors holding "Invalid number" replaces Msg with "Invalid
                // number". An empty errors array keeps the server's message field.
                JSONArray jsonObject_errors = json_reason_list.optJSONObject("get_login_otp").optJSONObject("details").optJSONArray("errors");
                if (jsonObject_errors.length() > 0) {
                    Msg = jsonObject_errors.getString(0);
                }
                new CustomToast(mcontext, Msg);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        if (Status.equals(StaticClass.SuccessResult)) {
            final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(mcontext, Msg, mcontext.getResources().getString(R.string.ok), "");
            alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogYESNO.dismiss();

                    if (StaticClass.Is_MobileNo) {
                        // The cast requires the activity passed to GetLoginOtp to implement
                        // OtpVerification_Interface; otherwise a ClassCastException is thrown when
                        // OK is pressed.
                        OtpVerification_Interface verifyOtp = (OtpVerification_Interface) mcontext;
                        // The user type passed on comes from preferences, not from this response.
                        verifyOtp.OtpVerification(Status, st_mobile, otp, sharedPref.getUserType());
                    }

                }
            });
            alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogYESNO.dismiss();
                }
            });
            alertDialogYESNO.show();
            if (StaticClass.Is_MobileNo) {

            }
        }

    }
}
