/*
 * Fetches the dates on which a given driver is unavailable in one year-month and hands them to a
 * caller-supplied callback. getUnAvailableDate keeps the context, activity and callback in fields
 * and shows a please-wait dialog. It then queues a POST with the stored user id, the driver id and
 * the year-month, plus the saved xsrf token as a header. The response becomes a list of
 * DriverUnAvailabilityModel objects, one per entry, and the callback receives the list only when
 * the status is the success value. Parse failures and network errors end in a toast on the
 * activity, and the callback is not called.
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
import com.neo.cars.app.Interface.DriverDateUnAvailability_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.DriverUnAvailabilityModel;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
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

public class GetDriverUnAvailableDateWebService {


    private String Status = "0", Msg = "", strUserDeleted = "";
    /**
     * mcontext is used to build the progress dialog, read string resources and get the request
     * queue, while activity is the target for every toast.
     */
    private Context mcontext;
    private Activity activity;
    private Gson gson;

    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    private JSONObject details;

    /**
     * A new list is built on each parsed response, so every callback gets its own list.
     */
    private ArrayList<DriverUnAvailabilityModel> arrListDriverUnAvailabilityModel;
    private DriverUnAvailabilityModel driverUnAvailabilityModel;
    private DriverDateUnAvailability_Interface driverDateUnAvailability_interface;

    private String yearMonth = "";
    private int transitionflag = StaticClass.transitionflagNext;

    public void getUnAvailableDate(Context mcontext, Activity activity, String strDriverId,String strYearMonth, DriverDateUnAvailability_Interface driverDateUnAvailability_interface) {

        this.mcontext = mcontext;
        this.activity = activity;

        sharedPref = new SharedPrefUserDetails(mcontext);

        this.yearMonth = strYearMonth;

        this.driverDateUnAvailability_interface = driverDateUnAvailability_interface;

        showProgressDialog();
        StringRequest sr = new StringRequest(Request.Method.POST, Urlstring.driver_unavailable_date_list,
                new Response.Listener<String>() {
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
                    // The error path uses the fixed retry text, not Msg, so a message from an
                    // earlier response never appears here.
                    new CustomToast(activity, mcontext.getResources().getString(R.string.TryAfterSomeTime));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // user_id is read from preferences when Volley builds the request body; the caller
                // does not supply it.
                params.put("user_id", sharedPref.getUserid());
                params.put("driver_id", strDriverId);
                // strYearMonth is captured by the anonymous request and sent exactly as given,
                // with no format check here.
                params.put("year_month", strYearMonth);
                new PrintClass("city params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // log only header names, never the token value
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(sr);
    }

    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {
        try {

            JSONObject json_reason_list = new JSONObject(response);


            strUserDeleted = json_reason_list.optJSONObject("driver_unavailable_date_list").optString("user_deleted");
            Msg = json_reason_list.optJSONObject("driver_unavailable_date_list").optString("message");
            Status = json_reason_list.optJSONObject("driver_unavailable_date_list").optString("status");
            // Every field comes from the "driver_unavailable_date_list" object. If that object or
            // its "details" array is missing, a later call throws and control passes to the catch.
            JSONArray jsonObject_details = json_reason_list.optJSONObject("driver_unavailable_date_list").optJSONArray("details");


            arrListDriverUnAvailabilityModel = new ArrayList<>();
            // For example, details holding two objects with unavailable_date "A" and "B" gives a
            // two-element list in the same order. An empty array gives an empty list, which is
            // still passed on when the status is success. An entry without the key gets an empty
            // string from optString.
            for (int i = 0; i < jsonObject_details.length(); i++) {
                driverUnAvailabilityModel = new DriverUnAvailabilityModel();

                String strUnAvailableDate = jsonObject_details.optJSONObject(i).optString("unavailable_date");
                driverUnAvailabilityModel.setUnavailable_date(strUnAvailableDate);

                arrListDriverUnAvailabilityModel.add(driverUnAvailabilityModel);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
            // Forcing Status to "0" stops the success check below from handing a partly built list
            // to the callback.
            Status = "0";
            new CustomToast(activity, Msg);
        }
        if (Status.equals(StaticClass.SuccessResult)) {
            // The callback is invoked only here, after the progress dialog has been hidden.
            driverDateUnAvailability_interface.driverUnAvailableDate(arrListDriverUnAvailabilityModel);
        }
    }
}
