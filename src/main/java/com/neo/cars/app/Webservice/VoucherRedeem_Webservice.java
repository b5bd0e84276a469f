/*
 * Loads the list of vouchers the logged-in user can redeem and passes it to a listener supplied by
 * the caller. The public method restores the saved login details from preferences with Gson, opens
 * a wait dialog and queues a Volley POST with that user id and the stored access token.
 * Apiparsedata reads the "user_voucher" object. On the success status it turns each entry of
 * details.user_voucher_redeem into a UserVoucherModel, and on the error status it toasts the first
 * server error. Only the success status reaches OnUserVoucher, and a network error toasts the
 * retry text preset by the public method.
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
import com.neo.cars.app.Interface.UserVoucher_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.UserVoucherModel;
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

public class VoucherRedeem_Webservice {


    UserVoucher_Interface uservoucher_Interface;
    Activity mcontext;
    private CustomDialog pdCusomeDialog;
    private String Status = "0";
    private String Msg = "";
    JSONObject jsonObjDetails;
    JSONArray jsonArrayUserVoucherRedeem;


    private UserLoginDetailsModel UserLoginDetails;
    private Gson gson;
    private SharedPrefUserDetails sharedPref;
    /**
     * Replaced with a new list on each success parse, so callers never get entries from an earlier
     * response.
     */
    private ArrayList<UserVoucherModel> arr_UserVoucherModel = new ArrayList<>();


    /**
     * The listener is passed in rather than cast from the context, so mcontext only needs to be an
     * Activity for the dialog, toasts and resources.
     */
    public void userVoucherRedeem(Activity mcontext, UserVoucher_Interface uservoucher_Interface) {
        this.mcontext = mcontext;
        this.uservoucher_Interface = uservoucher_Interface;
        // Preset so that the error listener, which shows Msg, has the retry text.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        String jsonPrefUserDetails = sharedPref.getObjectFromPreferenceUserDetails();
        // The user id sent later comes from this deserialized login object, not from the
        // preferences helper's separate user id getter.
        UserLoginDetails = gson.fromJson(jsonPrefUserDetails, UserLoginDetailsModel.class);
        showProgressDialog();
        StringRequest strRequest = new StringRequest(Request.Method.POST, Urlstring.user_voucher,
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
                            new CustomToast(VoucherRedeem_Webservice.this.mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley reads this when it builds the body, taking the id from the object
                // restored in the public method.
                params.put("user_id", UserLoginDetails.getId());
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
        // Each attempt gets 30 000 ms, with Volley's default retry count and backoff multiplier.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue rQueue = SharedRequestQueue.get(mcontext);
        rQueue.add(strRequest);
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
            if (pdCusomeDialog.isShowing()) pdCusomeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void Apiparsedata(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Msg = jsonObject.optJSONObject("user_voucher").optString("message");
            Status = jsonObject.optJSONObject("user_voucher").optString("status");
            jsonObjDetails = jsonObject.optJSONObject("user_voucher").optJSONObject("details");
            // This runs before the status check, so any response whose "details" object is missing
            // throws here, skips both branches and shows no toast.
            jsonArrayUserVoucherRedeem = jsonObjDetails.optJSONArray("user_voucher_redeem");


            if (Status.equals(StaticClass.SuccessResult)) {
                // The list is replaced before the loop. Worked case: a success with no
                // user_voucher_redeem array throws at length() after this line, and because Status
                // already holds the success value, the callback below still receives this empty
                // list.
                arr_UserVoucherModel = new ArrayList<>();
                // If an element is not a JSON object, optJSONObject returns null and the loop
                // throws midway. The callback then receives only the entries added before that
                // element.
                for (int i = 0; i < jsonArrayUserVoucherRedeem.length(); i++) {
                    UserVoucherModel userVoucherModel = new UserVoucherModel();
                    userVoucherModel.setVoucher_id(jsonArrayUserVoucherRedeem.optJSONObject(i).optString("voucher_id"));
                    userVoucherModel.setVoucher_code(jsonArrayUserVoucherRedeem.optJSONObject(i).optString("voucher_code"));
                    userVoucherModel.setVoucher_desc(jsonArrayUserVoucherRedeem.optJSONObject(i).optString("voucher_desc"));
                    userVoucherModel.setDiscount_value(jsonArrayUserVoucherRedeem.optJSONObject(i).optString("discount_value"));
                    userVoucherModel.setMax_discount_amount(jsonArrayUserVoucherRedeem.optJSONObject(i).optString("max_discount_amount"));
                    userVoucherModel.setApplicable_to_value(jsonArrayUserVoucherRedeem.optJSONObject(i).optString("applicable_to_value"));
                    userVoucherModel.setEnd_date(jsonArrayUserVoucherRedeem.optJSONObject(i).optString("end_date"));
                    arr_UserVoucherModel.add(userVoucherModel);
                }

            } else if (Status.equals(StaticClass.ErrorResult)) {
                jsonObjDetails = jsonObject.optJSONObject("user_voucher").optJSONObject("details");
                JSONArray jsonarr = jsonObjDetails.optJSONArray("errors");
                // With an empty errors array, the server message is toasted unchanged.
                if (jsonarr.length() > 0) {
                    Msg = jsonarr.getString(0);
                }
                new CustomToast(mcontext, Msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Msg is replaced but not shown, and Status keeps the value read before the failure,
            // which decides the check below.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        if (Status.equals(StaticClass.SuccessResult)) {
            uservoucher_Interface.OnUserVoucher(arr_UserVoucherModel);
        }
    }
}
