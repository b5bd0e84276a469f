/*
 * Downloads the state and city list and delivers it to the calling activity, showing a wait dialog
 * while the request runs. vehicleSearchWebservice loads the stored login details, shows the
 * dialog, and queues an authenticated POST with an empty body. The response path hides the dialog
 * and runs Apiparsedata, which turns each entry into a VehicleSearchModel. The activity passed in
 * must implement VehicleSearch_Interface, because on success the result is delivered by casting
 * the activity to that interface. Replies whose status is not success are dropped without any
 * message.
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
import com.neo.cars.app.Interface.VehicleSearch_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.VehicleSearchModel;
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

public class VehicleSearch_WebService
{
    Activity mcontext;
    JSONObject jsonObjectCity;
    private String Status = "0",Msg="";
    private CustomDialog pdCusomeDialog;
    private VehicleSearchModel vehicleSearchModel;
    private Gson gson;
    private SharedPrefUserDetails sharedPref;

    ArrayList<VehicleSearchModel> arrlistVehicle;
    private String strUserDeleted="";
    private UserLoginDetailsModel UserLoginDetails;
    private int transitionflag = StaticClass.transitionflagNext;

    public void vehicleSearchWebservice(Activity Context)
    {
        mcontext = Context;
        // Msg is preset to the generic try-later text, so the error listener has something to show
        // before any reply has been parsed.
        Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);

        sharedPref = new SharedPrefUserDetails(mcontext);
        arrlistVehicle = new ArrayList<>();

        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        vehicleSearchModel = new VehicleSearchModel();

        String strUserDetailsGson = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(strUserDetailsGson, UserLoginDetailsModel.class);

        showProgressDialog();

        final StringRequest AddPro = new StringRequest(Request.Method.POST, Urlstring.state_city_list, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                hideProgressDialog();

                Log.d("Response", response);

                Apiparsedata(response);

            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                try
                {
                    hideProgressDialog();
                    // Msg here is the generic text set at the start of this call, because no reply
                    // has been parsed on this path.
                    CustomToast ct = new CustomToast(mcontext, Msg);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        })

        {
            @Override
            protected Map<String, String> getParams()
            {
                // No form fields are sent; the request is identified only by its header.
                Map<String, String> params = new HashMap<String, String>();

                new PrintClass("city params******getParams***"+ params);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                HashMap<String, String> params = new HashMap<String, String>();
                // The stored access token goes out as the xsrf-token header, and only the header
                // names are logged.
                params.put("xsrf-token",sharedPref.getKEY_Access_Token());

                new PrintClass("params******Header***"+ params.keySet());

                return params;
            }
        };

        AddPro.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queuevehicle_make = SharedRequestQueue.get(mcontext);
        queuevehicle_make.add(AddPro);
    }

    private void showProgressDialog()
    {
        try
        {
            // The dialog is created on the activity passed in. If showing it fails, the failure is
            // only logged and the request still goes ahead.
            pdCusomeDialog = new CustomDialog(mcontext,mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog()
    {
        try
        {
            // If creating the dialog failed, pdCusomeDialog can still be null and this line
            // throws. The catch keeps that exception from stopping the response handling that
            // follows.
            if (pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void Apiparsedata(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);

            // If the state_city_list wrapper is missing, optJSONObject yields null and this call
            // throws. The catch then sets the generic message, and Status keeps its earlier value.
            Msg = jsonObject.optJSONObject("state_city_list").optString("message");
            Status = jsonObject.optJSONObject("state_city_list").optString("status");

            JSONArray jsonArrayCity = jsonObject.optJSONObject("state_city_list").optJSONArray("details");

            for (int city = 0;city<jsonArrayCity.length();city++)
            {
                jsonObjectCity = jsonArrayCity.optJSONObject(city);
                VehicleSearchModel vehicleSearchModel = new VehicleSearchModel();

                // Each entry keeps its is_state value as text, so states and cities travel in one
                // flat list in the order the server sent them.
                vehicleSearchModel.setIsState(jsonObjectCity.optString("is_state"));
                vehicleSearchModel.setId(jsonObjectCity.optString("id"));
                vehicleSearchModel.setName(jsonObjectCity.optString("name"));

                arrlistVehicle.add(vehicleSearchModel);
            }
            Log.d("d", "Vehiclelistmodel size:" + arrlistVehicle.size());
            Log.e("d", "Statelistmodel" + arrlistVehicle);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);

        }
        // Only a success status reaches the activity. Any other status, including one left over
        // after a parse failure, ends here with no toast and no callback.
        if (Status.equals(StaticClass.SuccessResult))
        {

            // This cast throws a ClassCastException, which nothing here catches, if the activity
            // does not implement VehicleSearch_Interface.
            VehicleSearch_Interface objSearch_Interface = (VehicleSearch_Interface) mcontext;
            objSearch_Interface.vehicleSearch(arrlistVehicle);

        }
    }
}
