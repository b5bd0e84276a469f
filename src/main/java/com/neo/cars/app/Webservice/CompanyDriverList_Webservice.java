/*
 * Fetches the stored user's company driver list with a form-encoded POST and delivers it to a
 * callback supplied by the caller. companyDriverList stores the callback, shows a wait dialog and
 * queues the request on the shared queue. The response listener closes the dialog and passes the
 * body to Apiparsedata, which fills arrlistDriver and calls the interface only when status matches
 * the success code. A network error only closes the dialog and toasts the generic message.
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
import com.neo.cars.app.Interface.CompanyDriverList_interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.CompanyDriverListModel;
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

public class CompanyDriverList_Webservice {
    private Activity mcontext;

    private String Status = "0", Msg = "";
    private CompanyDriverList_interface companyDriverList_Interface;

    private String strCanAddVehicle = "", strUserDeleted = "";

    private CustomDialog pdCusomeDialog;
    private UserLoginDetailsModel UserLoginDetails;
    private Gson gson;

    /**
     * Replaced by a fresh list on each successful parse, so the callback receives a new list
     * object rather than one that grows across calls.
     */
    private ArrayList<CompanyDriverListModel> arrlistDriver = new ArrayList<CompanyDriverListModel>();
    private SharedPrefUserDetails sharedPref;
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * Returns at once; the list arrives later on the Volley response callback.
     */
    public void companyDriverList(Activity context, CompanyDriverList_interface companyDriverList_Interface) {
        mcontext = context;
        // Set before sending so the error listener has a message to toast.
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);

        this.companyDriverList_Interface = companyDriverList_Interface;

        sharedPref = new SharedPrefUserDetails(mcontext);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        String UserDetails = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(UserDetails, UserLoginDetailsModel.class);


        showProgressDialog();
        StringRequest reqGetMobileNumberList = new StringRequest(Request.Method.POST, Urlstring.company_driver_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response****", response);
                        Apiparsedata(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures while dismissing or toasting are printed and dropped, so the
                        // error callback itself never throws.
                        try {
                            hideProgressDialog();
                            new CustomToast(mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", sharedPref.getUserid());

                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());

                return params;
            }

        };


        // 30000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        reqGetMobileNumberList.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All calls share one request queue.
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(reqGetMobileNumberList);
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
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If parsing throws, Msg falls back to the generic text, but Status keeps whatever was read
     * before the failure. For example, a reply with a success status and no details array throws
     * on details.length() after the new empty list is made, and the dispatch below still calls the
     * interface with that empty list.
     */
    private void Apiparsedata(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            strUserDeleted = jsonObject.optJSONObject("company_driver_list").optString("user_deleted");
            Msg = jsonObject.optJSONObject("company_driver_list").optString("message");
            Status = jsonObject.optJSONObject("company_driver_list").optString("status");
            JSONArray details = jsonObject.optJSONObject("company_driver_list").optJSONArray("details");
            if (Status.equals(StaticClass.SuccessResult)) {
                arrlistDriver = new ArrayList<CompanyDriverListModel>();
                for (int i = 0; i < details.length(); i++) {
                    // optJSONObject returns null for an entry that is not an object; the optString
                    // calls then throw, so later entries are dropped while earlier ones stay in
                    // the list.
                    JSONObject jobj = details.optJSONObject(i);
                    CompanyDriverListModel driver = new CompanyDriverListModel();
                    driver.setDriver_id(jobj.optString("driver_id"));
                    driver.setName(jobj.optString("name"));
                    driver.setAge(jobj.optString("age"));
                    driver.setContactno(jobj.optString("contact_no"));
                    driver.setStatus(jobj.optString("status"));
                    driver.setRecent_photograph(jobj.optString("recent_photograph"));
                    arrlistDriver.add(driver);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // A deleted-user flag takes priority: it sets the static login flag and finishes the
        // activity instead of calling the interface. A status other than success is ignored here,
        // with no toast.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else if (Status.equals(StaticClass.SuccessResult)) {
            companyDriverList_Interface.companyDriverList(arrlistDriver);
        }
    }
}
