/*
 * Loads the list of hire purposes, each an id with its purpose text, for the logged-in user and
 * returns it to the calling activity. hirePurposeListWebservice parses the stored user-details
 * JSON with Gson to get the user id, shows a wait dialog and queues a POST on the shared Volley
 * queue. On a response, Apiparsedata fills the list from the details array. It then either
 * finishes the activity when the server reports the user deleted, or casts the activity to
 * HirePurpose_Interface and hands over the list when the status equals the success code. Network
 * errors and parse failures show a retry-later toast.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.Interface.HirePurpose_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.HirePurposeModel;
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

public class HirePurpose_webservice {
    private Activity mcontext;
    private CustomDialog pdCusomeDialog;
    private String Status = "0", Msg = "", strUserDeleted = "";
    private SharedPrefUserDetails sharedPref;
    private ArrayList<HirePurposeModel> arrlistHirePurpose;
    private HirePurposeModel hirepurposeListModel;
    private Gson gson;
    private JSONObject jsonObjectHirePurpose;
    private UserLoginDetailsModel UserLoginDetails;
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * The activity passed in must implement HirePurpose_Interface, because the success path casts
     * it. The list is created here once per call and filled later by Apiparsedata.
     */
    public void hirePurposeListWebservice(final Activity mcontext) {
        this.mcontext = mcontext;
        // Msg is preset to the generic retry text so the error listener has something to show even
        // though no response has been parsed.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        arrlistHirePurpose = new ArrayList<>();
        gson = new Gson();
        hirepurposeListModel = new HirePurposeModel();
        UserLoginDetails = new UserLoginDetailsModel();
        showProgressDialog();
        String json = sharedPref.getObjectFromPreferenceUserDetails();
        // Requires stored user details. For a null or empty string Gson returns null, and
        // getParams then dereferences that null when Volley builds the body.
        UserLoginDetails = gson.fromJson(json, UserLoginDetailsModel.class);


        StringRequest ss = new StringRequest(Request.Method.POST, Urlstring.hire_purpose, new Response.Listener<String>() {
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
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The user id comes from the login details parsed at call time, while the token
                // header is read from preferences when Volley sends.
                params.put("user_id", UserLoginDetails.getId());
                new PrintClass("hire purpose params******getParams***" + params);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());

                return params;
            }
        };
        int socketTimeout = 30000;
        // Uses a 30 s timeout with one retry at a backoff multiplier of 1.0, so the retry waits 60
        // s.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);

        ss.setRetryPolicy(policy);
        requestQueue.add(ss);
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
            if (pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Apiparsedata(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Parsing the string to the json
            strUserDeleted = jsonObject.optJSONObject("booking_purpose").optString("user_deleted");
            Msg = jsonObject.optJSONObject("booking_purpose").optString("message");
            Status = jsonObject.optJSONObject("booking_purpose").optString("status");
            JSONArray jsonArray = jsonObject.optJSONObject("booking_purpose").optJSONArray("details");
            // Entries are appended in server order. Each array element becomes one model with its
            // id and purpose strings, and a missing key becomes an empty string through optString.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObjectHirePurpose = jsonArray.optJSONObject(i);
                HirePurposeModel hirepurposelist = new HirePurposeModel();
                hirepurposelist.setId(jsonObjectHirePurpose.optString("id"));
                hirepurposelist.setPurpose(jsonObjectHirePurpose.optString("purpose"));
                arrlistHirePurpose.add(hirepurposelist);
            }
            Log.d("Hirepurpose size:", arrlistHirePurpose.size() + "");
            Log.e("Hirepurpose", arrlistHirePurpose + "");

        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure only shows a toast. Status keeps whatever value was read before the
            // exception, so the branch below still decides on it.
            new CustomToast(mcontext, mcontext.getResources().getString(R.string.TryAfterSomeTime));
        }
        // The deleted-user check runs before the status check and takes precedence. With
        // user_deleted equal to Y, the login flag is set and the activity finishes even when the
        // status is success, and the list is not delivered.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            // This comparison is case-sensitive against the success code, unlike the Y check
            // above.
            if (Status.equals(StaticClass.SuccessResult)) {
                ((HirePurpose_Interface) mcontext).HirePurposeList(arrlistHirePurpose);
            }
        }

    }
}
