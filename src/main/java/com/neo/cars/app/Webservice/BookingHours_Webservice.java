/*
 * Fetches the list of selectable booking durations for the logged-in user and returns it to the
 * calling activity. bookinghoursWebservice shows a wait dialog and posts user_id, plus
 * available_for when asked, to the booking_hours endpoint with an xsrf-token header. The response
 * listener dismisses the dialog, and Apiparsedata builds label/value models from the details
 * array. A "Y" user_deleted flag finishes the activity, while a success status delivers the list
 * through BookingHours_Interface, which the activity must implement.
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
import com.neo.cars.app.Interface.BookingHours_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.BookingHoursModel;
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

public class BookingHours_Webservice {

    private CustomDialog pdCusomeDialog;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private BookingHoursModel bookinghourModel;
    private SharedPrefUserDetails sharedPref;
    private ArrayList<BookingHoursModel> arrlistBookingHours;
    private JSONObject jsonObjectBookingHours;
    private String Status = "0", Msg = "";
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;

    private Activity mcontext;

    /**
     * Each call starts a new list, so entries from an earlier call on the same instance are not
     * carried over. The stored login JSON is parsed before the request is built, so user_id is
     * available when Volley encodes the body.
     */
    public void bookinghoursWebservice(Activity activity, final String strAvailableFor) {

        mcontext = activity;
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);
        arrlistBookingHours = new ArrayList<>();
        gson = new Gson();
        bookinghourModel = new BookingHoursModel();
        UserLoginDetails = new UserLoginDetailsModel();

        showProgressDialog();

        String jsonUserLoginDetailsModel = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(jsonUserLoginDetailsModel, UserLoginDetailsModel.class);

        StringRequest request = new StringRequest(Request.Method.POST, Urlstring.booking_hours, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                hideProgressDialog();
                Log.d("Response Booking hours", response);
                Apiparsedata(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Failure path: only the generic message set at the start of the call is toasted,
                // and the activity receives no callback.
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
                // Only whether strAvailableFor is null matters. Any non-null value, including "",
                // sends available_for=N, while null leaves the key out.
                if (null != strAvailableFor) {
                    params.put("available_for", "N");
                }
                params.put("user_id", UserLoginDetails.getId());
                new PrintClass("booking hours params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        // 30 000 ms first timeout and one retry, which Volley runs with the timeout doubled to 60
        // 000 ms by the 1.0 backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        SharedRequestQueue.get(mcontext).add(request);

    }

    private void showProgressDialog() {
        try {

            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            // A dialog that was never created throws here, and the exception is only printed.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    private void Apiparsedata(String data) {
        try {
            JSONObject jObj = new JSONObject(data);

            // If the booking_hours object is missing, the chained call throws, so the catch keeps
            // Status at its prior value ("0" on a fresh instance) and no list is delivered.
            strUserDeleted = jObj.optJSONObject("booking_hours").optString("user_deleted");
            Msg = jObj.optJSONObject("booking_hours").optString("message");
            Status = jObj.optJSONObject("booking_hours").optString("status");

            // When details is absent, optJSONArray gives null and the loop throws before adding
            // anything. Status has already been read by then, so a success status still delivers
            // an empty list.
            JSONArray jArrayBookingHours = jObj.optJSONObject("booking_hours").optJSONArray("details");
            for (int i = 0; i < jArrayBookingHours.length(); i++) {
                jsonObjectBookingHours = jArrayBookingHours.optJSONObject(i);
                // A fresh model is built per entry. An entry {"label":"L","value":"V"} stores
                // label "L" and value "V", and absent keys become "".
                BookingHoursModel bookinghourModel = new BookingHoursModel();
                bookinghourModel.setLabel(jsonObjectBookingHours.optString("label"));
                bookinghourModel.setValue(jsonObjectBookingHours.optString("value"));
                arrlistBookingHours.add(bookinghourModel);
            }
            Log.d("d", "Booking hours size: " + arrlistBookingHours.size());
            Log.e("d", "Booking hours: " + arrlistBookingHours);
        } catch (Exception ee) {
            ee.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // user_deleted is checked before status, and a "Y" ends the screen with the global login
        // flag set. Otherwise only a success status calls BookingHoursList, so any other status
        // ends with no message shown.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else if (Status.equals(StaticClass.SuccessResult)) {
            ((BookingHours_Interface) mcontext).BookingHoursList(arrlistBookingHours);
        }

    }

}
