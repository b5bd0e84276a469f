/*
 * Fetches the unavailability details of one vehicle on one date and gives them to the calling
 * screen as a filled model. The public method opens a wait dialog and queues a Volley POST with
 * the stored user id, the vehicle id and the date, plus the stored access token as a header. The
 * response listener closes the dialog and passes the body to Apiparsedata, which copies the fields
 * of the "vehicle_unavailable_details" object into one VehicleUnAvailabilityDetailsModel. A
 * success status delivers that model, the status and the message through the context's callback
 * interface. Any other status, and any parse failure, shows the message as a toast instead.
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
import com.neo.cars.app.Interface.VehicleUnAvailableDetail_interface;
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

public class VehicleUnAvailableDetailsWebService {

    VehicleUnAvailability_Interface vehicleUnAvailability_interface;
    Context mcontext;
    Activity activity;
    private CustomDialog pdCusomeDialog;
    /**
     * Status and Msg are set by the parser and read right after it. Status starts at "0", the same
     * value the catch restores.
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
     * Precondition: mcontext must implement VehicleUnAvailableDetail_interface, since a success
     * casts it to that type outside the try. strDate is sent unchanged under unavailable_date,
     * with no format check.
     */
    public void getVehicleUnAvailableDetails(Context mcontext, final Activity activity, final String strvehicleId, final String strDate) {
        this.mcontext = mcontext;
        this.activity = activity;
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        // The wait dialog opened here is closed by the response or error listener before either
        // one does anything else.
        showProgressDialog();
        StringRequest strRequest = new StringRequest(Request.Method.POST, Urlstring.vehicle_unavailable_details,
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
                            // Network failures show the generic retry message.
                            Msg = activity.getResources().getString(R.string.TryAfterSomeTime);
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
                params.put("unavailable_date", strDate);
                new PrintClass("city params******getParams***" + params);
                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());

                new PrintClass("params******Header***" + params.keySet());
                return params;
            }


        };
        // Each attempt gets 30 000 ms, and the retry count and backoff multiplier are Volley's
        // defaults.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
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
            // A dialog that failed to open leaves the field null, and the resulting exception is
            // caught so parsing still runs.
            if (pdCusomeDialog.isShowing()) pdCusomeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses into fresh objects each time, so a later call never delivers a model left over from
     * an earlier one. Worked case: a success body whose details are {"id":"5","all_day":"1"}
     * yields a model with id "5", all_day "1" and empty strings for start_time and end_time,
     * because optString returns "" for absent keys.
     */
    private void Apiparsedata(String str) {
        try {
            arrListVehicleUnAvailabilityModel = new ArrayList<>();
            vehicleUnAvailabilityModel = new VehicleUnAvailabilityDetailsModel();

            JSONObject jsonObject = new JSONObject(str);

            // If the outer "vehicle_unavailable_details" object is absent, optJSONObject returns
            // null and this first read throws into the catch, so the toast shows the retry text.
            strUserDeleted = jsonObject.optJSONObject("vehicle_unavailable_details").optString("user_deleted");
            String strisavailable_val = jsonObject.optJSONObject("vehicle_unavailable_details").optString("is_available");
            // is_available is taken from the outer object, not from details, and is set before
            // details is checked.
            vehicleUnAvailabilityModel.setIs_available(strisavailable_val);

            Msg = jsonObject.optJSONObject("vehicle_unavailable_details").optString("message");
            // Status is stored before "details" is read. A response without "details" is
            // treated as a failure by the catch below.
            Status = jsonObject.optJSONObject("vehicle_unavailable_details").optString("status");
            JSONObject jsonObjDetails = jsonObject.optJSONObject("vehicle_unavailable_details").optJSONObject("details");

            vehicleUnAvailabilityModel.setId(jsonObjDetails.optString("id"));
            vehicleUnAvailabilityModel.setVehicle_id(jsonObjDetails.optString("vehicle_id"));
            vehicleUnAvailabilityModel.setUnavailable_date(jsonObjDetails.optString("unavailable_date"));
            vehicleUnAvailabilityModel.setAll_day(jsonObjDetails.optString("all_day"));
            vehicleUnAvailabilityModel.setStart_time(jsonObjDetails.optString("start_time"));
            vehicleUnAvailabilityModel.setEnd_time(jsonObjDetails.optString("end_time"));
            // The list holds the single model but is not handed on. The callback takes the model
            // itself.
            arrListVehicleUnAvailabilityModel.add(vehicleUnAvailabilityModel);

        } catch (Exception e) {
            e.printStackTrace();
            // This replaces the server message and resets Status to the non-success default.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
            Status = "0";
        }
        // Non-success statuses show the message in a toast instead of a callback.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((VehicleUnAvailableDetail_interface) mcontext).vehicleUnAvailableDetails(vehicleUnAvailabilityModel, Status, Msg);
        } else {
            // The toast uses the activity and the callback uses mcontext; both are the objects
            // given to the public method.
            new CustomToast(activity, Msg);
        }

    }
}
