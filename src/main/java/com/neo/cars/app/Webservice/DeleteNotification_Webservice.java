/*
 * Asks the server to delete one notification for the signed-in user and reports the outcome to the
 * calling Activity. DeleteNotification stores the notification id, shows a wait dialog and posts
 * user_id and notification_id with the access token header on the shared Volley queue.
 * Apiparsedata reads the delete_notification result. On success it clears the new-notification
 * flag in shared preferences and calls DeleteNotification_Interface; otherwise it shows a toast,
 * unless the server reports the user as deleted.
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
import com.neo.cars.app.Interface.DeleteNotification_Interface;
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

public class DeleteNotification_Webservice {

    private Activity mcontext;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private String Status = "0", Msg = "",count_unread_message = "0", strUserDeleted = "", str_NotificationId = "";
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * The Activity must implement DeleteNotification_Interface. The id is kept in a field because
     * getParams runs later, when Volley builds the request body.
     */
    public void DeleteNotification(Activity mcontext, String str_NotificationId) {

        this.mcontext = mcontext;
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.str_NotificationId = str_NotificationId;
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        String arrayListString = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(arrayListString, UserLoginDetailsModel.class);

        showProgressDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urlstring.delete_notification,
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
                    // Qualified with the outer instance so the field is used rather than the
                    // method parameter of the same name; both refer to the same Activity here.
                    new CustomToast(DeleteNotification_Webservice.this.mcontext, Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", UserLoginDetails.getId());
                params.put("notification_id", DeleteNotification_Webservice.this.str_NotificationId);
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The stored access token goes out as the xsrf-token header; only the key set is
                // printed.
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
            // If dialog creation failed, the field is null and the resulting exception is caught
            // and printed.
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
            // All values sit under the delete_notification object; optString gives an empty string
            // for a missing key.
            strUserDeleted = object.optJSONObject("delete_notification").optString("user_deleted");
            Msg = object.optJSONObject("delete_notification").optString("message");
            Status = object.optJSONObject("delete_notification").optString("status");
            count_unread_message = object.optJSONObject("delete_notification").optString("count_unread_message");

        } catch (Exception e) {
            e.printStackTrace();
            // On a fresh instance a malformed response leaves Status at "0", so the else branch
            // below shows this generic message.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // A user_deleted of "Y", in any case, sets the login flag and finishes the Activity;
        // neither the callback nor a toast follows.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            if (Status.equals(StaticClass.SuccessResult)) {
                // The flag is already false in preferences by the time the callback runs.
                sharedPref.setNewNotificationStatus(false);
                DeleteNotification_Interface deleteNotification_interface = (DeleteNotification_Interface) mcontext;
                deleteNotification_interface.onDeleteNotification();
            }
            else
                {
                // Covers both a server-reported failure, which shows the server's message, and a
                // parse failure, which shows the generic one.
                new CustomToast(mcontext, Msg);
            }
        }
    }
}
