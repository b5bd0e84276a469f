/*
 * Sends a POST to the confirm_booking endpoint with the booking id and the logged-in user's id,
 * then acts on the reply in the calling activity. acceptBooking loads the user model from shared
 * preferences, shows a progress dialog and queues the request. The success listener hides the
 * dialog and hands the body to Apiparsedata. The error listener hides it and toasts the preset
 * retry text. Apiparsedata toasts the server message and finishes the activity when the user was
 * deleted or the status is a success. mcontext, Msg and Status are instance fields shared by the
 * call and its callbacks, so a second call on the same instance overwrites what the first call's
 * callbacks read.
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

public class AcceptBooking_webservice {

    private Activity mcontext;

    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;

    private CustomDialog pdCusomeDialog;

    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;

    private Gson gson;

    public void acceptBooking(Activity context, final String booking_id) {

        mcontext = context;

        // Msg is preset to the generic retry text because the error listener never parses a body
        // and toasts whatever Msg holds.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);

        // SHARED PREFERENCES INITIALIZATION
        sharedPref = new SharedPrefUserDetails(mcontext);


        //FOR USER DETAILS MODEL
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();

        String getuser = sharedPref.getObjectFromPreferenceUserDetails();
        // The user model is parsed from a JSON string kept in shared preferences. getParams reads
        // its id later, so it has to be parsed before the request is queued.
        UserLoginDetails = gson.fromJson(getuser, UserLoginDetailsModel.class);

        //SHOW PROGRESS DIALOG
        showProgressDialog();

        // Creating a Request.
        StringRequest sendFeedBackRequest = new StringRequest(Request.Method.POST, Urlstring.confirm_booking, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                //HIDE PROGRESS DIALOG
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


                // Volley calls getParams when it builds the form body, so the user id is read from
                // UserLoginDetails at that moment, after acceptBooking has returned.
                Map<String, String> params1 = new HashMap<String, String>();


                params1.put("booking_id", booking_id);
                params1.put("user_id", UserLoginDetails.getId());

                new PrintClass("params******getParams***" + params1);

                return params1;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // Only the header names are logged, so the token value does not reach the log,
                // unlike the form parameters above, which are printed in full.
                new PrintClass("params******Header***" + params.keySet());

                return params;
            }

            ;
        };

        // The first attempt times out after 30 seconds and one retry is allowed. With multiplier
        // 1, Volley adds 30000 × 1 to the timeout, so the retry waits up to 60 seconds before the
        // error listener runs.
        sendFeedBackRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));

        // Creating RequestQueue.
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);

        // Adding the StringRequest object into requestQueue.
        requestQueue.add(sendFeedBackRequest);
    }

    /***** PROGRESS DIALOG*****/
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

            // Any exception here is caught and printed, including pdCusomeDialog being null
            // because showProgressDialog failed, so the response handling after it still runs.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* Parses the confirm_booking response, shows its message and closes the screen on success or deleted user. */
    private void Apiparsedata(String response) {
        try {
            JSONObject jobject = new JSONObject(response);
            // optJSONObject returns null when confirm_booking is absent, so this chained call
            // throws. The catch then resets Msg to the retry text and leaves Status and
            // strUserDeleted as they were.
            strUserDeleted = jobject.optJSONObject("confirm_booking")
                    .optString("user_deleted");

            Msg = jobject.optJSONObject("confirm_booking")
                    .optString("message");

            Status = jobject.optJSONObject("confirm_booking")
                    .optString("status");


        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        new CustomToast(mcontext, Msg);

        // The deleted-user check comes first, so a deleted user gets the login flag and a closed
        // screen even when the status reports success. Any status other than success leaves the
        // activity open after the toast.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else if (Status.equals(StaticClass.SuccessResult)) {
            StaticClass.MyBookingListFlag = true;
            mcontext.finish();
        }
    }

}
