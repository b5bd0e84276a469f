/*
 * Posts a new email address for the stored user id to the email_update endpoint as form
 * parameters, with the saved access token in an xsrf-token header. A progress dialog covers the
 * wait. A network error toasts the default retry message, and a response goes to Apiparsedata. On
 * success, the returned email is stored in preferences and an OK dialog is shown whose accept
 * button finishes the calling activity. With status "0", the first server error, or the server
 * message when the array is empty, is toasted.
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

public class EmailEditWebService {

    private CustomDialog pdCusomeDialog;
    /**
     * Msg starts as the retry text set in emailEditWebService and is replaced by the server
     * message once a response is parsed.
     */
    private String Status = "0", Msg = "", st_mobile = "", otp = "", unique_id = "", userType = "";
    private Activity mcontext;
    private Gson gson;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    /**
     * Kept as a field because getParams runs later, when Volley builds the body, and reads it
     * through EmailEditWebService.this.
     */
    private String email = "";
    private int transitionflag = StaticClass.transitionflagNext;


    /**
     * Must be given a live Activity: it supplies resources and dialogs and is finished on
     * confirmed success.
     */
    public void emailEditWebService(Activity context,String email){
        mcontext = context;
        // Reset per call, so the error listener always toasts the retry text for this request.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.email=email;
        sharedPref = new SharedPrefUserDetails(mcontext);
        showProgressDialog();
        StringRequest request = new StringRequest(Request.Method.POST, Urlstring.email_update,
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
                // Wrapped so that a failure to toast, for example on a finishing activity, does
                // not escape the Volley callback.
                try {


                    hideProgressDialog();
                    CustomToast customToast = new CustomToast(mcontext, Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }) {


            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<String, String>();
                // The user id comes from preferences directly, not from a deserialized user model.
                params.put("user_id", sharedPref.getUserid());
                params.put("email",EmailEditWebService.this.email);

                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // only the header names are printed, the access token stays out of the log
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }

        };

        // 30-second timeout per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue rQueue = SharedRequestQueue.get(mcontext);
        rQueue.add(request);
    }
    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialog(mcontext,mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void hideProgressDialog() {
        try{

            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        }catch( Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"email_update":{"status","message","details"}}; a missing object throws, and the
     * catch resets Msg without showing anything.
     */
    private void Apiparsedata(String result) {
        try {

            JSONObject jobjMain = new JSONObject(result);
            Msg = jobjMain.optJSONObject("email_update").optString("message");
            Status = jobjMain.optJSONObject("email_update").optString("status");
            JSONObject jsonObject = jobjMain.optJSONObject("email_update").optJSONObject("details");
            if (Status.equals(StaticClass.SuccessResult)) {

                // Only the email preference is changed; the rest of the stored user data is left
                // as it was.
                sharedPref.setEmail(jsonObject.optString("email"));


            } else if (Status.equals("0")) {

                // If errors holds entries, the first one replaces Msg; otherwise the server's
                // message is kept. For example, ["taken"] toasts "taken", and [] toasts the
                // message. The toast is shown in both cases.
                JSONArray errorobj = jobjMain.optJSONObject("email_update").optJSONObject("details").optJSONArray("errors");
                if (errorobj.length() > 0) {
                    Msg = errorobj.getString(0);
                }
                CustomToast customToast = new CustomToast(mcontext,Msg);

            }


        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }


        // Shown only on success. The cancel label is empty, and both buttons dismiss the dialog,
        // but only accept finishes the activity.
        if((Status.equals(StaticClass.SuccessResult))){

            final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(mcontext,Msg,mcontext.getResources().getString(R.string.ok),"");

            alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogYESNO.dismiss();
                    // Marked as a backward transition before the activity finishes.
                    transitionflag = StaticClass.transitionflagBack;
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
