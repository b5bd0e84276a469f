/*
 * Marks one inbox notification as read on the server and, once the server confirms, opens the
 * detail screen for it. ReadNotification loads the stored login details, shows a wait dialog and
 * queues a Volley POST, whose body and headers are built when Volley sends it. The response
 * listener closes the dialog and passes the body to Apiparsedata. Apiparsedata then does one of
 * three things: it closes the screen for a deleted user, opens a detail activity chosen by user
 * type, or shows the server message. A network error only closes the dialog and shows the generic
 * retry message.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Intent;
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
import com.neo.cars.app.CompanyInboxDetails;
import com.neo.cars.app.InboxDetails;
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

import org.json.JSONObject;

public class ReadNotification_Webservice {
    Activity mcontext;
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    /**
     * Status starts at "0". If parsing fails before the status is read, the success branch is
     * skipped and the message toast shows instead.
     */
    private String Status = "0", Msg = "", count_unread_message = "0";
    private Gson gson;
    private ArrayList<InboxModal> arr_InboxModal = new ArrayList<>();
    int position;
    private int transitionflag = StaticClass.transitionflagNext;
    private String strUserDeleted = "";

    public void ReadNotification(Activity mcontext, ArrayList<InboxModal> arr_InboxModal, int position) {
        this.mcontext = mcontext;
        // Msg starts as the generic retry text, so the error listener and a failed parse both have
        // something to show. A parsed response overwrites it.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.arr_InboxModal = arr_InboxModal;
        this.position = position;
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        final String strObjectFromPreferenceUserDetails = sharedPref.getObjectFromPreferenceUserDetails();
        // getParams reads the user id from this parsed login object when Volley builds the request
        // body.
        UserLoginDetails = gson.fromJson(strObjectFromPreferenceUserDetails, UserLoginDetailsModel.class);

        showProgressDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urlstring.read_notification, new Response.Listener<String>() {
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
                Map<String, String> params = new HashMap<>();
                params.put("user_id", UserLoginDetails.getId());
                // The notification id comes from the list entry at position when the request is
                // sent. position must be a valid index of arr_InboxModal, and it is the same entry
                // Apiparsedata later reads for the intent extras.
                params.put("notification_id", arr_InboxModal.get(position).getId());

                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // Only the header names are logged, so the token value does not reach the log.
                new PrintClass("params******Header***" + headers.keySet());
                return headers;
            }
        };
        // Each attempt waits up to 30000 ms, and retries and backoff use Volley's default values.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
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

    /**
     * If showProgressDialog failed and left pdCusomeDialog null, the exception here is caught and
     * printed, so hiding never throws into the listener.
     */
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

            // Each field is read from the read_notification object. If that object is absent,
            // optJSONObject returns null and the chained call throws. Control then lands in the
            // catch with the generic message, and the other fields keep their earlier values.
            strUserDeleted = jsonObject.optJSONObject("read_notification").optString("user_deleted");
            Msg = jsonObject.optJSONObject("read_notification").optString("message");
            Status = jsonObject.optJSONObject("read_notification").optString("status");
            count_unread_message = jsonObject.optJSONObject("read_notification").optString("count_unread_message");

        } catch (Exception e) {
            e.printStackTrace();
            Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // The deleted-user flag is checked before the status, so it wins even on success. The
        // login flag is raised and the current activity is finished instead of opening details.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else if (Status.equals(StaticClass.SuccessResult)) {
            // The stored new-notification flag is cleared once the server confirms the read. Only
            // user type "U" opens InboxDetails and only "C" opens CompanyInboxDetails; any other
            // type does nothing further.
            sharedPref.setNewNotificationStatus(false);
            if (sharedPref.getUserType().equalsIgnoreCase("U")) {
                // The four extras carry the title, description, creation time and id of the tapped
                // entry to the detail screen.
                Intent intent = new Intent(mcontext, InboxDetails.class);
                intent.putExtra("messagetitle", arr_InboxModal.get(position).getTitle());
                intent.putExtra("message", arr_InboxModal.get(position).getDescription());
                intent.putExtra("Datetime", arr_InboxModal.get(position).getCreated_at());
                intent.putExtra("notificationId", arr_InboxModal.get(position).getId());
                mcontext.startActivity(intent);
            } else if (sharedPref.getUserType().equalsIgnoreCase("C")) {
                Intent intent = new Intent(mcontext, CompanyInboxDetails.class);
                intent.putExtra("messagetitle", arr_InboxModal.get(position).getTitle());
                intent.putExtra("message", arr_InboxModal.get(position).getDescription());
                intent.putExtra("Datetime", arr_InboxModal.get(position).getCreated_at());
                intent.putExtra("notificationId", arr_InboxModal.get(position).getId());
                mcontext.startActivity(intent);
            }
        } else {
            // Any non-success status, including one left at "0" by a failed parse, shows Msg. Msg
            // holds either the server message or the generic retry text.
            new CustomToast(mcontext, Msg);
        }
    }
}
