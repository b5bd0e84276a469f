/*
 * Submits an overtime extension of an existing booking and, on success, opens ThankYouActivity
 * with the booking summary the server returns. Process_Overtime_Booking stores the city name,
 * restores the logged-in user, shows a booking wait dialog and queues a POST with the booking,
 * payment and extension fields on the shared Volley queue. Apiparsedata reads the
 * process_overtime_booking object. On success it copies six summary fields, plus the stored city
 * name, into a Bundle; on status "0" it takes the first entry of details.errors as the message.
 * Finally it closes the screen for a deleted user, starts the thank-you screen and finishes the
 * caller, or shows the message in a toast.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.ThankYouActivity;
import com.neo.cars.app.Utils.CustomDialogText;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Process_Overtime_Booking_webservice {

    private Activity mcontext ;
    private CustomDialogText pdCusomeDialog;
    private String Status = "0",Msg = "",strUserDeleted = "";
    private JSONObject jsonObjDetails,details;
    private UserLoginDetailsModel UserLoginDetails;
    private SharedPrefUserDetails sharedPref;
    private VehicleTypeModel vehicleTypeModel;
    private Gson gson;
    /**
     * The city name is not sent to the server. It is kept only so it can be passed on to
     * ThankYouActivity in the success bundle.
     */
    private String vehicle_city_name = "";

    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * Every argument except vehicle_city_name is final because the anonymous request's getParams
     * reads them later, when Volley builds the body.
     */
    public void Process_Overtime_Booking(Activity mcontext, final String booking_id, final String duration, final String transaction_id,
    final String transaction_info, final String night_charge, final String net_payable_amount,
    final String expected_route, final String reason_for_extension, final String expected_releasing_time,
    final String addl_info, final String no_of_baggage, final String addl_passenger, String vehicle_city_name){
        this.mcontext = mcontext;
        // The generic retry text is what the error listener shows. The parser replaces it only
        // when the server returns a list of errors.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.vehicle_city_name = vehicle_city_name;
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        vehicleTypeModel = new VehicleTypeModel();
        // The login model must be restored before the request is queued, because getParams reads
        // its id.
        String Response_details = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(Response_details, UserLoginDetailsModel.class);
        showProgressDialog();
        String ProcessOvertimeBookingURL = Urlstring.process_overtime_booking;
        StringRequest sr = new StringRequest(Request.Method.POST, ProcessOvertimeBookingURL,new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                hideProgressDialog();
                Log.d("Response Booking hours", response);
                Apiparsedata(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                try {
                    hideProgressDialog();
                    // A network or server error shows the generic retry text, because no body was
                    // parsed.
                    new CustomToast(mcontext, Msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("booking_id",booking_id);
                // The user id comes from the restored login model, not from the caller.
                params.put("user_id", UserLoginDetails.getId());
                params.put("duration",duration);
                params.put("transaction_id",transaction_id);
                params.put("transaction_info",transaction_info);
                params.put("night_charge",night_charge);
                params.put("net_payable_amount",net_payable_amount);
                // Optional fields are sent only when given
                if(expected_route!=null)
                    params.put("expected_route",expected_route);
                if(reason_for_extension!=null)
                    params.put("reason_for_extension",reason_for_extension);
                if(expected_releasing_time!=null)
                    params.put("expected_releasing_time",expected_releasing_time);
                if(addl_info!=null)
                    params.put("addl_info",addl_info);
                if(no_of_baggage!=null)
                    params.put("no_of_baggage",no_of_baggage);
                if(addl_passenger!=null)
                    params.put("addl_passenger",addl_passenger);
                new PrintClass("process booking params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();
                params.put("xsrf-token",sharedPref.getKEY_Access_Token());
                // Only header names are printed so the access token stays out of the log
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        // Each attempt may wait up to 30 seconds before timing out, with Volley's default retry
        // count and backoff.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(sr);
    }

    private void Apiparsedata(String response){
        // The bundle is filled while parsing and used only after the deleted-user check, so it
        // stays empty unless the status is success.
        Intent mIntent = null;
        Bundle mBundle = new Bundle();

        JSONObject jsonObject = null;

        try{
            jsonObject = new JSONObject(response);
            strUserDeleted = jsonObject.optJSONObject("process_overtime_booking").optString("user_deleted");
            Status = jsonObject.optJSONObject("process_overtime_booking").optString("status");
            // The details object is read for every status, but its fields are copied only on
            // success.
            jsonObjDetails = jsonObject.optJSONObject("process_overtime_booking").optJSONObject("details");
            if (Status.equals(StaticClass.SuccessResult))
            {
                // Six values are copied from details; the city name is added from this object's
                // own field rather than from the response.
                mBundle.putString("booking_date",jsonObjDetails.optString("booking_date"));
                mBundle.putString("start_time",jsonObjDetails.optString("start_time"));
                mBundle.putString("end_time",jsonObjDetails.optString("end_time"));
                mBundle.putString("duration",jsonObjDetails.optString("duration"));
                mBundle.putString("pickup_location",jsonObjDetails.optString("pickup_location"));
                mBundle.putString("net_payable_amount",jsonObjDetails.optString("net_payable_amount"));
                mBundle.putString("vehicle_city_name", vehicle_city_name);
            }else if (Status.equals("0")) {
                details = jsonObject.optJSONObject("process_overtime_booking").optJSONObject("details");
                JSONArray jsonArray = details.optJSONArray("errors");
                if(jsonArray.length()>0) {
                    Msg = jsonArray.getString(0);
                }
            }
        }catch (Exception e){
            // A parse failure skips the remaining reads, and Status and Msg keep the values they
            // already had.
            e.printStackTrace();
        }

        // A deleted user has to log in again, so the screen is closed
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            if(Status.equals(StaticClass.SuccessResult))
            {
                // ThankYouActivity gets the summary as intent extras. The caller is finished right
                // after, so going back does not return to this screen.
                mIntent = new Intent(mcontext, ThankYouActivity.class);
                mIntent.putExtras(mBundle);
                mcontext.startActivity(mIntent);
                mcontext.finish();
            }
            else
                {
                // Every non-success status ends here, including status "0" with its first error
                // text.
                new CustomToast(mcontext, Msg);
            }
        }

    }
    private void showProgressDialog() {
        try{
            // A text dialog with the booking wait message is used here, instead of the generic
            // please-wait dialog.
            pdCusomeDialog = new CustomDialogText(mcontext, mcontext.getResources().getString(R.string.BookingWaitMsg));
            pdCusomeDialog.show();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try{
            // If the dialog was never created, the exception is caught and only printed.
            if (pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
