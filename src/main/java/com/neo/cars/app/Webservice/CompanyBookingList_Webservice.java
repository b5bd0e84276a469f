/*
 * Fetches a company's bookings of a given type and returns them to a caller-supplied
 * CompanyBookingList_Interface as a list of CompanyBookingListModel rows. CompanyBookingList shows
 * a wait dialog and queues a POST with the logged-in user's id and the booking type. The Volley
 * callbacks hide the dialog, then Apiparsedata reads the company_booking_list object. Rows are
 * built only for a success status, and the Activity is finished when the user is flagged deleted.
 * The callback fires only on success, so other statuses end without any message.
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

public class CompanyBookingList_Webservice {
    private CustomDialog pdCusomeDialog;
    private Activity mcontext;
    private CompanyBookingList_Interface companyBookingList_Interface;
    private Gson gson;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    /**
     * Msg is reset to the generic retry text on each call. Status and strUserDeleted keep the last
     * parsed values until a new response overwrites them.
     */
    private String Status = "0", Msg = "";
    private String strUserDeleted = "";
    /**
     * Replaced with a fresh list once the status has been read. A response that fails before that
     * point leaves the previous list in place, and a previous success status would deliver it
     * again.
     */
    private ArrayList<CompanyBookingListModel> arrlistVehicle = new ArrayList<>();
    private int transitionflag = StaticClass.transitionflagNext;


    /**
     * Returns immediately; the interface receives the rows later from Volley's listener. mcontext
     * must stay usable until then, because the parse toasts through it and may finish it.
     */
    public void CompanyBookingList(Activity mcontext, final String booking_type, CompanyBookingList_Interface companyBookingList_Interface) {
        this.mcontext = mcontext;
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        Log.d("booking_type", booking_type);
        this.companyBookingList_Interface = companyBookingList_Interface;
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        String strMyObject = sharedPref.getObjectFromPreferenceUserDetails();
        // getParams below reads the user id from this deserialized login record, whereas the
        // details request reads it from preferences.
        UserLoginDetails = gson.fromJson(strMyObject, UserLoginDetailsModel.class);
        showProgressDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urlstring.company_booking_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Sresponse) {
                        // Dismissed before parsing, so the dialog closes whatever the parse does.
                        hideProgressDialog();
                        Log.d("Response****", Sresponse);
                        Apiparsedata(Sresponse);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        try {
                            hideProgressDialog();
                            // Msg here is the generic text set at the start of the call. The
                            // interface is not called on a network error.
                            new CustomToast(CompanyBookingList_Webservice.this.mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Built when Volley sends the request, and again on each retry under the 30000 ms
                // timeout policy below.
                Map<String, String> params = new HashMap<>();
                //add params <key,value>
                params.put("user_id", UserLoginDetails.getId());
                params.put("booking_type", booking_type);

                new PrintClass("params******getParams***" + params);
                return params;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // only header names are printed, the token stays out of the log
                new PrintClass("params******Header***" + headers.keySet());
                return headers;
            }
        };


        // Uses Volley's default retry count and backoff multiplier, so a slow server may receive
        // the POST more than once.
        int socketTimeout = 30000;//30 seconds
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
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
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any missing company_booking_list object makes the chained opt calls throw a
     * NullPointerException into the catch.
     */
    private void Apiparsedata(String Sresult) {
        try {
            JSONObject jobj = new JSONObject(Sresult);
            strUserDeleted = jobj.optJSONObject("company_booking_list").optString("user_deleted");
            Msg = jobj.optJSONObject("company_booking_list").optString("message");
            Status = jobj.optJSONObject("company_booking_list").optString("status");
            // Read with optJSONArray, so a success status without a details array throws at
            // array.length() after arrlistVehicle has been emptied. The catch then toasts, and the
            // callback receives an empty list.
            JSONArray array = jobj.optJSONObject("company_booking_list").optJSONArray("details");
            arrlistVehicle = new ArrayList<>();
            // Rows are built only for a success status; any other status leaves the new list
            // empty.
            if (Status.equals(StaticClass.SuccessResult)) {
                for (int i = 0; i < array.length(); i++) {
                    CompanyBookingListModel model = new CompanyBookingListModel();
                    // Every field is copied as a string through optString, so missing keys become
                    // "". Only a non-object array entry makes getJSONObject throw.
                    model.setBooking_id(array.getJSONObject(i).optString("booking_id"));
                    model.setCustomer_id(array.getJSONObject(i).optString("customer_id"));
                    model.setTraveler_name(array.getJSONObject(i).optString("traveler_name"));
                    model.setDriver_name(array.getJSONObject(i).optString("driver_name"));

                    model.setParent_booking_id(array.getJSONObject(i).optString("parent_booking_id"));
                    model.setVehicle_id(array.getJSONObject(i).optString("vehicle_id"));
                    model.setDriver_id(array.getJSONObject(i).optString("driver_id"));
                    model.setBooking_date(array.getJSONObject(i).optString("booking_date"));
                    model.setStart_time(array.getJSONObject(i).optString("start_time"));
                    model.setEnd_time(array.getJSONObject(i).optString("end_time"));
                    model.setDuration(array.getJSONObject(i).optString("duration"));
                    model.setTotal_amount(array.getJSONObject(i).optString("total_amount"));
                    model.setNet_payable_amount(array.getJSONObject(i).optString("net_payable_amount"));
                    model.setPickup_location(array.getJSONObject(i).optString("pickup_location"));
                    model.setDrop_location(array.getJSONObject(i).optString("drop_location"));
                    model.setReview_added(array.getJSONObject(i).optString("review_added"));
                    model.setRider_rating(array.getJSONObject(i).optString("rider_rating"));

                    model.setVehicle_image(array.getJSONObject(i).optString("vehicle_image"));
                    model.setBooking_status(array.getJSONObject(i).optString("booking_status"));
                    model.setHave_other_location(array.getJSONObject(i).optString("have_other_location"));

                    arrlistVehicle.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
            // The toast is shown before the checks below. A failed parse with a success status
            // therefore both toasts and still calls back, with the rows added before the failure.
            new CustomToast(mcontext, Msg);
        }

        // As in the details request, a user_deleted of "Y" in either case finishes the Activity
        // and skips the callback.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            // Only success reaches the interface. A failing status shows nothing unless the parse
            // itself threw.
            if (Status.equals(StaticClass.SuccessResult)) {
                companyBookingList_Interface.companyBookingList(arrlistVehicle);

            }
        }

    }


}
