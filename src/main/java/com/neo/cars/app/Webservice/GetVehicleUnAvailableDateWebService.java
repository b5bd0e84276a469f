/*
 * Fetches the dates on which one vehicle is unavailable within one year-month and hands them to a
 * listener supplied by the caller. getUnAvailableDate stores the context, activity and listener in
 * fields, shows a wait dialog and queues a POST on the shared Volley queue. Volley later builds
 * the form body and the token header from the stored user preferences. The success listener hides
 * the dialog and passes the raw body to Apiparsedata, which turns each entry of the details array
 * into a model and calls the listener only when the status equals the success code. A network
 * error hides the dialog and shows a retry-later toast instead.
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
import com.android.volley.RetryPolicy;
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

public class GetVehicleUnAvailableDateWebService {
    private Activity activity;
    private Context mcontext;
    private CustomDialog pdCusomeDialog;
    private String Status = "0", Msg = "", strUserDeleted = "";
    private SharedPrefUserDetails sharedPref;
    private ArrayList<VehicleUnAvailabilityModel> arrListVehicleUnAvailabilityModel;
    private VehicleUnAvailabilityModel vehicleUnAvailabilityModel;
    private Gson gson;
    private JSONObject details;
    private UserLoginDetailsModel UserLoginDetails;
    private String yearMonth = "";
    private int transitionflag = StaticClass.transitionflagNext;
    private VehicleUnAvailability_Interface vehicleUnAvailability_interface;


    /**
     * Returns as soon as the request is queued, and results arrive later through the listener. A
     * second call before the first answers overwrites the dialog, listener and year-month fields,
     * so the first call's dialog reference is lost.
     */
    public void getUnAvailableDate(final Context mcontext, final Activity activity, final String strvehicleId, final String yearMonth, VehicleUnAvailability_Interface vehicleUnAvailability_interface) {
        this.mcontext = mcontext;
        this.activity = activity;
        sharedPref = new SharedPrefUserDetails(mcontext);

        this.yearMonth = yearMonth;
        this.vehicleUnAvailability_interface = vehicleUnAvailability_interface;
        // The dialog is shown before queuing so that hideProgressDialog in either listener has a
        // dialog to dismiss.
        showProgressDialog();

        StringRequest ss = new StringRequest(Request.Method.POST, Urlstring.vehicle_unavailable_date_list, new Response.Listener<String>() {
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
                    // The message is read from resources when the failure happens. The listener is
                    // not called, so the caller receives nothing on a network error.
                    Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
                    new CustomToast(activity, Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", sharedPref.getUserid());
                params.put("vehicle_id", strvehicleId);
                params.put("year_month", yearMonth);
                new PrintClass("city params******getParams***" + params);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The access token is also read when Volley sends the request. A token saved after
                // queuing but before sending is the one that goes out.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());

                return params;
            }
        };
        int socketTimeout = 30000;
        // Uses a 30000 ms timeout, one retry and a backoff multiplier of 1.0. Volley adds timeout
        // × multiplier before the retry, so the first attempt waits 30 s and the retry 60 s before
        // the error listener runs.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

        // All calls share one request queue.
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);

        ss.setRetryPolicy(policy);
        requestQueue.add(ss);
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
            if (pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Apiparsedata(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Parsing the string to the json
            strUserDeleted = jsonObject.optJSONObject("vehicle_unavailable_date_list").optString("user_deleted");
            Msg = jsonObject.optJSONObject("vehicle_unavailable_date_list").optString("message");
            Status = jsonObject.optJSONObject("vehicle_unavailable_date_list").optString("status");
            JSONArray jsonArray = jsonObject.optJSONObject("vehicle_unavailable_date_list").optJSONArray("details");

            // A fresh list is built for each response, so repeated calls never accumulate dates.
            // An empty details array yields an empty list, which is still delivered on success.
            arrListVehicleUnAvailabilityModel = new ArrayList<>();
            for (int k = 0; k < jsonArray.length(); k++) {
                vehicleUnAvailabilityModel = new VehicleUnAvailabilityModel();
                String unAvailableDate = jsonArray.optJSONObject(k).optString("unavailable_date");

                vehicleUnAvailabilityModel.setUnavailable_date(unAvailableDate);
                arrListVehicleUnAvailabilityModel.add(vehicleUnAvailabilityModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
            // Forcing the status to 0 keeps the listener from being called after a parse failure,
            // even if the success status was read before the exception.
            Status = "0";
            new CustomToast(activity, Msg);
        }

        // When the JSON is valid but the status is not the success code, nothing happens: there is
        // no toast and no callback.
        if (Status.equals(StaticClass.SuccessResult)) {
            vehicleUnAvailability_interface.unAvailableDate(arrListVehicleUnAvailabilityModel);
        }
    }
}
