/*
 * Uploads a new vehicle's details, documents and photos as one multipart POST and reports the
 * created vehicle id. VehicleAdd reads the saved login, shows a progress dialog and builds a
 * MultipartEntity holding string parts for form values and file parts for each image supplied. It
 * then queues a CustomMultiPartRequest. Apiparsedata reads the "vehicle_add" reply; on success it
 * calls the VehicleSave_interface implemented by the calling activity, then shows an OK dialog
 * that finishes that activity. Status, Msg, details and strUserDeleted are fields that the parser
 * fills and reads right after, so each instance reflects its latest upload.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.Interface.VehicleSave_interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.VolleyParser.CustomMultiPartRequest;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleAdd_Webservice {
    private Activity mcontext;
    private JSONObject details;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    private VehicleTypeModel vehicleTypeModel;
    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private Gson gson;
    private int transitionflag = StaticClass.transitionflagNext;
    private CustomDialog pdCusomeDialog;
    /**
     * Kept in a field because the response arrives asynchronously and the parser must pass the
     * same value back through the callback.
     */
    private String userType = "";

    /**
     * Some parts are conditional: hourly_overtime_rate only when overtimeAvailable equals "Y",
     * special_info and pickup_location only when not null, night_rate only when not empty, and
     * each file only when not null. The other strings go into StringBody without checks, so a null
     * value there makes building the entity fail, which the catch turns into a toast and an early
     * return.
     */
    public void VehicleAdd(Activity context, final String vehicleTypeId, final String brand, final String model, final String acAvailable, final String yearOfManufacture, final String totalKm, final String state, final String city, final String maxPassenger, final String maxLuggage, final String hourlyRate, final String overtimeAvailable, final String hourlyOvertimeRate, final String specialInfo, final String licensePlateNo, final File licencePlateImage, final File taxTokenImage, final File pcuPaperImage, final String pickupLocation, final String pickupOtherLocationValue, final File galleryImageOne, final File galleryImageTwo, final File galleryImageThree, File validPermit, File registrationCertificate,File registrationCertificateBack, File fitnessCertificate, File insuranceCertificate, String defaultImage,final String userType,String tollCharge,String nightChargeAvailable,String nightRate) {

        mcontext = context;

        // Preset so the catch below and the parser's fallback both have a message to show.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);

        sharedPref = new SharedPrefUserDetails(mcontext);
        gson = new Gson();
        vehicleTypeModel = new VehicleTypeModel();
        UserLoginDetails = new UserLoginDetailsModel();
        String strUserLoginDetails = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(strUserLoginDetails, UserLoginDetailsModel.class);
        this.userType = userType;
        // Shown before the entity is built, so the catch can hide it again if building fails.
        showProgressDialog();

        // A single try covers every addPart. If one part throws, the remaining parts are skipped
        // and no request is sent.
        MultipartEntity multipartEntity = new MultipartEntity();

        try {
            multipartEntity.addPart("user_id", new StringBody(UserLoginDetails.getId()));
            multipartEntity.addPart("vehicle_type_id", new StringBody(vehicleTypeId));
            Log.d("d", "vehicle type id: " + vehicleTypeId);
            multipartEntity.addPart("brand", new StringBody(brand));
            Log.d("d", "brand id: " + brand);
            multipartEntity.addPart("model", new StringBody(model));
            Log.d("d", "model id: " + model);
            multipartEntity.addPart("ac_available", new StringBody(acAvailable));

            multipartEntity.addPart("year_of_manufacture", new StringBody(yearOfManufacture));
            Log.d("d", "yr of manufacture: " + yearOfManufacture);
            multipartEntity.addPart("total_no_km", new StringBody(totalKm));
            Log.d("d", "total km: " + totalKm);
            multipartEntity.addPart("state", new StringBody(state));
            Log.d("d", "state id: " + state);
            multipartEntity.addPart("city", new StringBody(city));
            Log.d("d", "city id: " + city);
            multipartEntity.addPart("max_passenger", new StringBody(maxPassenger));
            Log.d("d", "max passenger: " + maxPassenger);
            multipartEntity.addPart("max_luggage", new StringBody(maxLuggage));
            Log.d("d", "max luggage: " + maxLuggage);
            multipartEntity.addPart("hourly_rate", new StringBody(hourlyRate));
            Log.d("d", "hourly rate: " + hourlyRate);
            multipartEntity.addPart("overtime_available", new StringBody(overtimeAvailable));
            Log.d("d", "overtime_available: " + overtimeAvailable);
            // Case-sensitive: "y" leaves out the overtime rate, while the overtime_available flag
            // itself is always sent.
            if ("Y".equals(overtimeAvailable)) {
                multipartEntity.addPart("hourly_overtime_rate", new StringBody(hourlyOvertimeRate));
                Log.d("d", "hourly overtime rate: " + hourlyOvertimeRate);
            }
            if (specialInfo != null) {
                multipartEntity.addPart("special_info", new StringBody(specialInfo));
                Log.d("d", "special info : " + specialInfo);
            }

            multipartEntity.addPart("license_plate_no", new StringBody(licensePlateNo));
            Log.d("d", "license_plate_no : " + licensePlateNo);

            if (licencePlateImage !=null){
                multipartEntity.addPart("license_plate_image", new FileBody(licencePlateImage));
                Log.d("d", "license_plate_image : " + licencePlateImage);
            }

            if (taxTokenImage !=null){
                multipartEntity.addPart("tax_token_image", new FileBody(taxTokenImage));
                Log.d("d", "tax_token_image : " + taxTokenImage);
            }

            if (pcuPaperImage !=null) {
                multipartEntity.addPart("pcu_paper_image", new FileBody(pcuPaperImage));
                Log.d("d", "pcu_paper_image : " + pcuPaperImage);
            }

            if (validPermit !=null){
                multipartEntity.addPart("valid_permit", new FileBody(validPermit));
                Log.d("d", "valid_permit : " + validPermit);
            }

            if (registrationCertificate !=null){
                multipartEntity.addPart("registration_certificate", new FileBody(registrationCertificate));
                Log.d("d", "registration_certificate : " + registrationCertificate);
            }

            if (registrationCertificateBack !=null){
                multipartEntity.addPart("registration_certificate_back", new FileBody(registrationCertificateBack));
                Log.d("d", "registration_certificate : " + registrationCertificateBack);
            }

            if (fitnessCertificate !=null){
                multipartEntity.addPart("fitness_certificate", new FileBody(fitnessCertificate));
                Log.d("d", "fitness_certificate : " + fitnessCertificate);
            }

            if (insuranceCertificate !=null){
                multipartEntity.addPart("insurance_certificate", new FileBody(insuranceCertificate));
                Log.d("d", "insurance_certificate : " + insuranceCertificate);
            }

            if (pickupLocation !=null){
                multipartEntity.addPart("pickup_location", new StringBody(pickupLocation));
                Log.d("d", "pickup_location: " + pickupLocation);
            }

            // Unlike pickup_location, this part is always added, so a null value here would end
            // the upload in the catch.
            multipartEntity.addPart("other_pickup_location", new StringBody(pickupOtherLocationValue));
            Log.d("d", "other_pickup_location : " + pickupOtherLocationValue);

            if (galleryImageOne != null) {
                multipartEntity.addPart("gallery_image_1", new FileBody(galleryImageOne));
                Log.d("d", "gallery_image_1 : " + galleryImageOne);
            }

            if (galleryImageTwo != null) {
                multipartEntity.addPart("gallery_image_2", new FileBody(galleryImageTwo));
                Log.d("d", "gallery_image_2 : " + galleryImageTwo);
            }

            if (galleryImageThree != null) {
                multipartEntity.addPart("gallery_image_3", new FileBody(galleryImageThree));
                Log.d("d", "gallery_image_3 : " + galleryImageThree);
            }

            // The default image position and the toll and night-charge flags are always sent, even
            // when no gallery file is attached.
            multipartEntity.addPart("default_image_position", new StringBody(defaultImage));
            Log.d("d", "default_image_position : " + defaultImage);

            multipartEntity.addPart("toll_parking_charge", new StringBody(tollCharge));
            Log.d("d", "toll_parking_charge : " + tollCharge);

            multipartEntity.addPart("night_charge_available", new StringBody(nightChargeAvailable));
            Log.d("d", "night_charge_available : " + nightChargeAvailable);

            // TextUtils.isEmpty treats null and "" the same, so a missing night rate is omitted
            // instead of failing the build.
            if(!TextUtils.isEmpty(nightRate)) {
                multipartEntity.addPart("night_rate", new StringBody(nightRate));
                Log.d("d", "night_rate : " + nightRate);
            }



        }catch (Exception e){
            e.printStackTrace();
            // Returning here means a partly built entity is never sent; the user sees the preset
            // retry message.
            hideProgressDialog();
            new CustomToast(mcontext, Msg);
            return;
        }

            RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
            // This request class takes the error listener before the success listener, the reverse
            // of StringRequest's order.
            CustomMultiPartRequest multipartRequest = new CustomMultiPartRequest(Urlstring.vehicle_add,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only hides the dialog and logs; the user gets no
                        // toast.
                        hideProgressDialog();
                        Log.d("Error.Response", error.toString());

                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        System.out.println("**response Vehicle Add**" + response);
                        Apiparsedata(response);

                    }
                }, multipartEntity) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                    System.out.println("params******getHeaders***" + headers.keySet());
                    return headers;
                }
            };

            // Sets a 30 s timeout, one retry and Volley's default backoff; caching is off, so the
            // upload's response is never stored in Volley's cache.
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            multipartRequest.setShouldCache(false);
            requestQueue.add(multipartRequest);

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
     * Fills the result fields from the "vehicle_add" reply and then either closes the screen for a
     * deleted user, calls back and confirms on success, or toasts the first server error.
     */
    private void Apiparsedata(String response) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(response);
            // Each read goes through the "vehicle_add" wrapper; if that wrapper is missing, the
            // first read throws and the fields keep their previous values.
            strUserDeleted = jsonObj.optJSONObject("vehicle_add").optString("user_deleted");

            Msg = jsonObj.optJSONObject("vehicle_add").optString("message");
            Status = jsonObj.optJSONObject("vehicle_add").optString("status");
            details = jsonObj.optJSONObject("vehicle_add").optJSONObject("details");

            vehicleTypeModel.setVehicle_id(details.optString("id"));

        } catch (Exception e) {
            // Msg is not reset here, so it keeps either the server message or the retry text
            // preset in VehicleAdd.
            e.printStackTrace();

        }
        // A "Y" flag (any case) marks the login as invalid and finishes the activity, skipping
        // both the callback and the dialog.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            if (Status.equals(StaticClass.SuccessResult)) {

                // Read outside the try, so a success reply must carry a "details" object. The cast
                // on the next line requires mcontext to implement VehicleSave_interface.
                String vehicleId = details.optString("id");

                ((VehicleSave_interface) mcontext).vehicleSaveOnClick(Status,Msg, vehicleId,userType);

                // The callback runs first and then this dialog shows the server message; only the
                // OK button finishes the activity, while cancel just closes the dialog.
                final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(mcontext, Msg, mcontext.getResources().getString(R.string.btn_ok), "");
                alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogYESNO.dismiss();
                        mcontext.finish();
                    }
                });
                alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogYESNO.dismiss();
                    }
                });
                alertDialogYESNO.show();
            } else if (Status.equals(StaticClass.ErrorResult)) {
                // Error replies must carry "details" with an "errors" array; only its first entry
                // is shown, and an empty array shows no toast at all.
                details = jsonObj.optJSONObject("vehicle_add").optJSONObject("details");
                JSONArray jsonArrayError = details.optJSONArray("errors");
                if (jsonArrayError.length() > 0) {
                    try {
                        Msg = jsonArrayError.getString(0);
                        CustomToast toast = new CustomToast(mcontext, Msg);

                    } catch (JSONException e1) {

                        e1.printStackTrace();
                    }
                }
            }


        }
    }}
