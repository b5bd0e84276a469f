/*
 * Loads a content page by slug with a GET request and hands the raw response text to the calling
 * Activity, which must implement Slug_Interface. The slug is appended to Urlstring.slug_url, and
 * the stored access token goes in a header. No body is sent. While the request runs, a wait dialog
 * is shown. The response is passed on without parsing or status checks; a network error shows the
 * default retry toast.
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
import com.neo.cars.app.Interface.Slug_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;

import java.util.HashMap;
import java.util.Map;

public class CmsPage_Webservice {
    private Activity mcontext;
    private String Status = "0";
    private CustomDialog pdCusomeDialog;
    private String Msg = "";
    private Gson gson;
    private SharedPrefUserDetails sharedPref;

    /**
     * Returns as soon as the request is queued; Slug is called later from the response listener.
     */
    public void cmsPageWebservice(final Activity mcontext, final String slug) {
        this.mcontext = mcontext;
        // The only message this class shows; it is used by the error listener.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        gson = new Gson();
        showProgressDialog();

        // Example: slug "terms" gives slug_url + "/terms". The slug is concatenated as-is, with no
        // URL encoding.
        String strURL = Urlstring.slug_url + "/" + slug;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, strURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        // Any successful HTTP reply, whatever its content, goes straight to Slug
                        // after the dialog is dismissed. The cast fails if the Activity lacks
                        // Slug_Interface.
                        Log.d("Response", response);
                        ((Slug_Interface) mcontext).Slug(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    hideProgressDialog();

                    new CustomToast(mcontext, Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {

            // A GET carries no form body, so only the headers are overridden here.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The stored token is read at send time.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };
        // The 30 s timeout and one retry grow to 60 s under the 1.0 multiplier, about 90 s in
        // total before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(stringRequest);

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
            // A null dialog from a failed showProgressDialog throws here, and the exception is
            // caught.
            if (pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
