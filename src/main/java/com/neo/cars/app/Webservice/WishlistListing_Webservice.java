/*
 * Fetches the signed-in user's wishlist and delivers it to the calling activity as a list of
 * WishlistModel. WishlistListing deserializes the stored user-details JSON with Gson to get the
 * user id, shows a wait dialog and queues a POST. On a response, Apiparsedata copies each entry of
 * the "details" array into a model. It then finishes the activity if user_deleted is "Y"; on a
 * success status it passes the list through WishlistInterface instead. A network error only toasts
 * the preset try-again text, and the activity gets no callback. The activity must implement
 * WishlistInterface.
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
import com.neo.cars.app.Interface.WishlistInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.WishlistModel;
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

public class WishlistListing_Webservice {
	private Gson gson;
	private CustomDialog pdCusomeDialog;
	private UserLoginDetailsModel UserLoginDetails;
	Activity mcontext;
	private SharedPrefUserDetails sharedPref;
	/**
	 * Status starts as "0" and keeps its last value if parsing throws before it is assigned.
	 */
	private String Status="0", Msg="";
	private String strUserDeleted = "";
	/**
	 * A successful parse replaces this list with a new one, so a list already given to the
	 * activity is not changed by later calls.
	 */
	private ArrayList<WishlistModel> arr_WishlistModel = new ArrayList<WishlistModel>();

	private int transitionflag=StaticClass.transitionflagNext;

	public WishlistListing_Webservice() {
		super();
	}

	public void WishlistListing(Activity mcontext) {
		this.mcontext = mcontext;
		Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
		sharedPref = new SharedPrefUserDetails(this.mcontext);
		gson = new Gson();
		UserLoginDetails = new UserLoginDetailsModel();


		// The stored user-details JSON is turned into a model here. getParams reads its id later,
		// when Volley builds the body.
		String UserDetails= sharedPref.getObjectFromPreferenceUserDetails();
		UserLoginDetails = gson.fromJson(UserDetails, UserLoginDetailsModel.class);

		showProgressDialog();

		StringRequest request=new StringRequest(Request.Method.POST, Urlstring.wishlist_listing, new com.android.volley.Response.Listener<String>() {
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
				Map<String, String>	params=new HashMap<String, String>();
				// If the stored details could not be deserialized, UserLoginDetails may be null
				// and this call throws while the body is being built.
				params.put("user_id", UserLoginDetails.getId());
				PrintClass printClass=new PrintClass("params******getParams***"+params);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				String accessToken=sharedPref.getKEY_Access_Token();
				Map<String, String> params = new HashMap<String, String>();
				// Only the header names are printed; the access token value is not logged.
				params.put("xsrf-token",accessToken);
				PrintClass printClass=new PrintClass("params******Header***"+params.keySet());
				return params;
			}
		};

		// There is one retry, with timeouts of 30000 ms and then 60000 ms (multiplier 1.0).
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
			// A dialog that failed to build leaves a null reference; the exception is caught and
			// printed.
			if (pdCusomeDialog.isShowing()) {
				pdCusomeDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Apiparsedata(String ReasponsewishlistFeed)
	{
		try {
			JSONObject json = new JSONObject(ReasponsewishlistFeed);

			strUserDeleted = json.optJSONObject("wishlist_listing").optString("user_deleted");
			Msg=json.optJSONObject("wishlist_listing").optString("message");
			Status=json.optJSONObject("wishlist_listing").optString("status");
			// The details array is read before the status check and is null when missing.
			JSONArray detailsArray=json.optJSONObject("wishlist_listing").optJSONArray("details");
			if (Status.equals(StaticClass.SuccessResult)) {
				// The list is created before the loop runs. With a success status but no details
				// array, length() throws, the catch runs, and the activity still receives this
				// empty list because Status is already success.
				arr_WishlistModel = new ArrayList<>();
				// If entry i is not a JSON object, getJSONObject throws. The list keeps the first
				// i models and is still delivered. Each optString returns an empty string for a
				// missing key instead of throwing.
				for(int i=0;i<detailsArray.length();i++)
				{
					WishlistModel wishlistModel=new WishlistModel();

					wishlistModel.setWishlist_id(detailsArray.getJSONObject(i).optString("wishlist_id"));
					wishlistModel.setVehicle_id(detailsArray.getJSONObject(i).optString("vehicle_id"));
					wishlistModel.setBrand(detailsArray.getJSONObject(i).optString("brand"));
					wishlistModel.setMake(detailsArray.getJSONObject(i).optString("make"));
					wishlistModel.setTotal_no_km(detailsArray.getJSONObject(i).optString("total_no_km"));
					wishlistModel.setMax_passenger(detailsArray.getJSONObject(i).optString("max_passenger"));
					wishlistModel.setMax_luggage(detailsArray.getJSONObject(i).optString("max_luggage"));
					wishlistModel.setHourly_rate(detailsArray.getJSONObject(i).optString("hourly_rate"));
					wishlistModel.setImage_url(detailsArray.getJSONObject(i).optString("image_url"));


					arr_WishlistModel.add(wishlistModel);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Msg is reset to the try-again text, but nothing later in this method shows it.
			Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
		}
		// Finishing for a deleted user takes precedence, and in that case the list is not
		// delivered even when the status is success.
		if ("Y".equalsIgnoreCase(strUserDeleted)) {
			StaticClass.isLoginFalg = true;
			transitionflag = StaticClass.transitionflagBack;
			mcontext.finish();
		}else if (Status.equals(StaticClass.SuccessResult)) {
			((WishlistInterface) mcontext).OnWishlist(arr_WishlistModel);

		}
	}
}
