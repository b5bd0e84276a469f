/*
 * Loads the list of payout entries for the logged-in user and delivers it to the calling screen.
 * PayoutInfo restores the user from shared preferences, shows a wait dialog and queues a POST that
 * sends only user_id on the shared Volley queue. When the status is success, Apiparsedata reads
 * the payout_information object and builds one PaymentInfoModel per element of its details array.
 * It then takes one of three paths: it closes the screen for a deleted user, calls
 * PaymentInfo_Interface.OnPaymentInfo with the list, or shows the message in a toast. The calling
 * Activity must implement PaymentInfo_Interface.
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
import com.neo.cars.app.Interface.PaymentInfo_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.PaymentInfoModel;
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

public class PayoutInfo_Webservice {
    private Activity mcontext ;
    private CustomDialog pdCusomeDialog;
    private String Status = "0",Msg = "",strUserDeleted = "";
    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;

    /**
     * A new list replaces this one on each successful parse, so entries from an earlier call on
     * the same instance are not carried over.
     */
    private ArrayList<PaymentInfoModel> arr_PaymentInfo = new ArrayList<>();
    private int transitionflag = StaticClass.transitionflagNext;

    public void PayoutInfo(Activity mcontext){
        this.mcontext = mcontext;
        // The generic retry text is the message shown on network errors and the fallback for parse
        // failures.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        // The login model is restored before the request is queued because getParams reads its id
        // later.
        String Response_details = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(Response_details, UserLoginDetailsModel.class);
        showProgressDialog();
        StringRequest sr = new StringRequest(Request.Method.POST, Urlstring.payout_information,new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                hideProgressDialog();
                Log.d("Response", response);
                Apiparsedata(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                try {
                    hideProgressDialog();
                    // A network or server error shows the generic retry text, because no response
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

                // user_id is the only body field, so the server decides which entries belong to
                // this user.
                params.put("user_id", UserLoginDetails.getId());
                new PrintClass("params******getParams***" + params);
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

        // A 30-second timeout per attempt, with Volley's default retry count and backoff.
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
            // If the dialog was never created, the exception is caught here and only printed.
            if (pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {
        try {
            JSONObject jsoncat = new JSONObject(response);
            // If payout_information is missing, the chained optString throws and control goes
            // straight to the catch.
            strUserDeleted = jsoncat.optJSONObject("payout_information").optString("user_deleted");
            Msg = jsoncat.optJSONObject("payout_information").optString("message");
            Status = jsoncat.optJSONObject("payout_information").optString("status");
            // The details array is read before the status is checked, but it is only walked when
            // the status is success.
            JSONArray jsonArray = jsoncat.optJSONObject("payout_information").optJSONArray("details");
            if(Status.equals(StaticClass.SuccessResult))
            {
                arr_PaymentInfo = new ArrayList<PaymentInfoModel>();
                // Entries keep the server's order. For example, a details array of three objects
                // gives three models in that order, and a zero-length array gives an empty list
                // that is still passed to the callback.
                for (int j = 0; j < jsonArray.length(); j++)
                {
                    PaymentInfoModel paymentInfoModel = new PaymentInfoModel();
                    paymentInfoModel.setBooking_id(jsonArray.getJSONObject(j).optString("booking_id"));
                    paymentInfoModel.setBooking_date(jsonArray.getJSONObject(j).optString("booking_date"));
                    paymentInfoModel.setPickup_location(jsonArray.getJSONObject(j).optString("pickup_location"));
                    paymentInfoModel.setDrop_location(jsonArray.getJSONObject(j).optString("drop_location"));
                    // The model's total amount is filled from net_payable_amount; the response has
                    // no field named total_amount that is read here.
                    paymentInfoModel.setTotal_amount(jsonArray.getJSONObject(j).optString("net_payable_amount"));
                    paymentInfoModel.setPayment_status(jsonArray.getJSONObject(j).optString("payment_status"));
                    paymentInfoModel.setSettled_datetime(jsonArray.getJSONObject(j).optString("settled_datetime"));
                    arr_PaymentInfo.add(paymentInfoModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure resets Msg to the generic retry text, even if a server message had
            // already been read.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // A deleted user has to log in again, so the screen is closed
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            // The flag is a static field, so it stays set after this Activity finishes.
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            // Any status other than success shows the message in a toast instead of a callback.
            if (Status.equals(StaticClass.SuccessResult)) {
                ((PaymentInfo_Interface) mcontext).OnPaymentInfo(arr_PaymentInfo, "");
            } else {
                new CustomToast(mcontext, Msg);
            }
        }

    }
}
