/*
 * Asks the server to delete one image of a user's vehicle and reports success back to the calling
 * activity. imageDelete loads the user id from the stored login details, shows a wait dialog and
 * queues a POST carrying the user, vehicle and image ids on the shared Volley queue. Apiparsedata
 * reads the status and message from the response. Only when the status equals the success code
 * does it cast the activity to VehicleImageDeleteInterface and call deleteImage. Network errors
 * show a generic retry-later toast, while a non-success status produces neither a callback nor a
 * toast.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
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
import com.neo.cars.app.Interface.VehicleImageDeleteInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.CityListModel;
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

public class ImageDeleteWebService {
    private Activity mcontext;
    private CustomDialog pdCusomeDialog;
    private String Status = "0", Msg = "";
    private SharedPrefUserDetails sharedPref;
    private ArrayList<CityListModel> arrlistCity;
    private CityListModel cityListModel;
    private Gson gson;
    private JSONObject jsonObjectCity;
    private UserLoginDetailsModel UserLoginDetails;
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * The activity must implement VehicleImageDeleteInterface for the success path, because it is
     * cast there. The method returns once the request is queued.
     */
    public void imageDelete(final Activity mcontext, final String user_vehicle_id, final String image_id) {
        this.mcontext = mcontext;
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        arrlistCity = new ArrayList<>();
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        cityListModel = new CityListModel();
        String json = sharedPref.getObjectFromPreferenceUserDetails();
        // Stored login details must exist. Otherwise Gson returns null and getParams dereferences
        // it when the body is built.
        UserLoginDetails = gson.fromJson(json, UserLoginDetailsModel.class);

        showProgressDialog();

        StringRequest ss = new StringRequest(Request.Method.POST, Urlstring.vehicle_image_delete, new Response.Listener<String>() {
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
                    // Msg still holds the generic text set at the start of imageDelete, since
                    // nothing has been parsed on this path.
                    new CustomToast(mcontext, Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserLoginDetails.getId());
                params.put("user_vehicle_id", user_vehicle_id);
                // The server field names differ from the argument names: image_id is sent as
                // vehicle_image_id.
                params.put("vehicle_image_id", image_id);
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
        int socketTimeout = 30000;
        // Uses a 30 s first attempt and one retry at 60 s, because the multiplier of 1.0 doubles
        // the timeout.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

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
            // If the wrapper object is missing, optJSONObject returns null and the chained call
            // throws into the catch.
            Msg = jsonObject.optJSONObject("vehicle_image_delete").optString("message");
            Status = jsonObject.optJSONObject("vehicle_image_delete").optString("status");
            jsonObject.optJSONObject("vehicle_image_delete").optJSONArray("details");

        } catch (Exception e) {
            e.printStackTrace();
            // After a parse failure the status keeps its earlier value, so the success check below
            // depends on what was read before the exception. No toast is shown on this path.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // The callback receives the success status together with the server's message text.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((VehicleImageDeleteInterface) mcontext).deleteImage(Status, Msg);
        }


    }
}
