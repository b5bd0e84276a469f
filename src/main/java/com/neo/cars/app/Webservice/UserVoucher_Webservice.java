/*
 * Fetches the logged-in user's vouchers from the server with a Volley POST and hands them to a
 * callback. UserVoucher reads the saved login details, shows a progress dialog and queues the
 * request. The success listener hides the dialog and passes the body to Apiparsedata, which builds
 * UserVoucherModel objects from the "user_voucher" JSON. Status, Msg and strUserDeleted are fields
 * that the parser writes and then reads back, so each instance holds the outcome of its latest
 * call. A network error only toasts a retry message, and the callback fires only on a success
 * status for a user not flagged as deleted.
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

public class UserVoucher_Webservice {
    Activity mcontext;
    JSONObject jsonObjDetails;
    UserVoucher_Interface uservoucher_Interface;
    JSONArray jsonArrayUserVoucher;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    /**
     * Defaults to "0" and changes only when a response parses far enough to reach its "status"
     * value.
     */
    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted="";
    private Gson gson;
    /**
     * Starts empty and is replaced by a fresh list on each success response, so it never mixes
     * vouchers from two calls.
     */
    private ArrayList<UserVoucherModel> arr_UserVoucherModel = new ArrayList<UserVoucherModel>();
    private CustomDialog pdCusomeDialog;
    private int transitionflag = StaticClass.transitionflagNext;

    public void UserVoucher(Activity context,UserVoucher_Interface UserVoucherInterface){
        mcontext = context;
        uservoucher_Interface = UserVoucherInterface;
        // Preloaded with the generic retry text so the error listener's toast has a message even
        // when no response was ever parsed.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        String strUserLoginDetails = sharedPref.getObjectFromPreferenceUserDetails();
        // getParams later calls getId() on this object when Volley builds the body, so a saved
        // login must exist before this method is called.
        UserLoginDetails = gson.fromJson(strUserLoginDetails, UserLoginDetailsModel.class);
        // The dialog opens before the request is queued, and both listeners close it, so it stays
        // up for exactly one round trip.
        showProgressDialog();
        //CallWebService
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST,
                Urlstring.user_voucher,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so the dialog is gone even if parsing toasts an
                        // error or finishes the activity.
                        hideProgressDialog();
                        Log.d("Response", response);
                        Apiparsedata(response);
                    }
                }
                , new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    hideProgressDialog();
                    CustomToast toast = new CustomToast(mcontext, Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        ) {
            // Volley calls this when it builds the POST body; the only field sent is the user id.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id",UserLoginDetails.getId());
                new PrintClass("params******getParams***"+params);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***"+params.keySet());
                return params;
            }
        };
        // Sets a 30 s timeout with Volley's default retry count, and a multiplier of 1 adds the
        // current timeout on each retry, so a first attempt waits 30 s and its retry 60 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1f
        ));

        RequestQueue requestQueue = SharedRequestQueue.get(context);
        requestQueue.add(jsonObjectRequest);
    }
    private void showProgressDialog(){
        try {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Exceptions are swallowed so that a dialog that failed to be created in showProgressDialog
     * cannot crash the listeners.
     */
    private void hideProgressDialog(){
        try{
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }}catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Every value sits under "user_voucher"; if that object is absent, the first read throws, the
     * catch runs, and Status keeps its previous value.
     */
    private void Apiparsedata(String response) {

        try {
            JSONObject jsonObj = new JSONObject(response);
            strUserDeleted = jsonObj.optJSONObject("user_voucher").optString("user_deleted");

            Msg = jsonObj.optJSONObject("user_voucher").optString("message");
            Status = jsonObj.optJSONObject("user_voucher").optString("status");
            jsonObjDetails = jsonObj.optJSONObject("user_voucher").optJSONObject("details");
            // Status is set before this read, so if "details" or its array is missing, the catch
            // runs yet the success branch at the end still calls back with the list held from
            // before.
            jsonArrayUserVoucher = jsonObjDetails.optJSONArray("user_voucher");
            if (Status.equals(StaticClass.SuccessResult)) {
                arr_UserVoucherModel= new ArrayList<UserVoucherModel>();
                for (int i = 0; i < jsonArrayUserVoucher.length(); i++) {
                    UserVoucherModel vehicleinsurance = new UserVoucherModel();
                    vehicleinsurance.setVoucher_id(jsonArrayUserVoucher.optJSONObject(i).optString("voucher_id"));
                    vehicleinsurance.setVoucher_code(jsonArrayUserVoucher.optJSONObject(i).optString("voucher_code"));
                    vehicleinsurance.setVoucher_desc(jsonArrayUserVoucher.optJSONObject(i).optString("voucher_desc"));
                    vehicleinsurance.setDiscount_value(jsonArrayUserVoucher.optJSONObject(i).optString("discount_value"));
                    vehicleinsurance.setMax_discount_amount(jsonArrayUserVoucher.optJSONObject(i).optString("max_discount_amount"));
                    vehicleinsurance.setApplicable_to_value(jsonArrayUserVoucher.optJSONObject(i).optString("applicable_to_value"));
                    vehicleinsurance.setEnd_date(jsonArrayUserVoucher.optJSONObject(i).optString("end_date"));
                    arr_UserVoucherModel.add(vehicleinsurance);
                }
            } else if (Status.equals(StaticClass.ErrorResult)) {
                jsonObjDetails = jsonObj.optJSONObject("user_voucher").optJSONObject("details");
                JSONArray jsonArrayError = jsonObjDetails.optJSONArray("errors");
                // Only the first server error replaces Msg; an empty "errors" array toasts the
                // server's "message" instead.
                if (jsonArrayError.length() > 0) {
                    Msg = jsonArrayError.getString(0);
                }
                CustomToast toast = new CustomToast(mcontext, Msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The retry text is stored but not shown here; the code below only checks
            // strUserDeleted and Status.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // A "Y" flag (any case) marks the login as invalid and closes the activity instead of
        // delivering vouchers.
        if("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        }else {
            if (Status.equals(StaticClass.SuccessResult)) {
                uservoucher_Interface.OnUserVoucher(arr_UserVoucherModel);

            }
        }
    }}
