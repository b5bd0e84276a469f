/*
 * Links a driver to a booking by posting the user, booking and driver ids to the
 * vehicle-driver-association endpoint with the stored access token header. The Context drives the
 * dialog, preferences and request queue, while the separate Activity is used for toasts and for
 * closing the screen. The response listener closes the wait dialog and parses the status, message
 * and user-deleted flag. On the success value the given CompanyDriverSave_interfae receives the
 * status and message, and a deleted user closes the activity instead.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.Interface.CompanyDriverSave_interfae;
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

import org.json.JSONObject;

public class VehicleDriverAssociationWebService {
   
	private Context mcontext;
	private JSONObject details;
	private ArrayList<DriverDataModel> arrlistDriverModel;
	private SharedPrefUserDetails sharedPref;
	private UserLoginDetailsModel UserLoginDetails;
	private CompanyDriverSave_interfae companyDriverSave_interfae;
	private Activity activity;
	private UserDocumentModel userDocumentModel;
	private Gson gson;
	/**
	 * Status and strUserDeleted are not reset per call, so a reused instance carries the previous
	 * reply's values into a parse that fails early.
	 */
	private String Status = "0";  
	private String Msg = "" ;
	private String unique_id = "";
	private String strUserDeleted = "";
	private int transitionflag = StaticClass.transitionflagNext ;
	private CustomDialog pdCusomeDialog;
	private DriverDataModel driverDataModel;
	public void vehicleDriverAssociationWebService(Context mcontext,Activity activity, CompanyDriverSave_interfae companyDriverSave_interfae, final String strDriverId,final String strBookingId) {

		this.activity = activity;
		this.mcontext = mcontext;
		// Preset to the generic retry text so a network error has a message to toast; only a
		// parsed reply replaces it with the server's message.
		Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
		this.companyDriverSave_interfae = companyDriverSave_interfae;
		sharedPref = new SharedPrefUserDetails(mcontext);
		gson = new Gson(); 
		UserLoginDetails = new UserLoginDetailsModel();
		String user_details = sharedPref.getObjectFromPreferenceUserDetails();

		UserLoginDetails = gson.fromJson(user_details,UserLoginDetailsModel.class);
		
		showProgressDialog();
		// Post request Volley
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				Urlstring.vehicle_driver_association,
				new Response.Listener<String>() {
					@Override 
					public void onResponse(String response) {

						hideProgressDialog();
						Log.d("Response****", response);
						
						Apiparsedata(response); 
					} 
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							hideProgressDialog();
								// Displays a toast message
								new CustomToast(activity, Msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				})

		{
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// user_id is read from the preferences helper when Volley builds the body, not
				// from the Gson model built above.
				params.put("user_id", sharedPref.getUserid());
				params.put("booking_id", strBookingId);
				params.put("driver_id", strDriverId);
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
		// With Volley's default single retry and backoff multiplier of 1, a timed-out 30 s attempt
		// is retried once with a 60 s timeout.
		int socketTimeout = 30000;// 30 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		stringRequest.setRetryPolicy(policy);

		RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
		requestQueue.add(stringRequest);
	} 
 
	private void showProgressDialog() {
		try {
			pdCusomeDialog  = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
			pdCusomeDialog.show(); 
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A null dialog, left by a failed showProgressDialog, makes isShowing throw; the catch keeps
	 * response handling going.
	 */
	private void hideProgressDialog() {
		try {
			if (pdCusomeDialog.isShowing()) {
				pdCusomeDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Apiparsedata(String result) {
		try {
			JSONObject mainobject = new JSONObject(result);
			// If the reply lacks the vehicle_driver_association object, optJSONObject returns null
			// and this chained call throws. Status and strUserDeleted then keep their earlier
			// values and Msg is reset to the generic text.
			strUserDeleted = mainobject.optJSONObject("vehicle_driver_association").optString("user_deleted");
			Msg = mainobject.optJSONObject("vehicle_driver_association").optString("message");
			Status = mainobject.optJSONObject("vehicle_driver_association").optString("status");
			mainobject.optJSONObject("vehicle_driver_association").optJSONArray("details");

		} catch (Exception e) {
			e.printStackTrace();
			Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
		}
		// A user_deleted of "Y", in any letter case, sets the global login flag and finishes the
		// activity, and this wins over the success callback.
		if("Y".equalsIgnoreCase(strUserDeleted))
		{
			StaticClass.isLoginFalg = true;
			transitionflag = StaticClass.transitionflagBack;
			activity.finish();
		}
		else
		{
			// Only the success value reaches the interface. Any other status, including a failed
			// parse on a fresh instance where Status is still "0", ends here with no callback and
			// no toast.
			if(Status.equals(StaticClass.SuccessResult)) 
			{
				companyDriverSave_interfae.companyDriverSave(Status,Msg);
			}
		}
	}

}
