/*
 * Creates or updates one driver unavailability slot on the server and returns the saved slot to
 * the caller. driverAddEditAvailability shows a wait dialog on the Context and queues a Volley
 * form POST with the slot id, stored user id, driver, date, start and end time and all-day flag.
 * The access token goes in a header. Apiparsedata copies add_edit_driver_unavailable.details into
 * a DriverUnAvailabilityDetailsModel. On success it passes that model and the server message to
 * DriverAddEditAvailability_Interface, and otherwise it toasts the message. The dialog uses the
 * Context and toasts use the Activity, so both arguments are needed.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.Interface.DriverAddEditAvailability_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.DriverUnAvailabilityDetailsModel;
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

public class DriverAddEditAvailabilityWebService {

    /**
     * mcontext serves resources, preferences, the dialog, the request queue and the success
     * callback; activity is used only for toasts.
     */
    private Context mcontext;
    private Activity activity;

    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private JSONObject details;
    private String Status = "0";
    private String Msg = "";

    /**
     * strUserDeleted value is "Y" when the user has been deleted
     */
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;

    private ArrayList<DriverUnAvailabilityDetailsModel> arrListDriverUnAvailabilityModel;
    private String yearMonth = "";
    private DriverAddEditAvailability_Interface driverUnAvailability_interface;
    private DriverUnAvailabilityDetailsModel driverUnAvailabilityModel;

    /**
     * The arguments are captured by the anonymous request and read when Volley builds the body, so
     * the form carries exactly the values passed to this call.
     */
    public void driverAddEditAvailability(final Context mcontext,final Activity activity, final String strUniqueId, final String strDriverId, final String strDate, final String startTime, final String endTime, final String allDay) {

        this.mcontext = mcontext;
        this.activity = activity;
        // Msg is preset to the generic message, so the error toast never shows an empty text.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        showProgressDialog();

        StringRequest request=new StringRequest(Request.Method.POST, Urlstring.add_edit_driver_unavailable,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response", response);
                        Apiparsedata(response);
                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        try {
                            hideProgressDialog();
                            new CustomToast(activity, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }){

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", strUniqueId);
                // user_id is read from the stored preference value, not from a parsed login model
                // as in the other request classes.
                params.put("user_id", sharedPref.getUserid());
                params.put("driver_id", strDriverId);

                params.put("unavailable_date", strDate);
                params.put("start_time",startTime);
                params.put("end_time", endTime);
                params.put("all_day", allDay);
                new PrintClass("city params******getParams****" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + headers.keySet());
                return headers;
            }
        };
        // This allows one retry. With multiplier 1, Volley doubles the 30000 ms timeout to 60000
        // ms for that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1f));

        RequestQueue requestQueue= SharedRequestQueue.get(mcontext);
        requestQueue.add(request);

    }

    private void showProgressDialog(){
        try{
            pdCusomeDialog=new CustomDialog(mcontext,mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void hideProgressDialog(){
        try{
            // A null dialog from a failed showProgressDialog throws here and is caught, so hiding
            // cannot break the listeners.
            if(pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void Apiparsedata(String response) {
        try {
            // The list and model are rebuilt for each reply, so a broken reply never hands back
            // the slot from an earlier call.
            arrListDriverUnAvailabilityModel = new ArrayList<DriverUnAvailabilityDetailsModel>();
            driverUnAvailabilityModel = new DriverUnAvailabilityDetailsModel();
            JSONObject jsonObject = new JSONObject(response);
            strUserDeleted = jsonObject.optJSONObject("add_edit_driver_unavailable").optString("user_deleted");
            Msg = jsonObject.optJSONObject("add_edit_driver_unavailable").optString("message");
            Status = jsonObject.optJSONObject("add_edit_driver_unavailable").optString("status");
            // Status is already stored when details is read. If details is missing, the next line
            // throws and Msg falls back to the retry text, but a success status still calls back
            // with an empty model and that retry text.
            JSONObject details = jsonObject.optJSONObject("add_edit_driver_unavailable").optJSONObject("details");
            // Each field is copied as a string; optString gives an empty string for a key the
            // server left out.
            driverUnAvailabilityModel.setId(details.optString("id"));
            driverUnAvailabilityModel.setDriver_id(details.optString("driver_id"));
            driverUnAvailabilityModel.setUnavailable_date(details.optString("unavailable_date"));
            driverUnAvailabilityModel.setAll_day(details.optString("all_day"));
            driverUnAvailabilityModel.setStart_time(details.optString("start_time"));
            driverUnAvailabilityModel.setEnd_time(details.optString("end_time"));
            arrListDriverUnAvailabilityModel.add(driverUnAvailabilityModel);


        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // The callback casts mcontext, so the Context argument, not the Activity, must implement
        // DriverAddEditAvailability_Interface. A non-success status toasts the message instead.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((DriverAddEditAvailability_Interface) mcontext).driverAddEditUnAvailability(driverUnAvailabilityModel, Msg);
        } else {
            new CustomToast(activity, Msg);
        }
    }
}
