/*
 * Sends a POST that deletes one driver unavailability entry, named by the caller's id together
 * with the stored user id and access token, and reports the outcome. driverUnAvailableDelete opens
 * the wait dialog and queues the request, and Volley then calls one of the two listeners, each of
 * which hides the dialog. A response body goes to Apiparsedata, which reads the
 * driver_unavailable_delete object and either passes status and message to the context as a
 * VehicleUnAvailableDelete_interface or builds a toast. The dialog, Status and Msg live in fields,
 * so one instance carries them from one call into the next.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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

public class DriverUnAvailabilityDeleteWebService {
    private Context mcontext;
    private Activity activity;
    private Gson gson;

    private ArrayList<VehicleUnAvailabilityDetailsModel> arrListVehicleUnAvailabilityModel;

    /**
     * Starts at "0" and is compared with StaticClass.SuccessResult after parsing; it changes only
     * when a parse reaches the status field, so a parse that throws earlier keeps the value from
     * before.
     */
    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private String yearMonth = "";
    private int transitionflag=StaticClass.transitionflagNext;

    private org.json.JSONObject details;
    private CustomDialog pdCusomeDialog;

    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;

    private VehicleUnAvailabilityDetailsModel vehicleUnAvailabilityModel;

    private  VehicleUnAvailability_Interface vehicleUnAvailability_interface;

    /**
     * The context must implement VehicleUnAvailableDelete_interface, because a successful parse
     * casts it with no check and outside any try. The method returns once the request is queued,
     * and results arrive only through the listeners.
     */
    public void driverUnAvailableDelete(final Context mcontext, final Activity activity, final String unavailable_id) {
        this.mcontext = mcontext;
        this.activity = activity;

        sharedPref = new SharedPrefUserDetails(this.mcontext);
        showProgressDialog();
        StringRequest request = new StringRequest(Request.Method.POST,
                Urlstring.driver_unavailable_delete,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing, so the dialog is gone even if the parse throws or
                        // the cast fails.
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

                            // The error body is not read, so every Volley failure, whether a
                            // timeout or an HTTP error, gives the same generic retry text.
                            CustomToast customToast = new CustomToast(activity, mcontext.getResources().getString(R.string.TryAfterSomeTime));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the body, so the user id is read from
                // shared preferences at send time.
                params.put("user_id", sharedPref.getUserid());
                params.put("unavailable_id", unavailable_id);

                PrintClass printClass = new PrintClass("city params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // only the header names are printed, never the token
                PrintClass printClass = new PrintClass("params******Header***" + headers.keySet());
                return headers;
            }
        };
        //Adding request to the queue
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued with a 30-second initial timeout and Volley's default retry count and backoff
        // multiplier, which are set on the line above.
        SharedRequestQueue.get(mcontext).add(request);

    }

    //Start ProgressBar
    private void showProgressDialog() {

        try {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    //End ProgressBar

    //Hide ProgressBar
    private void hideProgressDialog() {

        try {
            // If showProgressDialog failed, pdCusomeDialog is null or left from an earlier call; a
            // null reference throws here and the catch absorbs it.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //Hide ProgressBar

    //parsedata
    private void Apiparsedata(String response) {
        try {
            arrListVehicleUnAvailabilityModel = new ArrayList<>();
            vehicleUnAvailabilityModel = new VehicleUnAvailabilityDetailsModel();

            org.json.JSONObject jsonObject = new org.json.JSONObject(response);
            // optJSONObject returns null when driver_unavailable_delete is missing, so the chained
            // call throws a NullPointerException and control goes to the catch, as it does for a
            // body that is not JSON; optString gives "" for a missing key.
            strUserDeleted = jsonObject.optJSONObject("driver_unavailable_delete").optString("user_deleted");
            String is_available = jsonObject.optJSONObject("driver_unavailable_delete").optString("is_available");
            vehicleUnAvailabilityModel.setIs_available(is_available);

            Msg = jsonObject.optJSONObject("driver_unavailable_delete").optString("message");
            Status = jsonObject.optJSONObject("driver_unavailable_delete").optString("status");
            JSONObject detailsobj = jsonObject.optJSONObject("driver_unavailable_delete").optJSONObject("details");

        } catch (Exception e) {
            e.printStackTrace();
            // Status is not reset here, so on a fresh instance it stays "0" and the toast path
            // follows.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // Example: {"driver_unavailable_delete":{"status":S,"message":"Done"}} with S equal to
        // SuccessResult calls back with S and "Done"; any other status shows "Done" in a toast.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((VehicleUnAvailableDelete_interface)mcontext).vehicleUnAvailableDelete(Status,Msg);
        } else {
            CustomToast customToast = new CustomToast(activity, Msg);
        }
    }
    //End parsedata
}
