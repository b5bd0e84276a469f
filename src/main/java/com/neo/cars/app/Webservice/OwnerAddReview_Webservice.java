/*
 * Sends the owner's rating and review of a rider for one booking to the owner review endpoint and
 * reports the outcome. ownerAddReview stores the activity, resets the message, shows a wait dialog
 * and queues a form POST. Apiparsedata always shows a toast with the resulting message. It then
 * either finishes the activity for a deleted user or signals success through the activity cast to
 * AddRiderRatingInterface. A network error only hides the dialog and shows the generic retry text.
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
import com.neo.cars.app.Interface.AddRiderRatingInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.AddRiderRatingModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The vehicle owner (individual or company) rates the rider of a finished booking
 * (owner_add_review). The message is always shown; on success the calling activity, which must
 * implement AddRiderRatingInterface, is told.
 */
public class OwnerAddReview_Webservice {

    private Activity mcontext;
    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;

    /**
     * All four values go into the form body unchanged; the user id comes from shared preferences
     * when Volley builds the body.
     */
    public void ownerAddReview(Activity context, final String strRiderId, final String strBookingId, final String strRating, final String strReview) {
        mcontext = context;
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);

        showProgressDialog();

        StringRequest reviewRequest = new StringRequest(Request.Method.POST, Urlstring.owner_add_review, new Response.Listener<String>() {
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", sharedPref.getUserid());
                params.put("rider_id", strRiderId);
                params.put("booking_id", strBookingId);
                params.put("rating", strRating);
                params.put("review", strReview);
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Same xsrf-token header as the other calls; only the header names are logged.
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + headers.keySet());
                return headers;
            }
        };

        // Initial timeout of 30 s, at most one retry, and a backoff multiplier of 1: Volley adds
        // timeout × multiplier after a failure, so the retry waits 60 s.
        reviewRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(reviewRequest);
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
            JSONObject jobject = new JSONObject(response);
            strUserDeleted = jobject.optJSONObject("owner_add_review").optString("user_deleted");
            Msg = jobject.optJSONObject("owner_add_review").optString("message");
            Status = jobject.optJSONObject("owner_add_review").optString("status");
            // On an error status the first entry of details.errors replaces the message; an empty
            // array keeps the server's message.
            if (Status.equals(StaticClass.ErrorResult)) {
                JSONArray errors = jobject.optJSONObject("owner_add_review").optJSONObject("details").optJSONArray("errors");
                if (errors.length() > 0) {
                    Msg = errors.getString(0);
                }
            }
        } catch (Exception e) {
            // Parsing stops at the first failure, so Msg holds whatever was set before it: the
            // generic text, or the server message if that was already read.
            e.printStackTrace();
        }
        // The toast appears for every reply, success included, and before the deleted-user check.
        new CustomToast(mcontext, Msg);

        // A deleted user ("Y" in any case) sets the login flag and finishes the activity instead
        // of reporting success; a success status passes a new empty list, so the callback carries
        // no review data.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else if (Status.equals(StaticClass.SuccessResult)) {
            ((AddRiderRatingInterface) mcontext).onAddRiderRating(new ArrayList<AddRiderRatingModel>());
        }
    }
}
