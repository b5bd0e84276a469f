/*
 * Asks the server whether the logged-in user's mobile and email are verified, reading the user id
 * and access token from SharedPrefUserDetails. UserMobileEmailVerification shows a wait dialog and
 * queues a Volley POST on the shared request queue. Apiparsedata reads the reply and either closes
 * the activity or hands the status back. The verification call has to run first, because it sets
 * the activity, preferences and dialog that the other methods use.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.neo.cars.app.Interface.UserEmailMobileVerifyInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the server whether the logged-in user's mobile and email are verified, which a company
 * needs before adding a vehicle. The status goes back to the calling activity, which must
 * implement UserEmailMobileVerifyInterface; any other status shows the server message.
 */
public class UserMobileEmailVerifyWebService {

    private Activity mcontext;
    /**
     * Stays "0" unless the reply carries a status, so a reply that cannot be parsed reaches the
     * interface as "0" and shows a toast.
     */
    private String Status = "0";
    /**
     * Starts as the generic retry text, so the error listener and a failed parse show that text.
     */
    private String Msg = "";
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;

    public void UserMobileEmailVerification(Activity context) {
        mcontext = context;
        // Msg is set before the request is queued, so a network error toasts this text instead of
        // an empty string.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);

        showProgressDialog();

        StringRequest verifyRequest = new StringRequest(Request.Method.POST, Urlstring.is_user_mobile_email_verified, new Response.Listener<String>() {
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
                    // The toast is created inside the try, so a failure here is printed and not
                    // thrown.
                    new CustomToast(mcontext, Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The user id comes from the preferences at the moment Volley builds the body, not
                // when the request object is created.
                params.put("user_id", sharedPref.getUserid());
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The access token goes in the "xsrf-token" header; only the header names are
                // logged, not the token.
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + headers.keySet());
                return headers;
            }
        };

        // Volley's DefaultRetryPolicy with a 30-second timeout, at most one retry and a backoff
        // multiplier of 1.
        verifyRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(verifyRequest);
    }

    private void showProgressDialog() {
        try {
            // If creating or showing the dialog throws, the exception is printed and the request
            // still goes out.
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            // If showProgressDialog failed, pdCusomeDialog is null; the exception from isShowing
            // is caught and printed.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {
        try {
            JSONObject jobject = new JSONObject(response);
            // All three fields are read from the "is_user_mobile_email_verified" object; if that
            // object is missing, the exception is caught and the fields keep their earlier values.
            strUserDeleted = jobject.optJSONObject("is_user_mobile_email_verified").optString("user_deleted");
            Msg = jobject.optJSONObject("is_user_mobile_email_verified").optString("message");
            Status = jobject.optJSONObject("is_user_mobile_email_verified").optString("status");
        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // A deleted user sets StaticClass.isLoginFalg and closes the activity; the interface is
        // not called in that case.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            if (!Status.equals(StaticClass.SuccessResult)) {
                new CustomToast(mcontext, Msg);
            }
            ((UserEmailMobileVerifyInterface) mcontext).userEmailMobileVerify(Status);
        }
    }
}
