/*
 * Posts a user id and a vehicle id to the wishlist-add address and sends the result back to the
 * calling activity. wishlistAdd stores the activity, presets Msg to the try-again text, shows a
 * wait dialog and queues a Volley request. On a response, the dialog is closed and Apiparsedata
 * reads user_deleted, message and status from the "wishlist_add" object. Apiparsedata then either
 * finishes the activity for a deleted user or, on success, calls it through
 * AddRemoveWishlist_Interface. On a network error, only Msg is toasted. The activity passed in
 * must implement that interface, or the cast in Apiparsedata throws ClassCastException.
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
import com.neo.cars.app.Interface.AddRemoveWishlist_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WishlistAdd_webservice {
	private Gson gson;
	private CustomDialog pdCusomeDialog;
	private UserLoginDetailsModel UserLoginDetails;
	private VehicleTypeModel vehicleTypeModel;

	Activity mcontext;
	private SharedPrefUserDetails sharedPref;
	/**
	 * Status starts as "0" and keeps its last value when parsing throws before it is reassigned.
	 */
	private String Status="0", Msg="";
	/**
	 * details holds the "details" object of the latest response and is set in both the success and
	 * the error branch.
	 */
	JSONObject details;
	/**
	 * Only "Y", in any letter case, counts as a deleted user. The empty start value never matches.
	 */
	private String strUserDeleted = "";
	private int transitionflag=StaticClass.transitionflagNext;

	public WishlistAdd_webservice() {
		super();
	}

	/**
	 * The ids are final because the anonymous request reads them later in getParams, when Volley
	 * builds the body.
	 */
	public void wishlistAdd(Activity mcontext, final String strUserId, final String strVehicleId) {
		this.mcontext = mcontext;
		Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
		sharedPref = new SharedPrefUserDetails(this.mcontext);
		gson = new Gson();
		UserLoginDetails = new UserLoginDetailsModel();
		vehicleTypeModel = new VehicleTypeModel();

		showProgressDialog();

		StringRequest request=new StringRequest(Request.Method.POST, Urlstring.wishlist_add, new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideProgressDialog();
				Log.d(":: Response details:: ",response);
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
				Map<String, String>	params=new HashMap<String, String>();
				params.put("user_id", strUserId);
				params.put("vehicle_id", strVehicleId);
				PrintClass printClass=new PrintClass("params******getParams***"+params);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				String accessToken=sharedPref.getKEY_Access_Token();
				Map<String, String> params = new HashMap<String, String>();
				// The access token goes in the "xsrf-token" header. Only the header names are
				// printed.
				params.put("xsrf-token",accessToken);
				PrintClass printClass=new PrintClass("params******Header***"+params.keySet());
				return params;
			}
		};

		// A 30000 ms first timeout with one retry at 60000 ms (multiplier 1.0) means the error
		// toast can arrive about 90 s after the call.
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
			// If the dialog could not be built, pdCusomeDialog is null and the exception is caught
			// here.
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
			JSONObject json = new JSONObject(ReasponsevalidateUser);

			// If "wishlist_add" is absent, the chained calls throw. The catch leaves
			// strUserDeleted, Msg and Status as they were before this response.
			strUserDeleted = json.optJSONObject("wishlist_add").optString("user_deleted");
			Msg=json.optJSONObject("wishlist_add").optString("message");
			Status=json.optJSONObject("wishlist_add").optString("status");
			if (Status.equals(StaticClass.SuccessResult)) {
				details=json.optJSONObject("wishlist_add").optJSONObject("details");

			} else if(Status.equals(StaticClass.ErrorResult)){
				details=json.optJSONObject("wishlist_add").optJSONObject("details");
				// The first error string replaces the message and is toasted at once. A status
				// that matches neither constant produces no toast in this method.
				JSONArray errorArray=details.optJSONArray("errors");
				if(errorArray.length()>0){
					Msg=errorArray.getString(0);
				}
				new CustomToast(mcontext, Msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This check runs after the try block, so it acts even when later parsing failed. For
		// example, user_deleted "y" with an error status toasts the error, sets the static login
		// flag and then finishes the activity.
		if ("Y".equalsIgnoreCase(strUserDeleted)) {
			StaticClass.isLoginFalg = true;
			transitionflag = StaticClass.transitionflagBack;
			mcontext.finish();
		}else if (Status.equals(StaticClass.SuccessResult)) {
			((AddRemoveWishlist_Interface) mcontext).wishlistAddRemoveInterface(Msg,StaticClass.Explore_Whishlist_Add);

		}
	}
}
