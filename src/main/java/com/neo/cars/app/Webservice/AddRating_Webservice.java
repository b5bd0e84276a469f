/*
 * Sends one rating request through the shared Volley queue and reacts to the reply on the calling
 * screen. addRating shows a progress dialog and queues a POST carrying the stored user id and the
 * token header; both listeners hide the dialog. A reply goes to Apiparsedata, which reads status,
 * message and user_deleted, then closes the screen, toasts, or does both. The Activity passed in
 * must still be alive, since the dialog, toasts and finish all use it.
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
import com.neo.cars.app.R;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the car seeker's rating and review of a finished trip's vehicle and driver
 * (add_review_rating). Success toasts the message and closes the rating screen.
 */
public class AddRating_Webservice {

    private Activity mcontext;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    /**
     * Status starts at "0", which is neither result code, so a reply that can't be parsed neither
     * closes the screen nor counts as an error.
     */
    private String Status = "0", Msg = "", strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;

    public void addRating(Activity mcontext, final String strBookingId, final String strVehicleId, final String strDriverId,
                          final String strVehicleRating, final String strVehicleReview,
                          final String strDriverRating, final String strDriverReview) {
        this.mcontext = mcontext;
        // Default text, kept when the request fails or the reply has no readable message.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);

        showProgressDialog();

        StringRequest request = new StringRequest(Request.Method.POST, Urlstring.add_review_rating,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response****", response);
                        // Volley delivers on the main thread, so parsing may toast and finish the
                        // Activity directly.
                        Apiparsedata(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            hideProgressDialog();
                            // No reply was parsed on this path, so the toast shows the default
                            // text set in addRating.
                            new CustomToast(AddRating_Webservice.this.mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", sharedPref.getUserid());
                params.put("booking_id", strBookingId);
                params.put("vehicle_id", strVehicleId);
                params.put("driver_id", strDriverId);
                params.put("vehicle_rating", strVehicleRating);
                params.put("vehicle_review", strVehicleReview);
                params.put("driver_rating", strDriverRating);
                params.put("driver_review", strDriverReview);
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        // Each attempt waits 30 s. With Volley's defaults of one retry and a backoff multiplier of
        // 1, the retry waits 30000 + 30000 × 1 = 60000 ms, about 90 s in all before the error
        // listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = SharedRequestQueue.get(mcontext);
        queue.add(request);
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
            // If the dialog could not be built, the field is null and the resulting exception is
            // caught below.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wrapper "add_review_rating"; on error details.errors[0] is shown.
     */
    private void Apiparsedata(String response) {
        try {
            // optJSONObject gives null when the wrapper is absent. The next line then throws, the
            // catch keeps the defaults, and the user sees the generic message.
            JSONObject jsonObject = new JSONObject(response).optJSONObject("add_review_rating");
            strUserDeleted = jsonObject.optString("user_deleted");
            Msg = jsonObject.optString("message");
            Status = jsonObject.optString("status");
            if (Status.equals(StaticClass.ErrorResult)) {
                // Errors are read only for status "2", and the first one replaces the general
                // message. For example, errors ["A"] toasts "A". If details is missing this
                // throws, and the general message is shown instead.
                JSONArray errors = jsonObject.optJSONObject("details").optJSONArray("errors");
                if (errors != null && errors.length() > 0) {
                    Msg = errors.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A deleted account wins over the status: the login flag is raised and the screen closes
        // without a toast.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            new CustomToast(mcontext, Msg);
            // Only success closes the rating screen. An error leaves it open so the user can edit
            // and resend.
            if (Status.equals(StaticClass.SuccessResult)) {
                mcontext.finish();
            }
        }
    }
}
