/*
 * Fetches the vehicle models for one make and reports them to a listener supplied by the caller,
 * after first checking whether the server says the user has been deleted. vehicleModelWebservice
 * reads the stored login details, queues an authenticated POST carrying make_id and user_id, and
 * returns. The response path runs Apiparsedata, which builds VehicleTypeModel entries, each with
 * an AC rate block and a non-AC rate block. The outcome is chosen in a fixed order: a deleted user
 * ends the activity, a success status calls VehicleModelList, and anything else shows the message.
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
import com.neo.cars.app.Interface.VehicleModel_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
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

public class VehicleModel_Webservice
{
    Activity mcontext;
    private String Status = "0",Msg="",strUserDeleted="";
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    JSONObject jsonObjectVehiclemodel;

    private Gson gson;
    private VehicleTypeModel vehicleMakeModel;
    private UserLoginDetailsModel UserLoginDetails;
    VehicleModel_Interface Ivehiclemodel_Interface;
    ArrayList<VehicleTypeModel> arrlistVehicleModel;
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * strVehicleBrandId may be null, in which case make_id is left out of the form body. The login
     * details must already be stored in preferences, because user_id is read from them when Volley
     * builds the body.
     */
    public void vehicleModelWebservice(Activity Context, VehicleModel_Interface Model_Interface
            , final String strVehicleBrandId)
    {
        mcontext = Context;
        Ivehiclemodel_Interface = Model_Interface;

        sharedPref = new SharedPrefUserDetails(mcontext);
        arrlistVehicleModel = new ArrayList<>();

        gson = new Gson();
        vehicleMakeModel = new VehicleTypeModel();
        UserLoginDetails = new UserLoginDetailsModel();

        showProgressDialog();

        // The login details are deserialized here, before queuing, so getParams can read the user
        // id from the field when Volley calls it later during sending.
        String strUserDetailsGson = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(strUserDetailsGson, UserLoginDetailsModel.class);

        final StringRequest AddPro = new StringRequest(Request.Method.POST, Urlstring.vehicle_model, new Response.Listener<String>()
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
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                // Only a non-null brand id is sent. For example, passing null gives a body that
                // holds user_id alone.
                if (strVehicleBrandId!=null)
                {
                    params.put("make_id", strVehicleBrandId);
                }
                params.put("user_id", UserLoginDetails.getId());

                new PrintClass("model params******getParams***"+ params);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                HashMap<String, String> params = new HashMap<String, String>();
                // The stored access token goes out as the xsrf-token header. Only the header names
                // are logged, not the token itself.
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
    }

    private void hideProgressDialog()
    {
    }

    private void Apiparsedata(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);

            // All three top-level values come from the vehicle_model wrapper. If the wrapper is
            // missing, optJSONObject yields null and this call throws. The catch then sets the
            // generic message, and strUserDeleted and Status keep their earlier values.
            strUserDeleted = jsonObject.optJSONObject("vehicle_model").optString("user_deleted");
            Msg = jsonObject.optJSONObject("vehicle_model").optString("message");
            Status = jsonObject.optJSONObject("vehicle_model").optString("status");

            // Status is set before this loop. If the loop fails part-way through, a success status
            // still sends the entries parsed up to that point.
            JSONArray jsonArrayVehicle = jsonObject.optJSONObject("vehicle_model").optJSONArray("details");

            for (int vehicle = 0;vehicle<jsonArrayVehicle.length();vehicle++)
            {
                jsonObjectVehiclemodel = jsonArrayVehicle.optJSONObject(vehicle);
                VehicleTypeModel vehicleMakeModel = new VehicleTypeModel();

                vehicleMakeModel.setId(jsonObjectVehiclemodel.optString("id"));
                vehicleMakeModel.setMake_id(jsonObjectVehiclemodel.optString("make_id"));
                vehicleMakeModel.setTitle(jsonObjectVehiclemodel.optString("title"));
                vehicleMakeModel.setIs_active(jsonObjectVehiclemodel.optString("is_active"));

                vehicleMakeModel.setType_name(jsonObjectVehiclemodel.optString("type_name"));
                vehicleMakeModel.setVehicle_type_id(jsonObjectVehiclemodel.optString("vehicle_type_id"));
                vehicleMakeModel.setSitting_capacity(jsonObjectVehiclemodel.optString("sitting_capacity"));
                vehicleMakeModel.setLuggae_capacity(jsonObjectVehiclemodel.optString("luggae_capacity"));

                // The AC and non-AC rates are nested objects. If either is absent for an entry,
                // optJSONObject gives null and the next read throws, which drops that entry and
                // every entry after it.
                JSONObject jsonObjectVehiclemodelAC = jsonObjectVehiclemodel.optJSONObject("ac_price_details");
                vehicleMakeModel.setAc_ac_facility(jsonObjectVehiclemodelAC.optString("ac_facility"));
                vehicleMakeModel.setAc_hourly_min_rate(jsonObjectVehiclemodelAC.optString("hourly_min_rate"));
                vehicleMakeModel.setAc_hourly_max_rate(jsonObjectVehiclemodelAC.optString("hourly_max_rate"));
                vehicleMakeModel.setAc_hourly_overtime_min_rate(jsonObjectVehiclemodelAC.optString("hourly_overtime_min_rate"));
                vehicleMakeModel.setAc_hourly_overtime_max_rate(jsonObjectVehiclemodelAC.optString("hourly_overtime_max_rate"));
                vehicleMakeModel.setAc_min_night_rate(jsonObjectVehiclemodelAC.optString("min_night_rate"));
                vehicleMakeModel.setAc_max_night_rate(jsonObjectVehiclemodelAC.optString("max_night_rate"));

                JSONObject jsonObjectVehiclemodelNon_AC = jsonObjectVehiclemodel.optJSONObject("non_ac_price_details");
                // This block reads the same keys as the AC block, except for the facility flag,
                // which is read from non_ac_facility here.
                vehicleMakeModel.setNonac_ac_facility(jsonObjectVehiclemodelNon_AC.optString("non_ac_facility"));
                vehicleMakeModel.setNonac_hourly_min_rate(jsonObjectVehiclemodelNon_AC.optString("hourly_min_rate"));
                vehicleMakeModel.setNonac_hourly_max_rate(jsonObjectVehiclemodelNon_AC.optString("hourly_max_rate"));
                vehicleMakeModel.setNonac_hourly_overtime_min_rate(jsonObjectVehiclemodelNon_AC.optString("hourly_overtime_min_rate"));
                vehicleMakeModel.setNonac_hourly_overtime_max_rate(jsonObjectVehiclemodelNon_AC.optString("hourly_overtime_max_rate"));
                vehicleMakeModel.setNonac_min_night_rate(jsonObjectVehiclemodelNon_AC.optString("min_night_rate"));
                vehicleMakeModel.setNonac_max_night_rate(jsonObjectVehiclemodelNon_AC.optString("max_night_rate"));

                arrlistVehicleModel.add(vehicleMakeModel);
            }
            Log.d("Vehicle Model size:", "" + arrlistVehicleModel.size());
            Log.e("Vehicle Model", "" + arrlistVehicleModel);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);

        }
        // A deleted user takes precedence over the status. The login flag is raised,
        // transitionflag is set to back, and the activity closes, with neither a listener call nor
        // a toast. The check ignores case, so y and Y both trigger it.
        if ("Y".equalsIgnoreCase(strUserDeleted)){
            StaticClass.isLoginFalg=true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        }
        else if (Status.equals(StaticClass.SuccessResult))
        {
            // Reached only for a user who is not deleted and a success status.
            Ivehiclemodel_Interface.VehicleModelList(arrlistVehicleModel);
        }
        else
        {
            // Shows the server's message, or the generic text if parsing threw.
            CustomToast ct = new CustomToast(mcontext, Msg);
        }
    }
}
