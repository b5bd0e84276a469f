/*
 * Fetches the vehicle brand list for the filter screen and returns it to the calling Activity
 * through FilterVehicleBrand_Interface. vehicleBrandWebservice resets the list, shows a wait
 * dialog and queues a POST that carries only the xsrf-token header. On a response the dialog
 * closes and Apiparsedata turns each entry of vehicle_make.details into a VehicleBrandModel. On a
 * network error the dialog closes and a generic retry message is toasted.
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
import com.neo.cars.app.Interface.FilterVehicleBrand_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.VehicleBrandModel;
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

public class FilterVehicleBrand_Webservice {
    private  Activity mcontext;
    private  String Status = "0";
    private String Msg = "";
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private JSONObject jsonObjectVehicleBrand;
    /**
     * Recreated on each call, so brands from an earlier call on the same instance are not carried
     * over.
     */
    private ArrayList<VehicleBrandModel> arrlistVehicleBrand;
    private VehicleBrandModel vehicleBrandModel;
    private CustomDialog pdCusomeDialog;
    /**
     * The Activity must implement FilterVehicleBrand_Interface, because the success path casts it
     * to deliver the list.
     */
    public void vehicleBrandWebservice(final Activity context) {

        mcontext=context;
        sharedPref=new SharedPrefUserDetails(mcontext);
        arrlistVehicleBrand=new ArrayList<VehicleBrandModel>();

        gson = new Gson();
        showProgressDialog();
        String strUrl= Urlstring.vehicle_brands_filter;
        // getParams is not overridden, so the POST carries no form fields, only the header below.
        StringRequest multipartRequest =new StringRequest(Request.Method.POST, strUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        hideProgressDialog();
                        Log.d("Response", response);
                        Apiparsedata(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        try
                        {
                            hideProgressDialog();
                            Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);
                            new CustomToast(mcontext, Msg);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                })
        {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***"+headers.keySet());
                return headers;

            }

        };

        // The first attempt waits 30000 ms, with one retry. With a multiplier of 1.0, the retry
        // waits 60000 ms.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));

        // All calls share one request queue.
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(multipartRequest);
    }
    private void showProgressDialog() {
        try
        {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    private void hideProgressDialog() {
        try
        {
            // A dialog that failed to be created leaves pdCusomeDialog null. The exception this
            // throws is only printed.
            if(pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    private void Apiparsedata(String Json_Response) {
        JSONObject jsonObject;
        try
        {
            jsonObject=new JSONObject(Json_Response);
            // All values sit under vehicle_make. A missing object or details array throws, and the
            // catch replaces Msg with the generic text, so that text is what gets toasted.
            Msg=jsonObject.optJSONObject("vehicle_make").optString("message");
            Status=jsonObject.optJSONObject("vehicle_make").optString("status");
            JSONArray jarray=jsonObject.optJSONObject("vehicle_make").optJSONArray("details");
            // The loop runs before the status check, so entries are parsed even when status is not
            // success, but they are only delivered on success. An entry that is not a JSON object
            // makes optJSONObject return null, and the next line throws, ending the loop. Entries
            // parsed before it stay in the list.
            for(int i=0;i<jarray.length();i++)
            {
                jsonObjectVehicleBrand=jarray.optJSONObject(i);
                vehicleBrandModel=new VehicleBrandModel();
                vehicleBrandModel.setId(jsonObjectVehicleBrand.optString("id"));
                vehicleBrandModel.setCode(jsonObjectVehicleBrand.optString("code"));
                vehicleBrandModel.setTitle(jsonObjectVehicleBrand.optString("title"));
                arrlistVehicleBrand.add(vehicleBrandModel);
            }
            Log.d("VehicleListModel size:", ""+ arrlistVehicleBrand.size());
            Log.e("VehicleListModel", ""+ arrlistVehicleBrand.toString());

        }
        catch(Exception e)
        {
            e.printStackTrace();
            Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // The list reaches the Activity only on a success status. Otherwise nothing is called back
        // and the message is shown in a toast.
        if(Status.equals(StaticClass.SuccessResult))
        {
            ((FilterVehicleBrand_Interface)mcontext).VehicleBrandList(arrlistVehicleBrand);

        }
        else
        {
            new CustomToast(mcontext, Msg);
        }
    }
}
