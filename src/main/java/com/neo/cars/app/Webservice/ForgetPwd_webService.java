/*
 * Sends a forgot-password request for one email address and reports the server's answer to the
 * user. forgetPwd_webServide stores the activity and email in fields, shows a please-wait dialog,
 * and queues a Volley POST whose body carries the email and whose header carries the saved xsrf
 * token. Both callbacks close the dialog first. A response with the success status opens an OK
 * dialog that finishes the activity, while any other result, including a network error, ends in a
 * toast.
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

import org.json.JSONObject;

public class ForgetPwd_webService {

    /**
     * Status starts at "0" on a fresh instance, so a response that fails to parse falls to the
     * toast branch. Msg is replaced with the generic retry text on each call before the request
     * goes out.
     */
    private String Status = "0", Msg = "";
    private Activity mcontext;
    private Gson gson;

    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    private String st_emailID = "";

    public void forgetPwd_webServide(Activity context, String st_emailId) {

        this.mcontext = context;
        // Preloaded because the error listener toasts Msg, so a request that gets no response
        // shows the generic retry text.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.st_emailID = st_emailId;
        sharedPref = new SharedPrefUserDetails(mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();

        // The dialog is shown before the request is queued, and each callback path hides it before
        // it touches Msg or opens other UI.
        showProgressDialog();
        StringRequest sr = new StringRequest(Request.Method.POST, Urlstring.forgot_password,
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
                    new CustomToast(mcontext, Msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("email", st_emailID);
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The token is read from preferences whenever Volley asks for headers, so it is
                // whatever value putKEY_Access_Token last stored, for example through
                // GetApiAccessToken_Webservice.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // log only header names, never the token value
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        // Sets a 30-second timeout with Volley's default retry count and backoff multiplier. A
        // retry re-sends the same email parameter.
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
            // If showProgressDialog failed, pdCusomeDialog can still be null. The exception this
            // raises is caught and only printed.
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


            // Both values come from the "forgot_password" object. If that object is absent,
            // optJSONObject returns null and the chained call throws. The catch then replaces Msg
            // with the generic text, and Status keeps its earlier value.
            Msg = json_reason_list.optJSONObject("forgot_password").optString("message");
            Status = json_reason_list.optJSONObject("forgot_password").optString("status");

        } catch (Exception ex) {
            ex.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // For example, a forgot_password object with the success status and message "Mail sent"
        // shows "Mail sent" in the dialog. OK closes the dialog and finishes the calling activity,
        // while cancel only closes it.
        if (Status.equals(StaticClass.SuccessResult)) {
            final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(mcontext, Msg, mcontext.getResources().getString(R.string.btn_ok),"");
            alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogYESNO.dismiss();
                    mcontext.finish();
                }
            });
            alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogYESNO.dismiss();
                }
            });
            alertDialogYESNO.show();

        } else {
            new CustomToast(mcontext, Msg);
        }
    }
}
