/*
 * Asks the server to deactivate one vehicle by posting vehicle_id and the stored user id to
 * owner_deactive_vehicle, authenticated by the xsrf-token header. The list position given by the
 * caller is kept in int_position. It is handed back through the supplied OwnerDeactive_Interface
 * when the response reports success, so the caller can update that row. A deleted-user flag
 * finishes the Activity, and network errors or other statuses toast a message.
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

public class OwnerDeactiveVehicle_Webservice {

	private Activity mcontext;

	private String Status = "0", Msg = "";
	private SharedPrefUserDetails sharedPref;

	private Gson gson;

	private CustomDialog pdCusomeDialog;

	private String strUserDeleted = "";
	private UserLoginDetailsModel UserLoginDetails;
	/**
	 * The callback is passed in rather than cast from the Activity, so the receiver of the result
	 * does not have to be the Activity itself.
	 */
	private OwnerDeactive_Interface ownerDeactiveInterfacefinal;
	/**
	 * Returned unchanged to the callback; it is not sent to the server.
	 */
	int int_position;
	private int transitionflag=StaticClass.transitionflagNext;

	public void ownerDeactivateVehicle(Activity context, OwnerDeactive_Interface ownerDeactiveInterface, final String vehicle_id, int position) {
		this.mcontext = context;
		// Generic retry text, shown if the request fails or no server message replaces it.
		Msg=this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
		ownerDeactiveInterfacefinal = ownerDeactiveInterface;
		sharedPref = new SharedPrefUserDetails(mcontext);
		int_position = position;
		UserLoginDetails = new UserLoginDetailsModel();
		gson = new Gson();

		/**
		 * Get the Login Details from shared preference
		 */
		String Userdetails = sharedPref.getObjectFromPreferenceUserDetails();
		UserLoginDetails = gson.fromJson(Userdetails,UserLoginDetailsModel.class);

		// Shown before queuing; each listener dismisses it first.
		showProgressDialog();

		StringRequest blogRequest = new StringRequest(
				Request.Method.POST,
				Urlstring.owner_deactive_vehicle,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						hideProgressDialog();
						Log.d("Response::", response);
						Apiparsedata(response);
					}
				},

				new Response.ErrorListener() {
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
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// Read when Volley builds the body; vehicle_id is final so the anonymous subclass
				// can capture it.
				params.put("vehicle_id", vehicle_id);
				params.put("user_id", UserLoginDetails.getId());
				new PrintClass("params******getParams***"+params);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String,String> headers = new HashMap<String, String>();
				headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
				new PrintClass("params******Header***"+headers.keySet());
				return headers;
			}



		};
		// 30000 ms first timeout, and 60000 ms for the one default retry with backoff multiplier
		// 1.
		blogRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestQueue requestQueue = SharedRequestQueue.get(context);
		requestQueue.add(blogRequest);

	}

	private void showProgressDialog() {
		try {
			pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
			pdCusomeDialog.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	private void hideProgressDialog() {
		try {
			if (pdCusomeDialog.isShowing()) {
				pdCusomeDialog.dismiss();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	private void Apiparsedata(String response) {
		try {
			JSONObject jobjRoot = new JSONObject(response);
			// All three values come from the object keyed owner_diactive_vehicle; if it is absent,
			// the chained call throws before status is read and Status keeps its prior value.
			strUserDeleted = jobjRoot.optJSONObject("owner_diactive_vehicle").optString("user_deleted");
			Msg = jobjRoot.optJSONObject("owner_diactive_vehicle").optString("message");
			Status = jobjRoot.optJSONObject("owner_diactive_vehicle").optString("status");
		} catch (Exception e) {
			e.printStackTrace();
			// The catch restores the generic text, so a server message read just before a later
			// failure is not shown.
			Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);
		}
		// "Y" in any case finishes the Activity and raises the global login flag before the status
		// is looked at.
		if ("Y".equalsIgnoreCase(strUserDeleted)) {
			StaticClass.isLoginFalg = true;
			transitionflag=StaticClass.transitionflagBack;
			mcontext.finish();
		} else if (Status.equals(StaticClass.SuccessResult)) {
			// Only a success status triggers the callback. Any other status shows the message.
			ownerDeactiveInterfacefinal.OnOwnerDeactive(int_position);
		} else {
			new CustomToast(mcontext, Msg);
		}
	}
}
