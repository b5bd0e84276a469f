/*
 * Sends a multipart profile-edit request to the edit_profile endpoint. The request carries the
 * stored user's id, email and mobile number, every optional text field or file that is non-null,
 * and the saved access token in an xsrf-token header. A progress dialog is shown before the form
 * is built and hidden on the catch path, on error and on response. Apiparsedata reads the
 * "edit_profile" object: on success it copies the returned details into the stored user model and
 * saves it back to preferences, and with status "0" it toasts the first server error. Afterwards a
 * deleted user closes the calling activity, and any other success is reported through
 * EditProfileSave_Interface, so the Activity passed in must implement it.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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

public class EditProfile_Webservice {

    /**
     * Created in showProgressDialog; if it was never created, hideProgressDialog's catch absorbs
     * the failure.
     */
    private CustomDialog pdCusomeDialog;
    /**
     * Status starts at "0" and Msg is overwritten by Apiparsedata, so they hold the latest server
     * result for the checks at the end of parsing.
     */
    private String Status = "0", Msg = "";
    private Activity mcontext;
    private Gson gson;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    private UserDocumentModel userDocumentModel;
    /**
     * Set from the response's user_deleted value and compared case-insensitively with "Y" after
     * parsing.
     */
    private String strUserDeleted = "";
    /**
     * Switched to the back-transition value when the server reports the user as deleted.
     */
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * Sets up the shared fields that the callbacks later rely on, then queues one request.
     * Parameter to part mapping is not one-to-one by name: aadhar_document_Front becomes
     * "aadhar_document", compressedImage becomes "other_document", and other_document_typeId
     * becomes "other_document_type".
     */
    public void EditProfile(Activity Context, String first_name, String last_name, String mobile_no,
                            String date_of_birth, String sex_value, String nationality, String email,
                            String address, String father_name, String emergency_contact_name,
                            String emergency_contact_number, String company, File profilePicImgFile,
                            String state_id, String city_id, String occupation,
                            String other_occupation, File aadhar_document_Front, File aadhar_document_Back,
                            File compressedImage, File other_document_back, String other_document_typeId) {
        mcontext = Context;
        // Reset on every call, so the generic retry text is what remains if parsing fails before
        // the server message is read.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);

        sharedPref = new SharedPrefUserDetails(mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        userDocumentModel = new UserDocumentModel();

        // Both models are deserialized from the same stored user-details JSON; UserLoginDetails
        // supplies user_id here and is the object updated on success.
        String OLD_PREFERENCE = sharedPref.getObjectFromPreferenceUserDetails();
        String OLD_PREFERENCE2 = sharedPref.getObjectFromPreferenceUserDetails();

        UserLoginDetails = gson.fromJson(OLD_PREFERENCE, UserLoginDetailsModel.class);
        userDocumentModel = gson.fromJson(OLD_PREFERENCE2, UserDocumentModel.class);
        // Shown before the form is built so the catch below and both network callbacks all have a
        // dialog to hide.
        showProgressDialog();

        MultipartEntity builder = new MultipartEntity();

        // If an addPart throws, the dialog is closed, the message is toasted and nothing is sent.
        try {
            // These three parts are always added; if the stored model is null, getId throws here
            // and the catch ends the call with a toast.
            builder.addPart("user_id", new StringBody(UserLoginDetails.getId()));
            builder.addPart("email", new StringBody(email));
            builder.addPart("mobile_no", new StringBody(mobile_no));

            // From here on, each part is added only when its argument is non-null, so an empty
            // string is still sent while null omits the field entirely.
            if (first_name != null) {
                builder.addPart("first_name", new StringBody(first_name));
            }
            if (last_name != null) {
                builder.addPart("last_name", new StringBody(last_name));
            }
            if (date_of_birth != null) {
                builder.addPart("dob", new StringBody(date_of_birth));
            }
            if (sex_value != null) {
                builder.addPart("sex", new StringBody(sex_value));
            }
            if (nationality != null) {
                builder.addPart("nationality", new StringBody(nationality));
            }
            if (address != null) {
                builder.addPart("address", new StringBody(address));
                Log.d("d", "Address: " + address);
            }
            if (father_name != null) {
                builder.addPart("father_name", new StringBody(father_name));
            }
            if (emergency_contact_name != null) {
                builder.addPart("emergency_contact_name", new StringBody(emergency_contact_name));
            }
            if (state_id != null) {
                Log.d("d", "State id:" + state_id);
                builder.addPart("state_id", new StringBody(state_id));
            }
            if (city_id != null) {
                Log.d("d", "City id:" + city_id);
                builder.addPart("city_id", new StringBody(city_id));
            }
            if (emergency_contact_number != null) {
                builder.addPart("emergency_contact_number", new StringBody(emergency_contact_number));
            }
            if (company != null) {
                builder.addPart("company", new StringBody(company));
            }
            if (occupation != null) {
                builder.addPart("occupation", new StringBody(occupation));
                Log.d("d", "occupation_id:::" + occupation);
            }
            if (other_occupation != null) {
                builder.addPart("other_occupation", new StringBody(other_occupation));
                Log.d("d", "other_occupation:::" + other_occupation);

            }
            // Files are attached as binary parts under the server's field names, which are not
            // always the same as the parameter names.
            if (profilePicImgFile != null) {
                Log.d("d", "Profile pic image:::" + profilePicImgFile);
                builder.addPart("profile_pic", new FileBody(profilePicImgFile));

            }

            if (aadhar_document_Front != null) {
                Log.d("d", "aadhar_document:::" + aadhar_document_Front);
                builder.addPart("aadhar_document", new FileBody(aadhar_document_Front));

            }

            if (aadhar_document_Back != null) {
                Log.d("d", "aadhar_document:::" + aadhar_document_Back);
                builder.addPart("aadhar_document_back", new FileBody(aadhar_document_Back));

            }
            if (other_document_typeId != null) {
                builder.addPart("other_document_type", new StringBody(other_document_typeId));
                Log.d("d", "Other doc type: " + other_document_typeId);
            }


            if (compressedImage != null) {

                Log.d("d", "other_document:::" + compressedImage);
                builder.addPart("other_document", new FileBody(compressedImage));
            }
            if (other_document_back != null) {

                Log.d("d", "other_document:::" + other_document_back);
                builder.addPart("other_document_back", new FileBody(other_document_back));
            }


        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            new CustomToast(mcontext, Msg);
            return;
        }
        // Uses the app-wide queue rather than creating a new one on each call.
        RequestQueue queue = SharedRequestQueue.get(mcontext);
        // The constructor takes the URL, the error listener, the success listener and the built
        // entity, in the order passed here.
        CustomMultiPartRequest multipartRequest1 = new CustomMultiPartRequest(Urlstring.edit_profile,// first parameter
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On a network or server error, only the dialog is closed and the error
                        // logged; no toast or interface callback reaches the activity.
                        hideProgressDialog();
                        Log.d("Error.Response", error.toString());

                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is hidden before parsing, because parsing may finish the
                        // activity.
                        hideProgressDialog();
                        System.out.println("**response Edit Profile**" + response);
                        Apiparsedata(response);
                    }
                }, builder) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The token is read from preferences each time headers are built, so the request
                // uses whatever token is stored at send time.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                // only the header names are printed, the access token stays out of the log
                System.out.println("params******getHeaders***" + params.keySet());
                return params;
            }

        };

        // Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
        multipartRequest1.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // add the request object to the queue to be executed
        multipartRequest1.setShouldCache(false);
        queue.add(multipartRequest1);
    }



    /**
     * Any failure to create or show the dialog, such as a finishing activity, is swallowed so the
     * request is still sent.
     */
    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialog(mcontext,mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Safe to call when the dialog was never created; the resulting exception is caught and
     * printed.
     */
    private void hideProgressDialog() {
        try{
            if(pdCusomeDialog.isShowing())
            {
                pdCusomeDialog.dismiss();
            }
        }catch( Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"edit_profile":{"status","message","user_deleted","details"}}. If "edit_profile" is
     * missing, the first line throws, Msg falls back to the retry text, and Status keeps its
     * earlier value.
     */
    private void Apiparsedata(String result) {
        try {


            JSONObject jobjMain = new JSONObject(result);
            // Read before the status check, so a deleted-user flag still takes effect on a failed
            // or unparsable remainder.
            strUserDeleted = jobjMain.optJSONObject("edit_profile").optString("user_deleted");
            Msg = jobjMain.optJSONObject("edit_profile").optString("message");
            Status = jobjMain.optJSONObject("edit_profile").optString("status");
            JSONObject jsonObject = jobjMain.optJSONObject("edit_profile").optJSONObject("details");
            if (Status.equals(StaticClass.SuccessResult)) {


                // Overwrites fields on the model loaded in EditProfile, so fields not listed here
                // keep their stored values; optString yields an empty string for absent keys.
                UserLoginDetails.setId(jsonObject.optString("id"));
                UserLoginDetails.setProfile_name(jsonObject.optString("profile_name"));
                UserLoginDetails.setSex(jsonObject.optString("sex"));
                UserLoginDetails.setMobile(jsonObject.optString("mobile_no"));
                UserLoginDetails.setEmail_verified(jsonObject.optString("email_verified"));
                UserLoginDetails.setNationality(jsonObject.optString("nationality"));
                UserLoginDetails.setEmail(jsonObject.optString("email"));
                UserLoginDetails.setAddress(jsonObject.optString("address"));


                UserLoginDetails.setFather_name(jsonObject.optString("father_name"));
                UserLoginDetails.setEmergency_contact_name(jsonObject.optString("emergency_contact_name"));
                UserLoginDetails.setEmergency_contact_number(jsonObject.optString("emergency_contact_number"));
                UserLoginDetails.setOccupation(jsonObject.optString("occupation"));
                UserLoginDetails.setOccupation_info(jsonObject.optString("occupation_info"));
                UserLoginDetails.setOther_occupation(jsonObject.optString("other_occupation"));
                UserLoginDetails.setCompany(jsonObject.optString("company"));
                UserLoginDetails.setProfile_pic(jsonObject.optString("profile_pic"));
                UserLoginDetails.setState_id(jsonObject.optString("state_id"));
                UserLoginDetails.setCity_id(jsonObject.optString("city_id"));


                // Saved back under the same preference read at the start of EditProfile, then the
                // login status is set.
                String objSave = gson.toJson(UserLoginDetails);
                 sharedPref.putObjectToPreferenceUserDetails(objSave);
                sharedPref.setUserloginStatus();
            }


            else if (Status.equals("0")) {

                // Only the first entry of details.errors is shown, and only when the array has
                // entries.
                JSONArray errorobj = jobjMain.optJSONObject("edit_profile").optJSONObject("details").optJSONArray("errors");
                if (errorobj.length() > 0) {
                    Msg = errorobj.getString(0);

                    CustomToast customToast = new CustomToast(mcontext,Msg);
                }


            }


        } catch (Exception e) {
            // Falls back to the retry text with no toast, so a malformed response ends silently
            // except for the final checks.
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }


        // The deleted-user check takes precedence over success. For example, status success with
        // user_deleted "y" sets the login flag, finishes the activity and skips the interface
        // call. Otherwise a success casts mcontext to EditProfileSave_Interface and passes it the
        // server message.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        }
        else if((Status.equals(StaticClass.SuccessResult))) {
            ((EditProfileSave_Interface)mcontext).editProfileSaveInterface(Msg);
        }

    }
    }
