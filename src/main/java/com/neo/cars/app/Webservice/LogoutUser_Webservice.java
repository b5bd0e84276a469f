/*
 * Logs the current user out on the server for this device, then clears local user data and
 * restarts at the login screen. logoutUser reads the device's ANDROID_ID, shows a wait dialog and
 * queues a POST with the stored user id and that device id on the shared Volley queue. On success,
 * Apiparsedata toasts the server message, clears the preferences, starts LoginStepOneActivity in a
 * fresh task and finishes the calling activity. On an error status it toasts the first server
 * error text instead. Network failures show a generic retry-later toast and leave the user logged
 * in.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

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
import com.neo.cars.app.LoginStepOneActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.ShareFcmDetails;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogoutUser_Webservice {

    private Activity mcontext;
    private JSONObject details;
    private CustomDialog pdCusomeDialog;
    private String Status = "0", Msg = "", strUserDeleted = "";
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private int transitionflag = StaticClass.transitionflagNext;
    private ShareFcmDetails shareFcm;
    private String unique_id = "";

    public void logoutUser(final Activity mcontext) {
        this.mcontext = mcontext;
        // The generic retry text is preset so the error listener can show it without any parsed
        // response.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        String json = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(json, UserLoginDetailsModel.class);
        shareFcm = new ShareFcmDetails(mcontext);

        showProgressDialog();
        // The device id is stored in a field before the request is queued, because getParams reads
        // it when Volley builds the body.
        unique_id = Settings.Secure.getString(mcontext.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("d", "Device id::" + unique_id);
        StringRequest ss = new StringRequest(Request.Method.POST, Urlstring.log_out, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.d(":: Response details:: ", response);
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
                // Unlike the Gson-parsed login details loaded above, the user id sent here comes
                // straight from preferences.
                params.put("user_id", sharedPref.getUserid());
                params.put("device_id", unique_id);
                new PrintClass("params******getParams***" + params);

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
        // Uses a 30 s timeout with one retry. With a multiplier of 1.0 the retry waits 60 s, so a
        // dead network takes about 90 s to reach the error listener.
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
            Msg = jsonObject.optJSONObject("log_out").optString("message");
            Status = jsonObject.optJSONObject("log_out").optString("status");
            details = jsonObject.optJSONObject("log_out").optJSONObject("details");
            // The status selects the toast: success shows a plain Android toast with the server
            // message, and the error code shows the app's custom toast.
            if (Status.equals(StaticClass.SuccessResult)) {
                Toast.makeText(mcontext, Msg, Toast.LENGTH_LONG).show();
            } else if (Status.equals(StaticClass.ErrorResult)) {
                details = jsonObject.optJSONObject("log_out").optJSONObject("details");
                // On an error status, the first string of details.errors replaces the server
                // message, and an empty array keeps the message as sent. A missing details object
                // or errors array throws into the catch, and no toast is shown.
                JSONArray jsonArray = details.optJSONArray("errors");

                if (jsonArray.length() > 0) {
                    Msg = jsonArray.getString(0);
                }
                new CustomToast(mcontext, Msg);
            }
        } catch (Exception e) {
            // Parse failures are only printed. If the status was never read, it keeps its initial
            // 0 and the logout steps below are skipped.
            e.printStackTrace();
        }

        if (Status.equals(StaticClass.SuccessResult)) {
            Log.d("d", "***Status 34***" + StaticClass.SuccessResult);
            transitionflag = StaticClass.transitionflagBack;
            // Local user data is cleared only after the server reports success, so a failed
            // request keeps the session on the device.
            sharedPref.setClear();
            Intent intent = new Intent(mcontext, LoginStepOneActivity.class);
            // CLEAR_TASK combined with NEW_TASK removes every activity in the task, so Back from
            // the login screen cannot return to signed-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            mcontext.startActivity(intent);
            mcontext.finish();
        }

    }
}
