/*
 * Fetches one booking's full details from the server and hands them to the calling activity.
 * BookingDetails loads the logged-in user from shared preferences, shows a wait dialog and queues
 * a Volley POST carrying the booking id, the user id and an xsrf-token header. When the server
 * answers, the dialog is dismissed and Apiparsedata turns the "booking_details" JSON into booking,
 * driver and vehicle models, with their nested passenger, document and gallery lists. A "Y"
 * user_deleted flag closes the activity; otherwise a success status passes the models and the
 * show_driver values to the activity through MyBookingDetails_Interface. The request setup, its
 * listeners and the parser share state through the instance fields, and each call overwrites them.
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
import com.neo.cars.app.Interface.MyBookingDetails_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.BookingInfo_PassengerListModel;
import com.neo.cars.app.SetGet.BookingInformationModel;
import com.neo.cars.app.SetGet.DriverDataModel;
import com.neo.cars.app.SetGet.UserDocumentModel;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.VehicleGalleryModel;
import com.neo.cars.app.SetGet.VehicleInformationModel;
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

public class BookingDetails_Webservice {

    private Gson gson;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    private Activity mcontext;
    private CustomDialog pdCusomeDialog;
    /**
     * Status starts at "0" so that a response without a readable status does not pass the success
     * check. Msg is the text the error listener toasts, and it is overwritten by the server's
     * message during parsing.
     */
    private String Status = "0", Msg = "";
    /**
     * Raw show_driver and show_driver_message strings from the response, passed unchanged to the
     * activity callback.
     */
    private String strShowDriver = "", strShowDriverMessage = "";
    /**
     * Server's user_deleted flag: "Y" in any letter case makes Apiparsedata finish the activity
     * instead of delivering data.
     */
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * Precondition: activity must implement MyBookingDetails_Interface, because the parser casts
     * it to that interface on success. The request runs asynchronously, so this method returns
     * before any result arrives.
     */
    public void BookingDetails(Activity activity, final String Sbooking_id) {
        mcontext = activity;
        // Reset to the generic retry text so that a network error shows it, rather than a server
        // message left on this instance by an earlier response.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        String jsonUserLoginDetailsModel = sharedPref.getObjectFromPreferenceUserDetails();
        // The logged-in user is stored in preferences as JSON, and its id is sent as user_id when
        // Volley builds the request body.
        UserLoginDetails = gson.fromJson(jsonUserLoginDetailsModel, UserLoginDetailsModel.class);

        // Shown before the request is queued so that the dialog covers the whole round trip; both
        // listeners dismiss it first.
        showProgressDialog();

        StringRequest request = new StringRequest(Request.Method.POST, Urlstring.booking_details, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Volley delivers this on the main thread, so the dialog dismissal and the
                // callback into the activity both run on the UI thread.
                hideProgressDialog();
                Log.d("Response", response);
                new PrintClass("******Response***" + response);
                Apiparsedata(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Any failure (timeout, no connection, HTTP error) ends here with only a toast; no
                // interface method is called, so the activity gets no callback on failure.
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
                params.put("booking_id", Sbooking_id);
                // Volley calls this when it encodes the POST form body, so UserLoginDetails must
                // already be set by then.
                params.put("user_id", UserLoginDetails.getId());
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The stored access token travels as an xsrf-token header; only the header names
                // are logged, not the token value.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        // 30 000 ms first timeout and one retry. Volley grows the timeout by the 1.0 backoff
        // multiplier, so the retry waits up to 60 000 ms before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Adds the request to the shared request queue obtained through the activity; it is sent
        // on Volley's worker threads.
        SharedRequestQueue.get(mcontext).add(request);

    }

    /**
     * Exceptions while creating or showing the dialog are only printed, so the request still goes
     * ahead without a visible dialog.
     */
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
            // If the dialog was never created, this access throws and the catch swallows it, so
            // dismissal is best-effort.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * The models are created before parsing, so the callback gets non-null objects even when
     * parsing stops early; fields that parsing does not reach keep their defaults.
     */
    private void Apiparsedata(String response) {
        BookingInformationModel modelBooking;
        DriverDataModel objDriverModel;
        VehicleInformationModel objVehicleInfoModel;

        modelBooking = new BookingInformationModel();
        objDriverModel = new DriverDataModel();
        objVehicleInfoModel = new VehicleInformationModel();

        try {
            JSONObject jObj = new JSONObject(response);

            // All top-level flags come from the "booking_details" object. If it is missing,
            // optJSONObject returns null and the chained call throws into the catch, leaving
            // Status and strUserDeleted as they were before this response ("0" and "" on a fresh
            // instance).
            strUserDeleted = jObj.optJSONObject("booking_details").optString("user_deleted");
            Msg = jObj.optJSONObject("booking_details").optString("message");
            Status = jObj.optJSONObject("booking_details").optString("status");

            strShowDriver = jObj.optJSONObject("booking_details").optString("show_driver");
            strShowDriverMessage = jObj.optJSONObject("booking_details").optString("show_driver_message");

            // The booking, driver and vehicle sections are all nested under
            // booking_details.details.
            JSONObject jObjDetails = jObj.optJSONObject("booking_details").optJSONObject("details");

            JSONObject jsonObjectBooking = jObjDetails.optJSONObject("booking_information");
            // optString yields "" for any absent key, so a missing scalar field never aborts
            // parsing; only absent objects and arrays do.
            modelBooking.setBooking_id(jsonObjectBooking.optString("booking_id"));
            modelBooking.setUser_id(jsonObjectBooking.optString("user_id"));
            modelBooking.setVehicle_id(jsonObjectBooking.optString("vehicle_id"));
            modelBooking.setDriver_id(jsonObjectBooking.optString("driver_id"));
            modelBooking.setToll_parking_charge(jsonObjectBooking.optString("toll_parking_charge"));
            modelBooking.setBooking_date(jsonObjectBooking.optString("booking_date"));
            modelBooking.setStart_time(jsonObjectBooking.optString("start_time"));
            modelBooking.setEnd_time(jsonObjectBooking.optString("end_time"));
            modelBooking.setTotal_passenger(jsonObjectBooking.optString("total_passenger"));
            modelBooking.setDuration(jsonObjectBooking.optString("duration"));
            modelBooking.setDuration_label(jsonObjectBooking.optString("duration_label"));
            modelBooking.setPickup_location(jsonObjectBooking.optString("pickup_location"));
            modelBooking.setDrop_location(jsonObjectBooking.optString("drop_location"));
            modelBooking.setTotal_amount(jsonObjectBooking.optString("total_amount"));
            modelBooking.setAddl_request(jsonObjectBooking.optString("addl_request"));
            modelBooking.setAddl_info(jsonObjectBooking.optString("addl_info"));
            modelBooking.setExpected_route(jsonObjectBooking.optString("expected_route"));
            modelBooking.setBooking_purpose(jsonObjectBooking.optString("booking_purpose"));
            modelBooking.setVehicle_city(jsonObjectBooking.optString("vehicle_city"));
            modelBooking.setCancel_by(jsonObjectBooking.optString("cancel_by"));
            modelBooking.setCancel_reason(jsonObjectBooking.optString("cancel_reason"));
            modelBooking.setCancel_charge(jsonObjectBooking.optString("cancel_charge"));
            modelBooking.setRefundable_amount(jsonObjectBooking.optString("refundable_amount"));
            modelBooking.setBooking_status(jsonObjectBooking.optString("booking_status"));
            modelBooking.setCustomer_sex(jsonObjectBooking.optString("customer_sex"));
            modelBooking.setCustomer_dob(jsonObjectBooking.optString("customer_dob"));

            modelBooking.setCustomer_address(jsonObjectBooking.optString("customer_address"));
            modelBooking.setCustomer_name(jsonObjectBooking.optString("customer_name"));
            modelBooking.setCustomer_mail(jsonObjectBooking.optString("customer_mail"));
            modelBooking.setCustomer_contact(jsonObjectBooking.optString("customer_contact"));

            // The model's cost comes from net_payable_amount, which is separate from the
            // total_amount set above.
            modelBooking.setCost(jsonObjectBooking.optString("net_payable_amount"));

            // Unlike the optString reads, getJSONArray throws when passenger_list is absent or not
            // an array, which also skips the driver and vehicle sections. For example,
            // [{"passenger_name":"A"}] yields one model with name "A" and contact "".
            JSONArray jsonArrayPassenger = jsonObjectBooking.getJSONArray("passenger_list");
            ArrayList<BookingInfo_PassengerListModel> alPassenger = new ArrayList<>();
            for (int i = 0; i < jsonArrayPassenger.length(); i++) {
                BookingInfo_PassengerListModel objPassengerModel = new BookingInfo_PassengerListModel();
                objPassengerModel.setPassenger_name(jsonArrayPassenger.getJSONObject(i).optString("passenger_name"));
                objPassengerModel.setPassenger_contact(jsonArrayPassenger.getJSONObject(i).optString("passenger_contact"));
                alPassenger.add(objPassengerModel);
            }
            modelBooking.setPassengerList(alPassenger);


            JSONObject jsonObjectDriver = jObjDetails.optJSONObject("driver_information");
            objDriverModel.setName(jsonObjectDriver.optString("driver_name"));
            objDriverModel.setContact_no(jsonObjectDriver.optString("driver_contact"));
            objDriverModel.setAddress(jsonObjectDriver.optString("driver_address"));
            objDriverModel.setDriver_email(jsonObjectDriver.optString("driver_email"));
            objDriverModel.setDob(jsonObjectDriver.optString("driver_dob"));
            objDriverModel.setGender(jsonObjectDriver.optString("driver_gender"));
            objDriverModel.setNationality(jsonObjectDriver.optString("driver_nationality"));
            objDriverModel.setIn_employment_since(jsonObjectDriver.optString("driver_in_employment_since"));
            objDriverModel.setFathers_name(jsonObjectDriver.optString("driver_fathers_name"));
            objDriverModel.setMarital_status(jsonObjectDriver.optString("driver_marital_status"));
            objDriverModel.setAdditional_info(jsonObjectDriver.optString("driver_additional_info"));
            objDriverModel.setRecent_photograph(jsonObjectDriver.optString("recent_photograph"));

            // This is the same strict read as the passenger list. A missing driver_document_list
            // stops parsing here, after the driver's scalar fields are set but before the vehicle
            // section.
            JSONArray jsonArrayDocument = jsonObjectDriver.getJSONArray("driver_document_list");
            ArrayList<UserDocumentModel> alDocument = new ArrayList<>();
            for (int i = 0; i < jsonArrayDocument.length(); i++) {
                UserDocumentModel objDocumentModel = new UserDocumentModel();
                objDocumentModel.setDocument_type(jsonArrayDocument.getJSONObject(i).optString("document_type"));
                objDocumentModel.setDocument_file(jsonArrayDocument.getJSONObject(i).optString("document_file"));
                objDocumentModel.setIs_approved(jsonArrayDocument.getJSONObject(i).optString("is_approved"));
                alDocument.add(objDocumentModel);
            }
            objDriverModel.setArr_UserDocumentModel(alDocument);


            // A missing vehicle_information object makes the next line throw on null; the booking
            // and driver models built so far are kept.
            JSONObject jsonObjectVehicleInfo = jObjDetails.optJSONObject("vehicle_information");

            objVehicleInfoModel.setVehicle_make(jsonObjectVehicleInfo.optString("vehicle_make"));
            objVehicleInfoModel.setVehicle_model(jsonObjectVehicleInfo.optString("vehicle_model"));
            objVehicleInfoModel.setVehicle_type(jsonObjectVehicleInfo.optString("vehicle_type_name"));
            objVehicleInfoModel.setVehicle_year(jsonObjectVehicleInfo.optString("vehicle_year"));
            objVehicleInfoModel.setVehicle_km_travelled(jsonObjectVehicleInfo.optString("vehicle_km_travelled"));
            objVehicleInfoModel.setHourly_rate(jsonObjectVehicleInfo.optString("hourly_rate"));
            objVehicleInfoModel.setVehicle_special_info(jsonObjectVehicleInfo.optString("vehicle_special_info"));
            objVehicleInfoModel.setVehicle_reg_number(jsonObjectVehicleInfo.optString("vehicle_reg_number"));
            objVehicleInfoModel.setLicense_plate_no(jsonObjectVehicleInfo.optString("license_plate_no"));
            objVehicleInfoModel.setMax_luggage(jsonObjectVehicleInfo.optString("max_luggage"));
            objVehicleInfoModel.setMax_passenger(jsonObjectVehicleInfo.optString("max_passenger"));

            // Each gallery entry's vehicle_image becomes the model's image file, and is_default is
            // stored as the raw string from the server.
            JSONArray jsonArray = jsonObjectVehicleInfo.getJSONArray("image_gallery");
            ArrayList<VehicleGalleryModel> image_gallery = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                VehicleGalleryModel objVehicleGalleryModel = new VehicleGalleryModel();
                objVehicleGalleryModel.setImage_file(jsonArray.getJSONObject(i).optString("vehicle_image"));
                objVehicleGalleryModel.setIs_default(jsonArray.getJSONObject(i).optString("is_default"));
                image_gallery.add(objVehicleGalleryModel);
            }
            objVehicleInfoModel.setImage_gallery(image_gallery);


        } catch (Exception ee) {
            ee.printStackTrace();
            // Any parse error replaces the server message with the generic retry text. Status is
            // not reset, so if it was already read as success, the callback below still runs with
            // partly filled models.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);

        }

        // The deleted-user check comes before the status check: it sets the global login flag and
        // finishes the activity without a callback. Otherwise only a status equal to
        // StaticClass.SuccessResult reaches the activity, and any other status ends with nothing
        // shown.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();

        } else if (Status.equals(StaticClass.SuccessResult)) {
            ((MyBookingDetails_Interface) mcontext).OnMyBookingDetails(modelBooking, objDriverModel, objVehicleInfoModel, strShowDriver, strShowDriverMessage);
        }
    }

}
