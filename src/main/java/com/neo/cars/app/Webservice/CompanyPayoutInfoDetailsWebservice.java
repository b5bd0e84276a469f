/*
 * Fetches payout details for one booking on behalf of the stored company user and passes them to
 * the calling activity as a JSON string. PayoutInformationDetails loads the stored user record,
 * shows a progress dialog and queues a form POST of booking_id and user_id. Apiparsedata then
 * reads the company_payout_info_details object. A reply flagging the user as deleted closes the
 * activity, a successful one calls onPayoutInformationDetails, and any other status shows the
 * server message as a toast. The activity must implement PayoutInformationDetailsInterface.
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
import com.neo.cars.app.Interface.PayoutInformationDetailsInterface;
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

public class CompanyPayoutInfoDetailsWebservice {

    private Activity mcontext;
    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * details is filled only on a successful reply and is read only in the same success case.
     */
    private org.json.JSONObject details;

    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private String bookingid = "";

    /**
     * Returns after queuing; the booking id is sent as given, and the result arrives later through
     * the listeners.
     */
    public void PayoutInformationDetails(Activity mcontext, String bookingid) {

        this.mcontext = mcontext;
        // Msg is preset to the generic retry text so the error listener has something to show when
        // no reply arrives.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);

        this.bookingid = bookingid;
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        showProgressDialog();

        String StrUserDetails = sharedPref.getObjectFromPreferenceUserDetails();
        // The stored record is parsed now, but its id is read only when Volley calls getParams to
        // build the body.
        UserLoginDetails = gson.fromJson(StrUserDetails, UserLoginDetailsModel.class);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Urlstring.company_payout_info_details,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        hideProgressDialog();
                        Log.d("Response payout_info", response);

                        Apiparsedata(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network and HTTP errors dismiss the dialog and show the generic message;
                        // Apiparsedata is not called.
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

                Map<String, String> params = new HashMap<String, String>();
                params.put("booking_id", bookingid);
                // user_id comes from the stored record parsed at the start of the call.
                params.put("user_id", UserLoginDetails.getId());
                new PrintClass("payout_information_details******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> param = new HashMap<String, String>();
                // The token is read from preferences when Volley asks for headers.
                param.put("xsrf-token", sharedPref.getKEY_Access_Token());

                // only the header names are printed, never the token
                new PrintClass("params******Header***" + param.keySet());
                return param;
            }

        };

        // Each attempt waits up to 30 seconds; the retry count and backoff multiplier are Volley's
        // defaults.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(postRequest);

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

    /**
     * Reads user_deleted, message and status first, then branches after the try so the
     * deleted-user check runs whether or not parsing finished.
     */
    private void Apiparsedata(String response) {
        // jobject is declared outside the try so the success branch below can still read details
        // from it.
        org.json.JSONObject jobject = null;
        try {
            jobject = new org.json.JSONObject(response);
            strUserDeleted = jobject.optJSONObject("company_payout_info_details").optString("user_deleted");
            Msg = jobject.optJSONObject("company_payout_info_details").optString("message");
            Status = jobject.optJSONObject("company_payout_info_details").optString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A "Y" flag in any letter case takes precedence over the status: it sets the login flag
        // and finishes the activity, and no callback or toast follows.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            if (Status.equals(StaticClass.SuccessResult)) {
                // The details object is kept so it can be serialised back to a string for the
                // callback below.
                details = jobject.optJSONObject("company_payout_info_details").optJSONObject("details");
            } else if (Status.equals(StaticClass.ErrorResult)) {
                new CustomToast(mcontext,Msg);
            }
            // The activity receives details as a JSON string and parses it itself.
            if (Status.equals(StaticClass.SuccessResult))
                ((PayoutInformationDetailsInterface) mcontext).onPayoutInformationDetails(details.toString());
            else if (!Status.equals(StaticClass.ErrorResult)) {
                new CustomToast(mcontext,Msg);
            }
        }
    }
}
