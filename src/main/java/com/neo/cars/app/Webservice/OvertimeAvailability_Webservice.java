/*
 * Asks the server whether a booking can run over by a chosen duration, then either offers the
 * overtime booking or opens a screen of alternatives. overtimeAvailability keeps the booking id
 * and both duration values in fields and shows a progress dialog. It then queues a POST with
 * booking_id, duration, user_id and the xsrf-token header. Apiparsedata reads the
 * overtime_avalibility object. On success it shows a dialog whose button starts
 * OvertimeBookingActivity with the kept values and finishes the caller. On the error status it
 * sends the parsed alternate locations, as Gson JSON, to RequestOvertimeCheckActivity, and a
 * user_deleted flag of Y finishes the caller instead.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.OvertimeBookingActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.RequestOvertimeCheckActivity;
import com.neo.cars.app.SetGet.OvertimeAvailabilityModel;
import com.neo.cars.app.SetGet.OvertimeAvailabilityVehicleModel;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OvertimeAvailability_Webservice {
    private Activity mcontext;
    /**
     * Only overwritten when the reply's status is read; the catch in Apiparsedata does not reset
     * it, so a failure after that point keeps the parsed value and still picks the branch below.
     */
    private String Status = "0";
    private String Msg = "";
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    private Gson gson;
    /**
     * Rebuilt empty at the start of each parse; it holds one entry per alternate location, each
     * with its own vehicle list.
     */
    private ArrayList<OvertimeAvailabilityModel> overtimeAvailabilityList;
    /**
     * The reply's details object; the alternates, the errors array and max_addl_passenger are all
     * read from it.
     */
    private JSONObject details;
    private OvertimeAvailabilityModel overtimeAvailabilityModel;
    private String strUserDeleted="";
    private int transitionflag= StaticClass.transitionflagNext;
    /**
     * These are kept because the dialog's button handler runs later and copies them into the
     * intent.
     */
    private String bookingid="";
    private String bookinghoursvalue="";
    private String bookinhhours="";
    /**
     * On success it comes from details; otherwise it ends as the value of the last vehicle parsed
     * in the alternates loop.
     */
    private String strMaxPassengers="";
    /**
     * strSelectedBookingHourValue is sent as duration and later passed on as Duration;
     * bookinghoursvalues is only passed on as DurationLabel. strBookingId is read both by
     * getParams and from the bookingid field.
     */
    public void overtimeAvailability(final Activity mcontext, String strBookingId, final String strSelectedBookingHourValue,
                                     String bookinghoursvalues) {
        this.mcontext = mcontext;
        // Reset first so a transport error toasts the generic text, not a message from an earlier
        // reply.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);
        bookingid=strBookingId;
        bookinhhours=strSelectedBookingHourValue;
        this.bookinghoursvalue=bookinghoursvalues;
        UserLoginDetails = new UserLoginDetailsModel();
        gson = new Gson();
        String json = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(json, UserLoginDetailsModel.class);

        showProgressDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, Urlstring.overtime_availability, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing so neither the result dialog nor a finish() leaves it on
                // screen.
                hideProgressDialog();
                Log.d("Response Booking hours", response);
                Apiparsedata(response);
            }
        }, new Response.ErrorListener() {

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

                // Volley calls this at send time, so the captured arguments and the login id from
                // preferences are used as they are then.
                Map<String, String> params = new HashMap<String, String>();
                params.put("booking_id", strBookingId);
                params.put("duration", strSelectedBookingHourValue);
                params.put("user_id", UserLoginDetails.getId());

                PrintClass printClass = new PrintClass("overtime availability params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // only header names are logged, the token stays out of the log
                PrintClass printClass = new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };


        // The first attempt has a 30000 ms timeout with one retry; a multiplier of 1 makes Volley
        // add the current timeout to itself, so the retry waits 60000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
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
     * The try also covers a null dialog left by a failed show; the exception is only printed.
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
        // Cleared before the try, so even a failed parse sends an empty list, not one from an
        // earlier call, to the alternatives screen.
        overtimeAvailabilityList = new ArrayList<>();
        try {

            JSONObject jobRoot = new JSONObject(response);
            strUserDeleted=jobRoot.optJSONObject("overtime_avalibility").optString("user_deleted");
            Msg = jobRoot.optJSONObject("overtime_avalibility").optString("message");
            Status = jobRoot.optJSONObject("overtime_avalibility").optString("status");
            // If details is absent, the next line throws; Status already holds the server value,
            // so an error status still opens the alternatives screen, with an empty list and the
            // server message.
            details = jobRoot.optJSONObject("overtime_avalibility").optJSONObject("details");
            JSONArray alternateVehicleArray = details.optJSONArray("alternate_vehicle_list");
            JSONObject vehicleLocationObj = new JSONObject();

            // Alternates come with the error status, which opens the alternatives screen below.
            if (Status.equals(StaticClass.ErrorResult) && alternateVehicleArray != null) {

                // Each location keeps state and city fields, has_more_vehicle and its vehicles;
                // nothing is filtered or de-duplicated.
                for (int j = 0; j < alternateVehicleArray.length(); j++) {
                    vehicleLocationObj = alternateVehicleArray.optJSONObject(j);
                    overtimeAvailabilityModel = new OvertimeAvailabilityModel();
                    overtimeAvailabilityModel.setState_id(vehicleLocationObj.optString("state_id"));
                    overtimeAvailabilityModel.setState_name(vehicleLocationObj.optString("state_name"));
                    overtimeAvailabilityModel.setCity_id(vehicleLocationObj.optString("city_id"));
                    overtimeAvailabilityModel.setCity_name(vehicleLocationObj.optString("city_name"));
                    overtimeAvailabilityModel.setHas_more_vehicle(vehicleLocationObj.optString("has_more_vehicle"));

                    // A location without a vehicle array throws at length(); that location and all
                    // later ones are dropped, but those already added still reach the alternatives
                    // screen.
                    JSONArray vehicleArray = vehicleLocationObj.optJSONArray("vehicle");
                    JSONObject singleVehicleObj = new JSONObject();
                    ArrayList<OvertimeAvailabilityVehicleModel> overtimeAvailabilityVehicleArrayList = new ArrayList<>();
                    for (int k = 0; k < vehicleArray.length(); k++) {
                        singleVehicleObj = vehicleArray.optJSONObject(k);
                        OvertimeAvailabilityVehicleModel overtimeAvailableVehicleModel = new OvertimeAvailabilityVehicleModel();
                        overtimeAvailableVehicleModel.setId(singleVehicleObj.optString("id"));
                        overtimeAvailableVehicleModel.setVehicle_type_id(singleVehicleObj.optString("vehicle_type_id"));
                        overtimeAvailableVehicleModel.setMake(singleVehicleObj.optString("make"));
                        overtimeAvailableVehicleModel.setModel(singleVehicleObj.optString("model"));

                        overtimeAvailableVehicleModel.setYear(singleVehicleObj.optString("year"));
                        overtimeAvailableVehicleModel.setKm_travelled(singleVehicleObj.optString("km_travelled"));
                        overtimeAvailableVehicleModel.setAc_available(singleVehicleObj.optString("ac_available"));

                        overtimeAvailableVehicleModel.setHourly_rate(singleVehicleObj.optString("hourly_rate"));
                        overtimeAvailableVehicleModel.setOvertime_available(singleVehicleObj.optString("overtime_available"));
                        overtimeAvailableVehicleModel.setHourly_overtime_rate(singleVehicleObj.optString("hourly_overtime_rate"));

                        overtimeAvailableVehicleModel.setMax_luggage(singleVehicleObj.optString("max_luggage"));
                        overtimeAvailableVehicleModel.setMax_passenger(singleVehicleObj.optString("max_passenger"));
                        overtimeAvailableVehicleModel.setMax_addl_passenger(singleVehicleObj.optString("max_addl_passenger"));

                        // Overwritten for every vehicle, so after the loop only the last one's
                        // value remains.
                        strMaxPassengers=singleVehicleObj.optString("max_addl_passenger");


                        overtimeAvailableVehicleModel.setDescription(singleVehicleObj.optString("description"));
                        overtimeAvailableVehicleModel.setVehicle_image(singleVehicleObj.optString("vehicle_image"));
                        overtimeAvailabilityVehicleArrayList.add(overtimeAvailableVehicleModel);
                    }
                    overtimeAvailabilityModel.setArrListOvertimeVehicle(overtimeAvailabilityVehicleArrayList);
                    overtimeAvailabilityList.add(overtimeAvailabilityModel);
                }
            }

            if (Status.equals(StaticClass.SuccessResult))
            {
                // Replaces any value left by the alternates loop, so the booking screen gets the
                // figure from details.
                strMaxPassengers=details.optString("max_addl_passenger");
            }
            else if (Status.equals(StaticClass.ErrorResult)) {

                // Read after the alternates loop, so if that loop throws, Msg keeps the server
                // message rather than the first error.
                JSONArray ErrorArray = details.optJSONArray("errors");
                // A missing errors array gives null and length() throws into the catch, leaving
                // Status at the error value and Msg at the server message. Only the first error
                // string is used.
                if (ErrorArray.length() > 0) {
                    Msg = ErrorArray.getString(0);
                }
            }
        } catch (Exception e) {
            // No toast is shown and Status is not changed here, so the flow below acts on whatever
            // was parsed before the failure.
            e.printStackTrace();
        }
        // Checked after the try, so a Y read before a parse failure still finishes the caller and
        // no result screen opens.
        if("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg=true;
            transitionflag= StaticClass.transitionflagBack;
            mcontext.finish();
        }else {
            // Any status other than the success and error values ends here silently, with the
            // dialog already hidden.
            if (Status.equals(StaticClass.SuccessResult)) { //onSucess
                final Dialog dialog=new Dialog(mcontext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_overtime);
                CustomTitilliumTextViewSemiBold tvReqOvertimeText = (CustomTitilliumTextViewSemiBold) dialog.findViewById(R.id.tvReqOvertimeText);
                CustomButtonTitilliumSemibold btnOkReqOvertime = (CustomButtonTitilliumSemibold) dialog.findViewById(R.id.btnOvertimeGo);
                // The text is the server message from the reply.
                tvReqOvertimeText.setText(Msg);
                btnOkReqOvertime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the booking screen starts; the caller is
                        // then finished, which drops it from the back stack.
                        dialog.dismiss();
                        Intent intentp = new Intent(mcontext, OvertimeBookingActivity.class);
                        intentp.putExtra("Duration", bookinhhours);
                        intentp.putExtra("DurationLabel", bookinghoursvalue);
                        intentp.putExtra("BookingId", bookingid);
                        intentp.putExtra("strMaxPassengers", strMaxPassengers);
                        mcontext.startActivity(intentp);
                        mcontext.finish();
                    }
                });
                dialog.show();
            } else if (Status.equals(StaticClass.ErrorResult)) { //API Error
                // Every parsed location is passed on; with none the list is empty.
                String json = gson.toJson(overtimeAvailabilityList);
                Intent intent = new Intent(mcontext, RequestOvertimeCheckActivity.class);
                // The list goes as one JSON string under overtimeAvailableModel, with the shown
                // message under msgOvertime; unlike the success path, the caller is not finished.
                intent.putExtra("overtimeAvailableModel", json);
                intent.putExtra("msgOvertime", Msg);
                mcontext.startActivity(intent);
            }
        }

    }


}
