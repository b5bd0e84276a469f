/*
 * Loads the vehicle types used for filtering and passes the id/name list to the calling activity,
 * which must implement TypeOfVehicleInterface. typeOfVehicle shows a progress dialog, loads the
 * stored login details and queues a Volley POST with an empty body and a token header. On a
 * response the dialog is hidden and Apiparsedata builds the list. On a network error the dialog is
 * hidden and Msg is toasted. A parsed non-success status produces neither a callback nor a toast.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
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
import com.neo.cars.app.Interface.TypeOfVehicleInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.BookingHoursModel;
import com.neo.cars.app.SetGet.TypeOfVehicleModel;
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

public class TypeOfVehicleApi {
    /**
     * Set on each typeOfVehicle call and read by both listeners and by the result cast.
     */
    private Activity mcontext;
    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private BookingHoursModel bookinghourModel;
    private ArrayList<TypeOfVehicleModel> arrlistVehicleType;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private int transitionflag = StaticClass.transitionflagNext;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    private JSONObject jsonObjectVehicleType;

    public void typeOfVehicle(Activity activity) {
        mcontext = activity;
        // Preset retry text; the error listener toasts it when no response arrives.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);
        // A fresh list per call, so repeated calls on one instance do not mix results.
        arrlistVehicleType = new ArrayList<>();
        gson = new Gson();
        bookinghourModel = new BookingHoursModel();
        UserLoginDetails = new UserLoginDetailsModel();

        showProgressDialog();

        String user_response = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(user_response, UserLoginDetailsModel.class);
        StringRequest mRequest = new StringRequest(Request.Method.POST, Urlstring.vehicle_types_filter, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.d("Response TypeVehicle", response);
                Apiparsedata(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    hideProgressDialog();
                    new CustomToast(mcontext, Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // An empty map sends the POST with no form fields, so the only per-user data in
                // the request is the header token.
                Map<String, String> params = new HashMap<>();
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
        RequestQueue queue = SharedRequestQueue.get(activity);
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
            // If the dialog was never created, this throws on null and the catch lets the response
            // still be parsed.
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
            // All three fields come from the same "vehicle_types_filter" object. If that object is
            // missing, optJSONObject returns null, this line throws, and Status keeps its earlier
            // value.
            strUserDeleted = jsonObject.optJSONObject("vehicle_types_filter").optString("user_deleted");
            Msg = jsonObject.optJSONObject("vehicle_types_filter").optString("message");
            Status = jsonObject.optJSONObject("vehicle_types_filter").optString("status");

            JSONArray jsonArrayVehicleType = jsonObject.optJSONObject("vehicle_types_filter").optJSONArray("details");

            for (int i = 0; i < jsonArrayVehicleType.length(); i++) {

                // Entries become models in response order. If an entry is not an object,
                // optJSONObject(i) gives null and the next setter throws, so the loop ends with
                // the items added so far.
                jsonObjectVehicleType = jsonArrayVehicleType.optJSONObject(i);

                TypeOfVehicleModel typeOfVehicleModel = new TypeOfVehicleModel();
                typeOfVehicleModel.setId(jsonObjectVehicleType.optString("id"));
                typeOfVehicleModel.setName(jsonObjectVehicleType.optString("name"));

                arrlistVehicleType.add(typeOfVehicleModel);
            }
            Log.d("d", "Booking hours size: " + arrlistVehicleType.size());
            Log.e("d", "Booking hours: " + arrlistVehicleType);
        } catch (Exception e) {
            e.printStackTrace();
            // Msg is reset here, but this method shows no toast, so a failed parse with a
            // non-success status ends silently.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // Example: a success status with two "details" entries delivers a two-item list. The cast
        // requires the activity to implement TypeOfVehicleInterface.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((TypeOfVehicleInterface) mcontext).TypeOfVehicle(arrlistVehicleType);
        }
    }

}
