/*
 * Asks the server to issue an OTP for the logged-in user's company number of the given type, then
 * passes the result to the calling Activity. The Activity must implement
 * OtpVerification_Interface_company. GetPCMobileOtp shows a wait dialog and queues a Volley POST.
 * The POST sends user_id from preferences and number_type as form fields, plus the stored token
 * header. Apiparsedata reads the "get_com_primary_seconday_otp" wrapper. On success it takes
 * mobile_no and otp from details and calls OtpVerificationCompany with them and the number type.
 * On status "0" it toasts the first error string.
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
import com.neo.cars.app.Interface.OtpVerification_Interface_company;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompPCMobnoVerifyWebService {

    private UserLoginDetailsModel UserLoginDetails;
    private Gson gson;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    /**
     * st_mobile starts as the caller's number and is replaced by the reply's mobile_no on success;
     * otp stays "" until a successful reply sets it.
     */
    private String st_mobile = "", otp = "";
    /**
     * Starts at "0" and is not reset per call, so a second call on one instance begins with the
     * previous status.
     */
    private String Status = "0";
    private String Msg = "";
    private Activity mcontext;
    /**
     * Kept so the callback can report which number type the OTP belongs to.
     */
    private String number_type;

    /**
     * Returns right after queueing. The callback fires only on a success status, and the error
     * listener shows only the retry toast.
     */
    public void GetPCMobileOtp(final Activity mcontext, final String strMobileNo, final String numberType) {
        this.mcontext = mcontext;
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        // The number itself is not sent; it only serves as the callback's default until the reply
        // overwrites it.
        this.st_mobile = strMobileNo;
        this.number_type = numberType;
        sharedPref = new SharedPrefUserDetails(this.mcontext);

        showProgressDialog();

        UserLoginDetails = new UserLoginDetailsModel();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urlstring.get_com_primary_seconday_otp,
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
                // The user id comes straight from preferences here, not from a decoded login
                // model.
                params.put("user_id", sharedPref.getUserid());
                params.put("number_type", numberType);

                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The token is read from preferences when the request is sent.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };
        // The 30 s timeout and one retry grow to 60 s under the 1.0 multiplier, so a failure can
        // take about 90 s to surface.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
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
            // A null dialog from a failed showProgressDialog throws here, and the exception is
            // caught.
            if (pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Status is assigned before details are read, so a later exception inside the try does not
     * undo a success status.
     */
    private void Apiparsedata(String response) {

        try {

            JSONObject jsonObjectMain = new JSONObject(response);
            Msg = jsonObjectMain.optJSONObject("get_com_primary_seconday_otp").optString("message");
            Status = jsonObjectMain.optJSONObject("get_com_primary_seconday_otp").optString("status");

            JSONObject jsonObject = jsonObjectMain.optJSONObject("get_com_primary_seconday_otp").optJSONObject("details");
            // If details is missing on success, this line throws, but the catch leaves Status at
            // success. The callback then gets the caller's number and the previous otp value (""
            // on a fresh instance).
            if (Status.equals(StaticClass.SuccessResult)) {
                st_mobile = jsonObject.optString("mobile_no");
                otp = jsonObject.optString("otp");

            } else if (Status.equals("0")) {
                // A missing "details" or "errors" throws here, so the toast below is skipped and
                // nothing is shown.
                JSONArray jsonArrayError = jsonObjectMain.optJSONObject("get_com_primary_seconday_otp").optJSONObject("details").optJSONArray("errors");

                // Example: errors ["Invalid user"] turns the toast into "Invalid user"; an empty
                // array keeps the server's message.
                if (jsonArrayError.length() > 0)
                    Msg = jsonArrayError.getString(0);
                new CustomToast(mcontext, Msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // Placed after the try, so the callback also runs when a success reply lacks some fields.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((OtpVerification_Interface_company) mcontext).OtpVerificationCompany(st_mobile, otp, number_type);
        }
    }
}
