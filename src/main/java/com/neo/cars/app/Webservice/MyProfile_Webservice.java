/*
 * Fetches the signed-in user's profile and delivers it to the calling activity, which must
 * implement Profile_Interface. MyProfile loads the stored login object and shows a wait dialog
 * unless the caller is HomeProfileActivity. It then queues a form POST with user_id and an
 * xsrf-token header. The response listener closes the dialog and passes the body to Apiparsedata.
 * Apiparsedata copies the returned fields onto that same login object and toasts errors. It then
 * finishes the activity for a deleted user, or hands the object over on success. The error
 * listener toasts the generic retry text.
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
import com.neo.cars.app.Interface.Profile_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserDocumentModel;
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

public class MyProfile_Webservice {

    private Activity mcontext;

    /**
     * Loaded from preferences in MyProfile. Apiparsedata overwrites its fields in place on
     * success, and this same instance is handed to the activity.
     */
    private UserLoginDetailsModel UserLoginDetails;
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    /**
     * Status and strUserDeleted keep their last parsed values between calls. Msg is reset to the
     * generic text at the start of each MyProfile call.
     */
    private String Status = "0";
    private String Msg = "";
    private String strUserDeleted = "";
    private ArrayList<UserLoginDetailsModel> arraylistUserModel;
    private UserDocumentModel userDocumentModel;
    private int transitionflag = StaticClass.transitionflagNext;
    private String st_mobile="",  otp="";

    /**
     * Returns right after queueing the request. No callback is passed in; the result reaches the
     * activity by casting mcontext to Profile_Interface. An activity that does not implement it
     * fails with ClassCastException when a success arrives. A login object must already be saved
     * in preferences, because getParams dereferences its id.
     */
    public void MyProfile(final Activity mcontext) {
        this.mcontext = mcontext;
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();

        String strLoingObjectPreference = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(strLoingObjectPreference, UserLoginDetailsModel.class);

        // mcontext is already set at this point, which the class-name test in showProgressDialog
        // relies on.
        showProgressDialog();

        // The first timeout below is 30000 ms, then 60000 ms on a
        // retry with multiplier 1.
        RequestQueue queue = SharedRequestQueue.get(mcontext);

        StringRequest jsonArrayRequest = new StringRequest(
                Request.Method.POST, Urlstring.my_profile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        hideProgressDialog();
                        // Only the body length is logged, not the profile contents.
                        Log.d("Response", "received, length " + response.length());
                        // The dialog is closed before parsing because Apiparsedata may finish the
                        // activity.
                        Apiparsedata(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The try keeps a failure while closing the dialog or showing the toast
                        // from escaping the listener.
                        try {
                            hideProgressDialog();
                            new CustomToast(MyProfile_Webservice.this.mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // user_id is the only form field sent. It is read when Volley builds the request
                // body.
                params.put("user_id", UserLoginDetails.getId());

                new PrintClass("params******getParams***" + params);

                return params;
            }

            //passing the parameters to the header
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                sharedPref.getKEY_Access_Token();

                // The saved access token travels as xsrf-token. Only the header names are passed
                // to PrintClass below.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());

                new PrintClass("params******Header***" + params.keySet());

                return params;
            }
        };

        // Set Retry Policy to avoid timeout error
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                //int initialTimeoutMs, int maxNumRetries, float backoffMultiplier
                30000, // 30 seconds
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        // Adding our request to the queue
        queue.add(jsonArrayRequest);
    }

    /**
     * Skips the dialog when the caller's fully qualified class name equals the package name plus
     * ".HomeProfileActivity". For package name "a.b", the class "a.b.HomeProfileActivity" matches,
     * but "a.b.ui.HomeProfileActivity" does not and still gets a dialog.
     */
    private void showProgressDialog() {
        if (!mcontext.getClass().getName().equals(mcontext.getPackageName() + ".HomeProfileActivity")) {
            try {
                pdCusomeDialog = new CustomDialog(MyProfile_Webservice.this.mcontext, MyProfile_Webservice.this.mcontext.getResources().getString(R.string.PleaseWait));
                pdCusomeDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideProgressDialog() {
        // Applies the same name test as showProgressDialog, so the dialog is only touched for
        // callers that would have created one. A null dialog throws inside the try and is caught.
        if (!mcontext.getClass().getName().equals(mcontext.getPackageName() + ".HomeProfileActivity")) {
            try {
                if (pdCusomeDialog.isShowing()) {
                    pdCusomeDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the error branch and the catch toast a message. The deleted-user and success checks
     * after the try run whatever happened inside it.
     */
    private void Apiparsedata(String data) {
        JSONObject jsonObject = null;
        JSONObject details = null;
        JSONArray jsonArray = null;
        try {
            jsonObject = new JSONObject(data);

            strUserDeleted = jsonObject.optJSONObject("my_profile").optString("user_deleted");
            Msg = jsonObject.optJSONObject("my_profile").optString("message");
            Status = jsonObject.optJSONObject("my_profile").optString("status");
            // details is read as an object. optJSONObject returns null if it is missing or of
            // another type.
            details = jsonObject.optJSONObject("my_profile").optJSONObject("details");
            arraylistUserModel = new ArrayList<UserLoginDetailsModel>();

            // On success, each field set below is replaced, and optString writes an empty string
            // for a key the response lacks. Any field of the stored object not set here keeps its
            // saved value.
            if (Status.equals(StaticClass.SuccessResult)) {
                UserLoginDetails.setId(details.optString("id"));
                UserLoginDetails.setEmail(details.optString("email"));
                UserLoginDetails.setMobile(details.optString("mobile_no"));
                UserLoginDetails.setUser_type(details.optString("user_type"));
                UserLoginDetails.setIs_active(details.optString("is_active"));
                UserLoginDetails.setProfile_name(details.optString("profile_name"));
                UserLoginDetails.setEmail_verified(details.optString("email_verified"));
                UserLoginDetails.setMobile_verified(details.optString("mobile_verified"));
                UserLoginDetails.setProfile_incomplete_message(details.optString("profile_incomplete_message"));
                UserLoginDetails.setProfile_pic(details.optString("profile_pic"));
                UserLoginDetails.setReg_type(details.optString("reg_type"));
                UserLoginDetails.setReferral_code(details.optString("referral_code"));
                UserLoginDetails.setIs_notification_active(details.optString("is_notification_active"));
                UserLoginDetails.setIs_profile_complete(details.optString("is_profile_complete"));
                UserLoginDetails.setCompany(details.optString("company"));
                UserLoginDetails.setFull_name(details.optString("full_name"));
                UserLoginDetails.setFirst_name(details.optString("first_name"));
                UserLoginDetails.setLast_name(details.optString("last_name"));
                UserLoginDetails.setAddress(details.optString("address"));
                UserLoginDetails.setDob(details.optString("dob"));
                UserLoginDetails.setNationality(details.optString("nationality"));
                UserLoginDetails.setFather_name(details.optString("father_name"));
                UserLoginDetails.setSex(details.optString("sex"));
                UserLoginDetails.setEmergency_contact_name(details.optString("emergency_contact_name"));
                UserLoginDetails.setEmergency_contact_number(details.optString("emergency_contact_number"));
                UserLoginDetails.setOccupation(details.optString("occupation"));
                UserLoginDetails.setOccupation_info(details.optString("occupation_info"));
                UserLoginDetails.setOther_occupation(details.optString("other_occupation"));
                UserLoginDetails.setState_name(details.optString("state_name"));
                UserLoginDetails.setState_id(details.optString("state_id"));
                UserLoginDetails.setCity_name(details.optString("city_name"));
                UserLoginDetails.setCity_id(details.optString("city_id"));
                UserLoginDetails.setAadhar_document_url(details.optString("aadhar_document_url"));
                UserLoginDetails.setAadhar_document_back_url(details.optString("aadhar_document_back_url"));
                UserLoginDetails.setLast_document_type(details.optString("last_document_type"));
                UserLoginDetails.setLast_document_name(details.optString("last_document_name"));
                UserLoginDetails.setLast_document_url(details.optString("last_document_url"));
                UserLoginDetails.setLast_document_back_url(details.optString("last_document_back_url"));
                UserLoginDetails.setIs_profile_editable(details.optString("is_profile_editable"));
                UserLoginDetails.setProfile_noneditable_message(details.optString("profile_noneditable_message"));
                arraylistUserModel.add(UserLoginDetails);

                jsonArray = details.optJSONArray("document");

                Log.d("d","JSONArray document:"+jsonArray);

            }else if (Status.equals("0")) {
                // If details or errors is missing, this throws and the catch shows the generic text.
                JSONArray errorsJsonArry = jsonObject.optJSONObject("my_profile").optJSONObject("details").optJSONArray("errors");

                // An empty errors array leaves the server message in Msg, and that message is
                // toasted. This branch matches the literal "0" rather than a StaticClass constant.
                if(errorsJsonArry.length()>0){
                    Msg =errorsJsonArry.getString(0);
                }
                new CustomToast(mcontext,Msg);
            }
        }catch(Exception e){
            e.printStackTrace();
            // Any parse failure replaces Msg with the generic text and toasts it. For example, a
            // success status with no details object throws at the first optString. The toast
            // appears, and the callback below still receives the login object unchanged from
            // preferences.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
            new CustomToast(mcontext, Msg);
        }
        // User was deleted on the server: close the screen
        if("Y".equalsIgnoreCase(strUserDeleted)){
            // A value of "Y" in either case sets the login flag and finishes the activity instead
            // of delivering the profile.
            StaticClass.isLoginFalg=true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();

        }else {
            // Only an exact match with StaticClass.SuccessResult calls MyProfile on the activity.
            // The cast is outside any try, so a failing cast is not caught here.
            if(Status.equals(StaticClass.SuccessResult)) {
                ((Profile_Interface) mcontext).MyProfile(UserLoginDetails);
            }
        }


    }

}
