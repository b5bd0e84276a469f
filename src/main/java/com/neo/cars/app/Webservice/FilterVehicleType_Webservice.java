/*
 * Fetches the vehicle types and the price slider bounds for the filter screen and returns them to
 * the calling Activity through FilterVehicleType_Interface. vehicletypeWebservice seeds a fresh
 * list with an "Any" entry, shows a wait dialog and queues a POST that carries only the xsrf-token
 * header. Apiparsedata appends one VehicleTypeModel per entry of vehicle_type.details. On success
 * it passes the list along with the max and min slider strings. Otherwise, or on a network error,
 * a message is toasted.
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
import com.neo.cars.app.Interface.FilterVehicleType_Interface;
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

public class FilterVehicleType_Webservice {
    private Activity mcontext;
    private String Status = "0";
    private String Msg = "";
    private SharedPrefUserDetails sharedPref;
    private VehicleTypeModel vehicleTypeModel;
    private Gson gson;
    private JSONObject jsonObjectVehicletype;
    /**
     * Index 0 always holds the "Any" entry, and the server's types follow in response order.
     */
    private ArrayList<VehicleTypeModel> arrlistVehicleType;
    private CustomDialog pdCusomeDialog;

    /**
     * The Activity must implement FilterVehicleType_Interface, because the success path casts it
     * to deliver the list and slider bounds.
     */
    public void vehicletypeWebservice(final Activity context) {

        mcontext = context;
        sharedPref = new SharedPrefUserDetails(mcontext);
        arrlistVehicleType = new ArrayList<VehicleTypeModel>();
        gson = new Gson();
        vehicleTypeModel=new VehicleTypeModel();
        // leading "Any" entry so no type filter can be chosen
        VehicleTypeModel vehicleTypeModel1 = new VehicleTypeModel();
        // The empty id matches the empty vehicle_type_id that ExploreVehicleList_Webservice sends
        // for a null type filter.
        vehicleTypeModel1.setId("");
        vehicleTypeModel1.setType_name("Any");
        vehicleTypeModel1.setSitting_capacity("any");
        vehicleTypeModel1.setLuggae_capacity("any");
        arrlistVehicleType.add(vehicleTypeModel1);

        showProgressDialog();
        String strUrl = Urlstring.vehicle_type;
        StringRequest multipartRequest = new StringRequest(Request.Method.POST, strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response", response);
                        Apiparsedata(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            hideProgressDialog();
                            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
                            new CustomToast(mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + headers.keySet());
                return headers;

            }

        };

        // The first attempt waits 30000 ms, with one retry. Because Volley grows the timeout by
        // timeout × 1.0, the retry waits 60000 ms.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(multipartRequest);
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
            // If the dialog was never created, pdCusomeDialog is null and this throws. The
            // exception is only printed.
            if (pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Apiparsedata(String Json_Response) {
        JSONObject jsonObject;
        // The slider bounds stay empty strings if parsing fails before they are read. They are
        // passed on as raw strings.
        String strMaxSlider="";
        String strMinSlider="";

        try {
            jsonObject = new JSONObject(Json_Response);
            Msg = jsonObject.optJSONObject("vehicle_type").optString("message");
            Status = jsonObject.optJSONObject("vehicle_type").optString("status");
            // max_slider and min_slider are read from the same object as status. The callback
            // takes them in max, then min, order.
            strMaxSlider = jsonObject.optJSONObject("vehicle_type").optString("max_slider");
            strMinSlider = jsonObject.optJSONObject("vehicle_type").optString("min_slider");

            JSONArray jarray = jsonObject.optJSONObject("vehicle_type").optJSONArray("details");
            // Each server type is appended after "Any", so three entries in details give a list of
            // four. A non-object entry makes optJSONObject return null, and the next line throws.
            // That ends the loop and leaves the earlier entries in the list.
            for (int i = 0; i < jarray.length(); i++) {
                jsonObjectVehicletype = jarray.optJSONObject(i);
                vehicleTypeModel = new VehicleTypeModel();
                vehicleTypeModel.setId(jsonObjectVehicletype.optString("id"));
                vehicleTypeModel.setType_name(jsonObjectVehicletype.optString("type_name"));
                vehicleTypeModel.setSitting_capacity(jsonObjectVehicletype.optString("sitting_capacity"));
                vehicleTypeModel.setLuggae_capacity(jsonObjectVehicletype.optString("luggae_capacity"));
                arrlistVehicleType.add(vehicleTypeModel);
            }
            Log.d("VehicleListModel size:", "" + arrlistVehicleType.size());
            Log.e("VehicleListModel", "" + arrlistVehicleType.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // On success the Activity receives the list with the slider bounds. On failure the
        // server's message, or the generic text after a parse error, is toasted and the list is
        // dropped.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((FilterVehicleType_Interface) mcontext).VehicleTypeList(arrlistVehicleType,strMaxSlider,strMinSlider);

        } else {
            new CustomToast(mcontext, Msg);
        }
    }
}
