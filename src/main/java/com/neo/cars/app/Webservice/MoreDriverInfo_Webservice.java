/*
 * Fetches one driver's details for the signed-in user and hands them to a MoreDriverInfo_Interface
 * callback. driverInfo loads the stored login object, shows a wait dialog and queues a form POST
 * with user_id, driver_id and an xsrf-token header. Volley then calls either the error listener or
 * the response listener. The error listener closes the dialog and toasts the generic retry text.
 * The response listener closes the dialog and passes the body to Apiparsedata. That method fills a
 * DriverDataModel with any documents and toasts the first server error on an error status. It then
 * either finishes the activity for a deleted user or delivers the model on success.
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
import com.neo.cars.app.Interface.MoreDriverInfo_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.DriverDataModel;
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

public class MoreDriverInfo_Webservice {

    /**
     * Activity given to driverInfo. It supplies resources, preferences, the dialog and toasts, and
     * it is finished when the server marks the user deleted.
     */
    private Activity mcontext;

    /**
     * Set in driverInfo from the JSON saved in preferences. getParams reads its id later, when
     * Volley builds the request body.
     */
    private UserLoginDetailsModel UserLoginDetails;
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private JSONObject details;
    /**
     * Status and strUserDeleted keep their last parsed values between calls. Msg is reset to the
     * generic retry text at the start of every driverInfo call.
     */
    private String Status="0";
    /**
     * Receives the model only when the parsed status equals StaticClass.SuccessResult and the user
     * is not marked deleted.
     */
    private MoreDriverInfo_Interface ImoreDriverInfo_Interface;
    private String Msg="";
    private String strUserDeleted="";

    /**
     * A new model is created on each driverInfo call. Apiparsedata fills it in place, and this
     * same object is passed to the callback.
     */
    private DriverDataModel driverDataModel;
    private ArrayList<DriverDataModel> arrListDriverDataModel;
    private UserDocumentModel userDocumentModel;
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * Returns as soon as the request is queued, and the result arrives later through
     * ImoreDriverInfo_Interface. A login object must already be saved in preferences, because
     * getParams dereferences its id. strDriverId is final so the anonymous getParams can capture
     * it.
     */
    public void driverInfo(Activity mcontext, MoreDriverInfo_Interface ImoreDriverInfo_Interface, final String strDriverId){
        this.mcontext=mcontext;
        // Only Apiparsedata changes Msg. A network failure, which never reaches the parser,
        // therefore toasts this generic text.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        this.ImoreDriverInfo_Interface =ImoreDriverInfo_Interface;
        sharedPref = new SharedPrefUserDetails(this.mcontext);
         gson = new Gson();

        driverDataModel=new DriverDataModel();
        UserLoginDetails = new UserLoginDetailsModel();

        showProgressDialog();


        String strLoingObjectPreference = sharedPref.getObjectFromPreferenceUserDetails();
        // Gson maps the saved JSON string onto a UserLoginDetailsModel, replacing the empty
        // instance created above.
        UserLoginDetails = gson.fromJson(strLoingObjectPreference,UserLoginDetailsModel.class);

        // The request below has a 30000 ms first timeout; with the
        // default backoff multiplier of 1 a retry waits 60000 ms.
        RequestQueue queue = SharedRequestQueue.get(mcontext);

        StringRequest jsonArrayRequest = new StringRequest(
                Request.Method.POST,Urlstring.driver_details,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                       hideProgressDialog();
                        Log.d("::vehicle details:: ", response);
                        // The dialog is closed before parsing because Apiparsedata may finish the
                        // activity.
                        Apiparsedata(response);

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The try keeps a failure while closing the dialog or showing the toast
                        // from escaping the listener.
                        try {
                            hideProgressDialog();
                            new CustomToast(MoreDriverInfo_Webservice.this.mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley form-encodes this map as the POST body when it sends the request, so
                // UserLoginDetails must be non-null by then.
                Map<String, String> params = new HashMap<>();

                params.put("user_id", UserLoginDetails.getId());
                params.put("driver_id", strDriverId);

                new PrintClass("params******getParams***"+params);

                return params;
            }
            //passing the parameters to the header
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("xsrf-token",sharedPref.getKEY_Access_Token());

                // Only the header names are passed on, so the token value itself is not part of
                // that text.
                new PrintClass("params******Header***"+params.keySet());

                return  params;
            }
        };

        // Set Retry Policy to avoid timeout error
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, // 30 seconds
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        // Adding our request to the queue
        queue.add(jsonArrayRequest);
    }

    /**
     * Builds a new dialog on every call and keeps it for hideProgressDialog. Any exception while
     * building or showing it is printed, and the request still proceeds.
     */
    private void showProgressDialog(){
        try {
            pdCusomeDialog = new  CustomDialog(MoreDriverInfo_Webservice.this.mcontext,MoreDriverInfo_Webservice.this.mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void hideProgressDialog(){
        try {
            // If showProgressDialog failed before assigning the dialog, the null access throws
            // here and is caught, so hiding cannot break a listener.
            if(pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Any exception, such as a body that is not JSON or a missing driver_details object, is
     * printed and skips the rest of the try. The deleted-user check after the try still runs.
     */
    private void Apiparsedata(String data) {
        JSONObject jsonObject = null;
        try {

            jsonObject = new JSONObject(data);

            // All four values come from the driver_details object. optString returns an empty
            // string for a missing key.
            strUserDeleted = jsonObject.optJSONObject("driver_details").optString("user_deleted");
            Msg = jsonObject.optJSONObject("driver_details").optString("message");
            Status = jsonObject.optJSONObject("driver_details").optString("status");
            details = jsonObject.optJSONObject("driver_details").optJSONObject("details");
            arrListDriverDataModel=new ArrayList<DriverDataModel>();

            // Only an exact match with StaticClass.SuccessResult fills the model. A match with
            // StaticClass.ErrorResult toasts an error, and any other status does neither.
            if(Status.equals(StaticClass.SuccessResult)){

                driverDataModel.setId(details.optString("id"));
                driverDataModel.setFirst_name(details.optString("first_name"));
                driverDataModel.setLast_name(details.optString("last_name"));
                driverDataModel.setDob(details.optString("dob"));
                driverDataModel.setGender(details.optString("gender"));
                driverDataModel.setAddress(details.optString("address"));
                driverDataModel.setNationality(details.optString("nationality"));
                driverDataModel.setIn_employment_since(details.optString("in_employment_since"));
                driverDataModel.setFathers_name(details.optString("fathers_name"));
                driverDataModel.setContact_no(details.optString("contact_no"));
                driverDataModel.setMarital_status(details.optString("marital_status"));
                driverDataModel.setName_of_spouse(details.optString("name_of_spouse"));
                driverDataModel.setName_of_childrens(details.optString("name_of_childrens"));
                driverDataModel.setRecent_photograph(details.optString("recent_photograph"));
                driverDataModel.setAdditional_info(details.optString("additional_info"));

                arrListDriverDataModel.add(driverDataModel);

                 // The document array is optional. When it is absent, optJSONArray returns null
                 // and the model's document list is left unset.
                 JSONArray jsonArray =details.optJSONArray("document");
                if(jsonArray != null){

                    ArrayList<UserDocumentModel> arr_UserDoumentModel = new ArrayList<UserDocumentModel>();

                    for (int j= 0; j<jsonArray.length(); j++){

                        // getJSONObject throws if an entry is not an object. That ends parsing in
                        // the catch before setArr_UserDocumentModel runs.
                        JSONObject obj = jsonArray.getJSONObject(j);

                        userDocumentModel = new UserDocumentModel();

                        userDocumentModel.setId(obj.optString("id"));
                        userDocumentModel.setDocument_type(obj.optString("document_type"));
                        userDocumentModel.setDocument_side(obj.optString("document_side"));
                        userDocumentModel.setDocument_file(obj.optString("document_file"));
                        userDocumentModel.setDocument_number(obj.optString("document_number"));
                        userDocumentModel.setDocument_expiry_date(obj.optString("document_expiry_date"));
                        userDocumentModel.setIs_approved(obj.optString("is_approved"));

                        arr_UserDoumentModel.add(userDocumentModel);
                    }
                    driverDataModel.setArr_UserDocumentModel(arr_UserDoumentModel);
                }

            }else if(Status.equals(StaticClass.ErrorResult)){
                details = jsonObject.optJSONObject("driver_details").optJSONObject("details");
                // A missing errors array makes length() throw, which skips the toast. An empty
                // array leaves the server message in Msg. Otherwise only the first error string is
                // shown.
                JSONArray errorsJsonArry = details.optJSONArray("errors");
                if(errorsJsonArry.length()>0){
                    Msg =errorsJsonArry.getString(0);
                }
                new CustomToast(mcontext,Msg);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // User was deleted on the server: close the screen
        if("Y".equalsIgnoreCase(strUserDeleted)){
            StaticClass.isLoginFalg=true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        }else {

            // On a success status whose parsing threw partway, for example inside the document
            // loop, the partly filled model is still delivered here.
            if (Status.equals(StaticClass.SuccessResult)) {
                ImoreDriverInfo_Interface.MoreDriverInfo(driverDataModel);
            }
        }

    }
}
