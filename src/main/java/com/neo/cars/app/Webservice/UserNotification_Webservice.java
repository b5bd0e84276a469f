/*
 * Fetches the signed-in user's notifications from the server and hands them to the calling
 * Activity as a list of InboxModal. UserNotification stores the Activity, shows a wait dialog and
 * queues a POST on the shared Volley queue. The response callback hides the dialog and passes the
 * body to Apiparsedata; the error callback hides it and toasts Msg. Apiparsedata fills Status,
 * Msg, strUserDeleted and arr_InboxModal from the reply. It then finishes the Activity when the
 * account is flagged deleted, calls back through InboxModalInterface on success, or otherwise
 * toasts the message.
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
import com.neo.cars.app.Interface.InboxModalInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.InboxModal;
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

public class UserNotification_Webservice {

    /**
     * Status and Msg are overwritten by every parse that gets that far. strUserDeleted is never
     * cleared between calls, so a "Y" read once stays until a later response overwrites it.
     */
    private String Status = "0", Msg = "", count_unread_message="0",strUserDeleted = "";
    private Activity mcontext;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private ArrayList<InboxModal> arr_InboxModal = new ArrayList<InboxModal>();
    /**
     * Changed to the backward value only when the server reports the user as deleted.
     */
    private int transitionflag = StaticClass.transitionflagNext;


    /**
     * Starts one notification request for the given Activity. That Activity must implement
     * InboxModalInterface, because the success path casts it to that type outside any try. Msg is
     * reset to the generic retry text first, so a network error toasts that text rather than an
     * older server message.
     */
    public void UserNotification(final Activity internalActivity) {
        mcontext = internalActivity;
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();

        // Maps the stored user-details JSON into UserLoginDetails with Gson; the request itself
        // takes the user id and the token from SharedPrefUserDetails.
        final String userdataString = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(userdataString, UserLoginDetailsModel.class);

        // The dialog is shown before the request is queued and hidden first thing in both
        // callbacks, before any parsing or toasting.
        showProgressDialog();
        StringRequest getcurrentbookings = new StringRequest(Request.Method.POST, Urlstring.user_notification, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.d("Response", response);
                Apiparsedata(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The try keeps a failure while dismissing the dialog or building the toast from
                // escaping the error callback.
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
                params.put("user_id", sharedPref.getUserid());
                // The user type is fixed to "U" for every request made by this class.
                params.put("user_type", "U");
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The access token from preferences is sent as the xsrf-token header.
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + headers.keySet());
                return headers;

            }

        };
        // Timeout 30000 ms, one retry and backoff multiplier 1. Volley grows the timeout by
        // timeout × multiplier before retrying, so the retry gets 30000 + 30000 = 60000 ms, up to
        // about 90 s in all before the error callback runs.
        getcurrentbookings.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        SharedRequestQueue.get(mcontext).add(getcurrentbookings);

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
            // If showing failed and the dialog was never created, pdCusomeDialog is null and the
            // resulting exception is caught below.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "user_notification" object of the reply and picks which of three outcomes the
     * Activity sees: finish, callback or toast.
     */
    private void Apiparsedata(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            // If "user_notification" is missing, optJSONObject returns null and the
            // NullPointerException lands in the catch. Status is then reset there, no callback
            // fires and the error toast is shown.
            strUserDeleted = jsonObject.optJSONObject("user_notification").optString("user_deleted");
            Msg = jsonObject.optJSONObject("user_notification").optString("message");
            Status = jsonObject.optJSONObject("user_notification").optString("status");
            count_unread_message = jsonObject.optJSONObject("user_notification").optString("count_unread_message");
            JSONArray jsonArray = jsonObject.optJSONObject("user_notification").optJSONArray("details");

            if (Status.equals(StaticClass.SuccessResult)) {
                // The list is replaced, not cleared, so a list already given to the Activity is
                // not changed by a later response. If "details" is missing, the loop throws after
                // this line and the catch resets Status, so the callback is skipped and the error
                // toast is shown.
                arr_InboxModal=new ArrayList<InboxModal>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    InboxModal inboxModal = new InboxModal();
                    inboxModal.setId(jsonArray.getJSONObject(i).optString("id"));
                    inboxModal.setTitle(jsonArray.getJSONObject(i).optString("title"));
                    inboxModal.setDescription(jsonArray.getJSONObject(i).optString("description"));
                    inboxModal.setIs_read(jsonArray.getJSONObject(i).optString("user_read"));
                    inboxModal.setNotification_type(jsonArray.getJSONObject(i).optString("notification_type"));
                    inboxModal.setCreated_at(jsonArray.getJSONObject(i).optString("created_at"));

                    arr_InboxModal.add(inboxModal);
                }
            }
        }catch (Exception e) {
            // Any parse failure lands here. strUserDeleted keeps whatever was read before the
            // failure, so a "Y" already read still finishes the Activity.
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
            Status = "0";

        }

        // A deleted account takes precedence over the status: the Activity is finished and neither
        // the callback nor a toast happens.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            // Raises the shared static login flag before the Activity is closed.
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {

        if (Status.equals(StaticClass.SuccessResult)) {
            // The stored new-notification flag is cleared just before the list is delivered, and
            // only on success.
            sharedPref.setNewNotificationStatus(false);
            ((InboxModalInterface) mcontext).OnInboxModal(arr_InboxModal);
            } else {
                new CustomToast(mcontext, Msg);
            }
        }
    }
}
