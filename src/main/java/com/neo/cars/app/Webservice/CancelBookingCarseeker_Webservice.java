/*
 * Sends a car seeker's booking cancellation and reacts to the reply on the calling Activity.
 * CancelBookingCarseeker decodes the stored user, shows a wait dialog and queues a Volley POST.
 * The POST sends the booking id, user id and cancel reason as form fields and the stored access
 * token as a header. Apiparsedata reads the "cancel_booking_carseeker" wrapper and chooses one of
 * three outcomes: a deleted user closes the Activity at once, success opens a modal alert, and
 * status "0" shows a toast. A status that is neither the success code nor "0" shows nothing. A
 * network error hides the dialog and toasts the default retry text.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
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

public class CancelBookingCarseeker_Webservice {

    private Activity mcontext;
    /**
     * Starts at "0", so a reply that fails to parse leaves it there and routes Apiparsedata into
     * the toast branch. It is not reset per call.
     */
    private String Status = "0";
    private CustomDialog pdCusomeDialog;
    /**
     * Set to the TryAfterSomeTime text at the start of each call and replaced by the server's
     * "message" when the reply parses.
     */
    private String Msg = "";
    private UserLoginDetailsModel UserLoginDetails;
    private Gson gson;
    private SharedPrefUserDetails sharedPref;
    /**
     * The reply's "details" object; null when the reply lacks it.
     */
    private JSONObject details;
    /**
     * A case-insensitive "Y" here takes precedence over every status branch.
     */
    private String strUserDeleted = "";
    private String mCancelReason = "";
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * Returns right after queueing the request; Volley delivers the reply to the listeners below.
     * A stored user JSON is required, since getParams reads its id.
     */
    public void CancelBookingCarseeker(final Activity mcontext, final String Sbooking_id, String mCancelReason) {
        this.mcontext = mcontext;
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        this.mCancelReason = mCancelReason;
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        String jsonString = sharedPref.getObjectFromPreferenceUserDetails();
        // Replaces the empty model built above; its id is read only later, when Volley builds the
        // body.
        UserLoginDetails = gson.fromJson(jsonString, UserLoginDetailsModel.class);
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urlstring.cancel_booking_carseeker,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response", response);
                        // The dialog is dismissed first because Apiparsedata may finish the
                        // Activity or open an alert.
                        Apiparsedata(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    hideProgressDialog();
                    // On this path Msg is still the retry text set at the start of the call.
                    new CustomToast(mcontext, Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Called by Volley when it encodes the body. mCancelReason here is the method
                // argument, which shadows the field of the same name.
                Map<String, String> params = new HashMap<String, String>();
                params.put("booking_id", Sbooking_id);
                params.put("user_id", UserLoginDetails.getId());
                // TextUtils.isEmpty is true for null as well as "", so a null reason is sent as
                // "". The cancel_reason field is therefore always present.
                if (!TextUtils.isEmpty(mCancelReason)) {
                    params.put("cancel_reason", mCancelReason);
                } else {
                    params.put("cancel_reason", "");
                }

                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The token is read from preferences when the request is sent.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // Only the header names are printed, not the token.
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };
        // 30 s first timeout and one retry whose timeout doubles to 60 s under the 1.0 multiplier,
        // so the error listener can take about 90 s.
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
     * jsonObjectMain is declared outside the try so the "0" branch can still read it. It stays
     * null when the body is not JSON; in that case Status keeps "0" and the toast shows the retry
     * text.
     */
    private void Apiparsedata(String response) {
        JSONObject jsonObjectMain = null;

        try {

            jsonObjectMain = new JSONObject(response);
            strUserDeleted = jsonObjectMain.optJSONObject("cancel_booking_carseeker").optString("user_deleted");
            Msg = jsonObjectMain.optJSONObject("cancel_booking_carseeker").optString("message");
            Status = jsonObjectMain.optJSONObject("cancel_booking_carseeker").optString("status");

            details = jsonObjectMain.optJSONObject("cancel_booking_carseeker").optJSONObject("details");

        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // This branch finishes the Activity without showing Msg.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else if (Status.equals(StaticClass.SuccessResult)) {

            // A non-cancelable alert keeps the Activity open until OK is tapped, and only that tap
            // sets MyBookingListFlag and finishes.
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            builder.setMessage(Msg)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            StaticClass.MyBookingListFlag = true;
                            mcontext.finish();
                        }
                    });
            AlertDialog alert = builder.create();
            // The alert title is the app name resource; the server message is the body.
            alert.setTitle(mcontext.getResources().getString(R.string.app_name));
            alert.show();


        } else if (Status.equals("0")) {

            // the response may not have been parsed, or may lack the wrapper object
            if (jsonObjectMain != null && jsonObjectMain.optJSONObject("cancel_booking_carseeker") != null) {
                details = jsonObjectMain.optJSONObject("cancel_booking_carseeker").optJSONObject("details");
                if (details != null) {
                    String valid_error = details.optString("errors");
                }
            }
            // Example: a body that is not JSON leaves Status at "0", so this toast shows the
            // TryAfterSomeTime text.
            new CustomToast(mcontext, Msg);
        }
    }
}
