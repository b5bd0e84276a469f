/*
 * Submits a payment's booking id, transaction id and info, payable amount and voucher code to the
 * booking confirmation endpoint, then moves to the thank-you screen. processBooking keeps the
 * duration label and city name from the caller in fields, because the success screen shows them
 * beside values from the reply. The reply's details object is also stored in a field so the
 * decision after parsing can read it. Apiparsedata chooses in order: a deleted user finishes the
 * activity, success with details starts ThankYouActivity and finishes the current one, and every
 * other case shows a toast.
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
import com.neo.cars.app.R;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.ThankYouActivity;
import com.neo.cars.app.Utils.CustomDialogText;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Confirms a paid booking (process_booking) and opens ThankYouActivity with the booking summary,
 * the same way Process_Overtime_Booking_webservice does for overtime.
 */
public class ProcessBooking_Webservice {

    private Activity mcontext;
    private SharedPrefUserDetails sharedPref;
    /**
     * A CustomDialogText rather than a CustomDialog, shown with the booking-wait message.
     */
    private CustomDialogText pdCusomeDialog;
    private String Status = "0", Msg = "", strUserDeleted = "";
    private String strDurationLabel = "", vehicle_city_name = "";
    /**
     * Stays unset if the reply has no details object or parsing fails before it is read; the
     * success branch requires it to be non-null.
     */
    private JSONObject details;
    private int transitionflag = StaticClass.transitionflagNext;

    public void processBooking(Activity mcontext, final String booking_id, final String transaction_id, final String transaction_info,
                               final String net_payable_amount, final String voucher_code, String duration_label, String vehicle_city_name) {
        this.mcontext = mcontext;
        // Reset per call so a network error shows the generic retry text.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        // These two are not sent to the server; they are only copied into the ThankYouActivity
        // intent.
        this.strDurationLabel = duration_label;
        this.vehicle_city_name = vehicle_city_name;
        sharedPref = new SharedPrefUserDetails(mcontext);

        showProgressDialog();

        StringRequest request = new StringRequest(Request.Method.POST, Urlstring.process_booking,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response****", response);
                        Apiparsedata(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            hideProgressDialog();
                            new CustomToast(ProcessBooking_Webservice.this.mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Every value is sent as given; the user id is read from shared preferences when
                // Volley builds the body.
                params.put("booking_id", booking_id);
                params.put("user_id", sharedPref.getUserid());
                params.put("transaction_id", transaction_id);
                params.put("transaction_info", transaction_info);
                params.put("net_payable_amount", net_payable_amount);
                params.put("voucher_code", voucher_code);
                new PrintClass("process booking params******getParams***" + params);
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

        // 30-second timeout per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = SharedRequestQueue.get(mcontext);
        queue.add(request);
    }

    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialogText(mcontext, mcontext.getResources().getString(R.string.BookingWaitMsg));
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

    /**
     * Wrapper "process_booking"; details holds booking_date, duration, pickup_location and
     * net_payable_amount, or errors on an error status.
     */
    private void Apiparsedata(String response) {
        try {
            // If the reply lacks process_booking, jsonObject is null and the next line throws into
            // the catch, leaving the fields as they were.
            JSONObject jsonObject = new JSONObject(response).optJSONObject("process_booking");
            strUserDeleted = jsonObject.optString("user_deleted");
            Msg = jsonObject.optString("message");
            Status = jsonObject.optString("status");
            details = jsonObject.optJSONObject("details");
            // An error status replaces the message with the first entry of details.errors when
            // there is one.
            if (Status.equals(StaticClass.ErrorResult)) {
                JSONArray errors = details.optJSONArray("errors");
                if (errors != null && errors.length() > 0) {
                    Msg = errors.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A deleted user ("Y" in any case) is handled before success: the login flag is set and
        // the activity finishes with no thank-you screen.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else if (Status.equals(StaticClass.SuccessResult) && details != null) {
            Intent intent = new Intent(mcontext, ThankYouActivity.class);
            intent.putExtra("booking_date", details.optString("booking_date"));
            intent.putExtra("duration", details.optString("duration"));
            // The caller's duration label is put under the key "Lebel", so any reader must use
            // that exact spelling.
            intent.putExtra("Lebel", strDurationLabel);
            intent.putExtra("pickup_location", details.optString("pickup_location"));
            intent.putExtra("net_payable_amount", details.optString("net_payable_amount"));
            // The city name comes from the caller, not from the reply.
            intent.putExtra("vehicle_city_name", vehicle_city_name);
            mcontext.startActivity(intent);
            // Finishing after startActivity removes this screen from the back stack, so back from
            // the thank-you screen does not return to it.
            mcontext.finish();
        } else {
            // Covers an error status, any unknown status, success without details, and replies
            // that failed to parse.
            new CustomToast(mcontext, Msg);
        }
    }
}
