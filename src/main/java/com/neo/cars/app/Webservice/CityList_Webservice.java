/*
 * Fetches the city list for an optional state and passes it to the calling Activity, which must
 * implement CityList_Interface. cityListWebservice decodes the stored user, shows a wait dialog
 * and queues a Volley POST. The POST sends user_id, plus state_id when one is given, along with
 * the stored access token header. Apiparsedata turns the reply's "city_list.details" array into
 * CityListModel objects holding id and name. It calls CityList with that list only when the status
 * is the success code. A non-success reply produces neither a callback nor a toast; only a network
 * error shows the retry toast.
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
import com.neo.cars.app.Interface.CityList_Interface;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class CityList_Webservice {

    private Activity mcontext;
    /**
     * Starts at "0" and is set from the reply before the array is read, so it can hold the success
     * code even if reading the array later fails. It is not reset per call.
     */
    private String Status = "0";
    private CustomDialog pdCusomeDialog;
    private String Msg = "";
    private UserLoginDetailsModel UserLoginDetails;
    private Gson gson;
    private SharedPrefUserDetails sharedPref;
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * A new list is created on each call, so one callback receives only the cities from that
     * call's reply.
     */
    private ArrayList<CityListModel> arrlistCity;
    /**
     * Holds the array element being converted during the loop.
     */
    private org.json.JSONObject jsonObjectCity;
    private CityListModel cityListModel;

    public void cityListWebservice(final Activity mcontext, final String strStateId) {
        this.mcontext = mcontext;
        // Only the error listener shows this text; Apiparsedata updates Msg but does not display
        // it.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        arrlistCity = new ArrayList<>();
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        cityListModel = new CityListModel();
        String jsonString = sharedPref.getObjectFromPreferenceUserDetails();
        // Replaces the empty model above; getParams reads its id when the body is built.
        UserLoginDetails = gson.fromJson(jsonString, UserLoginDetailsModel.class);
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urlstring.city_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response", response);
                        // Apiparsedata may call back into the Activity, so the dialog is dismissed
                        // first.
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

                // A null state id leaves the key out of the body entirely; an empty string is
                // still sent as state_id="".
                if (strStateId != null)
                    params.put("state_id", strStateId);


                // Requires stored login details; the id is read when Volley builds the body, after
                // the method has returned.
                params.put("user_id", UserLoginDetails.getId());

                new PrintClass("city params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The token is read at send time and sent as the xsrf-token header.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };
        // The 30 s timeout and one retry grow to 60 s under the 1.0 multiplier, so an error can
        // take about 90 s to reach the listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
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

    private void hideProgressDialog() {
        try {
            // A null dialog from a failed showProgressDialog throws here, and the exception is
            // caught.
            if (pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions stop the loop but keep whatever was parsed so far. Example: status success with
     * details [{"id":"1","name":"A"}, 5] adds city 1. Element 5 is not an object, so optJSONObject
     * returns null and reading "id" throws. The catch still lets CityList run with one city.
     */
    private void Apiparsedata(String response) {

        try {

            JSONObject jsonObjectMain = new JSONObject(response);

            Msg = jsonObjectMain.optJSONObject("city_list").optString("message");
            Status = jsonObjectMain.optJSONObject("city_list").optString("status");


            // Without a "details" array this is null, and length() below throws. With a success
            // status, CityList then receives an empty list.
            JSONArray jsonArrayDetails = jsonObjectMain.optJSONObject("city_list").optJSONArray("details");

            for (int i = 0; i < jsonArrayDetails.length(); i++) {

                jsonObjectCity = jsonArrayDetails.optJSONObject(i);
                CityListModel model = new CityListModel();
                model.setId(jsonObjectCity.optString("id"));
                model.setName(jsonObjectCity.optString("name"));

                arrlistCity.add(model);

            }

            Log.d("d", "Citylistmodel size:" + arrlistCity.size());
            Log.e("d", "Statelistmodel" + arrlistCity);

        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // The cast throws ClassCastException if the Activity does not implement
        // CityList_Interface, and it sits outside the try.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((CityList_Interface) mcontext).CityList(arrlistCity);
        }
    }
}
