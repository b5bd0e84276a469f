/*
 * Requests the dates of upcoming bookings for one month and reports them through a caller-supplied
 * VehicleUnAvailability_Interface. getUpcomingDate stores the context, activity, month and
 * listener, shows a progress dialog on the context and queues a Volley POST with the stored user
 * id and year_month. The response listener hides the dialog and hands the body to Apiparsedata.
 * Apiparsedata wraps each date in a VehicleUnAvailabilityModel and calls the listener only on a
 * success status. The error listener hides the dialog and toasts Msg on the activity.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Context;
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
import com.neo.cars.app.Interface.VehicleUnAvailability_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.VehicleUnAvailabilityModel;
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

public class UpcomingBookingDateWebService {
    /**
     * Used for shared preferences, resources, the dialog and the request queue; toasts use the
     * separate activity field.
     */
    private Context mcontext;
    private Activity activity;

    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private String yearMonth = "";
    private int transitionflag = StaticClass.transitionflagNext;

    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    /**
     * Receives the parsed dates, so the activity itself does not have to implement any callback
     * type.
     */
    private VehicleUnAvailability_Interface vehicleUnAvailability_interface;
    private VehicleUnAvailabilityModel vehicleUnAvailabilityModel;
    private ArrayList<VehicleUnAvailabilityModel> arrListVehicleUnAvailabilityModel;

    private JSONObject details;

    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;

    public void getUpcomingDate(Context context, Activity act, String yearMonth,
                                VehicleUnAvailability_Interface vehicleUnAvailability_interface) {
        this.mcontext = context;
        this.activity = act;
        sharedPref = new SharedPrefUserDetails(mcontext);
        this.yearMonth = yearMonth;
        this.vehicleUnAvailability_interface = vehicleUnAvailability_interface;

        // Msg is preset here, so an error before the first parse toasts the retry message.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        showProgressDialog();
        StringRequest mRequest = new StringRequest(Request.Method.POST, Urlstring.upcoming_booking_date_list, new Response.Listener<String>() {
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
                    new CustomToast(activity, Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // user_id comes from shared preferences. year_month is sent exactly as the caller
                // passed it, with no format check here.
                params.put("user_id", sharedPref.getUserid());
                params.put("year_month", yearMonth);
                new PrintClass("city params******getParams***" + params);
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
        // The queue is looked up through the context, not the activity.
        RequestQueue queue = SharedRequestQueue.get(mcontext);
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
            // A dialog that was never created makes this throw on null; the catch keeps the
            // response path going.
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
            // A missing "upcoming_booking_date_list" object makes optJSONObject return null, so
            // this line throws before Status is set.
            strUserDeleted = jsonObject.optJSONObject("upcoming_booking_date_list").optString("user_deleted");
            Msg = jsonObject.optJSONObject("upcoming_booking_date_list").optString("message");
            Status = jsonObject.optJSONObject("upcoming_booking_date_list").optString("status");

            JSONArray jsonArray = jsonObject.optJSONObject("upcoming_booking_date_list").optJSONArray("details");
            // The list is created after Status is read. A success status followed by a missing
            // "details" array throws on length() and still delivers this empty list through the
            // check below.
            arrListVehicleUnAvailabilityModel = new ArrayList<VehicleUnAvailabilityModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                vehicleUnAvailabilityModel = new VehicleUnAvailabilityModel();
                // Each entry's "available_date" is copied as text, with no date parsing, into the
                // model's unavailable-date field.
                String date = jsonArray.optJSONObject(i).optString("available_date");
                vehicleUnAvailabilityModel.setUnavailable_date(date);
                arrListVehicleUnAvailabilityModel.add(vehicleUnAvailabilityModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Only Msg is reset; nothing in this method toasts it.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // The listener runs only when Status equals SuccessResult. Any other status, including one
        // kept from before a failed parse, ends with no callback and no toast.
        if (Status.equals(StaticClass.SuccessResult)) {
            vehicleUnAvailability_interface.unAvailableDate(arrListVehicleUnAvailabilityModel);
        }
    }
}
