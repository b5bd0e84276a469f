/*
 * Posts a vehicle search with its filters and page number, parses the matching vehicles and hands
 * them to the calling activity. SearchedVehicleList stores the activity, shows a wait dialog and
 * queues a Volley POST, and getParams turns every filter into a form field when Volley sends it.
 * Apiparsedata reads the vehicle_list object and builds one VehicleDetailsModel holding the city,
 * the state and a VehicleListModel per vehicle. It then either finishes the activity for a deleted
 * user or calls VehicleList on it. The activity passed in must implement VehicleListInterface, or
 * the final cast throws.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.text.TextUtils;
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
import com.neo.cars.app.Interface.VehicleListInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.VehicleDetailsModel;
import com.neo.cars.app.SetGet.VehicleListModel;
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

public class SearchedVehicleListApi {
    private Activity mcontext;
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    /**
     * Status starts at "0" so a parse that never reads it skips the callback. strTotalRecord and
     * strPageLimit are handed to the activity as the raw strings the server sent.
     */
    private String Status = "0", Msg = "", strUserDeleted = "", strTotalRecord = "", strPageLimit = "";
    private Gson gson;
    private int transitionflag = StaticClass.transitionflagNext;
    private ArrayList<VehicleListModel> arrListvehicleModel;
    /**
     * Rebuilt on every successful parse. It then holds exactly one VehicleDetailsModel, whose
     * inner list is arrListvehicleModel.
     */
    private ArrayList<VehicleDetailsModel> arr_VehicleDetailsModel;

    public void SearchedVehicleList(Activity mcontext, final String device_id, final String state_id, final String city_id, final String user_id, final String start_date, final String duration, final String pickup_time,
                                    final String trip_cost_range, final String vehicle_type, final String vehicle_brand, final String passenger_capacity,
                                    final String luggage_capacity, final String overtime_available, final String sort_by, final String search_flag,
                                    final String page_no, final String is_luxury_status) {
        this.mcontext = mcontext;
        // The generic retry text is what the error listener shows, since a network failure never
        // reaches Apiparsedata.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();

        showProgressDialog();

        final String strObjectFromPreferenceUserDetails = sharedPref.getObjectFromPreferenceUserDetails();
        // The stored login JSON supplies the id sent as user_id in getParams.
        UserLoginDetails = gson.fromJson(strObjectFromPreferenceUserDetails, UserLoginDetailsModel.class);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urlstring.searched_vehicle_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.d("Response***", response);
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
                Map<String, String> params = new HashMap<>();
                String strId = UserLoginDetails.getId();

                // device_id is left out of the body entirely when null. Every other nullable
                // filter below is sent as an empty string instead, so the server always receives
                // those keys.
                if (device_id != null) {
                    params.put("device_id", device_id);
                }
                if (state_id != null) {
                    params.put("state_id", state_id);
                } else {
                    params.put("state_id", "");
                }
                if (city_id != null) {
                    params.put("city_id", city_id);
                } else {
                    params.put("city_id", "");
                }
                // user_id comes from the stored login details and, unlike the filters, has no
                // empty-string fallback.
                params.put("user_id", UserLoginDetails.getId());
                if (start_date != null) {
                    params.put("start_date", start_date);
                } else {
                    params.put("start_date", "");
                }
                if (duration != null) {
                    params.put("duration", duration);
                } else {
                    params.put("duration", "");
                }
                if (pickup_time != null) {
                    params.put("pickup_time", pickup_time);
                } else {
                    params.put("pickup_time", "");
                }
                if (trip_cost_range != null) {
                    params.put("trip_cost_range", trip_cost_range);
                } else {
                    params.put("trip_cost_range", "");
                }
                if (vehicle_type != null) {
                    params.put("vehicle_type", vehicle_type);
                } else {
                    params.put("vehicle_type", "");
                }
                if (vehicle_brand != null) {
                    params.put("vehicle_brand", vehicle_brand);
                } else {
                    params.put("vehicle_brand", "");
                }
                if (passenger_capacity != null) {
                    params.put("passenger_capacity", passenger_capacity);
                } else {
                    params.put("passenger_capacity", "");
                }
                if (luggage_capacity != null) {
                    params.put("luggage_capacity", luggage_capacity);
                } else {
                    params.put("luggage_capacity", "");
                }
                if (overtime_available != null) {
                    params.put("overtime_available", overtime_available);
                } else {
                    params.put("overtime_available", "");
                }
                if (sort_by != null) {
                    params.put("sort_by", sort_by);
                } else {
                    params.put("sort_by", "");
                }
                if (search_flag != null) {
                    params.put("search_flag", search_flag);
                } else {
                    params.put("search_flag", "");
                }
                // page_no is tested with TextUtils.isEmpty rather than a null check. Null and ""
                // both send "", matching the other fields, while a value such as "2" is sent
                // unchanged.
                if (!TextUtils.isEmpty(page_no)) {
                    params.put("page_no", page_no);
                } else {
                    params.put("page_no", "");
                }
                if (is_luxury_status != null) {
                    params.put("is_luxury_status", is_luxury_status);
                } else {
                    params.put("is_luxury_status", "");
                }

                new PrintClass("explore vehicle list params******getParams***" + params);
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
        // Each attempt waits up to 30000 ms, and retries and backoff use Volley's default values.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(stringRequest);
    }

    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null dialog left by a failed showProgressDialog throws here, and the exception is caught
     * and printed, so the listeners are not interrupted.
     */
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
            // user_deleted is read first, so its value survives even if a later lookup in this
            // block throws.
            strUserDeleted = jsonObject.optJSONObject("vehicle_list").optString("user_deleted");
            Msg = jsonObject.optJSONObject("vehicle_list").optString("message");
            Status = jsonObject.optJSONObject("vehicle_list").optString("status");
            // The total count and page size stay as strings: "25" and "10" from the server reach
            // the activity unchanged.
            strTotalRecord = jsonObject.optJSONObject("vehicle_list").optString("total_record");
            strPageLimit = jsonObject.optJSONObject("vehicle_list").optString("page_limit");

            JSONObject detailsJsonObject = jsonObject.optJSONObject("vehicle_list").optJSONObject("details");
            // The details object and vehicle array are looked up before the status is checked. A
            // response with no details object therefore throws on this line, and the catch
            // replaces the server message with the generic one.
            JSONArray jsonArray = jsonObject.optJSONObject("vehicle_list").optJSONObject("details").optJSONArray("vehicle");

            // Models are built only on a success status. Otherwise the server message is toasted
            // here and the callback below is skipped.
            if (Status.equals(StaticClass.SuccessResult)) {
                arr_VehicleDetailsModel = new ArrayList<>();
                arrListvehicleModel = new ArrayList<>();
                // A single VehicleDetailsModel holds the location of the whole search, taken from
                // the details object rather than from each vehicle.
                VehicleDetailsModel vehicleDetailsModel = new VehicleDetailsModel();
                vehicleDetailsModel.setCity_id(detailsJsonObject.optString("city_id"));
                vehicleDetailsModel.setCity_name(detailsJsonObject.optString("city_name"));
                vehicleDetailsModel.setState_id(detailsJsonObject.optString("state_id"));
                vehicleDetailsModel.setState_name(detailsJsonObject.optString("state_name"));
                // One VehicleListModel is added per array entry, in server order. An empty array
                // gives an empty list, which still reaches the callback.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject vehicleJsonObject = jsonArray.getJSONObject(i);
                    VehicleListModel model = new VehicleListModel();
                    model.setVehicle_id(vehicleJsonObject.optString("vehicle_id"));
                    model.setTotal_trip_cost(vehicleJsonObject.optString("total_trip_cost"));
                    model.setVehicle_make_id(vehicleJsonObject.optString("vehicle_make_id"));
                    model.setVehicle_make_name(vehicleJsonObject.optString("vehicle_make_name"));
                    model.setVehicle_model_id(vehicleJsonObject.optString("vehicle_model_id"));
                    model.setVehicle_model_name(vehicleJsonObject.optString("vehicle_model_name"));
                    model.setVehicle_type_id(vehicleJsonObject.optString("vehicle_type_id"));
                    model.setVehicle_type_name(vehicleJsonObject.optString("vehicle_type_name"));
                    model.setIs_luxury(vehicleJsonObject.optString("is_luxury"));
                    model.setMax_luggage(vehicleJsonObject.optString("max_luggage"));
                    model.setMax_passenger(vehicleJsonObject.optString("max_passenger"));
                    model.setOvertime_available(vehicleJsonObject.optString("overtime_available"));
                    // The server's neo_rating field fills the average rating of the model.
                    model.setAvg_vehicle_rating(vehicleJsonObject.optString("neo_rating"));
                    model.setImage_file(vehicleJsonObject.optString("image_file"));


                    arrListvehicleModel.add(model);
                }
                vehicleDetailsModel.setArr_exploreVehicleListModel(arrListvehicleModel);
                arr_VehicleDetailsModel.add(vehicleDetailsModel);

            } else {
                new CustomToast(mcontext, Msg);
            }
        } catch (Exception e) {
            // Any exception forces Status to "0" so the callback is skipped, and the generic
            // message is toasted. Models built before the throw are not passed on.
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
            Status = "0";
            new CustomToast(mcontext, Msg);
        }

        // The deleted-user check runs after the status handling, so a failure toast may already
        // have appeared before the activity finishes. Otherwise, on success, the activity receives
        // the page limit, total count and the one-element list through a cast to
        // VehicleListInterface.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else if (Status.equals(StaticClass.SuccessResult)) {
            ((VehicleListInterface) mcontext).VehicleList(strPageLimit, strTotalRecord, arr_VehicleDetailsModel);

        }
    }
}
