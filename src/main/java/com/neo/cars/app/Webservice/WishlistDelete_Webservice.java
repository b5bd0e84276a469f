/*
 * Posts a user id and a wishlist id to the wishlist-delete address and reports the result to the
 * calling activity. wishlistDelete presets Msg to the try-again text, shows a wait dialog and
 * queues a Volley request. The success listener closes the dialog and hands the body to
 * Apiparsedata; the error listener closes it and toasts Msg. Apiparsedata reads user_deleted,
 * message and status from the "wishlist_delete" object. It then finishes the activity for a
 * deleted user, calls AddRemoveWishlist_Interface on success, or toasts Msg at most once
 * otherwise. The activity must implement that interface.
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

public class WishlistDelete_Webservice {
	private Gson gson;
	private CustomDialog pdCusomeDialog;
	private UserLoginDetailsModel UserLoginDetails;
	private VehicleTypeModel vehicleTypeModel;

	Activity mcontext;
	private SharedPrefUserDetails sharedPref;
	/**
	 * Status is not reset per call. It changes only when a response reaches its assignment in
	 * Apiparsedata.
	 */
	private String Status="0", Msg="";
	/**
	 * details holds the latest "details" object from a success or error response.
	 */
	JSONObject details;
	private String strUserDeleted = "";
	private int transitionflag=StaticClass.transitionflagNext;

	public WishlistDelete_Webservice() {
		super();
	}

	/**
	 * The ids are final so that getParams, which Volley calls when it builds the body, can read
	 * them.
	 */
	public void wishlistDelete(Activity mcontext, final String strUserId, final String strWishlistId) {
		this.mcontext = mcontext;
		Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
		sharedPref = new SharedPrefUserDetails(this.mcontext);
		gson = new Gson();
		UserLoginDetails = new UserLoginDetailsModel();
		vehicleTypeModel = new VehicleTypeModel();

		// The dialog opens before queueing, and each listener closes it first.
		showProgressDialog();

		StringRequest request=new StringRequest(Request.Method.POST, Urlstring.wishlist_delete, new com.android.volley.Response.Listener<String>() {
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
				params.put("wishlist_id", strWishlistId);
				PrintClass printClass=new PrintClass("params******getParams***"+params);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				String accessToken=sharedPref.getKEY_Access_Token();
				Map<String, String> params = new HashMap<String, String>();
				// The header carries the stored access token, and the log shows only the key
				// names.
				params.put("xsrf-token",accessToken);
				PrintClass printClass=new PrintClass("params******Header***"+params.keySet());
				return params;
			}
		};

		// Timeouts are 30000 ms and then 60000 ms for the single retry (multiplier 1.0), about 90
		// s in total before the error toast.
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
			// A null dialog left by a failed showProgressDialog throws here, and the exception is
			// caught.
			if (pdCusomeDialog.isShowing()) {
				pdCusomeDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Apiparsedata(String ReasponsevalidateUser)
	{
		// toasted keeps the closing fallback from showing the same message twice. For example, an
		// error status with errors ["X"] toasts "X" once. A status matching neither constant skips
		// that branch and is toasted only by the fallback.
		boolean toasted = false;
		try {
			JSONObject json = new JSONObject(ReasponsevalidateUser);

			// A missing "wishlist_delete" object makes this chain throw. With a new instance, Msg
			// still holds the try-again text and Status "0", so the fallback toasts the try-again
			// text.
			strUserDeleted = json.optJSONObject("wishlist_delete").optString("user_deleted");
			Msg=json.optJSONObject("wishlist_delete").optString("message");
			Status=json.optJSONObject("wishlist_delete").optString("status");
			if (Status.equals(StaticClass.SuccessResult)) {
				details=json.optJSONObject("wishlist_delete").optJSONObject("details");

			} else if(Status.equals(StaticClass.ErrorResult)){
				details=json.optJSONObject("wishlist_delete").optJSONObject("details");
				// If details or its errors array is absent, this throws before any toast. toasted
				// then stays false, and the fallback shows the server message read above.
				JSONArray errorArray=details.optJSONArray("errors");
				if(errorArray.length()>0){
					Msg=errorArray.getString(0);
				}
				new CustomToast(mcontext, Msg);
				toasted = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The deleted-user check comes first, so finishing the activity takes priority over both
		// the success callback and the fallback toast.
		if ("Y".equalsIgnoreCase(strUserDeleted)) {
			StaticClass.isLoginFalg = true;
			transitionflag = StaticClass.transitionflagBack;
			mcontext.finish();
		}else if (Status.equals(StaticClass.SuccessResult)) {
			((AddRemoveWishlist_Interface) mcontext).wishlistAddRemoveInterface(Msg,StaticClass.Explore_Whishlist_Delete);

		}else if (!toasted){
			// Every non-success status not already toasted above toasts Msg here.
			new CustomToast(mcontext, Msg);
		}
	}

}
