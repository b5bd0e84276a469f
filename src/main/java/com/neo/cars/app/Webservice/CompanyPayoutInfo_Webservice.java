/*
 * Fetches one page of the signed-in company's payout records from the server and hands them to the
 * calling Activity. PayoutInfo restores the login details from shared preferences, shows a wait
 * dialog and queues a POST on the shared Volley queue. Volley later calls onResponse or
 * onErrorResponse, and both close the dialog. Apiparsedata turns a successful response into
 * PaymentInfoModel rows and passes them, with the total record count, through
 * PaymentInfo_Interface. Msg and Status are instance fields shared between the request setup and
 * the callbacks, so they hold the values of the most recent call.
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

public class CompanyPayoutInfo_Webservice {

    private Activity mcontext;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    /**
     * On a fresh instance Status starts at "0", so a response that cannot be parsed is not treated
     * as success; Msg is the toast text and is replaced by the server message once a response is
     * read.
     */
    private String Status = "0", Msg = "", strUserDeleted = "", total_record ="";
    private  ArrayList<PaymentInfoModel> arr_PaymentInfo = new ArrayList<>();
    private int transitionflag = StaticClass.transitionflagNext;


    /**
     * The Activity passed in must implement PaymentInfo_Interface, because a successful result is
     * cast to it. pageCount is sent as page_no, so pageCount 2 posts page_no "2".
     */
    public void PayoutInfo(Activity mcontext, final int pageCount) {

        this.mcontext = mcontext;
        // Set before the request so the error listener has a generic message even when no response
        // is ever parsed.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        String arrayListString = sharedPref.getObjectFromPreferenceUserDetails();
        // Only the id of these restored details is used, as the user_id parameter.
        UserLoginDetails = gson.fromJson(arrayListString, UserLoginDetailsModel.class);

        showProgressDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urlstring.company_payout_information,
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
                    new CustomToast(mcontext, Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", UserLoginDetails.getId());
                params.put("page_no", Integer.toString(pageCount));

                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The stored access token is sent as the xsrf-token header; only the header keys
                // are printed, not the token.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        // Each attempt gets a 30-second timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(stringRequest);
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
            // If the dialog could not be created, pdCusomeDialog is null and the resulting
            // exception is caught and printed.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Every value sits under company_payout_information; optString gives an empty string
            // for a missing key.
            strUserDeleted = object.optJSONObject("company_payout_information").optString("user_deleted");
            Msg = object.optJSONObject("company_payout_information").optString("message");
            Status = object.optJSONObject("company_payout_information").optString("status");
            total_record = object.optJSONObject("company_payout_information").optString("total_record");

            JSONArray details_array = object.optJSONObject("company_payout_information").optJSONArray("details");

            if (Status.equals(StaticClass.SuccessResult)) {
                // A new list per successful response means each callback carries only this page's
                // rows, so any build-up across pages happens on the receiving side.
                arr_PaymentInfo = new ArrayList<>();

                for(int i = 0; i < details_array.length(); i++)
                {
                    PaymentInfoModel model = new PaymentInfoModel();
                    model.setBooking_id(details_array.getJSONObject(i).optString("booking_id"));
                    model.setBooking_date(details_array.getJSONObject(i).optString("booking_date"));
                    model.setPickup_location(details_array.getJSONObject(i).optString("pickup_location"));
                    model.setDrop_location(details_array.getJSONObject(i).optString("drop_location"));
                    model.setTotal_amount(details_array.getJSONObject(i).optString("total_amount"));
                    model.setNet_payable_amount(details_array.getJSONObject(i).optString("net_payable_amount"));
                    model.setDiscount_amount(details_array.getJSONObject(i).optString("discount_amount"));
                    model.setPayment_status(details_array.getJSONObject(i).optString("payment_status"));
                    model.setSettled_datetime(details_array.getJSONObject(i).optString("settled_datetime"));
                    arr_PaymentInfo.add(model);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // A user_deleted of "Y", in any case, wins over the status: the login flag is set and the
        // Activity is finished without receiving data.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            // A non-success status ends here with no toast and no callback.
            if (Status.equals(StaticClass.SuccessResult)) {

                PaymentInfo_Interface paymentInfo_interface =  (PaymentInfo_Interface) mcontext;
                paymentInfo_interface.OnPaymentInfo(arr_PaymentInfo, total_record);

            }
        }
    }
}
