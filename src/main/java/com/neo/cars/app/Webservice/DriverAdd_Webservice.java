/*
 * Uploads a driver's profile and document images as one multipart POST and reports the outcome to
 * a listener. DriverAdd shows a wait dialog, reads the stored login model for the user id, and
 * builds a MultipartEntity of text fields plus whichever image files are non-null. A failure while
 * building ends the call with a toast. The entity is sent through CustomMultiPartRequest with the
 * access token header and caching off. Apiparsedata closes the activity if the server marks the
 * user deleted, passes status and message to DriverAdd_interface on success, or toasts the first
 * server error when the status is "0".
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.Interface.DriverAdd_interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.DriverDataModel;
import com.neo.cars.app.SetGet.UserDocumentModel;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.VolleyParser.CustomMultiPartRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverAdd_Webservice {

    /**
     * Both fields hold the same Activity passed to DriverAdd. mcontext serves resources,
     * preferences, the dialog and the queue, and activity serves toasts and finish().
     */
    private Context mcontext;
    private Activity activity;

    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private DriverAdd_interface driverAdd_interface;
    private UserDocumentModel userDocumentModel;
    private DriverDataModel driverDataModel;
    private UserLoginDetailsModel UserLoginDetails;
    private ArrayList<DriverDataModel> arrlistDriverModel;

    private JSONObject details;
    private String Status = "0";
    private String Msg = "";
    private String unique_id = "";
    /**
     * strUserDeleted value is "Y" when the user has been deleted
     */
    private String strUserDeleted = "";
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * The vehicle code is sent as vehicle_id and driver_Id as driver_id. The success callback goes
     * to driverAdd_interface, not to the activity, so the activity need not implement it.
     */
    public void DriverAdd(Activity mcontext, DriverAdd_interface driverAdd_interface, String strVehicleCode, String strfirstname, String strlastname, String strSex, String strDriverAddress,
                          String strNationality, String strInEmpSince, String strfatherName,
                          String strContactNo, String strMaritalStatus, String strNameOfSpose, String strNameOfChild, String strAddInfo,
                          File imgrecenPhoto, String dob, File imgAadhar, File imgAadharBack, File imgDrivingLicense, File imgDrivingLicenseBack, String driver_Id) {

        this.mcontext = mcontext;
        this.activity = mcontext;
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        driverDataModel = new DriverDataModel();
        userDocumentModel = new UserDocumentModel();
        UserLoginDetails = new UserLoginDetailsModel();
        this.driverAdd_interface = driverAdd_interface;
        // The dialog is shown before the parts are built, which is why the catch below has to
        // close it before returning.
        showProgressDialog();

        String objectFromPreferenceUserDetails = sharedPref.getObjectFromPreferenceUserDetails();
        // The user id comes from the stored login model. When nothing is stored, gson returns
        // null, and getId then throws inside the try below, so no request is sent.
        UserLoginDetails = gson.fromJson(objectFromPreferenceUserDetails, UserLoginDetailsModel.class);
        MultipartEntity mp = new MultipartEntity();

        // All parts are added inside one try. If any add throws, the dialog is closed, the retry
        // message is toasted and no request is sent.
        try {
            mp.addPart("user_id", new StringBody(UserLoginDetails.getId()));


            mp.addPart("vehicle_id", new StringBody(strVehicleCode));
            Log.d("d", "Vehicle id: " + strVehicleCode);

            mp.addPart("first_name", new StringBody(strfirstname));
            Log.d("d", "Driver first name: " + strfirstname);

            mp.addPart("last_name", new StringBody(strlastname));
            Log.d("d", "Driver last name: " + strlastname);

            mp.addPart("sex", new StringBody(strSex));
            Log.d("d", "Driver sex: " + strSex);

            mp.addPart("address", new StringBody(strDriverAddress));
            Log.d("d", "Driver address: " + strDriverAddress);

            mp.addPart("nationality", new StringBody(strNationality));
            Log.d("d", "Driver nationality: " + strNationality);

            mp.addPart("in_employment_since", new StringBody(strInEmpSince));
            Log.d("d", "Driver employment since: " + strInEmpSince);

            mp.addPart("fathers_name", new StringBody(strfatherName));
            Log.d("d", "Driver fathers name: " + strfatherName);

            mp.addPart("contact_no", new StringBody(strContactNo));
            Log.d("d", "Driver contact no: " + strContactNo);

            mp.addPart("marital_status", new StringBody(strMaritalStatus));
            Log.d("d", "Driver marital status: " + strMaritalStatus);

            // Spouse and children are sent only when marital status is "Y". A null status throws
            // here and no request is sent.
            if(strMaritalStatus.equals("Y")){

                mp.addPart("name_of_spouse", new StringBody(strNameOfSpose));
                Log.d("d", "Driver spouse: " + strNameOfSpose);

                // Children's names are added only for a married driver, and only when the value is
                // non-null.
                if(strNameOfChild != null){
                    mp.addPart("name_of_childrens", new StringBody(strNameOfChild));
                    Log.d("d", "Driver children name: " + strNameOfChild);
                }
            }

            mp.addPart("additional_info", new StringBody(strAddInfo));
            Log.d("d", "Driver addl info: " + strAddInfo);


            // Each image part is optional. A null File leaves that field out of the request
            // entirely rather than sending an empty part.
            if(imgrecenPhoto != null){
                mp.addPart("recent_photograph", new FileBody(imgrecenPhoto));
                Log.d("d", "Driver recent_photograph: " + imgrecenPhoto);
            }

            mp.addPart("dob", new StringBody(dob));
            Log.d("d", "Driver dob: " + dob);

            mp.addPart("driver_id", new StringBody(driver_Id));
            Log.d("d", "driver_id: " + driver_Id);

            if(imgAadhar != null){
                mp.addPart("aadhar_document", new FileBody(imgAadhar));
                Log.d("d", "Driver aadhar_document: " + imgAadhar);
            }

            if(imgAadharBack != null){
                mp.addPart("aadhar_document_back", new FileBody(imgAadharBack));
                Log.d("d", "Driver aadhar_document: " + imgAadharBack);
            }

            if(imgDrivingLicense != null){
                mp.addPart("driving_licence", new FileBody(imgDrivingLicense));
                Log.d("d", "Driver driving_licence: " + imgDrivingLicense);
            }
            if(imgDrivingLicenseBack != null){
                mp.addPart("driving_licence_back", new FileBody(imgDrivingLicenseBack));
                Log.d("d", "Driver driving_licence: " + imgDrivingLicenseBack);
            }



        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            new CustomToast(activity, Msg);
            return;
        }

        RequestQueue rQueue = SharedRequestQueue.get(mcontext);


        // CustomMultiPartRequest takes the error listener first, then the success listener, then
        // the entity, which is the reverse of the listener order used with StringRequest.
        CustomMultiPartRequest customMultiPartRequest = new CustomMultiPartRequest(Urlstring.driver_add_update, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure closes the dialog and logs the error; no toast is shown on
                // this path.
                hideProgressDialog();
                Log.d("Error.Response", error.toString());
            }
        }, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.d("Response", response);
                Apiparsedata(response);
            }

        }, mp) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                System.out.println("params******getHeaders***" + headers.keySet());
                return headers;
            }

        };
        // This allows one retry. With multiplier 1, Volley raises the timeout from 30000 ms to
        // 60000 ms for the retry of this upload.
        customMultiPartRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1f));

        // Caching is off, so Volley does not store the reply to this upload in its cache.
        customMultiPartRequest.setShouldCache(false);
        rQueue.add(customMultiPartRequest);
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
            // A null dialog from a failed showProgressDialog throws here and is caught, so hiding
            // is then a no-op.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void Apiparsedata(String Response) {
        // obj stays null only when the reply is not JSON at all; the "0" branch below checks this
        // before reading it again.
        JSONObject obj = null;
        try {
            obj = new JSONObject(Response);
            strUserDeleted = obj.optJSONObject("driver_add_update").optString("user_deleted");
            Msg = obj.optJSONObject("driver_add_update").optString("message");
            Status = obj.optJSONObject("driver_add_update").optString("status");
            details = obj.optJSONObject("driver_add_update").optJSONObject("details");
            arrlistDriverModel = new ArrayList<DriverDataModel>();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Deletion takes precedence over status. "Y" in any case sets the login flag and the back
        // transition and closes the activity without calling the listener.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            activity.finish();
        } else if (Status.equals(StaticClass.SuccessResult)) {
            driverAdd_interface.driverAddInterface(Status, Msg);
        } else if (Status.equals("0") && obj != null) {
            // Each lookup here is null-checked, so a reply missing the wrapper, details or errors
            // ends in this branch with no toast.
            JSONObject wrapper = obj.optJSONObject("driver_add_update");
            details = wrapper != null ? wrapper.optJSONObject("details") : null;
            JSONArray array = details != null ? details.optJSONArray("errors") : null;
            if (array != null && array.length() > 0) {
                try {
                    // Only the first error is shown, so errors ["first","second"] toasts "first".
                    Msg = array.getString(0);
                    new CustomToast(activity, Msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
