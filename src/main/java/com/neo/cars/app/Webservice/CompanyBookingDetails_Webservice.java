/*
 * Fetches one company booking's full details from the server and hands them to the calling
 * Activity as three model objects. companyBookingDetails reads the stored login details, shows a
 * wait dialog and queues a POST carrying the booking id and user id. Volley then calls onResponse
 * or onErrorResponse, and both hide the dialog first. Apiparsedata walks the response's
 * company_booking_details object into booking, driver and vehicle models. It then finishes the
 * Activity when the server flags the user as deleted, passes the models through
 * MyBookingDetails_Interface on success, or toasts the message otherwise.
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
import com.neo.cars.app.Interface.MyBookingDetails_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.BookingInfo_PassengerListModel;
import com.neo.cars.app.SetGet.BookingInformationModel;
import com.neo.cars.app.SetGet.CompanyAvailableDrivermodel;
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

/**
 * Each call keeps its context, dialog and parsed flags in instance fields, so one instance serves
 * one request at a time. A second call on the same instance resets Msg but leaves Status and
 * strUserDeleted from the previous response until a new parse overwrites them.
 */
public class CompanyBookingDetails_Webservice {
    private CustomDialog pdCusomeDialog;
    private Activity mcontext;
    private Gson gson;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    /**
     * Status starts as "0" and changes only when a response's status field is read. Msg is reset
     * to the generic retry text at the start of every call and replaced by the server message once
     * parsed.
     */
    private String Status = "0", Msg = "";
    private String strShowDriver = "", strShowDriverMessage = "";
    /**
     * Holds the server's user_deleted value; "Y" in either letter case makes Apiparsedata finish
     * the Activity instead of delivering data.
     */
    private String strUserDeleted = "";
    /**
     * Copied into the DriverDataModel before any details are parsed, so it reaches the caller even
     * when a later part of the parse fails.
     */
    private String can_assign_driver = "";
    private int transitionflag = StaticClass.transitionflagNext;


    /**
     * Starts the asynchronous fetch and returns at once. mcontext must be an Activity that
     * implements MyBookingDetails_Interface, because the success path casts it to that type
     * outside any try block.
     */
    public void companyBookingDetails(Activity mcontext, String Sbooking_id) {
        this.mcontext = mcontext;
        // Reset per call, so a network error toasts the generic retry text rather than a message
        // left from an earlier response.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        // The stored login record is deserialized with Gson into UserLoginDetails, while the
        // request parameters below read the user id from the preferences directly.
        String strMyObject = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(strMyObject, UserLoginDetailsModel.class);
        // The dialog is shown before queueing, so every callback has a dialog to hide. If showing
        // fails, the exception is printed and the field may stay null, which hideProgressDialog
        // tolerates.
        showProgressDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Urlstring.company_booking_details,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String Sresponse) {
                        // Dismissed first, so the dialog closes even when a later step throws
                        // outside the parser's own try, such as the cast to
                        // MyBookingDetails_Interface.
                        hideProgressDialog();
                        Log.d("Response", Sresponse);
                        Apiparsedata(Sresponse);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        try {
                            hideProgressDialog();
                            // Volley reports timeouts, connection failures and error HTTP statuses
                            // through this listener. No callback reaches the Activity in that
                            // case, only this toast.
                            new CustomToast(mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                //add params <key,value>
                params.put("booking_id", Sbooking_id);
                params.put("user_id", sharedPref.getUserid());

                new PrintClass("params******getParams***" + params);
                return params;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The access token from preferences goes in the xsrf-token header on every
                // attempt, including Volley retries.
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // only header names are printed, the token stays out of the log
                new PrintClass("params******Header***" + headers.keySet());
                return headers;
            }
        };


        // The 30000 ms initial timeout is combined with Volley's default retry count and backoff
        // multiplier, so a slow server may receive the same POST more than once.
        int socketTimeout = 30000;//30 seconds
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // All calls share one request queue.
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        // Adding to the queue sends the request in the background. companyBookingDetails returns
        // before any callback runs, and the dialog stays up until Volley reports back.
        requestQueue.add(stringRequest);


    }

    /**
     * Any failure building or showing the dialog is printed and ignored, so the request still goes
     * out without a wait indicator.
     */
    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If showProgressDialog never assigned a dialog, isShowing throws a NullPointerException that
     * the catch swallows, so calling this from either callback cannot break the response handling.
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
     * Builds the models in a fixed order: booking information, then driver information, then
     * vehicle information. The models are created before the try block, so after a failure part
     * way through they still hold every field set before the failing step.
     */
    private void Apiparsedata(String Sresult) {

        BookingInformationModel bookingInformationModel = new BookingInformationModel();
        DriverDataModel driverDataModel = new DriverDataModel();
        VehicleInformationModel vehicleInformationModel = new VehicleInformationModel();
        try {
            JSONObject jobj = new JSONObject(Sresult);
            // Each read chains off optJSONObject. A response without company_booking_details
            // therefore yields null, and the next optString throws into the catch, leaving Status
            // and strUserDeleted at their previous values.
            strUserDeleted = jobj.optJSONObject("company_booking_details").optString("user_deleted");
            Msg = jobj.optJSONObject("company_booking_details").optString("message");
            Status = jobj.optJSONObject("company_booking_details").optString("status");
            can_assign_driver = jobj.optJSONObject("company_booking_details").optString("can_assign_driver");
            driverDataModel.setCan_assign_driver(can_assign_driver);

            // A missing details object, or a missing booking_information, driver_information or
            // vehicle_information inside it, makes the next optString throw and skips every later
            // section.
            JSONObject jobjDetails = jobj.optJSONObject("company_booking_details").optJSONObject("details");

            JSONObject booking_information = jobjDetails.optJSONObject("booking_information");
            // optString returns an empty string for absent keys, so missing scalar fields become
            // "" instead of failing the parse.
            bookingInformationModel.setBooking_id(booking_information.optString("booking_id"));
            bookingInformationModel.setUser_id(booking_information.optString("user_id"));
            bookingInformationModel.setVehicle_id(booking_information.optString("vehicle_id"));
            bookingInformationModel.setDriver_id(booking_information.optString("driver_id"));
            bookingInformationModel.setToll_parking_charge(booking_information.optString("toll_parking_charge"));
            bookingInformationModel.setBooking_date(booking_information.optString("booking_date"));
            bookingInformationModel.setStart_time(booking_information.optString("start_time"));
            bookingInformationModel.setEnd_time(booking_information.optString("end_time"));
            bookingInformationModel.setTotal_passenger(booking_information.optString("total_passenger"));
            bookingInformationModel.setDuration(booking_information.optString("duration"));
            bookingInformationModel.setPickup_location(booking_information.optString("pickup_location"));
            bookingInformationModel.setDrop_location(booking_information.optString("drop_location"));
            bookingInformationModel.setTotal_amount(booking_information.optString("total_amount"));
            bookingInformationModel.setAddl_request(booking_information.optString("addl_request"));
            bookingInformationModel.setAddl_info(booking_information.optString("addl_info"));
            bookingInformationModel.setExpected_route(booking_information.optString("expected_route"));
            bookingInformationModel.setBooking_purpose(booking_information.optString("booking_purpose"));
            bookingInformationModel.setVehicle_city(booking_information.optString("vehicle_city"));
            bookingInformationModel.setCancel_by(booking_information.optString("cancel_by"));
            bookingInformationModel.setCancel_reason(booking_information.optString("cancel_reason"));
            bookingInformationModel.setCancel_charge(booking_information.optString("cancel_charge"));
            bookingInformationModel.setRefundable_amount(booking_information.optString("refundable_amount"));
            bookingInformationModel.setBooking_status(booking_information.optString("booking_status"));

            bookingInformationModel.setCustomer_sex(booking_information.optString("customer_sex"));
            bookingInformationModel.setCustomer_dob(booking_information.optString("customer_dob"));
            bookingInformationModel.setCustomer_address(booking_information.optString("customer_address"));
            bookingInformationModel.setCustomer_name(booking_information.optString("customer_name"));
            bookingInformationModel.setCustomer_mail(booking_information.optString("customer_mail"));
            bookingInformationModel.setCustomer_contact(booking_information.optString("customer_contact"));
            // The cost is filled from net_payable_amount, while total_amount is stored separately
            // above.
            bookingInformationModel.setCost(booking_information.optString("net_payable_amount"));

            // getJSONArray throws when passenger_list is missing or not an array, which aborts the
            // rest of the parse. An empty array gives an empty list.
            JSONArray passenger_array = booking_information.getJSONArray("passenger_list");
            ArrayList<BookingInfo_PassengerListModel> arr_BookingInfo_PassengerListModel = new ArrayList<>();
            for (int i = 0; i < passenger_array.length(); i++) {
                BookingInfo_PassengerListModel modelpass = new BookingInfo_PassengerListModel();
                // Each entry must be a JSON object. A non-object entry makes getJSONObject throw
                // and discards the remaining passengers along with every later section.
                modelpass.setPassenger_name(passenger_array.getJSONObject(i).optString("passenger_name"));
                modelpass.setPassenger_contact(passenger_array.getJSONObject(i).optString("passenger_contact"));
                arr_BookingInfo_PassengerListModel.add(modelpass);
            }
            bookingInformationModel.setPassengerList(arr_BookingInfo_PassengerListModel);

            JSONObject driver_information = jobjDetails.optJSONObject("driver_information");
            driverDataModel.setName(driver_information.optString("driver_name"));
            driverDataModel.setContact_no(driver_information.optString("driver_contact"));
            driverDataModel.setAddress(driver_information.optString("driver_address"));
            driverDataModel.setDriver_email(driver_information.optString("driver_email"));
            driverDataModel.setDob(driver_information.optString("driver_dob"));
            driverDataModel.setGender(driver_information.optString("driver_gender"));
            driverDataModel.setNationality(driver_information.optString("driver_nationality"));
            driverDataModel.setIn_employment_since(driver_information.optString("driver_in_employment_since"));
            driverDataModel.setFathers_name(driver_information.optString("driver_fathers_name"));
            driverDataModel.setMarital_status(driver_information.optString("driver_marital_status"));
            driverDataModel.setAdditional_info(driver_information.optString("driver_additional_info"));
            driverDataModel.setRecent_photograph(driver_information.optString("recent_photograph"));

            // Like passenger_list, driver_document_list is required. Each entry keeps
            // document_type, document_file and is_approved as raw strings.
            JSONArray driver_document_list_array = driver_information.getJSONArray("driver_document_list");
            ArrayList<UserDocumentModel> arr_UserDocumentModel = new ArrayList<>();
            for (int i = 0; i < driver_document_list_array.length(); i++) {
                UserDocumentModel modelDocList = new UserDocumentModel();
                modelDocList.setDocument_type(driver_document_list_array.getJSONObject(i).optString("document_type"));
                modelDocList.setDocument_file(driver_document_list_array.getJSONObject(i).optString("document_file"));
                modelDocList.setIs_approved(driver_document_list_array.getJSONObject(i).optString("is_approved"));
                arr_UserDocumentModel.add(modelDocList);
            }
            driverDataModel.setArr_UserDocumentModel(arr_UserDocumentModel);

            // optJSONArray returns null when company_available_driver is absent, so the length
            // call below throws and the vehicle section is never parsed.
            JSONArray company_available_driver_array = driver_information.optJSONArray("company_available_driver");
            ArrayList<CompanyAvailableDrivermodel> arr_CompanyAvailableDrivermodel = new ArrayList<>();
            for (int i = 0; i < company_available_driver_array.length(); i++) {
                CompanyAvailableDrivermodel companyAvailableDrivermodel = new CompanyAvailableDrivermodel();
                companyAvailableDrivermodel.setDriver_id(company_available_driver_array.optJSONObject(i).optString("driver_id"));
                companyAvailableDrivermodel.setDriver_name(company_available_driver_array.optJSONObject(i).optString("driver_name"));

                arr_CompanyAvailableDrivermodel.add(companyAvailableDrivermodel);
            }
            driverDataModel.setArr_CompanyAvailableDrivermodel(arr_CompanyAvailableDrivermodel);
            // Set after the driver lists, so it stays unset whenever either driver array fails to
            // parse.
            driverDataModel.setDriver_associated(driver_information.optString("driver_associated"));


            JSONObject vehicle_information = jobjDetails.optJSONObject("vehicle_information");
            vehicleInformationModel.setVehicle_make(vehicle_information.optString("vehicle_make"));
            vehicleInformationModel.setVehicle_model(vehicle_information.optString("vehicle_model"));
            // The vehicle type is read from the vehicle_type_name key.
            vehicleInformationModel.setVehicle_type(vehicle_information.optString("vehicle_type_name"));
            vehicleInformationModel.setVehicle_year(vehicle_information.optString("vehicle_year"));
            vehicleInformationModel.setVehicle_km_travelled(vehicle_information.optString("vehicle_km_travelled"));
            vehicleInformationModel.setHourly_rate(vehicle_information.optString("hourly_rate"));
            vehicleInformationModel.setVehicle_special_info(vehicle_information.optString("vehicle_special_info"));
            vehicleInformationModel.setVehicle_reg_number(vehicle_information.optString("vehicle_reg_number"));
            vehicleInformationModel.setLicense_plate_no(vehicle_information.optString("license_plate_no"));
            vehicleInformationModel.setMax_luggage(vehicle_information.optString("max_luggage"));
            vehicleInformationModel.setMax_passenger(vehicle_information.optString("max_passenger"));

            // image_gallery is required. Each image keeps its vehicle_image path and is_default
            // flag as strings.
            JSONArray image_gallery_array = vehicle_information.getJSONArray("image_gallery");
            ArrayList<VehicleGalleryModel> arr_VehicleGalleryModel = new ArrayList<>();
            for (int i = 0; i < image_gallery_array.length(); i++) {
                VehicleGalleryModel modelimg_galary = new VehicleGalleryModel();
                modelimg_galary.setImage_file(image_gallery_array.getJSONObject(i).optString("vehicle_image"));
                modelimg_galary.setIs_default(image_gallery_array.getJSONObject(i).optString("is_default"));

                arr_VehicleGalleryModel.add(modelimg_galary);
            }
            vehicleInformationModel.setImage_gallery(arr_VehicleGalleryModel);


        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure replaces the server message with the generic text, which is
            // toasted below unless the status was already read as success.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // The deleted-user check comes before the status check. When user_deleted is "Y" or "y",
        // isLoginFalg is set and the Activity finishes with neither callback nor toast, even if
        // the parse failed after that flag was read.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            // Success delivers the models even when the parse threw after the status was read. For
            // example, a success response without company_available_driver gives full booking
            // information and driver details with documents. It has no available-driver list and
            // no driver_associated, and the vehicle model has no fields set.
            if (Status.equals(StaticClass.SuccessResult)) {
                ((MyBookingDetails_Interface) mcontext).OnMyBookingDetails(bookingInformationModel, driverDataModel, vehicleInformationModel, strShowDriver, strShowDriverMessage);

            } else {
                // Reached for any non-success status, including the initial "0" when a first
                // response never got as far as the status field. Msg is then the server message
                // or, after a parse failure, the generic text.
                new CustomToast(mcontext, Msg);
            }
        }

    }


}
