/*
 * Fetches the state list from the server with a Volley POST and hands the parsed id/name pairs to
 * the calling activity. stateListWebservice stores the activity, resets the shared fields, shows a
 * progress dialog and queues the request. Volley then calls one of two listeners. The error
 * listener hides the dialog and toasts Msg. The response listener hides the dialog and passes the
 * body to Apiparsedata. The activity must implement StateListInterface, because the success path
 * casts it to that type.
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
import com.neo.cars.app.Interface.StateListInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.StateListModel;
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

public class StateList_Webservice {
    /**
     * Set on each stateListWebservice call and read later by the callbacks for resources, toasts
     * and the result cast.
     */
    Activity mcontext;
    /**
     * Only a parsed status replaces this value, so a response that fails before the status is read
     * keeps whatever was here before.
     */
    private String Status = "0";
    private String Msg = "";
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    JSONObject jsonObjectState;
    ArrayList<StateListModel> arrlistState;
    private StateListModel stateListModel;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;

    public void stateListWebservice(Activity activity) {
        this.mcontext = activity;
        // Msg is preset to the retry text, so the error listener, and any parse failure before the
        // message is read, show that text.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        // A new list per call; Apiparsedata appends to it, so the callback receives only this
        // call's states.
        arrlistState = new ArrayList<>();
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        stateListModel = new StateListModel();
        showProgressDialog();
        StringRequest mRequest = new StringRequest(Request.Method.POST, Urlstring.state_list, new Response.Listener<String>() {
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
                Map<String, String> params = new HashMap<>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // Only the header names are printed, the token stays out of the log
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The call returns at once after queueing; the result arrives later through one of the two
        // listeners.
        RequestQueue queue = SharedRequestQueue.get(activity);
        queue.add(mRequest);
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
            // If the dialog was never created, pdCusomeDialog is null, this call throws, and the
            // catch lets the response handling continue.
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
            // optJSONObject returns null when "state_list" is missing, so the chained call throws
            // and the catch puts the retry text back into Msg.
            Msg = jsonObject.optJSONObject("state_list").optString("message");
            Status = jsonObject.optJSONObject("state_list").optString("status");

            JSONArray jsonArrayState = jsonObject.optJSONObject("state_list").optJSONArray("details");
            // Status is already read here, so if "details" is absent the null array throws on
            // length(). A success status then still delivers the list with whatever was added so
            // far, for example an empty list.
            for (int i = 0; i < jsonArrayState.length(); i++) {
                jsonObjectState = jsonArrayState.optJSONObject(i);
                StateListModel stateListModel = new StateListModel();
                stateListModel.setId(jsonObjectState.optString("id"));
                stateListModel.setName(jsonObjectState.optString("name"));
                arrlistState.add(stateListModel);
            }
            Log.d("Statelistmodel size:", "" + arrlistState.size());
            Log.e("Statelistmodel", "" + arrlistState);
        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // This runs outside the try. A non-success status toasts the message, and an activity that
        // lacks StateListInterface throws ClassCastException here.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((StateListInterface) mcontext).StateList(arrlistState);
        } else {
            // Msg here is the server's message, or the retry text if parsing failed.
            new CustomToast(mcontext, Msg);
        }
    }
}
