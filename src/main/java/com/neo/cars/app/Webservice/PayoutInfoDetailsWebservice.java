/*
 * Fetches the payout details of one booking from the server and hands them to the calling screen.
 * PayoutInformationDetails restores the logged-in user from shared preferences, shows a wait
 * dialog and queues a POST on the shared Volley queue. The response listener closes the dialog and
 * passes the body to Apiparsedata. Apiparsedata reads the payout_information_details object and
 * then takes one of three paths: it closes the screen for a deleted user, calls
 * PayoutInformationDetailsInterface with the details JSON text, or shows the server message in a
 * toast. The calling Activity must implement that interface, because it is cast to it on success.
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

public class PayoutInfoDetailsWebservice {
    private Activity mcontext ;
    private CustomDialog pdCusomeDialog;
    /**
     * Status, Msg and strUserDeleted keep these starting values when the response cannot be
     * parsed, and Apiparsedata then decides using them.
     */
    private String Status = "0",Msg = "",strUserDeleted = "";
    private JSONObject details;
    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private String bookingid = "";
    private int transitionflag = StaticClass.transitionflagNext;

    public void PayoutInformationDetails(Activity mcontext, String bookingId){
        this.mcontext = mcontext;
        // Msg starts as the generic retry text, so the error listener shows it. Apiparsedata
        // replaces it with the server's message once that is read.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        bookingid = bookingId;
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        showProgressDialog();
        // The stored login JSON is turned back into a model here because getParams reads its id
        // when Volley builds the request body.
        String Response_details = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(Response_details, UserLoginDetailsModel.class);
        StringRequest sr = new StringRequest(Request.Method.POST, Urlstring.payout_information_details, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                hideProgressDialog();
                Log.d("Response payout_info", response);
                Apiparsedata(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                try {
                    hideProgressDialog();
                    // Msg is still the generic retry text at this point, because no response body
                    // has been parsed.
                    new CustomToast(mcontext, Msg);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("booking_id", bookingid);
                // The user id comes from the restored login model rather than from a method
                // argument.
                params.put("user_id", UserLoginDetails.getId());
                new PrintClass("payout_information_details******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();
                params.put("xsrf-token",sharedPref.getKEY_Access_Token());
                // Only header names are printed so the access token stays out of the log
                new PrintClass("params******Header***" + params.keySet());

                return params;
            }
        };

        // Each attempt may wait up to 30000 ms, which is 30 seconds, before timing out. The retry
        // count and backoff multiplier are Volley's defaults.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(sr);
    }

    private void showProgressDialog() {
        try{
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try{
            // The try block covers a dialog that was never created because showProgressDialog
            // failed; in that case the call only prints a stack trace.
            if (pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // If payout_information_details is missing, optJSONObject returns null and the chained
            // call throws. The catch then leaves all three fields at their earlier values.
            strUserDeleted = jsonObject.optJSONObject("payout_information_details").optString("user_deleted");
            Msg = jsonObject.optJSONObject("payout_information_details").optString("message");
            Status = jsonObject.optJSONObject("payout_information_details").optString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A deleted user has to log in again, so the screen is closed
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            // On success the details object is kept for the callback below. An error status shows
            // the server message right away. The second check toasts only for statuses that are
            // neither success nor error, so each response shows at most one toast.
            if (Status.equals(StaticClass.SuccessResult)){
                details = jsonObject.optJSONObject("payout_information_details").optJSONObject("details");
            }
            else if (Status.equals(StaticClass.ErrorResult)) {
                new CustomToast(mcontext, Msg);
            }
            if (Status.equals(StaticClass.SuccessResult)) {
                ((PayoutInformationDetailsInterface) mcontext).onPayoutInformationDetails(details.toString());
            }
            else if (!Status.equals(StaticClass.ErrorResult)) {
                new CustomToast(mcontext, Msg);
            }
        }
    }
}
