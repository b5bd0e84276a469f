/*
 * Asks the server to soft-delete the logged-in user and reacts to its JSON reply. deleteUser loads
 * the stored login model, shows a wait dialog and queues a Volley form POST. The body carries the
 * user id and a header carries the stored access token. A reply or an error closes the dialog, and
 * a reply goes on to Apiparsedata. Apiparsedata toasts the server's first error, closes the passed
 * activity when the server marks the user deleted, and otherwise reports a success status through
 * DeleteUserInterface.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.Interface.DeleteUserInterface;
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

public class DeleteUser_Webservice {
    /**
     * Activity from the latest deleteUser call, used for resources, the dialog, toasts, the
     * callback cast and finish().
     */
    private Activity mcontext;

    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private JSONObject details;
    /**
     * Status starts at "0" and changes only when a reply is parsed; Msg holds the text for the
     * next toast.
     */
    private String Status = "0";
    private String Msg = "";

    /**
     * strUserDeleted value is "Y" when the user has been deleted
     */
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;

    public void deleteUser(final Activity mcontext) {
        this.mcontext = mcontext;
        // Msg is reset to the generic retry text on every call, so the error listener has
        // something to show before any reply is parsed.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();


        String objectFromPreferenceUserDetails = sharedPref.getObjectFromPreferenceUserDetails();
        // The stored login model is parsed once here, and getParams reads its id later, when
        // Volley builds the request body.
        UserLoginDetails = gson.fromJson(objectFromPreferenceUserDetails, UserLoginDetailsModel.class);
        showProgressDialog();
        StringRequest request = new StringRequest(Request.Method.POST, Urlstring.user_delete,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed before parsing, so even a reply that fails to parse
                        // leaves no dialog on screen.
                        hideProgressDialog();
                        Log.d(":: Response details:: ", response);
                        Apiparsedata(response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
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
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Only the header names are logged, so the printed line holds the key and not the
                // token value.
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + headers.keySet());

                return headers;
            }
        };

        // A 30000 ms first timeout, one retry and backoff multiplier 1 mean Volley grows the
        // timeout by 30000 × 1 to 60000 ms for the single retry, so two attempts are made before
        // the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1f));

        // All calls share one request queue.
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(request);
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
            // If showProgressDialog failed, pdCusomeDialog is null, and the resulting exception is
            // caught, so hiding never throws out of a listener.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void Apiparsedata(String Response) {
        try {
            JSONObject obj = new JSONObject(Response);
            // A missing key or a non-JSON reply throws here and is caught below. Status then keeps
            // its previous value, and a try-again toast is shown.
            strUserDeleted = obj.optJSONObject("user_soft_delete").optString("user_deleted");
            Msg = obj.optJSONObject("user_soft_delete").optString("message");
            Status = obj.optJSONObject("user_soft_delete").optString("status");
            details = obj.optJSONObject("user_soft_delete").optJSONObject("details");

            // On success nothing happens inside the try; which callback runs is decided after the
            // deletion check below.
            if (Status.equals(StaticClass.SuccessResult)) {
            } else if (Status.equals(StaticClass.ErrorResult)) {
                details = obj.optJSONObject("user_soft_delete").optJSONObject("details");

                // Only the first entry of details.errors replaces the server message, so errors
                // ["first","second"] toasts "first". A missing details object or errors array
                // throws and ends in the catch.
                JSONArray array = details.optJSONArray("errors");
                if (array.length() > 0) {
                    Msg = array.getString(0);
                }

                new CustomToast(mcontext, Msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            new CustomToast(mcontext, mcontext.getResources().getString(R.string.TryAfterSomeTime));
        }

        // This check runs even when parsing failed, using whatever strUserDeleted holds. "Y" in
        // any case sets the login flag and the back transition and closes the activity, and no
        // success callback follows.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            Log.d("d", "***strUserDeleted***" + strUserDeleted);
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            Log.d("d", "***Status 12***" + StaticClass.SuccessResult);
            // A success status without deletion passes Status to the activity, which must
            // implement DeleteUserInterface. The cast sits outside the try, so a mismatch is not
            // caught here.
            if (Status.equals(StaticClass.SuccessResult)) {
                Log.d("d", "***Status 34***" + StaticClass.SuccessResult);
                ((DeleteUserInterface) mcontext).responseOnDelete(Status);
            }
        }
    }
}
