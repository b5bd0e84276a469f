/*
 * Sends an edited vehicle listing as a multipart form to the vehicle-edit endpoint, combining text
 * fields, optional document and gallery image files, and gallery and default image ids. The public
 * method builds a MultipartEntity, always adding the core fields and adding optional ones only
 * when present, then queues a CustomMultiPartRequest that carries the stored access token header.
 * The response parser reads the status, message and user-deleted flag from the vehicle_edit
 * object. Success or a deleted user closes the calling activity, while a status of "0" toasts the
 * first server error or the message. No result is passed back to the caller other than through
 * closing the activity.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserDocumentModel;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.VolleyParser.CustomMultiPartRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleEdit_Webservice {

    private SharedPrefUserDetails sharedPref;
    JSONObject details;
    private UserLoginDetailsModel UserLoginDetails;
    Activity mcontext;
    private Gson gson;
    private VehicleTypeModel vehicleTypeModel;
    private UserDocumentModel userDocumentModel;
    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;

    private CustomDialog pdCusomeDialog;

    public void VehicleEdit(Activity mcontext, String VehicleId, String VehicleTypeId, String Brand, String Model, String AcAvailable, String YearOfManufacture, String TotalNoKm, String State, String City, String MaxPassenger, String MaxLuggage, String hourlyRate, String OvertimeAvailable, String HourlyOvertimeRate, String SpecialInfo, String LicensePlateNo, String PickupLocation, String OtherPickupLocation, File TaxTokenImage, File PcuPaperImage, File GalleryImage1, File GalleryImage2, File GalleryImage3, File ValidPermit, File RegistrationCertificate, File RegistrationCertificateBack,File FitnessCertificate,File InsuranceCertificate,String galleryImageId1,String galleryImageId2,String galleryImageId3,String defaultImagePosition,String defaultImageId,String tollParkingCharge,String nightChargeAvailable,String nightRate) {


        this.mcontext = mcontext;
        // This generic text is what the catch around form building toasts, and what the parser
        // shows when the reply cannot be read.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        vehicleTypeModel = new VehicleTypeModel();

        String vehicle_details = sharedPref.getObjectFromPreferenceUserDetails();

        UserLoginDetails = gson.fromJson(vehicle_details,
                UserLoginDetailsModel.class);

        // The dialog is shown before the form is built; a failure while adding parts closes it.
        showProgressDialog();

        // Each addPart appends one form part in order; the entity is handed whole to the request
        // below, so every part must be added before that request is built.
        MultipartEntity entity2 = new MultipartEntity();
        // Required text fields are added without null checks. StringBody rejects a null, and the
        // catch below then toasts the message and sends no request.
        try {
            // If Gson produced no login model, getId throws here inside the try, so the request is
            // abandoned with a toast rather than sent without a user id.
            entity2.addPart("user_id", new StringBody(UserLoginDetails.getId()));
            entity2.addPart("vehicle_id", new StringBody(VehicleId));
            Log.d("d", "Vehicle id: " + VehicleId);
            entity2.addPart("vehicle_type_id", new StringBody(VehicleTypeId));
            Log.d("d", "vehicle_type_id: " + VehicleTypeId);
            entity2.addPart("brand", new StringBody(Brand));
            Log.d("d", "brand: " + Brand);
            entity2.addPart("model", new StringBody(Model));
            Log.d("d", "model: " + Model);
            // ac_available is sent as given without a log line; like the other unconditional
            // fields, a null value aborts the whole request through the catch.
            entity2.addPart("ac_available", new StringBody(AcAvailable));

            entity2.addPart("year_of_manufacture", new StringBody(YearOfManufacture));
            Log.d("d", "year_of_manufacture: " + YearOfManufacture);
            entity2.addPart("total_no_km", new StringBody(TotalNoKm));
            Log.d("d", "total_no_km: " + TotalNoKm);

            entity2.addPart("state", new StringBody(State));
            Log.d("d", "state id: " + State);
            entity2.addPart("city", new StringBody(City));
            Log.d("d", "city id: " + City);
            entity2.addPart("max_passenger", new StringBody(MaxPassenger));
            Log.d("d", "max_passenger: " + MaxPassenger);
            entity2.addPart("max_luggage", new StringBody(MaxLuggage));
            Log.d("d", "max_luggage: " + MaxLuggage);
            entity2.addPart("hourly_rate", new StringBody(hourlyRate));
            Log.d("d", "hourly_rate: " + hourlyRate);
            entity2.addPart("overtime_available", new StringBody(OvertimeAvailable));
            Log.d("d", "overtime_available: " + OvertimeAvailable);

            entity2.addPart("toll_parking_charge", new StringBody(tollParkingCharge));
            Log.d("d", "toll_parking_charge : " + tollParkingCharge);

            entity2.addPart("night_charge_available",new StringBody(nightChargeAvailable));
            Log.d("d", "night_charge_available : " + nightChargeAvailable);

            // TextUtils.isEmpty treats both null and "" as empty, so night_rate is left out rather
            // than sent blank, e.g. nightRate "" omits the part while "150" sends it.
            if (!TextUtils.isEmpty(nightRate)){
                entity2.addPart("night_rate",new StringBody(nightRate));
                Log.d("d", "night_rate : " + nightRate);
            }


            // The overtime rate depends on an exact, case-sensitive "Y": OvertimeAvailable "Y"
            // with rate "200" sends hourly_overtime_rate=200, while "y" or "N" omits it even if a
            // rate was passed.
            if ("Y".equals(OvertimeAvailable)) {
                entity2.addPart("hourly_overtime_rate", new StringBody(HourlyOvertimeRate));
                Log.d("d", "hourly_rate: " + HourlyOvertimeRate);
            }
            // special_info and pickup_location are only null-checked, so an empty string is still
            // sent as an empty part.
            if (SpecialInfo != null) {
                entity2.addPart("special_info", new StringBody(SpecialInfo));
                Log.d("d", "Special info: " + SpecialInfo);
            }

            entity2.addPart("license_plate_no", new StringBody(LicensePlateNo));
            Log.d("d", "license_plate_no : " + LicensePlateNo);
            if (PickupLocation != null) {
                entity2.addPart("pickup_location", new StringBody(PickupLocation));
                Log.d("d", "pickup_location : " + PickupLocation);
            }
            // other_pickup_location has no null check, so a null here aborts the request just as a
            // null required field does.
            entity2.addPart("other_pickup_location", new StringBody(OtherPickupLocation));

            Log.d("d", "other_pickup_location : " + OtherPickupLocation);
            // Each document image is added only when a File was given, so a null leaves that field
            // out of the form entirely; FileBody reads the file's bytes when the entity is written
            // out, not at this point.
            if (TaxTokenImage != null) {
                entity2.addPart("tax_token_image", new FileBody(TaxTokenImage));
                Log.d("d", "tax_token_image : " + TaxTokenImage);
            }
            if (PcuPaperImage != null) {
                entity2.addPart("pcu_paper_image", new FileBody(PcuPaperImage));
                Log.d("d", "pcu_paper_image : " + PcuPaperImage);
            }

            if (ValidPermit != null) {
                entity2.addPart("valid_permit", new FileBody(ValidPermit));
                Log.d("d", "valid_permit : " + ValidPermit);
            }

            if (RegistrationCertificate != null) {
                entity2.addPart("registration_certificate", new FileBody(RegistrationCertificate));
                Log.d("d", "registration_certificate : " + RegistrationCertificate);
            }
            if (RegistrationCertificateBack!= null) {
                entity2.addPart("registration_certificate_back", new FileBody(RegistrationCertificateBack));
                Log.d("d", "registration_certificate : " + RegistrationCertificateBack);
            }

            if (FitnessCertificate != null) {
                entity2.addPart("fitness_certificate", new FileBody(FitnessCertificate));
                Log.d("d", "fitness_certificate : " + FitnessCertificate);
            }
            if (InsuranceCertificate != null) {
                entity2.addPart("insurance_certificate", new FileBody(InsuranceCertificate));
                Log.d("d", "insurance_certificate : " + InsuranceCertificate);
            }

            // Gallery files and gallery ids are independent optional parts: a slot may carry a new
            // file, an image id, both or neither, depending on which arguments are non-null.
            if (GalleryImage1 != null) {
                entity2.addPart("gallery_image_1", new FileBody(GalleryImage1));
                Log.d("d", "gallery_image_1 : " + GalleryImage1);
            }
            if (GalleryImage2 != null) {
                entity2.addPart("gallery_image_2", new FileBody(GalleryImage2));
                Log.d("d", "gallery_image_2 : " + GalleryImage2);
            }
            if (GalleryImage3 != null) {
                entity2.addPart("gallery_image_3", new FileBody(GalleryImage3));
                Log.d("d", "gallery_image_3 : " + GalleryImage3);
            }
            if ( galleryImageId1 != null) {
                entity2.addPart("gallery_image_id_1", new StringBody(galleryImageId1));
                Log.d("d", "gallery_image_id_1 : " + GalleryImage3);
            }
            if ( galleryImageId2 != null) {
                entity2.addPart("gallery_image_id_2", new StringBody(galleryImageId2));
                Log.d("d", "gallery_image_id_2 : " + GalleryImage3);
            }
            if ( galleryImageId3 != null) {
                entity2.addPart("gallery_image_id_3", new StringBody(galleryImageId3));
                Log.d("d", "gallery_image_id_3 : " + GalleryImage3);
            }
            // default_image_position and default_image_id are also optional and are sent only when
            // non-null.
            if ( defaultImagePosition != null) {
                entity2.addPart("default_image_position", new StringBody(defaultImagePosition));
                Log.d("d", "default_image_position : " + defaultImagePosition);
            }
            if ( defaultImageId != null) {
                entity2.addPart("default_image_id", new StringBody(defaultImageId));
                Log.d("d", "default_image_id : " + defaultImageId);
            }


        } catch (Exception e) {

            // Any failure while building the form, including a null required value, closes the
            // dialog, toasts the generic message and returns before anything is queued.
            e.printStackTrace();
            hideProgressDialog();
            new CustomToast(mcontext, Msg);
            return;
        }
        RequestQueue mRequestQueue = SharedRequestQueue.get(mcontext);
        CustomMultiPartRequest mCustomRequest = new CustomMultiPartRequest(
                Urlstring.vehicle_edit, new Response.ErrorListener() {
            // A network or HTTP error only closes the dialog and logs. No toast is shown and
            // Apiparsedata is not called, so the activity stays open.
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                Log.d("Error.Response", error.toString());
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                System.out.println("**response Edit Profile**" + response);
                Apiparsedata(response);

            }
        }, entity2)

        {

            // The access token is read from preferences when Volley asks for the headers, so the
            // latest stored token is the one sent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                System.out.println("params******getHeaders***" + params.keySet());
                return params;
            }

        };
        // With Volley's default single retry and backoff multiplier of 1, a timed-out 30 s attempt
        // is retried once with a 60 s timeout.
        int socketTimeout = 30000;// 30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        mCustomRequest.setRetryPolicy(policy);

        // Turning caching off keeps Volley from storing or serving a cached response for this
        // upload.
        mCustomRequest.setShouldCache(false);
        mRequestQueue.add(mCustomRequest);

    }

    private void showProgressDialog() {
        try {
            pdCusomeDialog  = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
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

    private void Apiparsedata(String result) {
        // mainobject stays null when the body is not valid JSON; the branches below use that to
        // tell a parse failure apart from a reply that only lacks its vehicle_edit object.
        JSONObject mainobject = null;
        try {
            mainobject = new JSONObject(result);
            // If vehicle_edit is missing, this chained call throws into the empty catch. That
            // leaves mainobject set and Status at its prior value ("0" on a fresh instance), so
            // the "0" branch below runs and toasts the generic Msg.
            strUserDeleted = mainobject.optJSONObject("vehicle_edit").optString("user_deleted");
            Msg = mainobject.optJSONObject("vehicle_edit").optString("message");
            Status = mainobject.optJSONObject("vehicle_edit").optString("status");
            details = null;

        } catch (Exception e) {

        }
        // A user_deleted of "Y", in any letter case, sets the global login flag and finishes the
        // activity before the status is looked at.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            // On success the activity is simply finished, with no toast and no callback.
            if (Status.equals(StaticClass.SuccessResult)) {
                mcontext.finish();
            } else if (Status.equals("0") && mainobject != null) {
                mainobject = mainobject.optJSONObject("vehicle_edit");
                details = mainobject != null ? mainobject.optJSONObject("details") : null;
                JSONArray jsonArrayerrors = details != null ? details.optJSONArray("errors") : null;
                if (jsonArrayerrors != null && jsonArrayerrors.length() > 0) {
                    try {
                        Msg = jsonArrayerrors.getString(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                new CustomToast(mcontext, Msg);
            } else if (mainobject == null) {
                new CustomToast(mcontext, Msg);
            }

        }
    }

}
