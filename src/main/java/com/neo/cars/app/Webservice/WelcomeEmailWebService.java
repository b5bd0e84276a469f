/*
 * Sends a POST with the stored user id and user type to the welcome-email address and shows a wait
 * dialog until Volley answers. welcomeEmailWebservice must run first, because it sets the
 * activity, the preferences and Msg that every other method reads. The success listener closes the
 * dialog and passes the body to Apiparsedata, which reads message and status from the
 * "welcome_email" object. The error listener closes the dialog and toasts Msg. A success status
 * triggers nothing further: the outcome stays only in the Status and Msg fields.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeEmailWebService {
	private Gson gson;
	private CustomDialog pdCusomeDialog;
	private UserLoginDetailsModel UserLoginDetails;
	private Activity mcontext;
	private SharedPrefUserDetails sharedPref;
	/**
	 * Status starts as "0" and is reassigned only when a response parses far enough. If parsing
	 * throws first, Status keeps its earlier value.
	 */
	private String Status="0", Msg="";
	private int transitionflag=StaticClass.transitionflagNext;

	public WelcomeEmailWebService() {
		super();
	}

	public void welcomeEmailWebservice(Activity mcontext) {
		this.mcontext = mcontext;
		// Msg is preset to the try-again text, so the error listener has a message to toast when
		// no response was parsed.
		Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
		sharedPref = new SharedPrefUserDetails(this.mcontext);
		UserLoginDetails = new UserLoginDetailsModel();

		// The dialog is shown before the request is queued, and both listeners close it.
		showProgressDialog();


		StringRequest request=new StringRequest(Request.Method.POST, Urlstring.welcome_email, new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				hideProgressDialog();
					Log.d("Response",response);
				Apiparsedata(response);


			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					hideProgressDialog();
					new CustomToast(mcontext,Msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}){
			@Override
			protected Map<String, String> getParams() {
				Map<String, String>	params = new HashMap<String, String>();
				// getParams runs when Volley builds the request body, so the user id and type are
				// read from preferences then, not when welcomeEmailWebservice is called.
				params.put("user_id", sharedPref.getUserid());
				params.put("user_type", sharedPref.getUserType());
				PrintClass printClass=new PrintClass("params******getParams***"+params);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				String accessToken=sharedPref.getKEY_Access_Token();
				Map<String, String> params = new HashMap<String, String>();
				params.put("xsrf-token",accessToken);
				// Only the header names are printed, so the access token itself is not logged.
				PrintClass printClass=new PrintClass("params******Header***"+params.keySet());
				return params;
			}
		};

		// The policy sets a 30000 ms first timeout, one retry and a multiplier of 1.0. The retry's
		// timeout grows to 30000 + 30000 × 1.0 = 60000 ms, so the error listener can fire about 90
		// s after queueing.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		RequestQueue requestQueue= SharedRequestQueue.get(mcontext);
		requestQueue.add(request);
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
			// pdCusomeDialog is null if building it failed in showProgressDialog. The
			// NullPointerException that follows is caught below.
			if (pdCusomeDialog.isShowing()) {
				pdCusomeDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Apiparsedata(String ReasponsevalidateUser)
	{
		try {


			// If "welcome_email" is missing, optJSONObject returns null and the chained optString
			// throws. The catch then resets Msg, and Status keeps its prior value.
			JSONObject json = new JSONObject(ReasponsevalidateUser);

			Msg=json.optJSONObject("welcome_email").optString("message");
			Status=json.optJSONObject("welcome_email").optString("status");
			JSONObject detailsObject=json.optJSONObject("welcome_email").optJSONObject("details");
			Log.d("Msg**",Msg);
			if (Status.equals(StaticClass.SuccessResult)) {

			}else if(Status.equals("0")){
				// On status "0", the first entry of details.errors replaces the server message. If
				// details or errors is missing, the call throws and control goes to the catch.
				JSONArray errorArray=json.optJSONObject("welcome_email").optJSONObject("details").optJSONArray("errors");
				if(errorArray.length()>0){
					Msg=errorArray.getString(0);
				}
				Log.d("Msg**",Msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
			Log.d("Msg**",Msg);
		}
		if (Status.equals(StaticClass.SuccessResult)) {
		}
	}
}
