/*
 * Sends one driver record, with optional photo and document image files, to the server as a single
 * multipart POST and handles the reply. DriverAdd shows a wait dialog and builds a MultipartEntity
 * from its arguments plus the stored user id. It then queues the request on the shared queue, and
 * the Volley callbacks close the dialog and pass the body to Apiparsedata. Apiparsedata reads the
 * company_driver_add_update object and then does one of three things: it closes the activity when
 * the user is marked deleted, reports success through the activity cast to DriverAdd_interface, or
 * toasts the first server error. Status and Msg are fields written by each call and read by the
 * parser.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.text.TextUtils;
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
import com.neo.cars.app.SetGet.Details;
import com.neo.cars.app.SetGet.Document;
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
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDriverAdd_Webservice {
    private Activity mcontext;

    /**
     * Status starts at "0" and holds the last parsed status. Msg is reset to a generic retry text
     * at the start of each DriverAdd call and replaced by the server message once a reply is
     * parsed.
     */
    private String Status="0", Msg="";

    private String unique_id="";

    private CustomDialog pdCusomeDialog;
    private UserLoginDetailsModel UserLoginDetails;
    private Gson gson;

    private ArrayList<DriverDataModel> arrlistDriverModel;
    private DriverDataModel driverDataModel;
    private UserDocumentModel userDocumentModel;
    private SharedPrefUserDetails sharedPref;
    private JSONObject details;
    private String strUserDeleted = "";
    private int transitionflag= StaticClass.transitionflagNext;

    /**
     * Returns before any network work finishes; the outcome arrives later through Apiparsedata on
     * the Volley response callback. Text arguments are wrapped in StringBody as given, while each
     * File argument is added only when it is non-null.
     */
    public void DriverAdd(Activity context, String first_name, String last_name,
                          String sex, String address, String nationality,
                          String in_employment_since, String father_name, String contact_no,
                          String maritial_status, String name_of_spouse, String name_of_childrens,
                          String additional_info, File recent_photograph, String dob,
                          File aadhar_document, File aadhar_document_back, File driving_licence, File driving_licence_back, String driver_id) {
        mcontext = context;
        // Loaded first so the catch block below has text to toast if part building fails.
        Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);

        gson = new Gson();
        driverDataModel = new DriverDataModel();
        userDocumentModel=new UserDocumentModel();
        UserLoginDetails = new UserLoginDetailsModel();

        // Shown before the parts are built, so every exit after this point dismisses it: the catch
        // below and both Volley callbacks.
        showProgressDialog();

        String UserDetails = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(UserDetails, UserLoginDetailsModel.class);

        MultipartEntity reqEntity = new MultipartEntity();
        // Any exception while adding parts stops part building at that point. The dialog is
        // closed, the message is toasted and no request is sent.
        try{

            // user_id comes from shared preferences rather than the arguments, so the driver is
            // sent under the stored account.
            reqEntity.addPart("user_id", new StringBody(sharedPref.getUserid()));

            reqEntity.addPart("first_name", new StringBody(first_name));
            Log.d("d","Driver first name: " + first_name);

            reqEntity.addPart("last_name", new StringBody(last_name));
            Log.d("d","Driver last name: " + last_name);

            reqEntity.addPart("sex", new StringBody(sex));
            Log.d("d","Driver sex: " + sex);

            reqEntity.addPart("address", new StringBody(address));
            Log.d("d","Driver address: " + address);

            reqEntity.addPart("nationality", new StringBody(nationality));
            Log.d("d","Driver nationality: " + nationality);

            reqEntity.addPart("in_employment_since", new StringBody(in_employment_since));
            Log.d("d","Driver employment since: " + in_employment_since);

            reqEntity.addPart("fathers_name", new StringBody(father_name));
            Log.d("d","Driver fathers name: " + father_name);

            reqEntity.addPart("contact_no", new StringBody(contact_no));
            Log.d("d","Driver contact no: " + contact_no);

            reqEntity.addPart("marital_status", new StringBody(maritial_status));
            Log.d("d","Driver marital status: " + maritial_status);

            // Spouse and children names are sent only when marital_status is exactly "Y" (case
            // sensitive); for example "y" or "N" drops both parts even if names were passed. An
            // empty spouse name is skipped, but an empty children string is still sent because
            // only null is checked there.
            if (maritial_status.equals("Y")) {
                if(!TextUtils.isEmpty(name_of_spouse)) {
                    reqEntity.addPart("name_of_spouse", new StringBody(name_of_spouse));
                    Log.d("d", "Driver spouse: " + name_of_spouse);
                }

                if(name_of_childrens!=null) {
                    reqEntity.addPart("name_of_childrens", new StringBody(name_of_childrens));
                    Log.d("d", "Driver children name: " + name_of_childrens);
                }
            }

            reqEntity.addPart("additional_info", new StringBody(additional_info));
            Log.d("d","Driver addl info: " + additional_info);

            // Passing null for any image leaves that part out of the request entirely.
            if(recent_photograph != null) {
                reqEntity.addPart("recent_photograph", new FileBody(recent_photograph));
                Log.d("d", "Driver recent_photograph: " + recent_photograph);
            }

            reqEntity.addPart("dob", new StringBody(dob));
            Log.d("d","Driver dob: " + dob);

            reqEntity.addPart("driver_id", new StringBody(driver_id));
            Log.d("d","driver_id: " + driver_id);

            if(aadhar_document != null && !aadhar_document.equals("")) {
                reqEntity.addPart("aadhar_document", new FileBody(aadhar_document));
                Log.d("d", "Driver aadhar_document: " + aadhar_document);
            }
            if(aadhar_document_back != null && !aadhar_document_back.equals("")) {
                reqEntity.addPart("aadhar_document_back", new FileBody(aadhar_document_back));
                Log.d("d", "Driver aadhar_document: " + aadhar_document_back);
            }
            if(driving_licence != null && !driving_licence.equals("")) {
                reqEntity.addPart("driving_licence", new FileBody(driving_licence));
                Log.d("d", "Driver driving_licence: " + driving_licence);
            }
            if(driving_licence_back != null && !driving_licence_back.equals("")) {
                reqEntity.addPart("driving_licence_back", new FileBody(driving_licence_back));
                Log.d("d", "Driver driving_licence: " + driving_licence_back);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            new CustomToast(mcontext, Msg);
            return;
        }

        // The request is created only after all parts are in place, because the finished entity is
        // handed to its constructor.
        RequestQueue queue = SharedRequestQueue.get(mcontext);
        // On a network error the dialog is closed and the error logged; no toast and no interface
        // call follow, so the activity gets no result.
        CustomMultiPartRequest reqPreGetPart=new CustomMultiPartRequest(Urlstring.company_driver_add_update, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                hideProgressDialog();
                Log.d("Error.Response", error.toString());
            }
        }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.d("Response",response);
                Apiparsedata(response);
            }
        },reqEntity)
        {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The token is read from preferences when Volley asks for headers, not when the
                // request object is built.
                params.put("xsrf-token",sharedPref.getKEY_Access_Token());

                System.out.println("params******getHeaders***"+params.keySet());

                return params;
            }

        };


        // 30000 ms timeout per attempt, with Volley's default retry count and backoff multiplier;
        // an upload that times out is sent again.
        reqPreGetPart.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        reqPreGetPart.setShouldCache(false);

        // All calls share one request queue.
        queue.add(reqPreGetPart);
    }

    /**
     * Creates a new dialog on each call; any exception while showing it is printed and ignored, so
     * the request still goes ahead.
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
     * Any exception, including a null dialog left by a failed show, is printed and swallowed, so
     * the callbacks never fail on dismiss.
     */
    private void hideProgressDialog() {
        try {
            if(pdCusomeDialog.isShowing()){
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works in two phases. The try block reads user_deleted, message and status, and on success
     * builds a Details model with its Document list. The dispatch after it runs even when parsing
     * threw, using whatever fields were set before the failure.
     */
    private void Apiparsedata(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            strUserDeleted = jsonObject.optJSONObject("company_driver_add_update").optString("user_deleted");
            Msg = jsonObject.optJSONObject("company_driver_add_update").optString("message");
            Status = jsonObject.optJSONObject("company_driver_add_update").optString("status");

            details = jsonObject.optJSONObject("company_driver_add_update").optJSONObject("details");
            if (Status.equalsIgnoreCase(StaticClass.SuccessResult)) {
                Details detailsModel = new Details();
                // optString gives "" for a missing id, and Integer.parseInt then throws; that
                // jumps to the catch and skips the rest of the model, but the dispatch below still
                // runs.
                detailsModel.setId(Integer.parseInt(details.optString("id")));
                detailsModel.setFirstName(details.optString("first_name"));
                detailsModel.setLastName(details.optString("last_name"));
                detailsModel.setDob(details.optString("dob"));
                detailsModel.setGender(details.optString("gender"));
                detailsModel.setAddress(details.optString("address"));
                detailsModel.setNationality(details.optString("nationality"));
                detailsModel.setInEmploymentSince(details.optString("in_employment_since"));
                detailsModel.setFathersName(details.optString("fathers_name"));
                detailsModel.setContactNo(details.optString("contact_no"));
                detailsModel.setMaritalStatus(details.optString("marital_status"));
                detailsModel.setNameOfSpouse(details.optString("name_of_spouse"));
                detailsModel.setRecentPhotograph(details.optString("recent_photograph"));
                detailsModel.setNameOfChildrens(details.optString("name_of_childrens"));
                detailsModel.setAdditionalInfo(details.optString("additional_info"));

                JSONArray jsonArray=details.optJSONArray("document");
                List<Document> documents = new ArrayList<>();
                // If the reply has no document array, jsonArray is null and length() throws, which
                // also ends the parse in the catch.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Document document = new Document();
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    document.setId(Integer.parseInt(explrObject.optString("id")));
                    document.setDocumentType(explrObject.optString("document_type"));
                    document.setDocumentFile(explrObject.optString("document_file"));
                    document.setDocumentNumber(explrObject.optString("document_number"));
                    document.setDocumentExpiryDate(explrObject.optString("document_expiry_date"));
                    document.setIsApproved(explrObject.optString("is_approved"));
                    documents.add(document);
                }
                detailsModel.setDocument(documents);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // user_deleted "Y" (any case) takes priority over status: it sets the static login flag
        // and finishes the activity, and no success callback is made.
        if("Y".equalsIgnoreCase(strUserDeleted)){
            StaticClass.isLoginFalg=true;
            transitionflag= StaticClass.transitionflagBack;
            mcontext.finish();
        }else  if (Status.equals(StaticClass.SuccessResult)) {

            ((DriverAdd_interface) mcontext).driverAddInterface(Status,Msg);

        } else if (Status.equals("0")) {

            // Reached for status "0". Each lookup is null-guarded because the parse above may have
            // failed partway, leaving jsonObject null. Only the first entry of details.errors is
            // toasted; for errors ["a","b"] the user sees "a". Nothing is shown when the array is
            // missing or empty, and any other status value gets no reaction.
            JSONObject result = jsonObject == null ? null : jsonObject.optJSONObject("company_driver_add_update");
            details = result == null ? null : result.optJSONObject("details");
            JSONArray occurrencesArray = details == null ? null : details.optJSONArray("errors");
            if(occurrencesArray != null && occurrencesArray.length()>0){

                try {
                    Msg = occurrencesArray.getString(0);

                    new CustomToast(mcontext, Msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
