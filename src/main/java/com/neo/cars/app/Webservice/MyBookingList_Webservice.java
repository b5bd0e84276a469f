/*
 * Fetches the signed-in user's bookings of a given booking_type and passes them to a
 * MyBookingList_Interface callback. CarseekerBookingList loads the stored login object, shows a
 * wait dialog and queues a form POST with user_id, booking_type and an xsrf-token header. The
 * error listener closes the dialog and toasts the generic retry text. The response listener closes
 * it and hands the body to Apiparsedata. Apiparsedata turns each entry of
 * carseeker_booking_list.details into a MyBookingListModel. It then either finishes the activity
 * for a deleted user or delivers the list when the status is a success.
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
import com.neo.cars.app.Interface.MyBookingList_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.MyBookingListModel;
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

public class MyBookingList_Webservice {

    private Activity mcontext;

    private UserLoginDetailsModel UserLoginDetails;
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private String Status="0";
    private MyBookingList_Interface IMyBookingList_Interface;
    private String Msg="";
    private String strUserDeleted="";
    /**
     * Replaced by a new list on each parse, so the callback receives only the current response's
     * bookings.
     */
    private  ArrayList<MyBookingListModel> arrlistVehicle = new ArrayList<>();

    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * Returns after queueing the request, and results arrive only through
     * IMyBookingList_Interface. A saved login object must exist, because getParams dereferences
     * its id. booking_type is sent to the server unchanged.
     */
    public void CarseekerBookingList(Activity mcontext, final String booking_type, MyBookingList_Interface IMyBookingList_Interface){
        this.mcontext=mcontext;
        // The error listener toasts this value. Only Apiparsedata, which runs from the other
        // listener, changes it.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.IMyBookingList_Interface=IMyBookingList_Interface;
        sharedPref = new SharedPrefUserDetails(this.mcontext);
         gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();

        String strLoingObjectPreference = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(strLoingObjectPreference,UserLoginDetailsModel.class);

        showProgressDialog();

        // The 30000 ms first timeout below grows to 60000 ms on a
        // retry with the default multiplier of 1.
        RequestQueue queue = SharedRequestQueue.get(mcontext);

        StringRequest jsonArrayRequest = new StringRequest(
                Request.Method.POST,Urlstring.carseeker_booking_list,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        hideProgressDialog();
                        Log.d("Response****", response);
                        // Closing the dialog first matters because Apiparsedata may finish the
                        // activity.
                        Apiparsedata(response);

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The try keeps a failure while closing the dialog or showing the toast
                        // from escaping the listener.
                        try {
                            hideProgressDialog();
                            new CustomToast(MyBookingList_Webservice.this.mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                // Sent as the form-encoded POST body. Both values are read when Volley builds the
                // request.
                Map<String, String> params = new HashMap<>();

                params.put("user_id", UserLoginDetails.getId());
                params.put("booking_type",booking_type);

                new PrintClass("params******getParams***"+params);

                return params;
            }
            //passing the parameters to the header
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // The access token saved in preferences travels in the xsrf-token header.
                params.put("xsrf-token",sharedPref.getKEY_Access_Token());

                // Only the header names are passed on, so the token value is not part of that
                // text.
                new PrintClass("params******Header***"+params.keySet());

                return  params;
            }
        };

        // Set Retry Policy to avoid timeout error
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, // 30 seconds
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        // Adding our request to the queue
        queue.add(jsonArrayRequest);
    }

    /**
     * Builds a new dialog on every call and stores it for hideProgressDialog. A failure here is
     * printed and does not stop the request.
     */
    private void showProgressDialog(){
        try {
            pdCusomeDialog = new CustomDialog(MyBookingList_Webservice.this.mcontext,MyBookingList_Webservice.this.mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void hideProgressDialog(){
        try {
            // A null dialog, left by a failed showProgressDialog, throws here and is caught.
            if(pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A non-success status leads to neither a toast nor a callback. The deleted-user check after
     * the try runs even when parsing failed.
     */
    private void Apiparsedata(String data) {
        JSONObject jsonObject = null;
        JSONArray driver_detail = null;
        try {

            jsonObject = new JSONObject(data);

            strUserDeleted = jsonObject.optJSONObject("carseeker_booking_list").optString("user_deleted");
            Msg = jsonObject.optJSONObject("carseeker_booking_list").optString("message");
            Status = jsonObject.optJSONObject("carseeker_booking_list").optString("status");
            // details is read as an array. If it is missing or not an array, it is null, and the
            // success loop's length() call throws into the catch.
            driver_detail = jsonObject.optJSONObject("carseeker_booking_list").optJSONArray("details");
            arrlistVehicle=new ArrayList<MyBookingListModel>();

            if(Status.equals(StaticClass.SuccessResult)) {

                // Each element must be a JSON object, or getJSONObject throws. The element is
                // looked up again for every field, and optString turns any missing field into an
                // empty string.
                for (int i = 0; i < driver_detail.length(); i++) {
                    MyBookingListModel MyBookingListModel = new MyBookingListModel();
                    MyBookingListModel.setBooking_id(driver_detail.getJSONObject(i).optString("booking_id"));
                    MyBookingListModel.setVehicle_id(driver_detail.getJSONObject(i).optString("vehicle_id"));
                    MyBookingListModel.setDriver_id(driver_detail.getJSONObject(i).optString("driver_id"));
                    MyBookingListModel.setBooking_date(driver_detail.getJSONObject(i).optString("booking_date"));
                    MyBookingListModel.setStart_time(driver_detail.getJSONObject(i).optString("start_time"));
                    MyBookingListModel.setEnd_time(driver_detail.getJSONObject(i).optString("end_time"));
                    MyBookingListModel.setTotal_passenger(driver_detail.getJSONObject(i).optString("total_passenger"));
                    MyBookingListModel.setPickup_location(driver_detail.getJSONObject(i).optString("pickup_location"));
                    MyBookingListModel.setDrop_location(driver_detail.getJSONObject(i).optString("drop_location"));
                    MyBookingListModel.setCustomer_id(driver_detail.getJSONObject(i).optString("customer_id"));
                    MyBookingListModel.setVehicle_image(driver_detail.getJSONObject(i).optString("vehicle_image"));
                    MyBookingListModel.setParent_booking_id(driver_detail.getJSONObject(i).optString("parent_booking_id"));
                    MyBookingListModel.setDuration(driver_detail.getJSONObject(i).optString("duration"));
                    MyBookingListModel.setDuration_label(driver_detail.getJSONObject(i).optString("duration_label"));
                    MyBookingListModel.setTotal_amount(driver_detail.getJSONObject(i).optString("total_amount"));
                    MyBookingListModel.setStatus((driver_detail.getJSONObject(i).optString("status")));
                    MyBookingListModel.setReview_added(driver_detail.getJSONObject(i).optString("review_added"));
                    MyBookingListModel.setVehicle_rating((driver_detail.getJSONObject(i).optString("vehicle_rating")));
                    MyBookingListModel.setDriver_rating(driver_detail.getJSONObject(i).optString("driver_rating"));
                    MyBookingListModel.setIs_overtime(driver_detail.getJSONObject(i).optString("is_overtime"));
                    MyBookingListModel.setOvertime_ongoing(driver_detail.getJSONObject(i).optString("overtime_ongoing"));

                    // Entries are appended in response order, so the list keeps the server's
                    // ordering.
                    arrlistVehicle.add(MyBookingListModel);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            // Resets Msg to the generic text without showing a toast. With a success status, the
            // bookings collected so far are still delivered below. For example, a success response
            // with no details array gives the callback an empty list.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // User was deleted on the server: close the screen
        if("Y".equalsIgnoreCase(strUserDeleted)){
            StaticClass.isLoginFalg=true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        }else {

            // Only a status equal to StaticClass.SuccessResult delivers the list.
            if (Status.equals(StaticClass.SuccessResult)) {
                IMyBookingList_Interface.onMyBookingList(arrlistVehicle);
            }
        }

    }

}
