/*
 * Sends a voucher code with booking details to the server and reports the resulting amounts to the
 * calling Activity through UserVoucherRedeem_Interface. userVoucherRedeem shows a wait dialog and
 * queues a POST with the five caller-supplied values as form fields plus the xsrf-token header.
 * The response callback hides the dialog and hands the body to Apiparsedata. Apiparsedata reads
 * the "user_voucher_redeem" object and fills a VoucherModel on success, or toasts the first server
 * error when the status is "0". In both cases it calls back with the model and the status string,
 * except that a deleted account on success finishes the Activity instead.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.Interface.UserVoucherRedeem_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.VoucherModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserVoucherRedeem_Webservice {

    private String Status = "0", Msg = "", strUserDeleted = "";
    Activity mcontext;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    VoucherModel voucherModel;
    /**
     * Holds the "details" object of the last parsed reply. On success it carries the amounts; on
     * status "0" it carries an "errors" array.
     */
    JSONObject details;
    private int transitionflag = StaticClass.transitionflagNext;


    /**
     * The Activity must implement UserVoucherRedeem_Interface. The five values are sent as given,
     * unchecked. voucherModel is created fresh for each call, so on the failure path the Activity
     * gets a model on which no amount setter was called.
     */
    public void userVoucherRedeem(final Activity internalActivity,
                                  final String strUserId,
                                  final String strVoucherCode,
                                  final String strBookingType,
                                  final String strTotalAmount,
                                  final String strNightCharge) {
        mcontext = internalActivity;
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);
        gson = new Gson();
        voucherModel = new VoucherModel();
        UserLoginDetails = new UserLoginDetailsModel();

        showProgressDialog();

        // Parsed into UserLoginDetails, but the request sends the strUserId argument rather than a
        // stored id.
        final String userdataString = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(userdataString, UserLoginDetailsModel.class);

        StringRequest Apivouchersredeem = new StringRequest(Request.Method.POST, Urlstring.user_voucher_redeem, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.d("Response Booking hours", response);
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
                // user_id comes from the argument, not from preferences.
                params.put("user_id", strUserId);
                params.put("voucher_code", strVoucherCode);
                params.put("booking_type", strBookingType);
                params.put("total_amount",strTotalAmount);
                params.put("night_charge", strNightCharge);
                new PrintClass("user voucher redeem params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + headers.keySet());
                return headers;

            }

        };
        // Timeout 30000 ms with one retry; Volley doubles the timeout to 60000 ms for the retry.
        Apivouchersredeem.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        SharedRequestQueue.get(mcontext).add(Apivouchersredeem);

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

    private void Apiparsedata(String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);
            strUserDeleted = jsonObject.optJSONObject("user_voucher_redeem").optString("user_deleted");
            Msg = jsonObject.optJSONObject("user_voucher_redeem").optString("message");
            Status = jsonObject.optJSONObject("user_voucher_redeem").optString("status");
            details = jsonObject.optJSONObject("user_voucher_redeem").optJSONObject("details");

            // On success the four amount strings are copied from "details". If "details" is
            // missing, the first read throws; because the catch keeps Status, the callback below
            // still gets a model with no amounts set.
            if (Status.equals(StaticClass.SuccessResult)) {

                voucherModel.setTotal_amount(details.optString("total_amount"));
                voucherModel.setTotal_discount(details.optString("total_discount"));
                voucherModel.setNet_payable_amount(details.optString("net_payable_amount"));
                voucherModel.setNight_charge(details.optString("night_charge"));

            } else if (Status.equals("0")) {

                 // Status "0" is the failure case. The first entry of "errors" replaces Msg and is
                 // toasted, then the Activity is called back with the unfilled model and "0". This
                 // runs before the deleted-account check, and a missing "details" or "errors"
                 // skips both the toast and the callback.
                 details=jsonObject.optJSONObject("user_voucher_redeem").optJSONObject("details");

                JSONArray jsonArrayerror = details.optJSONArray("errors");
                // An empty errors array leaves Msg as the server's message and shows no toast.
                if (jsonArrayerror.length()>0){
                    Msg = jsonArrayerror.getString(0);
                    new CustomToast(mcontext, Msg);
                }
                ((UserVoucherRedeem_Interface) mcontext).userVoucherRedeem(voucherModel, Status);

            }


        } catch (Exception e) {
            // Neither Status nor Msg is reset, so what happens below depends on how far parsing
            // got before the failure.
            e.printStackTrace();
        }

        // A deleted account finishes the Activity in place of the success callback.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {

            // Only the success status reaches this callback. Status "0" was already reported
            // inside the try, and any other status gets neither a callback nor a toast.
            if (Status.equals(StaticClass.SuccessResult)) {
                ((UserVoucherRedeem_Interface) mcontext).userVoucherRedeem(voucherModel, Status);
            }
        }
    }
}
