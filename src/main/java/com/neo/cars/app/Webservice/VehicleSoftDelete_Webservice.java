/*
 * Asks the server to soft-delete one vehicle for the logged-in user and closes the calling
 * activity when the server reports success. VehicleSoftDelete loads the stored login details,
 * shows a wait dialog, and queues an authenticated POST with vehicle_id and user_id. The response
 * path hides the dialog and runs Apiparsedata. The result reaches other code only through static
 * flags in StaticClass and the finishing of the activity, so a screen that resumes afterwards
 * learns of it through those flags.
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
import com.neo.cars.app.Interface.OwnerDeactive_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VehicleSoftDelete_Webservice
{
    Activity mcontext;
    private String Status = "0",Msg="",strUserDeleted="";
    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private UserLoginDetailsModel UserLoginDetails;
    private Gson gson;
    int int_position;
    private int transitionflag = StaticClass.transitionflagNext;

    OwnerDeactive_Interface ownerDeactiveInterfacefinal;
    /**
     * vehicle_id is sent exactly as given. user_id comes from the stored login details, which must
     * exist before this call.
     */
    public void VehicleSoftDelete(Activity Context, final String vehicle_id)
    {
        mcontext = Context;
        // Msg is preset to the generic text so that the error listener can show it for network
        // failures and timeouts.
        Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);

        sharedPref = new SharedPrefUserDetails(mcontext);

        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();

        String strUserDetailsGson = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(strUserDetailsGson, UserLoginDetailsModel.class);

        showProgressDialog();

        final StringRequest AddPro = new StringRequest(Request.Method.POST, Urlstring.vehicle_soft_delete, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                hideProgressDialog();

                Log.d("Response::", response);

                Apiparsedata(response);

            }

        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                try
                {
                    hideProgressDialog();
                    CustomToast ct = new CustomToast(mcontext, Msg);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        })

        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();

               params.put("vehicle_id", vehicle_id);
               params.put("user_id", UserLoginDetails.getId());

                new PrintClass("params******getParams***"+ params);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                HashMap<String, String> params = new HashMap<String, String>();
                // The stored access token goes out as the xsrf-token header, and only the header
                // names are logged.
                params.put("xsrf-token",sharedPref.getKEY_Access_Token());

                new PrintClass("params******Header***"+ params.keySet());

                return params;
            }
        };

        AddPro.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queuevehicle_make = SharedRequestQueue.get(mcontext);
        queuevehicle_make.add(AddPro);
    }

    private void showProgressDialog()
    {
        try
        {
            pdCusomeDialog = new CustomDialog(mcontext,mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog()
    {
        try
        {
            // If creating the dialog failed, pdCusomeDialog is null and this line throws; the
            // catch absorbs that.
            if (pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void Apiparsedata(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);

            // Only status fields are read, because this reply carries no details list. If the
            // wrapper is missing, the first read throws, strUserDeleted stays empty, Status keeps
            // its earlier value, and Msg becomes the generic text.
            strUserDeleted = jsonObject.optJSONObject("vehicle_soft_delete").optString("user_deleted");
            Msg = jsonObject.optJSONObject("vehicle_soft_delete").optString("message");
            Status = jsonObject.optJSONObject("vehicle_soft_delete").optString("status");

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);

        }

        // A deleted user takes precedence over a successful delete. The login flag is raised,
        // transitionflag is set to back, and the activity closes without a toast. The check
        // ignores case.
        if ("Y".equalsIgnoreCase(strUserDeleted)){
            StaticClass.isLoginFalg=true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        }
        else if (Status.equals(StaticClass.SuccessResult))
        {
            // The static flag is set before finishing, so it is already true by the time the
            // previous screen resumes.
            StaticClass.MyVehicleIsDelete=true;
            mcontext.finish();

        }
        else
        {
            // On failure the activity stays open and shows the server's message, or the generic
            // text if parsing threw.
            CustomToast ct = new CustomToast(mcontext, Msg);
        }
    }
}
