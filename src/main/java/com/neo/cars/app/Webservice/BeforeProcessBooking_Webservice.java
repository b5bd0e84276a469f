/*
 * Sends the booking form as one POST through the shared Volley queue and turns the server's priced
 * booking into the payment screen. beforeProcessBooking remembers the duration label, shows a
 * progress dialog and queues the request. Both listeners hide the dialog and re-arm
 * StaticClass.isBookNow. Apiparsedata then picks one of three outcomes: a deleted account closes
 * the screen, success with details opens BookingPaymentActivity, and anything else toasts the
 * message.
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
import com.neo.cars.app.BookingPaymentActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialogText;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the booking form (before_process_booking). The server answers with the booking id and the
 * amounts, which go on to BookingPaymentActivity. The booking screen stays open underneath; it
 * closes itself once ThankYouActivity has set IsPaymentDone.
 */
public class BeforeProcessBooking_Webservice {

    private Activity mcontext;
    private SharedPrefUserDetails sharedPref;
    private CustomDialogText pdCusomeDialog;
    /**
     * Status starts at "0", which is neither result code, so an unparseable reply ends in the
     * toast branch.
     */
    private String Status = "0", Msg = "", strUserDeleted = "";
    /**
     * The reply does not send the label back, so the caller's value is kept for the "Lebel" extra.
     */
    private String strDurationLabel = "";
    /**
     * Kept as a field so the success branch can read what the parse step found. It stays null when
     * the reply had no details.
     */
    private JSONObject details;
    private int transitionflag = StaticClass.transitionflagNext;

    public void beforeProcessBooking(Activity context, final String vehicle_id, final String driver_id, final String booking_date,
                                     final String pickup_time, final String pickup_location, final String drop_location,
                                     final String duration_label, final String duration, final String booking_purpose,
                                     final String booking_purpose_id, final String pickup_location_id, final String drop_location_id,
                                     final String addl_passenger, final String addl_request, final String addl_info,
                                     final String expected_route, final String vehicle_city, final String no_of_addl_passenger) {
        mcontext = context;
        // Generic retry text, shown on a network error or when no message could be parsed.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        strDurationLabel = duration_label;
        sharedPref = new SharedPrefUserDetails(mcontext);

        // Shown before the request is queued; both listeners dismiss it.
        showProgressDialog();

        StringRequest request = new StringRequest(Request.Method.POST, Urlstring.before_process_booking,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response****", response);
                        // re-arms the single-send guard of BookNowActivity
                        StaticClass.isBookNow = true;
                        Apiparsedata(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            hideProgressDialog();
                            // The network error path re-arms the same guard, so the user can
                            // submit the booking again after a timeout.
                            StaticClass.isBookNow = true;
                            new CustomToast(mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // user_id comes from shared preferences and is put directly, not through putParam.
                params.put("user_id", sharedPref.getUserid());
                // Every form field goes through putParam. For example, a null drop_location leaves
                // that key out of the body rather than sending an empty value.
                putParam(params, "vehicle_id", vehicle_id);
                putParam(params, "driver_id", driver_id);
                putParam(params, "booking_date", booking_date);
                putParam(params, "pickup_time", pickup_time);
                putParam(params, "pickup_location", pickup_location);
                putParam(params, "drop_location", drop_location);
                putParam(params, "duration_label", duration_label);
                putParam(params, "duration", duration);
                putParam(params, "booking_purpose", booking_purpose);
                putParam(params, "booking_purpose_id", booking_purpose_id);
                putParam(params, "pickup_location_id", pickup_location_id);
                putParam(params, "drop_location_id", drop_location_id);
                putParam(params, "addl_passenger", addl_passenger);
                putParam(params, "addl_request", addl_request);
                putParam(params, "addl_info", addl_info);
                putParam(params, "expected_route", expected_route);
                putParam(params, "vehicle_city", vehicle_city);
                putParam(params, "no_of_addl_passenger", no_of_addl_passenger);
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

        // The first attempt waits 30 s. With Volley's default single retry and a multiplier of 1,
        // the retry waits 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = SharedRequestQueue.get(mcontext);
        queue.add(request);
    }

    // Volley refuses null values, so fields the form left unset are not sent.
    private void putParam(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialogText(mcontext, mcontext.getResources().getString(R.string.Loading_PleaseWait));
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
     * Wrapper "before_process_booking"; details holds booking_id, booking_date, start_time,
     * end_time, duration, pickup_location, drop_location, total_amount, night_charge,
     * net_payable_amount and vehicle_city_name, or errors on an error status.
     */
    private void Apiparsedata(String response) {
        try {
            // A missing wrapper makes this null and the next line throw. The catch leaves Status
            // and Msg at their defaults, so the toast branch runs.
            JSONObject jsonObject = new JSONObject(response).optJSONObject("before_process_booking");
            strUserDeleted = jsonObject.optString("user_deleted");
            Msg = jsonObject.optString("message");
            Status = jsonObject.optString("status");
            // details is read before the status check, so the error lookup and the success branch
            // both use it.
            details = jsonObject.optJSONObject("details");
            if (Status.equals(StaticClass.ErrorResult)) {
                // On an error reply without details this throws, and the message already read is
                // the one shown.
                JSONArray errors = details.optJSONArray("errors");
                if (errors != null && errors.length() > 0) {
                    Msg = errors.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // user_deleted is checked first and case-insensitively. "y" or "Y" closes the screen and
        // raises the login flag whatever the status.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else if (Status.equals(StaticClass.SuccessResult) && details != null) {
            Intent intent = new Intent(mcontext, BookingPaymentActivity.class);
            // optString turns a missing key into an empty string, so the payment screen gets ""
            // rather than null. For example, details without night_charge gives NightCharge "".
            intent.putExtra("BookingId", details.optString("booking_id"));
            intent.putExtra("Date", details.optString("booking_date"));
            intent.putExtra("StartTime", details.optString("start_time"));
            intent.putExtra("EndTime", details.optString("end_time"));
            intent.putExtra("Duration", details.optString("duration"));
            // Extras are looked up by exact key, so the "Lebel" spelling must match wherever it is
            // read.
            intent.putExtra("Lebel", strDurationLabel);
            intent.putExtra("PickUpLocation", details.optString("pickup_location"));
            intent.putExtra("DropLocation", details.optString("drop_location"));
            intent.putExtra("TotalAmount", details.optString("total_amount"));
            intent.putExtra("NightCharge", details.optString("night_charge"));
            intent.putExtra("NetPayableAmount", details.optString("net_payable_amount"));
            intent.putExtra("vehicle_city_name", details.optString("vehicle_city_name"));
            // This screen is not finished here, so going back from payment lands on the booking
            // form.
            mcontext.startActivity(intent);
        } else {
            // Covers status "2", any unknown status, and a success without details.
            new CustomToast(mcontext, Msg);
        }
    }
}
