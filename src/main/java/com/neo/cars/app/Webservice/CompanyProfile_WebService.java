/*
 * Loads the signed-in company's profile from the server and delivers it to the calling Activity as
 * a filled UserLoginDetailsModel. companyProfile restores the login details from shared
 * preferences, shows a wait dialog except on the home profile screen, and posts user_id with the
 * access token header on the shared Volley queue. Apiparsedata copies each field of the response's
 * details object onto that same model and passes it through Profile_Interface unless the server
 * reports the user as deleted. Server errors and parse failures appear as toasts; network failures
 * show the generic message set at the start of the call.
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

public class CompanyProfile_WebService {

    private Activity mcontext;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private String Status = "0", Msg = "", strUserDeleted = "", st_mobile = "", otp = "";
    private ArrayList<UserLoginDetailsModel> arraylistUserModel;
    private UserDocumentModel userDocumentModel;
    private int transitionflag = StaticClass.transitionflagNext;


    /**
     * The Activity must implement Profile_Interface for a successful result to be delivered; the
     * cast happens outside the try block.
     */
    public void companyProfile(Activity mcontext) {

        this.mcontext = mcontext;
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        String arrayListString = sharedPref.getObjectFromPreferenceUserDetails();
        // This model supplies user_id for the request and is the same object Apiparsedata later
        // overwrites field by field and hands to the callback.
        UserLoginDetails = gson.fromJson(arrayListString, UserLoginDetailsModel.class);

        showProgressDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urlstring.view_company_profile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response", "received, length " + response.length());
                        Apiparsedata(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Msg still holds the generic message here, because only a parsed response
                // replaces it.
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
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", UserLoginDetails.getId());
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        // Same 30-second per-attempt timeout with Volley's default retry count and backoff as the
        // payout and delete-notification requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(stringRequest);
    }

    // The home profile screen loads silently, without a progress dialog
    private void showProgressDialog() {
        // Compares the Activity's fully qualified class name with the application package name
        // plus ".HomeProfileActivity", so it matches only a class of that name sitting directly
        // under that package; every other Activity gets the dialog.
        if (!mcontext.getClass().getName().equals(mcontext.getPackageName() + ".HomeProfileActivity")) {
            try {
                pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
                pdCusomeDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideProgressDialog() {
        // The same check is repeated here because on the home profile screen no dialog was
        // created, so pdCusomeDialog must not be touched.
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

    private void Apiparsedata(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // All values sit under the view_company_profile object, and optString gives an empty
            // string for a missing key.
            strUserDeleted = object.optJSONObject("view_company_profile").optString("user_deleted");
            Msg = object.optJSONObject("view_company_profile").optString("message");
            Status = object.optJSONObject("view_company_profile").optString("status");
            JSONObject details_array = object.optJSONObject("view_company_profile").optJSONObject("details");
            // On success this list receives the updated model, but only UserLoginDetails itself is
            // passed to the callback.
            arraylistUserModel = new ArrayList<>();

            // Each setter overwrites the restored value, so a key absent from the response clears
            // that field to an empty string rather than keeping the old one. The updated model is
            // not written back to shared preferences here.
            if (Status.equals(StaticClass.SuccessResult)) {
                UserLoginDetails.setId(details_array.optString("id"));
                UserLoginDetails.setEmail(details_array.optString("email"));
                UserLoginDetails.setCompany_mobile_number(details_array.optString("mobile_no"));
                UserLoginDetails.setUser_type(details_array.optString("user_type"));
                UserLoginDetails.setIs_active(details_array.optString("is_active"));
                UserLoginDetails.setProfile_name(details_array.optString("profile_name"));
                UserLoginDetails.setProfile_pic(details_array.optString("profile_pic"));
                UserLoginDetails.setReg_type(details_array.optString("reg_type"));
                UserLoginDetails.setReferral_code(details_array.optString("referral_code"));
                UserLoginDetails.setIs_notification_active(details_array.optString("is_notification_active"));
                UserLoginDetails.setIs_profile_complete(details_array.optString("is_profile_complete"));
                UserLoginDetails.setEmail_verified(details_array.optString("email_verified"));
                UserLoginDetails.setProfile_incomplete_message(details_array.optString("profile_incomplete_message"));
                UserLoginDetails.setCompany_name(details_array.optString("company_name"));
                UserLoginDetails.setCompany_phone_number(details_array.optString("phone_number"));
                UserLoginDetails.setCompany_address(details_array.optString("registered_address"));
                UserLoginDetails.setCompany_gst_number(details_array.optString("gst_number"));
                UserLoginDetails.setCompany_pan_number(details_array.optString("pan_number"));
                UserLoginDetails.setPrimary_contact_name(details_array.optString("primary_contact_name"));
                UserLoginDetails.setPrimary_contact_mobile(details_array.optString("primary_contact_mobile"));
                UserLoginDetails.setPrimary_mobile_verified(details_array.optString("primary_mobile_verified"));
                UserLoginDetails.setPrimary_contact_id(details_array.optString("primary_contact_id"));
                UserLoginDetails.setPrimary_id_back(details_array.optString("primary_id_back"));
                UserLoginDetails.setPrimary_id_status(details_array.optString("primary_id_status"));
                UserLoginDetails.setSecondary_contact_name(details_array.optString("secondary_contact_name"));
                UserLoginDetails.setSecondary_contact_mobile(details_array.optString("secondary_contact_mobile"));
                UserLoginDetails.setSecondary_mobile_verified(details_array.optString("secondary_mobile_verified"));
                UserLoginDetails.setSecondary_contact_id(details_array.optString("secondary_contact_id"));
                UserLoginDetails.setSecondary_id_back(details_array.optString("secondary_id_back"));
                UserLoginDetails.setSecondary_id_status(details_array.optString("secondary_id_status"));
                UserLoginDetails.setCompany_pan_card(details_array.optString("company_pan_card"));
                UserLoginDetails.setBank_account_number(details_array.optString("bank_account_number"));
                UserLoginDetails.setIfsc_code(details_array.optString("ifsc_code"));
                UserLoginDetails.setCancel_check(details_array.optString("cancel_check"));
                UserLoginDetails.setIs_profile_editable(details_array.optString("is_profile_editable"));
                UserLoginDetails.setProfile_noneditable_message(details_array.optString("profile_noneditable_message"));

                arraylistUserModel.add(UserLoginDetails);

                // The document array is only logged; nothing from it is copied into the model.
                Log.d("d", "JSONArray document:" + details_array.optJSONArray("document"));

            } else if (Status.equals("0")) {
                // A "0" status carries its reasons in details.errors, and the first entry replaces
                // the server message before the toast, so errors ["X","Y"] shows "X". An empty
                // array leaves the server message in place.
                JSONArray array = object.optJSONObject("view_company_profile").optJSONObject("details").optJSONArray("errors");
                if (array.length() > 0) {
                    Msg = array.getString(0);
                }
                new CustomToast(mcontext, Msg);
            }

        } catch (Exception e) {
            // Status and strUserDeleted are assigned before the details are read, so if a later
            // step throws, the generic toast appears and the block below still acts on the values
            // already read.
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
            new CustomToast(mcontext, Msg);
        }
        // User deletion is checked first: the login flag is set, the Activity is finished, and no
        // profile is delivered.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else {
            if (Status.equals(StaticClass.SuccessResult)) {

                Profile_Interface company_profile_interface = (Profile_Interface) mcontext;
                company_profile_interface.MyProfile(UserLoginDetails);
            }
        }
    }
}
