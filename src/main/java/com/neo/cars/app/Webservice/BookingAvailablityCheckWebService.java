/*
 * Asks the server whether a vehicle can be booked for a chosen date, pickup time and duration, and
 * reports the answer to the calling activity. bookingAvailablityCheck shows a progress dialog,
 * loads the user model from shared preferences and queues a POST with the user id and the four
 * booking values. On a response, Apiparsedata reads the status and message and passes both to the
 * activity's BookingAvailabilityCheck method. On a network error only a toast with the preset
 * retry text appears, and the activity gets no callback. Status and Msg are instance fields, so
 * their values can carry over between calls on the same instance.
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
import com.neo.cars.app.Interface.BookingAvailabilityCheckInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.BookingHoursModel;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BookingAvailablityCheckWebService {

    private Activity mcontext;

    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;

    private CustomDialog pdCusomeDialog;

    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;

    private Gson gson;

    private ArrayList<BookingHoursModel> arrlistBookingHours;
    private BookingHoursModel bookinghourModel;
    private JSONObject jsonObjectBookingHours;

    public void bookingAvailablityCheck(Activity context, final String strSelectedDate,
                                        final String strPickUpTime, final String strVehicleID,
                                        final String strDuration) {

        mcontext = context;

        // Msg starts as the retry text, which is what the error listener toasts, since it never
        // parses a body.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);

        // SHARED PREFERENCES INITIALIZATION
        sharedPref = new SharedPrefUserDetails(mcontext);

        arrlistBookingHours = new ArrayList<>();


        //FOR USER DETAILS MODEL
        gson = new Gson();
        bookinghourModel = new BookingHoursModel();
        UserLoginDetails = new UserLoginDetailsModel();

        //SHOW PROGRESS DIALOG
        showProgressDialog();

        String getuser = sharedPref.getObjectFromPreferenceUserDetails();
        // The user model is parsed after the dialog is shown. getParams reads its id only when
        // Volley builds the body.
        UserLoginDetails = gson.fromJson(getuser, UserLoginDetailsModel.class);

        // Creating a Request.
        StringRequest sendFeedBackRequest = new StringRequest(Request.Method.POST,
                Urlstring.booking_availability_checking, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                //HIDE PROGRESS DIALOG
                hideProgressDialog();

                Log.d("Response Booking hours", response);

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


                Map<String, String> params1 = new HashMap<String, String>();

                // All five fields are put unconditionally, so null arguments are not filtered out
                // as they are in the overtime request.
                params1.put("user_id", UserLoginDetails.getId());
                params1.put("booking_date", strSelectedDate);
                params1.put("booking_time", strPickUpTime);
                params1.put("vehicle_id", strVehicleID);
                params1.put("duration", strDuration);


                new PrintClass("booking hours params******getParams***" + params1);

                return params1;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The access token travels as the xsrf-token header, and only the header names are
                // written to the log.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());

                return params;
            }

            ;
        };

        // The first attempt times out after 30 seconds, then one retry runs with a 60-second
        // timeout because the multiplier is 1.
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

            // Exceptions, including a dialog that was never created, are caught so the response is
            // still parsed.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* Parses the availability check response and passes status and message back to the calling activity. */
    private void Apiparsedata(String response) {
        // Parsing sits in a try, but the callback after it does not. The activity passed in must
        // implement BookingAvailabilityCheckInterface, or the cast throws out of the response
        // listener. The callback runs whether or not parsing succeeded.
        try {
            JSONObject jobject = new JSONObject(response);
            // A missing booking_availability_checking object makes this chained call throw. The
            // catch resets Msg, and Status keeps its earlier value, which is "0" on a fresh
            // instance, and that value is what the activity receives.
            Msg = jobject.optJSONObject("booking_availability_checking")
                    .optString("message");

            Status = jobject.optJSONObject("booking_availability_checking")
                    .optString("status");


            jobject.optJSONObject("booking_availability_checking")
                    .optJSONArray("details");


        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        ((BookingAvailabilityCheckInterface) mcontext).BookingAvailabilityCheck(Status, Msg);
    }

}
