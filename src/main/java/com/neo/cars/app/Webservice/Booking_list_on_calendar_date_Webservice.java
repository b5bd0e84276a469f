/*
 * Loads the bookings on one calendar date for the logged-in user and passes them to the calling
 * activity. CompanyBookingList posts user_id and booking_date with an xsrf-token header while a
 * wait dialog is shown. The response listener dismisses the dialog, and Apiparsedata maps each
 * entry of the details array to a CompanyBookingListModel. A "Y" user_deleted flag finishes the
 * activity, and a success status hands the list to the activity through
 * CompanyBookingList_Interface, which the activity must implement.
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
import com.neo.cars.app.Interface.CompanyBookingList_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.CompanyBookingListModel;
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

public class Booking_list_on_calendar_date_Webservice {

    private Gson gson;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    private CustomDialog pdCusomeDialog;
    private String Status = "0", Msg = "";
    private String strUserDeleted = "";
    private Activity mcontext;
    /**
     * Replaced with a new list once a response's status has been read, so a delivered list holds
     * only entries from that response.
     */
    private ArrayList<CompanyBookingListModel> arrlistVehicle = new ArrayList<>();
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * strBookingDate is passed through unchanged as the booking_date parameter. The activity must
     * implement CompanyBookingList_Interface for the success callback's cast.
     */
    public void CompanyBookingList(Activity activity, final String strBookingDate) {
        mcontext = activity;
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        Log.d("strBookingDate", strBookingDate);
        sharedPref = new SharedPrefUserDetails(mcontext);
        gson = new Gson();

        UserLoginDetails = new UserLoginDetailsModel();
        String jsonUserLoginDetailsModel = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(jsonUserLoginDetailsModel, UserLoginDetailsModel.class);

        // Shown before the request is queued; both listeners dismiss it before doing anything
        // else.
        showProgressDialog();

        StringRequest request = new StringRequest(Request.Method.POST, Urlstring.booking_list_on_calendar_date, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                hideProgressDialog();
                Log.d("Response****", response);
                Apiparsedata(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network failure only toasts the generic retry text set at the start of this
                // call; the activity gets no callback.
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
                params.put("booking_date", strBookingDate);
                new PrintClass("params******getParams***" + params);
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

        // 30 000 ms first timeout and a single retry, which Volley runs with the timeout doubled
        // to 60 000 ms by the 1.0 multiplier.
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
            // A dialog that was never created throws here, and the catch swallows it, so dismissal
            // is best-effort.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {

        try {
            JSONObject jObj = new JSONObject(response);

            // All flags sit under booking_list_on_calendar_date. If that object is missing, the
            // chained call throws, leaving Status, strUserDeleted and the previous list unchanged.
            strUserDeleted = jObj.optJSONObject("booking_list_on_calendar_date").optString("user_deleted");
            Msg = jObj.optJSONObject("booking_list_on_calendar_date").optString("message");
            Status = jObj.optJSONObject("booking_list_on_calendar_date").optString("status");

            JSONArray jArray = jObj.optJSONObject("booking_list_on_calendar_date").optJSONArray("details");

            // The reset comes after the status is read, so a response that fails before this point
            // leaves the earlier list in place.
            arrlistVehicle = new ArrayList<>();

            // Entries are read only for a success status, so any other status leaves the new list
            // empty. A missing details array makes length() throw inside this branch.
            if (Status.equals(StaticClass.SuccessResult)) {


                for (int i = 0; i < jArray.length(); i++) {
                    CompanyBookingListModel modelCompanyBookingList = new CompanyBookingListModel();
                    // Fields are read with optString, so an absent key gives "" and does not stop
                    // the loop; getJSONObject(i) does throw if an entry is not an object.
                    modelCompanyBookingList.setBooking_id(jArray.getJSONObject(i).optString("booking_id"));
                    modelCompanyBookingList.setCustomer_id(jArray.getJSONObject(i).optString("customer_id"));
                    modelCompanyBookingList.setTraveler_name(jArray.getJSONObject(i).optString("traveler_name"));
                    modelCompanyBookingList.setDriver_name(jArray.getJSONObject(i).optString("driver_name"));
                    modelCompanyBookingList.setParent_booking_id(jArray.getJSONObject(i).optString("parent_booking_id"));
                    modelCompanyBookingList.setVehicle_id(jArray.getJSONObject(i).optString("vehicle_id"));
                    modelCompanyBookingList.setDriver_id(jArray.getJSONObject(i).optString("driver_id"));

                    modelCompanyBookingList.setBooking_date(jArray.getJSONObject(i).optString("booking_date"));
                    modelCompanyBookingList.setStart_time(jArray.getJSONObject(i).optString("start_time"));
                    modelCompanyBookingList.setEnd_time(jArray.getJSONObject(i).optString("end_time"));
                    modelCompanyBookingList.setDuration(jArray.getJSONObject(i).optString("duration"));
                    modelCompanyBookingList.setTotal_amount(jArray.getJSONObject(i).optString("total_amount"));
                    modelCompanyBookingList.setNet_payable_amount(jArray.getJSONObject(i).optString("net_payable_amount"));
                    modelCompanyBookingList.setPickup_location(jArray.getJSONObject(i).optString("pickup_location"));
                    modelCompanyBookingList.setDrop_location(jArray.getJSONObject(i).optString("drop_location"));

                    modelCompanyBookingList.setVehicle_image(jArray.getJSONObject(i).optString("vehicle_image"));
                    modelCompanyBookingList.setBooking_status(jArray.getJSONObject(i).optString("booking_status"));

                    modelCompanyBookingList.setHave_other_location(jArray.getJSONObject(i).optString("have_other_location"));

                    arrlistVehicle.add(modelCompanyBookingList);
                }

            }
        } catch (Exception ee) {
            ee.printStackTrace();
            // Unlike the other parsers, this one toasts the retry text directly on a parse error.
            // Because Status may already read as success, the callback below can still run with
            // the entries parsed before the failure.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
            new CustomToast(mcontext, Msg);

        }


        // The deleted-user check takes precedence: it sets the global login flag and finishes the
        // activity without a callback. Otherwise only a success status delivers the list, and any
        // other status ends with nothing shown.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            if (Status.equals(StaticClass.SuccessResult)) {
                ((CompanyBookingList_Interface) mcontext).companyBookingList(arrlistVehicle);
            }
        }
    }

}
