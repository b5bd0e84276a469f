/*
 * Sends a company's profile edits to the server as one multipart POST and, when the edit succeeds,
 * rewrites the locally stored user record from the server's reply. companyEditProfile loads the
 * stored user record, shows a progress dialog, builds the body from only the non-null arguments,
 * and queues the request on the shared Volley queue. When the reply arrives, Apiparsedata reads
 * the edit_company_profile object. It then updates shared preferences or shows the first server
 * error. Finally it either closes the activity when the account is reported deleted, or reports
 * success through the activity, which must implement EditProfileSave_Interface.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.Interface.EditProfileSave_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserDocumentModel;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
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
import org.json.JSONObject;

/**
 * The request method and the reply parser share the fields below, and each call to
 * companyEditProfile resets the context, dialog and user record, so an instance holds the state of
 * its latest request.
 */
public class CompanyEditProfileWebService {

    private Activity mcontext;
    /**
     * Status starts at "0" and is changed only by a parsed reply, so a reply that cannot be parsed
     * leaves it as not-success for the checks at the end of Apiparsedata.
     */
    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;
    private UserDocumentModel userDocumentModel;
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;

    /**
     * Returns as soon as the request is queued; the outcome arrives later on Volley's listeners.
     * File arguments become file parts and the rest become text parts.
     */
    public void companyEditProfile(Activity mcontext,String company_name,
                                   String email,
                                   String mobile_no,
                                   File profile_pic,
                                   String device_type,
                                   String device_id,
                                   String registered_address,
                                   String phone_number,
                                   String gst_number,
                                   String pan_number,
                                   String primary_contact_name,
                                   String primary_contact_mobile,
                                   File primary_contact_id,
                                   File primary_id_back,
                                   String secondary_contact_name,
                                   String secondary_contact_mobile,
                                   File secondary_contact_id,
                                   File secondary_id_back,
                                   File company_pan_card,
                                   String bank_account_number,
                                   String ifsc_code,
                                   File cancel_check,
                                   String image)
    {


        this.mcontext = mcontext;
        // Msg is set to the generic retry text first, so the catch below, which runs before any
        // reply, has a message to show.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref=new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        userDocumentModel = new UserDocumentModel();

        String StrUserDetails = sharedPref.getObjectFromPreferenceUserDetails();
        String UserDocument = sharedPref.getObjectFromPreferenceUserDetails();

        // Gson rebuilds the stored user record, whose id is the one field always sent. If nothing
        // is stored, the record is null and the first addPart in the try below fails, which
        // cancels the request.
        UserLoginDetails = gson.fromJson(StrUserDetails, UserLoginDetailsModel.class);
        userDocumentModel=gson.fromJson(UserDocument,UserDocumentModel.class);
        // Every exit path dismisses the dialog shown here: the catch below, the error listener and
        // the success listener.
        showProgressDialog();


        MultipartEntity multipartEntity = new MultipartEntity();
        try {
            // user_id is added unconditionally, so the request always identifies the stored user
            // even when no other field is supplied.
            multipartEntity.addPart("user_id", new StringBody(UserLoginDetails.getId()));

            // Each optional field follows the same rule: a null argument adds no part at all, so
            // the server receives only the fields the caller supplied rather than empty values.
            if (company_name != null)
                multipartEntity.addPart("company_name", new StringBody(company_name));
            if (email != null)
                multipartEntity.addPart("email", new StringBody(email));
            if (mobile_no != null)
                multipartEntity.addPart("mobile_no", new StringBody(mobile_no));
            // FileBody only wraps the file here; its bytes are read when the entity is written to
            // the connection.
            if (profile_pic != null)
                multipartEntity.addPart("profile_pic", new FileBody(profile_pic));
            if (device_type != null)
                multipartEntity.addPart("device_type", new StringBody(device_type));
            if (device_id != null)
                multipartEntity.addPart("device_id", new StringBody(device_id));
            if (registered_address != null){
                multipartEntity.addPart("registered_address", new StringBody(registered_address));
                Log.d("d","Address: "+registered_address);
            }
            if (phone_number != null)
                multipartEntity.addPart("phone_number", new StringBody(phone_number));
            if (gst_number != null)
                multipartEntity.addPart("gst_number", new StringBody(gst_number));
            if (pan_number != null)
            {
                multipartEntity.addPart("pan_number", new StringBody(pan_number));}
            if (primary_contact_name != null){
                Log.d("d","primary_contact_name:"+primary_contact_name);
                multipartEntity.addPart("primary_contact_name", new StringBody(primary_contact_name));}
            if (primary_contact_mobile != null)
                multipartEntity.addPart("primary_contact_mobile", new StringBody(primary_contact_mobile));
            if (primary_contact_id != null)
                multipartEntity.addPart("primary_contact_id", new FileBody(primary_contact_id));
            if (primary_id_back != null)
                multipartEntity.addPart("primary_id_back", new FileBody(primary_id_back));
            if (secondary_contact_name != null)
            {
                multipartEntity.addPart("secondary_contact_name", new StringBody(secondary_contact_name));
                Log.d("d","strSecondaryContactPName:::"+secondary_contact_name);
            }
            if (secondary_contact_mobile != null)
            {
                multipartEntity.addPart("secondary_contact_mobile", new StringBody(secondary_contact_mobile));
                Log.d("d","strSecondaryMobileNumber:::"+secondary_contact_mobile);
            }
            if (secondary_contact_id != null) {
                Log.d("d", "fileSecondaryContactId image:::" + secondary_contact_id);
                multipartEntity.addPart("secondary_contact_id", new FileBody(secondary_contact_id));
            }
            if (secondary_id_back != null) {
                Log.d("d", "fileSecondaryContactId image:::" + secondary_id_back);
                multipartEntity.addPart("secondary_id_back", new FileBody(secondary_id_back));
            }
            if (company_pan_card !=null){
                Log.d("d","fileCompanyPANCard:::"+company_pan_card);
                multipartEntity.addPart("company_pan_card", new FileBody(company_pan_card));
            }
            if (bank_account_number != null) {
                multipartEntity.addPart("bank_account_number", new StringBody(bank_account_number));
            }
            if (ifsc_code != null) {
                multipartEntity.addPart("ifsc_code", new StringBody(ifsc_code));
            }
            if (cancel_check !=null){
                Log.d("d","fileCancelCheck:::"+cancel_check);
                multipartEntity.addPart("cancel_check", new FileBody(cancel_check));
            }
        } catch (Exception e) {
            // Any failure while building the parts dismisses the dialog, shows the generic retry
            // message and returns before anything is queued.
            e.printStackTrace();
            hideProgressDialog();
            new CustomToast(mcontext, Msg);
            return;
        }

        RequestQueue mRequestQueue = SharedRequestQueue.get(this.mcontext);
        // CustomMultiPartRequest takes the error listener first, the success listener second, and
        // the finished multipart entity as the body.
        CustomMultiPartRequest jr = new CustomMultiPartRequest(Urlstring.edit_company_profile, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error only the dialog is dismissed and the error logged.
                // Apiparsedata is not called, so neither the stored record nor the activity
                // changes.
                hideProgressDialog();
                Log.d("Error.Response",error.toString());
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it is already gone if parsing shows a
                // toast or finishes the activity.
                hideProgressDialog();
                System.out.println("**response Edit Profile** received, length "+response.length());

                Apiparsedata(response);

            }
        },multipartEntity) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> param = new HashMap<String, String>();
                // The token is read from preferences each time Volley asks for headers, not when
                // the request object is built.
                param.put("xsrf-token", sharedPref.getKEY_Access_Token());

                // only the header names are printed, never the token
                System.out.println("params******getHeaders***" + param.keySet());
                return param;
            }

        };
        // Each attempt waits up to 30 seconds; the retry count and the timeout backoff are
        // Volley's defaults.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jr.setRetryPolicy(policy);
        // Caching is turned off so a stored response is never replayed for this POST.
        jr.setShouldCache(false);
        mRequestQueue.add(jr);
    }

    /**
     * Expects an edit_company_profile object carrying status, message, user_deleted and details.
     * If one of these objects is missing, the chained calls throw and the catch shows the generic
     * message.
     */
    private void Apiparsedata(String response) {
        try {
            JSONObject jobject = new JSONObject(response);

            strUserDeleted=jobject.optJSONObject("edit_company_profile").optString("user_deleted");
            Msg = jobject.optJSONObject("edit_company_profile").optString("message");
            Status = jobject.optJSONObject("edit_company_profile").optString("status");

            JSONObject details = jobject.optJSONObject("edit_company_profile").optJSONObject("details");

            // On success every listed field is copied from details. optString returns "" for an
            // absent key, so a field the server leaves out is blanked in the stored record rather
            // than kept.
            if (Status.equals(StaticClass.SuccessResult)) {

                UserLoginDetails.setId(details.optString("id"));
                UserLoginDetails.setEmail(details.optString("email"));
                UserLoginDetails.setCompany_mobile_number(details.optString("mobile_no"));
                UserLoginDetails.setUser_type(details.optString("user_type"));
                UserLoginDetails.setIs_active(details.optString("is_active"));
                UserLoginDetails.setProfile_name(details.optString("profile_name"));
                UserLoginDetails.setProfile_pic(details.optString("profile_pic"));
                UserLoginDetails.setReg_type(details.optString("reg_type"));
                UserLoginDetails.setReferral_code(details.optString("referral_code"));
                UserLoginDetails.setIs_notification_active(details.optString("is_notification_active"));
                UserLoginDetails.setIs_profile_complete(details.optString("is_profile_complete"));
                UserLoginDetails.setEmail_verified(details.optString("email_verified"));
                UserLoginDetails.setProfile_incomplete_message(details.optString("profile_incomplete_message"));
                UserLoginDetails.setCompany_name(details.optString("company_name"));
                UserLoginDetails.setCompany_phone_number(details.optString("phone_number"));
                UserLoginDetails.setCompany_address(details.optString("registered_address"));
                UserLoginDetails.setCompany_gst_number(details.optString("gst_number"));
                UserLoginDetails.setCompany_pan_number(details.optString("pan_number"));
                UserLoginDetails.setPrimary_contact_name(details.optString("primary_contact_name"));
                UserLoginDetails.setPrimary_contact_mobile(details.optString("primary_contact_mobile"));
                UserLoginDetails.setPrimary_contact_id(details.optString("primary_contact_id"));
                UserLoginDetails.setSecondary_contact_name(details.optString("secondary_contact_name"));
                UserLoginDetails.setSecondary_contact_mobile(details.optString("secondary_contact_mobile"));
                UserLoginDetails.setSecondary_contact_id(details.optString("secondary_contact_id"));
                UserLoginDetails.setCompany_pan_card(details.optString("company_pan_card"));
                UserLoginDetails.setBank_account_number(details.optString("bank_account_number"));
                UserLoginDetails.setIfsc_code(details.optString("ifsc_code"));
                UserLoginDetails.setCancel_check(details.optString("cancel_check"));
                // The updated record is serialised back into the same preference it was read from,
                // so later reads see the edited profile.
                sharedPref.putObjectToPreferenceUserDetails(gson.toJson(UserLoginDetails));

            } else if (Status.equals("0")) {

                // Status "0" is handled as a rejection. Only the first entry of details.errors is
                // shown; with an empty array no toast appears and Msg keeps the server message.
                JSONArray JAerrors = jobject.optJSONObject("edit_company_profile").optJSONObject("details").optJSONArray("errors");
                if (JAerrors.length() > 0) {
                    Msg = JAerrors.getString(0);
                    new CustomToast(mcontext, Msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure replaces any server message with the generic retry text and shows
            // it.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
            new CustomToast(mcontext, Msg);
        }
        // Checked after the try whatever happened in it. A "Y" flag in any letter case sets the
        // login flag and finishes the activity, and the success callback is then skipped even when
        // the status was success.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg=true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            // The cast needs the activity to implement EditProfileSave_Interface; the server's
            // message is passed on.
            if (Status.equals(StaticClass.SuccessResult))
                ((EditProfileSave_Interface) mcontext).editProfileSaveInterface(Msg);
        }
    }


    /**
     * A failure to build or show the dialog is only printed, so the request still proceeds.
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
     * If the dialog was never created, the exception from the null check target is caught and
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

}
