/*
 * Saves an unavailability slot for a vehicle by POSTing it to the server, then reports the saved
 * record back to the caller. The slot consists of a date, start and end times and an all-day flag.
 * vehicleAddEditAvailability shows a progress dialog and queues the request, and the success
 * listener hides the dialog and hands the body to Apiparsedata. Apiparsedata fills a
 * VehicleUnAvailabilityDetailsModel from the "add_com_vehicle_unavailable" JSON. The result
 * returns by casting mcontext to VehicleAddEditAvailability_Interface, while a non-success status
 * or a network error ends in a toast shown on activity.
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
import com.neo.cars.app.Interface.VehicleAddEditAvailability_Interface;
import com.neo.cars.app.Interface.VehicleUnAvailability_Interface;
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

public class VehicleAddEditAvailabilityWebService {
    Context mcontext;
    Activity activity;
    VehicleUnAvailability_Interface vehicleUnAvailability_interface;
    JSONObject details;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private String yearMonth = "";
    private Gson gson;
    private VehicleUnAvailabilityDetailsModel vehicleUnAvailabilityModel;
    ArrayList<VehicleUnAvailabilityDetailsModel> arrListVehicleUnAvailabilityModel;
    private CustomDialog pdCusomeDialog;

    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * Every string argument is sent unchanged as a form field; context is used for the dialog,
     * preferences, resources and queue, while activity hosts the toasts.
     */
    public void vehicleAddEditAvailability(Context context, Activity activity, final String id, final String strvehicleId, final String strDate, final String startTime, final String endTime, final String allDay) {
        mcontext = context;
        this.activity = activity;

        sharedPref = new SharedPrefUserDetails(mcontext);
        // Shown before the request is queued; each listener hides it before doing anything else.
        showProgressDialog();

        //CallWebService
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
                Urlstring.add_com_vehicle_unavailable,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response", response);
                        Apiparsedata(response);

                    }
                }
                , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    hideProgressDialog();
                    // Network failures always show the generic retry text, because Msg is never
                    // preset in this class.
                    CustomToast toast = new CustomToast(activity, mcontext.getResources().getString(R.string.TryAfterSomeTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
        ) {


            // Volley calls this while building the body; the user id comes from
            // sharedPref.getUserid(), not from a parsed login object.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("id",id);
                params.put("user_id",sharedPref.getUserid());
                params.put("vehicle_id",strvehicleId);
                params.put("unavailable_date",strDate);
                params.put("start_time",startTime);
                params.put("end_time",endTime);
                params.put("all_day",allDay);
                new PrintClass("city params******getParams***"+params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***"+params.keySet());
                return params;
            }
        };
        // Uses a 30 s timeout and Volley's default retry count; a multiplier of 1 doubles the
        // timeout for each retry, so the waits are 30 s and then 60 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1f
        ));

        RequestQueue requestQueue = SharedRequestQueue.get(context);
        requestQueue.add(jsonObjectRequest);
    }

    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void hideProgressDialog() {
        try{
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }}catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The list and the model are recreated on each call, so a failed parse never passes on values
     * from an earlier response.
     */
    private void Apiparsedata(String response) {

        try {
            arrListVehicleUnAvailabilityModel = new ArrayList<VehicleUnAvailabilityDetailsModel>();
            vehicleUnAvailabilityModel = new VehicleUnAvailabilityDetailsModel();
            JSONObject jsonObj = new JSONObject(response);

            strUserDeleted = jsonObj.optJSONObject("add_com_vehicle_unavailable").optString("user_deleted");
            Msg = jsonObj.optJSONObject("add_com_vehicle_unavailable").optString("message");
            // Status is stored before "details" is read, so a success response without "details"
            // throws at setId and the callback still receives the new, empty model.
            Status = jsonObj.optJSONObject("add_com_vehicle_unavailable").optString("status");
            JSONObject details = jsonObj.optJSONObject("add_com_vehicle_unavailable").optJSONObject("details");

            vehicleUnAvailabilityModel.setId(details.optString("id"));
            vehicleUnAvailabilityModel.setVehicle_id(details.optString("vehicle_id"));
            vehicleUnAvailabilityModel.setUnavailable_date(details.optString("unavailable_date"));
            vehicleUnAvailabilityModel.setAll_day(details.optString("all_day"));
            vehicleUnAvailabilityModel.setStart_time(details.optString("start_time"));
            vehicleUnAvailabilityModel.setEnd_time(details.optString("end_time"));
            arrListVehicleUnAvailabilityModel.add(vehicleUnAvailabilityModel);

        } catch (Exception e) {
            e.printStackTrace();
            // This retry text is shown only if Status is not a success; when a success status was
            // already read, the callback gets the model with whatever fields were set.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // Only a success status reaches the callback; any other status toasts the message. mcontext
        // must implement VehicleAddEditAvailability_Interface, or the cast throws ClassCastException.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((VehicleAddEditAvailability_Interface) mcontext).vehicleAddEditAvailability(vehicleUnAvailabilityModel,Status,Msg);
        } else {
            // Any non-success status, including the default "0" when the response could not be
            // parsed, toasts Msg on activity.
            CustomToast toast = new CustomToast(activity, Msg);
        }
    }}
