/*
 * Fetches the vehicles listed by the signed-in user and passes them, with the server's
 * can-add-vehicle value, to a callback supplied by the caller. userVehicleList stores the Activity
 * and that callback, shows a wait dialog and queues a POST with the user id and the xsrf-token
 * header. The response callback hides the dialog and hands the body to Apiparsedata. Apiparsedata
 * reads the "user_vehicle_list" object and builds one VehicleTypeModel per "details" entry when
 * the status is the success value. It then finishes the Activity for a deleted user, or calls the
 * callback on success. A non-success status shows nothing.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.Interface.UserVehicleList_Interface;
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

public class UserVehicleList_Webservice {

    /**
     * strCanAddVehicle is passed to the callback exactly as read, with no check of its value.
     * strUserDeleted is only overwritten by a later parse and is never cleared.
     */
    private String Status = "0", Msg = "",  strCanAddVehicle = "", strUserDeleted="";
    Activity mcontext;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;

    /**
     * The callback is supplied with each call instead of being obtained by casting the Activity,
     * so the receiver need not be the Activity itself.
     */
    UserVehicleList_Interface IuserVehicleList_Interface;
    /**
     * Replaced by a new list on each successful parse, so a list already handed to the callback is
     * not changed by a later response.
     */
    private ArrayList<VehicleTypeModel> arrlistVehicle = new ArrayList<VehicleTypeModel>();
    private int transitionflag = StaticClass.transitionflagNext;


    /**
     * The callback argument must be non-null, because it is invoked on success without a check.
     * Msg is reset to the retry text first, so the error listener shows that text.
     */
    public void userVehicleList(final Activity internalActivity, UserVehicleList_Interface UserVehicleList_InterfaceCALL) {
        mcontext = internalActivity;
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        IuserVehicleList_Interface=UserVehicleList_InterfaceCALL;
        sharedPref = new SharedPrefUserDetails(mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();

        final String userdataString = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(userdataString, UserLoginDetailsModel.class);

        showProgressDialog();
        StringRequest getcurrentbookings = new StringRequest(Request.Method.POST, Urlstring.user_vehicle_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.d("Response****", response);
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
                Map<String, String> params = new HashMap<String, String>();
                // Only the user id is sent as a form field; the token travels in the header below.
                params.put("user_id", sharedPref.getUserid());
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + headers.keySet());
                return headers;

            }

        };
        // Timeout 30000 ms with one retry; Volley doubles the timeout to 60000 ms for the retry.
        getcurrentbookings.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        SharedRequestQueue.get(mcontext).add(getcurrentbookings);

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

            // Every read goes through optJSONObject. A missing "user_vehicle_list" object
            // therefore gives null, and this first read throws into the catch, leaving Status at
            // whatever value it held before.
            strUserDeleted = jsonObject.optJSONObject("user_vehicle_list").optString("user_deleted");
            Msg = jsonObject.optJSONObject("user_vehicle_list").optString("message");
            Status = jsonObject.optJSONObject("user_vehicle_list").optString("status");
            strCanAddVehicle = jsonObject.optJSONObject("user_vehicle_list").optString("can_add_vehicle");
            JSONArray jsonArray = jsonObject.optJSONObject("user_vehicle_list").optJSONArray("details");

            if (Status.equals(StaticClass.SuccessResult)) {
                // The new list is assigned before the loop. If "details" is missing, the loop
                // throws on the null array, and the callback below still receives this empty list
                // because the catch does not reset Status.
                arrlistVehicle=new ArrayList<VehicleTypeModel>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    VehicleTypeModel vehicleTypeModel = new VehicleTypeModel();
                    // getJSONObject throws for an entry that is not an object. That ends the loop,
                    // keeps the entries already added, and on a success status those entries are
                    // still delivered.
                    vehicleTypeModel.setVehicle_id(jsonArray.getJSONObject(i).optString("vehicle_id"));
                    vehicleTypeModel.setBrand(jsonArray.getJSONObject(i).optString("brand"));
                    vehicleTypeModel.setModel(jsonArray.getJSONObject(i).optString("model"));
                    vehicleTypeModel.setYear(jsonArray.getJSONObject(i).optString("year"));
                    vehicleTypeModel.setKm_travelled(jsonArray.getJSONObject(i).optString("km_travelled"));
                    vehicleTypeModel.setSpecial_info(jsonArray.getJSONObject(i).optString("special_info"));
                    vehicleTypeModel.setAc_available(jsonArray.getJSONObject(i).optString("ac_available"));
                    vehicleTypeModel.setState(jsonArray.getJSONObject(i).optString("state"));
                    vehicleTypeModel.setCity(jsonArray.getJSONObject(i).optString("city"));
                    vehicleTypeModel.setHourly_rate(jsonArray.getJSONObject(i).optString("hourly_rate"));
                    vehicleTypeModel.setMax_luggage(jsonArray.getJSONObject(i).optString("max_luggage"));
                    vehicleTypeModel.setMax_passenger(jsonArray.getJSONObject(i).optString("max_passenger"));
                    vehicleTypeModel.setLicense_plate_no(jsonArray.getJSONObject(i).optString("license_plate_no"));
                    vehicleTypeModel.setImage_url(jsonArray.getJSONObject(i).optString("image_url"));
                    vehicleTypeModel.setDriver_id(jsonArray.getJSONObject(i).optString("driver_id"));
                    vehicleTypeModel.setDriver_name(jsonArray.getJSONObject(i).optString("driver_name"));
                    vehicleTypeModel.setDriver_contact_no(jsonArray.getJSONObject(i).optString("driver_contact_no"));
                    vehicleTypeModel.setDriver_email(jsonArray.getJSONObject(i).optString("driver_email"));
                    vehicleTypeModel.setDriver_address(jsonArray.getJSONObject(i).optString("driver_address"));
                    vehicleTypeModel.setVehicle_status(jsonArray.getJSONObject(i).optString("vehicle_status"));
                    vehicleTypeModel.setIs_active_by_owner(jsonArray.getJSONObject(i).optString("is_active_by_owner"));

                    arrlistVehicle.add(vehicleTypeModel);
                }
            }
        } catch (Exception e) {
            // Only Msg is reset. Status keeps what was read, so a success status read before the
            // failure still reaches the callback.
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // A deleted account wins over the status: the Activity is finished and the callback is not
        // called.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {

            // A non-success status ends here without a toast, unlike the network-error path.
            if (Status.equals(StaticClass.SuccessResult)) {
                IuserVehicleList_Interface.UserVehicleListInterface(arrlistVehicle,strCanAddVehicle);
            }
        }
    }
}
