/*
 * Requests a fresh API access token and saves it to the user's shared preferences, where the other
 * web-service classes read it back for their xsrf-token header. GetApiAccessToken shows a
 * please-wait dialog and queues a POST that carries a token request key and no headers. When a
 * response arrives, the dialog is hidden and the body is parsed, and only a success status writes
 * the token; nothing is shown to the user on success. A network error hides the dialog and toasts
 * the generic retry message.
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
import com.neo.cars.app.R;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetApiAccessToken_Webservice {

    private String status = "0", Msg = "";
    private Activity mcontext;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    /**
     * Holds the token parsed from the latest response until it is written to preferences.
     */
    private String xsrf_token = "";

    public void GetApiAccessToken(Activity context) {

        this.mcontext = context;
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);

        sharedPref = new SharedPrefUserDetails(mcontext);

        showProgressDialog();
        StringRequest sr = new StringRequest(Request.Method.POST, Urlstring.get_api_access_token,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response", response);
                        Apiparsedata(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    hideProgressDialog();
                    new CustomToast(mcontext, Msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("token_request_key", "YOUR_TOKEN_REQUEST_KEY");
                // log only parameter names, never the request key
                new PrintClass("params******getParams***" + params.keySet());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The header map stays empty, so this request does not send the xsrf-token header
                // that the other services attach.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        // Uses the same 30-second timeout and default Volley retry settings as the other services.
        sr.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(sr);
    }

    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void Apiparsedata(String response) {
        try {

            JSONObject json_reason_list = new JSONObject(response);


            // The token sits at get_new_token.details.xsrf_token. Unlike the opt lookups,
            // getString throws when the key is missing, and that exception is handled by the catch
            // below.
            status = json_reason_list.optJSONObject("get_new_token").optString("status");
            xsrf_token = json_reason_list.optJSONObject("get_new_token").optJSONObject("details").getString("xsrf_token");

        } catch (Exception ex) {
            ex.printStackTrace();
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // The preference value that later requests send as xsrf-token is overwritten only when the
        // parsed status equals StaticClass.SuccessResult.
        if (status.equals(StaticClass.SuccessResult)) {
            sharedPref.putKEY_Access_Token(xsrf_token);
        }
    }

}
