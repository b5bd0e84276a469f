/*
 * Sends the signed-in user's old, new and confirmation passwords as a form POST to the
 * update-password endpoint and reports the server's reply as a toast. UpdatePassword stores the
 * activity and inputs, loads the user record saved in shared preferences to get the user id, shows
 * a wait dialog and queues a Volley request. The success listener hides the dialog and hands the
 * body to Apiparsedata. The error listener hides it and shows the generic retry text. Msg and
 * Status are instance fields that the callbacks read and write after UpdatePassword has returned.
 */
package com.neo.cars.app.Webservice;

import android.annotation.SuppressLint;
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
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdatePassword_Webservice {
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    /**
     * Stays "0" until a response sets it, and Apiparsedata compares it with
     * StaticClass.SuccessResult.
     */
    private String Status = "0";
    private String Msg = "";
    Activity mcontext;
    private int transitionflag = StaticClass.transitionflagNext;
    private UserLoginDetailsModel UserLoginDetails;
    private CustomDialog pdCusomeDialog;
    private String strUserDeleted = "";
    String st_oldpass = "";
    String st_newpass = "";
    String st_confpass = "";

    public void UpdatePassword(Activity mcontext, String st_oldpass, String st_newpass, String st_confpass) {

        this.mcontext = mcontext;
        // Set to the generic retry text before the request goes out, so the error listener, which
        // never parses a body, always has a message to show.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.st_oldpass = st_oldpass;
        this.st_newpass = st_newpass;
        this.st_confpass = st_confpass;
        sharedPref = new SharedPrefUserDetails(mcontext);
        gson = new Gson();
        //---------get SharedPreference Key values User details-----
        UserLoginDetails = new UserLoginDetailsModel();
        // Replaces the empty model made above with the one saved as JSON at login, and getParams
        // later reads its id for user_id.
        UserLoginDetails = gson.fromJson(sharedPref.getObjectFromPreferenceUserDetails(), UserLoginDetailsModel.class);

        showProgressDialog();

        // The anonymous subclass supplies the form fields and the xsrf-token header, and Volley
        // calls getParams and getHeaders when it sends the request, not at this point.
        @SuppressLint("WrongConstant") final StringRequest stringRequest = new StringRequest(Request.Method.POST, Urlstring.update_password,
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
                            new CustomToast(mcontext, Msg);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", UserLoginDetails.getId());
                params.put("old_password", st_oldpass);
                params.put("password", st_newpass);
                params.put("password_confirmation", st_confpass);

                // only the keys are logged, the values hold passwords
                new PrintClass("params******getParams***" + params.keySet());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };
        // Gives a 30 s first timeout, one retry and multiplier 1.0. Volley adds timeout ×
        // multiplier on each retry, so the retry waits 30000 + 30000 = 60000 ms before the error
        // listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        RequestQueue queue = SharedRequestQueue.get(mcontext);
        queue.add(stringRequest);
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
            // Any exception, including a null dialog when showProgressDialog failed to build one,
            // is caught and printed, so neither callback stops here.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {
        try {
            // A body that is not JSON, or that has no reset_password object, throws here or on the
            // next line and lands in the catch, which leaves Msg as the generic text.
            JSONObject jobj = new JSONObject(response);
            strUserDeleted = jobj.optJSONObject("reset_password").optString("user_deleted");
            Msg = jobj.optJSONObject("reset_password").optString("message");
            Status = jobj.optJSONObject("reset_password").optString("status");
            JSONObject jobjdetails = jobj.optJSONObject("reset_password").optJSONObject("details");

        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // The toast runs on both paths and shows either the server message or the generic text.
        new CustomToast(mcontext, Msg);
        // A user_deleted of Y, in any case, sets the global login flag and closes the calling
        // activity.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            if (Status.equals(StaticClass.SuccessResult)) {

            }
        }

    }

}
