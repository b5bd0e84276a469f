/*
 * Sends a POST that removes one vehicle unavailability entry for the logged-in user and reports
 * success back to the calling screen. The public method stores the context and activity, opens a
 * wait dialog and queues a Volley request. The request body carries the stored user id and the
 * entry id, and its header carries the stored access token. The response listener closes the
 * dialog and hands the body to Apiparsedata, which reads the "vehicle_unavailable_delete" object
 * and calls the screen's callback only when its status matches the success value. A network error
 * only shows a toast.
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
import com.neo.cars.app.Interface.VehicleUnAvailableDelete_interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.VehicleUnAvailabilityDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VehicleUnAvailabilityDeleteWebService {

    VehicleUnAvailability_Interface vehicleUnAvailability_interface;
    Context mcontext;
    Activity activity;
    private CustomDialog pdCusomeDialog;
    /**
     * Status and Msg are shared between the parser and the listeners. Status starts at "0" so that
     * on a fresh instance a parse failure before the status is read skips the callback.
     */
    private String Status = "0";
    private String Msg = "";
    JSONObject details;
    private UserLoginDetailsModel UserLoginDetails;
    private Gson gson;
    private SharedPrefUserDetails sharedPref;
    ArrayList<VehicleUnAvailabilityDetailsModel> arrListVehicleUnAvailabilityModel;
    private VehicleUnAvailabilityDetailsModel vehicleUnAvailabilityModel;

    private String strUserDeleted = "";
    private String yearMonth = "";

    private int transitionflag = StaticClass.transitionflagNext;


    /**
     * Precondition: mcontext must implement VehicleUnAvailableDelete_interface, because a
     * successful response casts it to that type outside any try block. The method returns as soon
     * as the request is queued, and the result arrives later through Volley's listeners.
     */
    public void vehicleUnAvailableDelete(Context mcontext, final Activity activity, final String unavailable_id) {
        this.mcontext = mcontext;
        this.activity = activity;
        // The preferences helper is created before the request is built so that getParams and
        // getHeaders can read the user id and token when Volley needs them.
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        // The dialog is shown before queuing and is closed by the response or error listener, so
        // it stays up until the request finishes or fails.
        showProgressDialog();
        StringRequest strRequest = new StringRequest(Request.Method.POST, Urlstring.vehicle_unavailable_delete,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response", response);
                        Apiparsedata(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            hideProgressDialog();
                            // This toast shows the retry text.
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
                params.put("unavailable_id", unavailable_id);

                new PrintClass("city params******getParams***" + params);
                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The stored access token goes out as the xsrf-token header, and only the header
                // key names are printed.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());

                new PrintClass("params******Header***" + params.keySet());
                return params;
            }


        };
        // Each attempt waits up to 30 000 ms, with Volley's default retry count and backoff
        // multiplier, so a slow server can receive the same delete more than once.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All calls share one request queue.
        RequestQueue rQueue = SharedRequestQueue.get(mcontext);
        rQueue.add(strRequest);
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
            // If the dialog was never created because showProgressDialog failed, the null access
            // throws and is caught here, so the response is still parsed.
            if (pdCusomeDialog.isShowing()) pdCusomeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every value is read with opt calls from the "vehicle_unavailable_delete" object. A missing
     * outer object makes optJSONObject return null, and the next call then throws into the catch.
     */
    private void Apiparsedata(String str) {
        try {
            // A fresh list and model are made on each parse. The model only receives is_available
            // here and is not passed to the callback.
            arrListVehicleUnAvailabilityModel = new ArrayList<>();
            vehicleUnAvailabilityModel = new VehicleUnAvailabilityDetailsModel();

            JSONObject jsonObject = new JSONObject(str);

            strUserDeleted = jsonObject.optJSONObject("vehicle_unavailable_delete").optString("user_deleted");
            String strisavailable_val = jsonObject.optJSONObject("vehicle_unavailable_delete").optString("is_available");
            vehicleUnAvailabilityModel.setIs_available(strisavailable_val);

            Msg = jsonObject.optJSONObject("vehicle_unavailable_delete").optString("message");
            Status = jsonObject.optJSONObject("vehicle_unavailable_delete").optString("status");
            JSONObject jsonObjDetails = jsonObject.optJSONObject("vehicle_unavailable_delete").optJSONObject("details");

        } catch (Exception e) {
            e.printStackTrace();
            // Only Msg is replaced here, and Status keeps whatever it held before the failure.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // A non-success status, including "0" after a failed parse on a fresh instance, ends here
        // with no toast and no callback.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((VehicleUnAvailableDelete_interface) mcontext).vehicleUnAvailableDelete(Status, Msg);
        }

    }
}
