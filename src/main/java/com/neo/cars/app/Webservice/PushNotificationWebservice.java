/*
 * Sends the user's chosen notification setting to the server and reports the setting the server
 * confirms back to the calling screen. PushNotification stores the given user id and status, shows
 * a wait dialog and queues a POST with both values on the shared Volley queue. Unlike the other
 * services here, it takes the user id as an argument instead of reading the stored login.
 * Apiparsedata reads the toggle_notification object and then either closes the screen for a
 * deleted user, passes details.notification_status to PushNotificationInterface, or shows the
 * server message. The calling Activity must implement PushNotificationInterface.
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
import com.google.gson.Gson;
import com.neo.cars.app.Interface.PushNotificationInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushNotificationWebservice {

    Activity mcontext ;
    private CustomDialog pdCusomeDialog;
    private String Status = "0",Msg = "",strUserDeleted = "";
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    JSONObject details;

    /**
     * userid and notificationstatus hold the request values, which getParams reads when Volley
     * builds the body.
     */
    String userid = "";
    String notificationstatus = "";
    /**
     * strNotificationStatus holds the setting echoed in the response. The callback receives this
     * value, not the one that was requested.
     */
    String strNotificationStatus = "";

    private int transitionflag = StaticClass.transitionflagNext;

    public void PushNotification(Activity mcontext,final String userid ,final String notificationstatus){
        this.mcontext = mcontext;
        // The generic retry text is shown on network errors and is replaced by the server message
        // once parsed.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        this.userid = userid;
        this.notificationstatus = notificationstatus;
        gson = new Gson();
        showProgressDialog();
        StringRequest sr = new StringRequest(Request.Method.POST, Urlstring.toggle_notification,new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                hideProgressDialog();
                Apiparsedata(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                try {
                    hideProgressDialog();
                    // No response was parsed, so the toast shows the generic retry text.
                    new CustomToast(mcontext, Msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Only the user id is logged on its own; the full parameter map is printed two
                // lines below.
                Log.e("paramUserId",userid);
                params.put("user_id", userid);
                params.put("notification_status", notificationstatus);
                new PrintClass("PushNotification******getParams***" + params);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();
                params.put("xsrf-token",sharedPref.getKEY_Access_Token());
                // Only header names are printed so the access token stays out of the log
                new PrintClass("params******Header***" + params.keySet());

                return params;
            }
        };

        // Each attempt may wait up to 30 seconds, with Volley's default retry count and backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(sr);
    }

    private void showProgressDialog() {
        try{
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try{
            // If the dialog was never created, the exception is caught and only printed.
            if (pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // If toggle_notification is missing, the chained call throws and the catch keeps the
            // earlier field values.
            strUserDeleted = jsonObject.optJSONObject("toggle_notification").optString("user_deleted");
            Msg = jsonObject.optJSONObject("toggle_notification").optString("message");
            Status = jsonObject.optJSONObject("toggle_notification").optString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A deleted user has to log in again, so the screen is closed
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            // On success the confirmed status is read from details for the callback. An error
            // status shows the server message right away. The second check toasts only for
            // statuses that are neither success nor error, so each response shows at most one
            // toast.
            if (Status.equals(StaticClass.SuccessResult))
            {
                details = jsonObject.optJSONObject("toggle_notification").optJSONObject("details");
                // optString gives an empty string when details has no notification_status, and
                // that empty value is what the callback receives.
                strNotificationStatus = details.optString("notification_status");
            }
            else if (Status.equals(StaticClass.ErrorResult)) {
                new CustomToast(mcontext, Msg);
            }
            if (Status.equals(StaticClass.SuccessResult)) {
                ((PushNotificationInterface) mcontext).onpushNotificationInterface(strNotificationStatus);
            }
            else if (!Status.equals(StaticClass.ErrorResult)) {
                new CustomToast(mcontext, Msg);
            }
        }
    }
}
