/*
 * Sends a user's new mobile number to the server and, when the server confirms it, stores the
 * number locally and closes the calling screen. mobileEditWebService records the activity and
 * number in fields, shows a wait dialog and queues a Volley form POST whose body and header come
 * from the shared-preference user store. The success listener hides the dialog and passes the body
 * to Apiparsedata, which sets Status and Msg and then shows either an error toast or an OK/Cancel
 * dialog. The error listener only hides the dialog and shows a toast. Instance fields carry state
 * from the call into these callbacks, so an instance holds one request's state at a time.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.util.Log;
import android.view.View;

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
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileEditWebService {

    /**
     * Status starts at "0" and only a parsed response overwrites it, so a failed parse can leave
     * the value from an earlier response on this instance.
     */
    private String Status = "0";
    private String Msg = "";
    private String user_deleted = "";
    private String st_mobile = "";
    private String otp = "";
    private String unique_id = "";
    private String userType = "";
    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private Activity mcontext;

    private CustomDialog pdCusomeDialog;
    private int transitionflag = StaticClass.transitionflagNext;

    /*****************************************************************************************************
     * Update Mobile Number Webservice
     ********************************************************************************************************/

    public void mobileEditWebService(Activity activity, String mobile_no)
    {
        // Both fields must be set before the request is built, because getParams, the dialogs and
        // the toasts read them later, when Volley runs the callbacks.
        this.mcontext = activity;
        this.st_mobile = mobile_no;
        sharedPref = new SharedPrefUserDetails(mcontext);
        UserLoginDetails = new UserLoginDetailsModel();
        // The dialog is shown before the request is queued, and both listeners hide it, so it
        // stays up for the whole request, retries included.
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,Urlstring.mobile_update,
                new Response.Listener<String>() {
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
                            // A failed request shows the generic retry text.
                            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
                            @SuppressWarnings("unused")
                            CustomToast toast = new CustomToast(mcontext,Msg);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }) {

            /**
             * Request params and headers
             */

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // user_id is read from shared preferences whenever Volley builds the body, not
                // when the request object is created.
                params.put("user_id",sharedPref.getUserid());
                params.put("mobile_no", st_mobile);
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // The token is also read at send time, so a token stored after this call but
                // before sending is the one used.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        // 30000 ms is the first attempt's timeout; with the default retry count and backoff
        // multiplier, each retry waits longer than the one before it.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        RequestQueue requestQueue = SharedRequestQueue.get(activity);

        // All calls share one request queue.
        requestQueue.add(strReq);
    }

    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialog(mcontext,mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {
        try {
            final JSONObject jobj = new JSONObject(response);

            // optJSONObject returns null for a missing key, so a body without a mobile_update
            // object throws on this chain; the catch then sets Msg to the retry text and Status
            // keeps its earlier value.
            Msg =   jobj.optJSONObject("mobile_update").optString("message");
            user_deleted =   jobj.optJSONObject("mobile_update").optString("user_deleted");
            Status =   jobj.optJSONObject("mobile_update").optString("status");
            JSONObject details_obj = jobj.optJSONObject("mobile_update").optJSONObject("details");
            /**
             * Success save the data to setters
             */
            if(Status.equals(StaticClass.SuccessResult)){
                // On success the stored number is the one echoed back in details.mobile_no, not
                // the one sent; a missing details object throws and lands in the catch.
                st_mobile = details_obj.optString("mobile_no");
                sharedPref.setMobile(st_mobile);
            }
            else if(Status.equals(StaticClass.ErrorResult)){
                JSONArray errorArray = jobj.optJSONObject("mobile_update").optJSONObject("details").optJSONArray("errors");
                // A non-empty errors array puts its first entry in place of the message; an empty
                // one leaves the top-level message to be toasted.
                if(errorArray.length()>0){
                    Msg=  errorArray.getString(0);
                }
                @SuppressWarnings("unused")
                CustomToast toast = new CustomToast(mcontext,Msg);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            Msg =mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // The dialog is outside the try, so it depends on Status alone; on the error branch only
        // the toast appears.
        if(Status.equals(StaticClass.SuccessResult))
        {
            final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(mcontext, Msg, mcontext.getResources().getString(R.string.ok), "");

            // Only OK sets the static IsMobileNoChanged flag and finishes the activity; Cancel
            // just dismisses the dialog and leaves the screen open.
            alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogYESNO.dismiss();
                    transitionflag = StaticClass.transitionflagBack;
                    StaticClass.IsMobileNoChanged = true;
                    mcontext.finish();

                }
            });
            alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogYESNO.dismiss();

                }
            });
            alertDialogYESNO.show();
        }

    }
}
