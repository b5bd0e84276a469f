/*
 * Loads the list of occupation types from the server and passes it to the calling Activity through
 * OccupationInterface. userOccupationType stores the Activity, creates a fresh result list, shows
 * a wait dialog and queues a POST. The response callback hides the dialog and hands the body to
 * Apiparsedata. Apiparsedata turns each entry of "details" into an OccupationModel and calls back
 * only when the status matches the success value; any other status shows nothing to the user. A
 * network error hides the dialog and toasts the generic retry text.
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
import com.neo.cars.app.Interface.OccupationInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.OccupationModel;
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

public class UserOccupation_Webservice {

    private String Status = "0", Msg = "";
    Activity mcontext;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private OccupationModel occupationModel;
    JSONObject jsonObjectOccupation;
    ArrayList<OccupationModel> arrlistOccupation;


    /**
     * The Activity must implement OccupationInterface, since the success path casts it. The list
     * is created anew for each call, so entries from an earlier call are not carried over.
     */
    public void userOccupationType(final Activity internalActivity) {
        mcontext = internalActivity;
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);
        arrlistOccupation = new ArrayList<OccupationModel>();
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        occupationModel = new OccupationModel();

        showProgressDialog();
        // There is no getParams override, so this POST carries no form fields, only the header set
        // below.
        StringRequest getcurrentbookings = new StringRequest(Request.Method.POST, Urlstring.user_occupation, new Response.Listener<String>() {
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
            Msg = jsonObject.optJSONObject("occupation_type").optString("message");
            Status = jsonObject.optJSONObject("occupation_type").optString("status");
            JSONArray jsonArray = jsonObject.optJSONObject("occupation_type").optJSONArray("details");


            // The loop runs whatever the status is. A missing "details" array leaves jsonArray
            // null, and a non-object entry makes optJSONObject return null; either one throws into
            // the catch.
            for(int i=0;i<jsonArray.length();i++) {
                jsonObjectOccupation = jsonArray.optJSONObject(i);

                // A fresh local model is made for each entry, so every list element is a separate
                // object. The field of the same name is not touched by the loop.
                OccupationModel occupationModel = new OccupationModel();

                occupationModel.setId(jsonObjectOccupation.optString("id"));
                occupationModel.setOccupation(jsonObjectOccupation.optString("occupation"));
                occupationModel.setStatus(jsonObjectOccupation.optString("status"));

                arrlistOccupation.add(occupationModel);
            }
            Log.d("Occupationmodel size:",arrlistOccupation.size()+"");
            Log.e("Occupationmodel",arrlistOccupation+"");

        } catch (Exception e) {
            // Only Msg is reset, not Status. If the status had already been read as success, the
            // callback below still runs with the entries added before the failure.
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // On any other status the method ends silently, with no toast and no callback.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((OccupationInterface) mcontext).OccupationList(arrlistOccupation);
        }
    }
}
