/*
 * Asks the server to price an overtime extension of an existing booking and, on success, opens
 * OverTimePaymentActivity with the returned figures. processOvertimeBooking stores the booking id
 * and route, loads the user model from shared preferences, shows a text progress dialog and queues
 * a POST whose optional fields are sent only when non-null. Both listeners hide the dialog and set
 * StaticClass.isBookNow, and the success listener then hands the body to Apiparsedata.
 * Apiparsedata copies the details object into the string fields and builds the
 * additional-passenger list. It then finishes the screen for a deleted user, launches the payment
 * screen, or toasts the message.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Intent;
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
import com.neo.cars.app.OverTimePaymentActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.PassengerModel;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialogText;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeforeOvertimeBooking_webservice {

    private Activity mcontext;

    private String Status = "0";
    private String Msg = "";
    /**
     * These come from the call's arguments rather than the server reply and are passed on
     * unchanged as extras to the payment screen.
     */
    private String BookingId = "";
    private String ExpectedRoute = "";

    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;

    private CustomDialogText pdCusomeDialog;

    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;

    private Gson gson;

    private JSONObject details;
    private PassengerModel passengerModel;
    /**
     * Built from details.addl_passenger on success and handed to the payment screen as a
     * parcelable list. It is assigned only when that array is present, so otherwise it keeps its
     * previous value, which is null on a fresh instance.
     */
    private ArrayList<PassengerModel> arrlistAddlPassenger;

    /**
     * Filled from the success details with optString, so a missing key yields an empty string
     * rather than an exception.
     */
    private String strbookingdate = "";
    private String strDuration = "";
    private String strStartTime = "";
    private String strEndTime = "";
    private String strReasonforextension = "";
    private String strexpectedReleaseTime = "";
    private String strAdditionalInformation = "";
    private String strNoofBaggage = "";
    private String strTotalAmount = "";
    private String strNightCharge = "";
    private String strNetPayableAmount = "";
    private String strparking_charge = "";
    private String vehicle_city_name = "";

    public void processOvertimeBooking(Activity context, final String booking_id,
                                       final String duration, final String expected_route,
                                       final String reason_for_extension, final String releasing_time,
                                       final String Additional_info, final String NoOfBaggage, final String Add_Passenger) {

        mcontext = context;

        // The retry text is preset here because the error listener toasts Msg without parsing
        // anything.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        BookingId = booking_id;
        ExpectedRoute = expected_route;
        // SHARED PREFERENCES INITIALIZATION
        sharedPref = new SharedPrefUserDetails(mcontext);


        //FOR USER DETAILS MODEL
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();

        String getuser = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(getuser, UserLoginDetailsModel.class);


        //SHOW PROGRESS DIALOG
        showProgressDialog();
        // Creating a Request.
        StringRequest sendFeedBackRequest = new StringRequest(Request.Method.POST,
                Urlstring.before_overtime_booking, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                //HIDE PROGRESS DIALOG
                hideProgressDialog();

                Log.d("Response Booking hours", response);
                // isBookNow is set on both the success and the error path, so every completed
                // attempt sets it whatever the outcome.
                StaticClass.isBookNow = true;
                Apiparsedata(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    hideProgressDialog();
                    StaticClass.isBookNow = true;
                    new CustomToast(mcontext, Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                // booking_id, duration and user_id are always put. Each later field is put only
                // when its argument is non-null, so passing null leaves the key out of the form.
                Map<String, String> params = new HashMap<String, String>();

                params.put("booking_id", booking_id);
                params.put("duration", duration);
                params.put("user_id", UserLoginDetails.getId());

                if (expected_route != null)
                    params.put("expected_route", expected_route);

                if (reason_for_extension != null)
                    params.put("reason_for_extension", reason_for_extension);

                if (releasing_time != null)
                    params.put("expected_releasing_time", releasing_time);

                if (Additional_info != null)
                    params.put("addl_info", Additional_info);

                if (NoOfBaggage != null)
                    params.put("no_of_baggage", NoOfBaggage);

                if (Add_Passenger != null)
                    params.put("addl_passenger", Add_Passenger);


                new PrintClass("process overtime booking params******getParams***" + params);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The access token is sent as the xsrf-token header, and only the header names are
                // logged.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());

                return params;
            }

            ;
        };

        // The first attempt times out after 30 seconds and one retry is allowed. With multiplier 1
        // the retry timeout grows to 60 seconds.
        sendFeedBackRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));

        // Creating RequestQueue.
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);

        // Adding the StringRequest object into requestQueue.
        requestQueue.add(sendFeedBackRequest);
    }

    /***** PROGRESS DIALOG*****/
    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialogText(mcontext, mcontext.getResources().getString(R.string.Loading_PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {

            // Exceptions are caught so that a dialog that was never created does not stop the
            // response handling.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* Parses the overtime booking details and opens the overtime payment screen on success. */
    private void Apiparsedata(String response) {
        // Declared outside the try so the launch step after the catch can still reach the raw
        // array and pass it on as JSON text.
        JSONArray jsonArrayAdditionallPassenger = null;
        try {
            JSONObject jobject = new JSONObject(response);
            strUserDeleted = jobject.optJSONObject("before_overtime_booking")
                    .optString("user_deleted");

            Msg = jobject.optJSONObject("before_overtime_booking")
                    .optString("message");

            Status = jobject.optJSONObject("before_overtime_booking")
                    .optString("status");

            // details may be null here. On the success branch the first details.optString call
            // then throws, and the catch skips all remaining copies.
            details = jobject.optJSONObject("before_overtime_booking")
                    .optJSONObject("details");

            if (Status.equals(StaticClass.SuccessResult)) {

                strbookingdate = details
                        .optString("booking_date");

                strDuration = details
                        .optString("duration");

                strStartTime = details
                        .optString("start_time");

                strEndTime = details
                        .optString("end_time");

                strReasonforextension = details
                        .optString("reason_for_extension");

                strexpectedReleaseTime = details
                        .optString("expected_releasing_time");

                strAdditionalInformation = details
                        .optString("addl_info");

                strNoofBaggage = details
                        .optString("no_of_baggage");

                strTotalAmount = details
                        .optString("total_amount");

                strNightCharge = details
                        .optString("night_charge");

                strNetPayableAmount = details
                        .optString("net_payable_amount");

                strparking_charge = details
                        .optString("parking_charge");

                vehicle_city_name = details
                        .optString("vehicle_city_name");

                jsonArrayAdditionallPassenger = details
                        .optJSONArray("addl_passenger");
                // Without an addl_passenger array no list is built. With an empty array the list
                // exists but holds no passengers.
                if (jsonArrayAdditionallPassenger != null) {
                    arrlistAddlPassenger = new ArrayList<>();

                    for (int i = 0; i < jsonArrayAdditionallPassenger.length(); i++) {
                        // getJSONObject throws when an entry is not an object. That ends the loop
                        // with only the earlier entries in the list, and the success branch after
                        // the catch still launches the payment screen.
                        JSONObject jsonObject = jsonArrayAdditionallPassenger.getJSONObject(i);
                        passengerModel = new PassengerModel();
                        passengerModel.setPassenger_name("" +
                                jsonObject.optString("name"));
                        passengerModel.setPassenger_contact("" +
                                jsonObject.optString("contact_no"));

                        arrlistAddlPassenger.add(passengerModel);
                    }
                }
            } else if (Status.equals(StaticClass.ErrorResult)) {

                // On an error status, the first entry of details.errors replaces the server
                // message: errors ["a","b"] toasts "a". An empty array keeps the top-level
                // message.
                details = jobject.optJSONObject("before_overtime_booking")
                        .optJSONObject("details");

                JSONArray errors = details.optJSONArray("errors");
                if (errors.length() > 0) {
                    Msg = errors.getString(0);
                }

                new CustomToast(mcontext, Msg);
            }


        } catch (Exception e) {
            // This catch does not reset Msg, so a message already read before the failure is what
            // any later toast shows.
            e.printStackTrace();

        }
        // A deleted user is handled before any status, so the login flag is set and the screen
        // closes even when the status says success.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else if (Status.equals(StaticClass.SuccessResult)) {
            // The payment screen receives the call's booking id and route plus every parsed figure
            // as string extras. Finishing the current activity after starting it means going back
            // does not return to this form.
            Intent IntentOverTimePaymentPage = new Intent(mcontext, OverTimePaymentActivity.class);
            IntentOverTimePaymentPage.putExtra("BookingId", BookingId);
            IntentOverTimePaymentPage.putExtra("ExpectedRoute", ExpectedRoute);
            IntentOverTimePaymentPage.putExtra("Date", strbookingdate);
            IntentOverTimePaymentPage.putExtra("Duration", strDuration);
            IntentOverTimePaymentPage.putExtra("StartTime", strStartTime);
            IntentOverTimePaymentPage.putExtra("EndTime", strEndTime);
            IntentOverTimePaymentPage.putExtra("ReasonExtension", strReasonforextension);
            IntentOverTimePaymentPage.putExtra("ExpectedReleaseTime", strexpectedReleaseTime);
            IntentOverTimePaymentPage.putExtra("AdditionalInformation", strAdditionalInformation);
            IntentOverTimePaymentPage.putExtra("NoofBaggage", strNoofBaggage);
            IntentOverTimePaymentPage.putExtra("TotalAmount", strTotalAmount);
            IntentOverTimePaymentPage.putExtra("NightCharge", strNightCharge);
            IntentOverTimePaymentPage.putExtra("NetPayableAmount", strNetPayableAmount);
            IntentOverTimePaymentPage.putExtra("parking_charge", strparking_charge);
            IntentOverTimePaymentPage.putExtra("vehicle_city_name", vehicle_city_name);
            // The raw addl_passenger JSON text is added only when the server sent the array. It is
            // sent alongside the parsed PassengerList extra.
            if(jsonArrayAdditionallPassenger!=null){
                IntentOverTimePaymentPage .putExtra("addl_passenger", jsonArrayAdditionallPassenger.toString());
            }

            IntentOverTimePaymentPage.putParcelableArrayListExtra("PassengerList", arrlistAddlPassenger);
            mcontext.startActivity(IntentOverTimePaymentPage);
            mcontext.finish();
        } else if (!Status.equals(StaticClass.ErrorResult)) {
            // Every status other than success and error is toasted here; the error status is toasted above.
            new CustomToast(mcontext, Msg);
        }
    }
}
