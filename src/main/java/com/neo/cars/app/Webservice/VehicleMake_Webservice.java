/*
 * Fetches the list of vehicle makes from the server and hands it to a listener supplied by the
 * caller. vehicleMakeWebservice builds an authenticated POST with no form fields, queues it and
 * returns at once. Volley later calls either onResponse or onErrorResponse. The response path runs
 * Apiparsedata, which fills arrlistVehicleMake and then either calls VehicleMakeList on the
 * listener or shows a toast. The activity, the listener and the result list are kept in fields set
 * on each call, so the callbacks act on whatever the latest call stored.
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
import com.neo.cars.app.Interface.VehicleMake_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.VehicleTypeModel;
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

public class VehicleMake_Webservice
{
    Activity mcontext;
    VehicleMake_Interface Ivehiclemake_Interface;

    private Gson gson;
    private VehicleTypeModel vehicleMakeModel;
    private CustomDialog pdCusomeDialog;

    private String Status = "0",Msg="";
    private SharedPrefUserDetails sharedPref;
    JSONObject jsonObjectVehiclemake;
    ArrayList<VehicleTypeModel> arrlistVehicleMake;

    /**
     * Results arrive later on the listener, not through a return value. A new result list is
     * created on each call, so entries from an earlier call on the same instance are not carried
     * into this one.
     */
    public void vehicleMakeWebservice(Activity Context, VehicleMake_Interface Make_Interface)
    {
        mcontext = Context;
        Ivehiclemake_Interface = Make_Interface;

        sharedPref = new SharedPrefUserDetails(mcontext);
        arrlistVehicleMake = new ArrayList<>();

        gson = new Gson();
        vehicleMakeModel = new VehicleTypeModel();

        showProgressDialog();

        // The anonymous subclass below overrides only getHeaders and not getParams, so this POST
        // carries no form fields.
        final StringRequest AddPro = new StringRequest(Request.Method.POST, Urlstring.vehicle_make, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                hideProgressDialog();

                Log.d("Response", response);

                // Both parsing and the choice between success and failure happen in Apiparsedata.
                Apiparsedata(response);

            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Network errors, timeouts and non-2xx replies arrive here. The user sees the
                // generic try-later text, and the listener is never called, so a caller gets no
                // callback at all in this case.
                try
                {
                    hideProgressDialog();
                    CustomToast ct = new CustomToast(mcontext, mcontext.getResources().getString(R.string.TryAfterSomeTime));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        })

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                // The access token from shared preferences is sent as the xsrf-token header. Only
                // the key set is logged, so the token value does not appear in the log.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("xsrf-token",sharedPref.getKEY_Access_Token());

                new PrintClass("params******Header***"+ params.keySet());

                return params;
            }
        };

        // Each attempt may run up to 30000 ms before Volley retries, using its default retry count
        // and backoff multiplier.
        AddPro.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All calls share one request queue.
        RequestQueue queuevehicle_make = SharedRequestQueue.get(mcontext);
        queuevehicle_make.add(AddPro);
    }

    private void showProgressDialog()
    {
    }

    private void hideProgressDialog()
    {
    }

    private void Apiparsedata(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);

            // optJSONObject returns null when the vehicle_make wrapper is absent, so this call
            // throws. The catch then swaps in the generic message, and Status keeps the value it
            // had before.
            Msg = jsonObject.optJSONObject("vehicle_make").optString("message");
            Status = jsonObject.optJSONObject("vehicle_make").optString("status");

            // Message and status are read before the loop. If details is missing and the loop
            // throws, a success status still passes the list, empty at that point, to the
            // listener.
            JSONArray jsonArrayVehicle = jsonObject.optJSONObject("vehicle_make").optJSONArray("details");

            for (int vehicle = 0;vehicle<jsonArrayVehicle.length();vehicle++)
            {
                jsonObjectVehiclemake = jsonArrayVehicle.optJSONObject(vehicle);
                // A new model is made for each entry. This local shadows the vehicleMakeModel
                // field, and it is the local that ends up in the list.
                VehicleTypeModel vehicleMakeModel = new VehicleTypeModel();

                // optString turns a missing key into an empty string, so a partial entry is still
                // added and does not abort parsing.
                vehicleMakeModel.setId(jsonObjectVehiclemake.optString("id"));
                vehicleMakeModel.setCode (jsonObjectVehiclemake.optString("code"));
                vehicleMakeModel.setTitle(jsonObjectVehiclemake.optString("title"));
                vehicleMakeModel.setIs_active(jsonObjectVehiclemake.optString("is_active"));

                arrlistVehicleMake.add(vehicleMakeModel);
            }
            Log.d("VehicleMake Model size:", "" + arrlistVehicleMake.size());
            Log.e("VehicleMake Model", "" + arrlistVehicleMake);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);

        }
        // On any other status the listener is not called and the message is shown.
        if (Status.equals(StaticClass.SuccessResult))
        {
            Ivehiclemake_Interface.VehicleMakeList(arrlistVehicleMake);
        }
        else
        {
            CustomToast ct = new CustomToast(mcontext, Msg);
        }

    }
}
