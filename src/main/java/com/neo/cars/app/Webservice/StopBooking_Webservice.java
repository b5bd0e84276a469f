/*
 * Asks the server to stop one booking with a Volley POST that carries the booking id and the
 * logged-in user's id, then closes the calling activity. stopBooking reads the stored login
 * details through Gson, shows a progress dialog and queues the request. The response listener
 * hides the dialog and passes the body to Apiparsedata. The error listener only hides the dialog
 * and toasts Msg, leaving the activity open. After a response, closing the activity does not
 * depend on the parsed status.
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
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StopBooking_Webservice {
    Activity mcontext;
    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private int transitionflag = StaticClass.transitionflagNext;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;

    public void stopBooking(Activity activity, final String booking_id) {
        this.mcontext = activity;
        // Preset retry text is what the error listener toasts, and what remains if parsing fails
        // before "message" is read.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        // The user id sent in getParams comes from the login details saved as JSON in shared
        // preferences. They are deserialized here, before the request is built.
        String user_response = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(user_response, UserLoginDetailsModel.class);
        showProgressDialog();
        StringRequest mRequest = new StringRequest(Request.Method.POST, Urlstring.stop_booking, new Response.Listener<String>() {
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
                params.put("booking_id", booking_id);
                params.put("user_id", UserLoginDetails.getId());
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // Only the header names are printed, the token stays out of the log
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = SharedRequestQueue.get(activity);
        queue.add(mRequest);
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
            // If showProgressDialog failed before assigning the dialog, this throws on null and
            // the catch lets parsing go on.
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
            Msg = jsonObject.optJSONObject("stop_booking").optString("message");
            Status = jsonObject.optJSONObject("stop_booking").optString("status");
            // Any user_deleted value other than "Y", in any letter case, counts as not deleted,
            // and so does a missing key.
            strUserDeleted = jsonObject.optJSONObject("stop_booking").optString("user_deleted");
        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // A deleted user sets the global login flag, marks the transition as backward and closes
        // the activity without a toast.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            // Every other outcome, success or failure, toasts Msg and then closes the activity.
            // For example, a malformed body toasts the retry text and still finishes the screen.
            new CustomToast(mcontext, Msg);
            mcontext.finish();
        }
    }
}
