/*
 * Posts the logged-in user's id and one vehicle id to the vehicle details endpoint, parses the
 * reply into a new VehicleTypeModel and passes it to the MoreVehicleInfo_Interface given by the
 * caller. moreVehicleInfo stores the activity, listener and a fresh model in fields, shows a wait
 * dialog and queues the request on the shared Volley queue. The response and error callbacks both
 * dismiss the dialog first. Apiparsedata then decides in order: a deleted user finishes the
 * activity, a success status reaches the listener, and anything else at most shows a toast. Each
 * call replaces the stored activity, listener and model.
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
import com.neo.cars.app.Interface.MoreVehicleInfo_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.PickUpLocationModel;
import com.neo.cars.app.SetGet.VehicleGalleryModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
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

/**
 * Fetches one vehicle's details (vehicle_details) and hands them to the interface as a
 * VehicleTypeModel, with its pick-up locations and gallery. Only a success status reaches the
 * listener; an error status shows the first error.
 */
public class MoreVehicleInfo_Webservice {

    /**
     * Activity that owns the dialog and toasts; its resources supply the messages, and
     * Apiparsedata finishes it when the user is reported deleted.
     */
    private Activity mcontext;
    private MoreVehicleInfo_Interface ImoreVehicleInfo_Interface;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    /**
     * Status, Msg and strUserDeleted are written inside Apiparsedata's try block and read after
     * it, so the final decision still sees whatever was parsed before a failure.
     */
    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    /**
     * A new instance is made per call and filled only on a success status, so fields from an
     * earlier vehicle do not carry over.
     */
    private VehicleTypeModel vehicleTypeModel;
    private int transitionflag = StaticClass.transitionflagNext;

    public void moreVehicleInfo(Activity mcontext, MoreVehicleInfo_Interface ImoreVehicleInfo_Interface, final String strVehicleId) {
        this.mcontext = mcontext;
        // Msg is reset to the generic retry text on every call, so a network error toast shows
        // that text rather than a message left from an earlier reply.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.ImoreVehicleInfo_Interface = ImoreVehicleInfo_Interface;
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        vehicleTypeModel = new VehicleTypeModel();

        // The dialog is shown before the request is queued; both callbacks hide it before doing
        // anything else.
        showProgressDialog();

        StringRequest vehicleRequest = new StringRequest(Request.Method.POST, Urlstring.vehicle_details,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("::vehicle details:: ", response);
                        Apiparsedata(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            hideProgressDialog();
                            new CustomToast(MoreVehicleInfo_Webservice.this.mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the form body, so the user id is read from
                // shared preferences at send time, not when moreVehicleInfo runs.
                params.put("user_id", sharedPref.getUserid());
                params.put("vehicle_id", strVehicleId);
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The access token is sent in an xsrf-token header; the log line below prints only
                // the header names, not the token.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        // 30-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        vehicleRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The reply is delivered to the listeners asynchronously, after this method has already
        // returned.
        RequestQueue queue = SharedRequestQueue.get(mcontext);
        queue.add(vehicleRequest);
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
            // If showProgressDialog failed before assigning the field, it can still be null here,
            // and the catch absorbs the resulting exception.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The envelope is "vehicle_details" holding user_deleted, message, status and details. The two
     * lists are always set, so the fragment can size them.
     */
    private void Apiparsedata(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optJSONObject returns null when the reply lacks vehicle_details, so each of these
            // reads then throws and control goes to the catch below.
            strUserDeleted = jsonObject.optJSONObject("vehicle_details").optString("user_deleted");
            Msg = jsonObject.optJSONObject("vehicle_details").optString("message");
            Status = jsonObject.optJSONObject("vehicle_details").optString("status");
            JSONObject details = jsonObject.optJSONObject("vehicle_details").optJSONObject("details");

            if (Status.equals(StaticClass.SuccessResult)) {
                // Both id and vehicle_id receive the same details "id" value.
                vehicleTypeModel.setId(details.optString("id"));
                vehicleTypeModel.setVehicle_id(details.optString("id"));
                vehicleTypeModel.setCity_name(details.optString("city_name"));
                vehicleTypeModel.setVehicle_type_name(details.optString("vehicle_type_name"));
                vehicleTypeModel.setBrand_name(details.optString("brand_name"));
                vehicleTypeModel.setModel_name(details.optString("model_name"));
                vehicleTypeModel.setYear(details.optString("year"));
                vehicleTypeModel.setKm_travelled(details.optString("km_travelled"));
                vehicleTypeModel.setMax_passenger(details.optString("max_passenger"));
                vehicleTypeModel.setMax_luggage(details.optString("max_luggage"));
                vehicleTypeModel.setDescription(details.optString("description"));
                vehicleTypeModel.setLicense_plate_no(details.optString("license_plate_no"));
                vehicleTypeModel.setTax_token_image(details.optString("tax_token_image"));
                vehicleTypeModel.setPcu_paper_image(details.optString("pcu_paper_image"));
                vehicleTypeModel.setValid_permit(details.optString("valid_permit"));
                vehicleTypeModel.setRegistration_certificate(details.optString("registration_certificate"));
                vehicleTypeModel.setRegistration_certificate_back(details.optString("registration_certificate_back"));
                vehicleTypeModel.setFitness_certificate(details.optString("fitness_certificate"));
                vehicleTypeModel.setInsurance_certificate(details.optString("insurance_certificate"));
                // Values the edit form (EditVehicleInfoFragment) fills in.
                vehicleTypeModel.setBrand(details.optString("brand"));
                vehicleTypeModel.setModel(details.optString("model"));
                vehicleTypeModel.setVehicle_type_id(details.optString("vehicle_type_id"));
                vehicleTypeModel.setAc_available(details.optString("ac_available"));
                vehicleTypeModel.setState(details.optString("state"));
                vehicleTypeModel.setState_name(details.optString("state_name"));
                vehicleTypeModel.setCity(details.optString("city"));
                vehicleTypeModel.setHourly_rate(details.optString("hourly_rate"));
                vehicleTypeModel.setOvertime_available(details.optString("overtime_available"));
                vehicleTypeModel.setHourly_overtime_rate(details.optString("hourly_overtime_rate"));
                vehicleTypeModel.setNight_charge_available(details.optString("night_charge_available"));
                vehicleTypeModel.setNight_rate(details.optString("night_rate"));
                vehicleTypeModel.setToll_parking_charge(details.optString("toll_parking_charge"));

                ArrayList<PickUpLocationModel> arrPickUp = new ArrayList<PickUpLocationModel>();
                // A missing pickup_location array leaves the list empty; an entry that is not an
                // object makes optJSONObject return null and the read throws, which the catch
                // turns into an error.
                JSONArray jsonArrayPickUp = details.optJSONArray("pickup_location");
                if (jsonArrayPickUp != null) {
                    for (int i = 0; i < jsonArrayPickUp.length(); i++) {
                        PickUpLocationModel pickUpLocationModel = new PickUpLocationModel();
                        pickUpLocationModel.setId(jsonArrayPickUp.optJSONObject(i).optString("id"));
                        pickUpLocationModel.setPickup_location(jsonArrayPickUp.optJSONObject(i).optString("location"));
                        arrPickUp.add(pickUpLocationModel);
                    }
                }
                vehicleTypeModel.setArr_PickUpLocationModel(arrPickUp);

                ArrayList<VehicleGalleryModel> arrGallery = new ArrayList<VehicleGalleryModel>();
                // Gallery entries map vehicle_image to image_file and keep is_default as the
                // server's string.
                JSONArray jsonArrayGallery = details.optJSONArray("image_gallery");
                if (jsonArrayGallery != null) {
                    for (int i = 0; i < jsonArrayGallery.length(); i++) {
                        VehicleGalleryModel vehicleGalleryModel = new VehicleGalleryModel();
                        vehicleGalleryModel.setId(jsonArrayGallery.optJSONObject(i).optString("id"));
                        vehicleGalleryModel.setImage_file(jsonArrayGallery.optJSONObject(i).optString("vehicle_image"));
                        vehicleGalleryModel.setIs_default(jsonArrayGallery.optJSONObject(i).optString("is_default"));
                        arrGallery.add(vehicleGalleryModel);
                    }
                }
                vehicleTypeModel.setArr_VehicleGalleryModel(arrGallery);

            } else if (Status.equals(StaticClass.ErrorResult)) {
                // On an error status the first entry of details.errors replaces the server
                // message; with two errors the toast shows only entry 0, and with no errors array
                // the message field is shown.
                JSONArray errorsJsonArry = details.optJSONArray("errors");
                if (errorsJsonArry != null && errorsJsonArry.length() > 0) {
                    Msg = errorsJsonArry.getString(0);
                }
                new CustomToast(mcontext, Msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Forcing Status to the error result keeps the success branch below from handing the
            // listener a partly filled model after a failure midway through parsing.
            Status = StaticClass.ErrorResult;
            // The generic text is used here rather than Msg, which may already hold the server
            // message read before the failure.
            new CustomToast(mcontext, mcontext.getResources().getString(R.string.TryAfterSomeTime));
        }

        // The deleted-user check runs after parsing and takes priority over success: "Y" in any
        // case sets the login flag and finishes the activity, and the listener is not called.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else if (Status.equals(StaticClass.SuccessResult)) {
            ImoreVehicleInfo_Interface.MoreVehicleInfo(vehicleTypeModel);
        }
    }
}
