/*
 * Fetches the signed-in user's vehicle bookings with one POST and hands them back as a list
 * through a callback. MyVehicleBooking reads the stored login details, shows a progress dialog and
 * queues a request. The request carries user_id in the body and the access token as an xsrf-token
 * header. On a reply, the dialog is hidden and Apiparsedata turns the my_vehicle_booking object
 * into MyVehicleBookingModel rows; a transport error only hides the dialog and toasts the generic
 * message. A user_deleted flag of Y finishes the calling activity instead, and only a success
 * status reaches the callback.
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
import com.neo.cars.app.Interface.MyVehicleBooking_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.MyVehicleBookingModel;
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

public class MyVehicleBooking_webservice
{
    /**
     * Status stays "0" until a reply is read, so the callback check at the end fails unless the
     * server itself sent the success value.
     */
    private Activity mcontext; private String Status = "0";
    /**
     * The same list object built by the last parse is the one handed to the callback, so the
     * receiver gets this instance's list.
     */
    private String Msg = ""; private ArrayList<MyVehicleBookingModel> arrlistVehicle=new ArrayList<>();
    private CustomDialog pdCusomeDialog ;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails; private Gson gson;
    private MyVehicleBooking_Interface IMyVehicleBooking_Interface;
    /**
     * Starts at the next value and is switched to back only on the deleted-user path.
     */
    private int transitionflag= StaticClass.transitionflagNext;
    /**
     * Stays empty unless the reply carries user_deleted; only Y, in any letter case, takes the
     * deleted-user path.
     */
    private String strUserDeleted="";
    public MyVehicleBooking_webservice() { }

    /**
     * The Activity is kept and used for resources, the dialog, the shared queue and later
     * finish(). Msg is reset to the generic text first, so a transport error toasts that text
     * rather than a message left from an earlier reply on the same instance.
     */
    public void MyVehicleBooking(final Activity mcontext,MyVehicleBooking_Interface IVehicleTypes_Interface)
    {
        this.mcontext=mcontext; Msg=this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.IMyVehicleBooking_Interface=IVehicleTypes_Interface; sharedPref=new SharedPrefUserDetails(mcontext);
        // Login details are rebuilt from the JSON saved in preferences; their id becomes the
        // user_id parameter.
        gson=new Gson(); UserLoginDetails=new UserLoginDetailsModel(); String json = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(json, UserLoginDetailsModel.class); showProgressDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, Urlstring.my_vehicle_booking, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // The dialog is hidden before parsing, so it is already gone when parsing ends by
                // finishing the activity.
                hideProgressDialog();
                Log.d("Response****", response);
                Apiparsedata(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError)
            {

                try {
                    hideProgressDialog();
                    new CustomToast(mcontext,Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", UserLoginDetails.getId());
                PrintClass printClass=new PrintClass("params******getParams***"+params);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("xsrf-token",sharedPref.getKEY_Access_Token());
                // only header names are logged, the token stays out of the log
                PrintClass printClass=new PrintClass("params******Header***"+params.keySet());
                return params;
            }
        };



        // The first attempt has a 30000 ms timeout with one retry; a multiplier of 1 makes Volley
        // add the current timeout to itself, so the retry waits 60000 ms before the error listener
        // runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000,1, 1));
        // All calls share one request queue.
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(strReq);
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
     * The try also covers a null dialog, which happens if showing it failed; the exception is only
     * printed.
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

    /**
     * For a reply such as {"my_vehicle_booking":{"status":<success
     * value>,"details":[{...},{...}]}}, two models are built and passed on. A missing
     * my_vehicle_booking object ends in the catch, and no callback is made.
     */
    private void Apiparsedata(String response) {

        try
        {
            JSONObject jobRoot=new JSONObject(response);
            // optJSONObject returns null when the key is absent. The chained call then throws into
            // the catch, which resets Status to "0".
            strUserDeleted=jobRoot.optJSONObject("my_vehicle_booking").optString("user_deleted");
            Msg=jobRoot.optJSONObject("my_vehicle_booking").optString("message");
            Status = jobRoot.optJSONObject("my_vehicle_booking").optString("status");
            JSONArray details = jobRoot.optJSONObject("my_vehicle_booking").optJSONArray("details");
            // The list is replaced only after the status fields are read, so a failure before this
            // line leaves the previous list in place, but Status "0" stops it from being sent.
            arrlistVehicle = new ArrayList<>();
            if (Status.equals(StaticClass.SuccessResult)) {
                // A success status with no details array throws here, and the catch below keeps
                // the callback from firing.
                for (int i = 0; i < details.length(); i++) {
                    MyVehicleBookingModel myVehiclesModel = new MyVehicleBookingModel();
                    // optString gives an empty string for a missing key, so absent fields become
                    // "" rather than null. getJSONObject(i) throws if an element is not an object,
                    // which ends the whole parse in the catch.
                    myVehiclesModel.setBooking_id(details.getJSONObject(i).optString("booking_id"));
                    myVehiclesModel.setVehicle_id(details.getJSONObject(i).optString("vehicle_id"));
                    myVehiclesModel.setDriver_id(details.getJSONObject(i).optString("driver_id"));
                    myVehiclesModel.setBooking_date(details.getJSONObject(i).optString("booking_date"));
                    myVehiclesModel.setStart_time(details.getJSONObject(i).optString("start_time"));
                    myVehiclesModel.setEnd_time(details.getJSONObject(i).optString("end_time"));
                    myVehiclesModel.setTotal_passenger(details.getJSONObject(i).optString("total_passenger"));
                    myVehiclesModel.setPickup_location(details.getJSONObject(i).optString("pickup_location"));
                    myVehiclesModel.setDrop_location(details.getJSONObject(i).optString("drop_location"));
                    myVehiclesModel.setCustomer_id(details.getJSONObject(i).optString("customer_id"));
                    myVehiclesModel.setCustomer_name(details.getJSONObject(i).optString("customer_name"));
                    myVehiclesModel.setVehicle_image(details.getJSONObject(i).optString("vehicle_image"));
                    myVehiclesModel.setFlag(details.getJSONObject(i).optString("flag"));
                    myVehiclesModel.setHave_other_location(details.getJSONObject(i).optString("have_other_location"));
                    myVehiclesModel.setBooking_status(details.getJSONObject(i).optString("booking_status"));
                    myVehiclesModel.setReview_added(details.getJSONObject(i).optString("review_added"));
                    myVehiclesModel.setRider_rating(details.getJSONObject(i).optString("rider_rating"));
                    arrlistVehicle.add(myVehiclesModel);
                }
            }
        }
        catch (Exception e)
        {
            // Any parse failure replaces the server message with the generic text and shows it.
            e.printStackTrace(); Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);
            Status = "0";
            new CustomToast(mcontext,Msg);
        }

        // This is checked after the try, so a Y read before a later parse failure still finishes
        // the activity, after the toast.
        if("Y".equalsIgnoreCase(strUserDeleted)){
            // Sets the app-wide login flag and closes the calling activity; the callback is not
            // run on this path.
            StaticClass.isLoginFalg=true;
            transitionflag= StaticClass.transitionflagBack;
            mcontext.finish();
        }else {
            // Non-success statuses end here with no callback; only a parse failure was toasted above.
            if (Status.equals(StaticClass.SuccessResult)) {
                IMyVehicleBooking_Interface.onMyVehicleBooking(this.arrlistVehicle);
            }
        }

    }
}
