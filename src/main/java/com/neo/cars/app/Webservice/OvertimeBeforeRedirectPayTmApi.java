/*
 * Posts an overtime extension for a booking, with its payment transaction fields, to the
 * overtime_before_redirect_to_paytm endpoint as a form POST. The POST carries the stored user id
 * and an xsrf-token header. The caller's Activity is kept in mcontext and supplies strings, the
 * progress dialog, toasts and finishing. The dialog is shown before the request is queued and is
 * dismissed by either listener; the success listener then only logs the body, and the error
 * listener toasts Msg. Apiparsedata reads a process_overtime_booking object and then does one of
 * three things: finishes the screen for a deleted user, opens ThankYouActivity, or toasts the
 * server's first error.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.ThankYouActivity;
import com.neo.cars.app.Utils.CustomDialogText;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the overtime extension details to the server ahead of the PayTm redirect. Each call builds
 * its own progress dialog.
 */
public class OvertimeBeforeRedirectPayTmApi {

	/**
	 * Activity from the most recent call; the listeners and Apiparsedata read it through this
	 * field, so a second call on the same instance replaces it.
	 */
	private Activity mcontext;

	/**
	 * Status starts at "0", so a parse that fails before the status is read falls into the toast
	 * branch of Apiparsedata; Msg holds the text any toast will show.
	 */
	private String Status = "0", Msg = "";
	private SharedPrefUserDetails sharedPref;
	private UserLoginDetailsModel UserLoginDetails;

	private JSONObject jsonObjDetails, details;
	private String strUserDeleted = "";
	private Gson gson;
	private CustomDialogText pdCusomeDialog;
	private int transitionflag = StaticClass.transitionflagNext;
	private String vehicle_city_name = "";
	private VehicleTypeModel vehicleTypeModel;

	public void overtimeBeforeRedirectPayTm(Activity context, final String booking_id, final String duration,final String transaction_id,final String transaction_info,final String night_charge,
											final String net_payable_amount,final String expected_route, final String reason_for_extension, final String expected_releasing_time,
											final String addl_info,final String no_of_baggage, final String addl_passenger,String vehicle_city_name) {
		this.mcontext = context;
		// Msg is reset to the generic retry text on every call, so the error listener always has
		// something to show even when no response body arrives.
		Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);
		this.vehicle_city_name = vehicle_city_name;
		sharedPref = new SharedPrefUserDetails(mcontext);

		gson = new Gson();
		UserLoginDetails = new UserLoginDetailsModel();
		vehicleTypeModel = new VehicleTypeModel();

		// The logged-in user is stored in preferences as JSON; Gson rebuilds it here so getParams
		// can send its id.
		String tempDriver = sharedPref.getObjectFromPreferenceUserDetails();
		UserLoginDetails = gson.fromJson(tempDriver,UserLoginDetailsModel.class);


		// Shown before queuing so it covers the whole round trip; both listeners dismiss it.
		showProgressDialog();

		String url = Urlstring.overtime_before_redirect_to_paytm;

		StringRequest blogRequest = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideProgressDialog();
				Log.d("Response overtime befor", response);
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

				// Volley calls getParams when it builds the POST body, so these final arguments
				// and the user id are read then, not when overtimeBeforeRedirectPayTm returns.
				params.put("booking_id",booking_id);
				params.put("user_id", UserLoginDetails.getId());
				params.put("duration", duration);
				params.put("transaction_id", transaction_id);
				params.put("transaction_info", transaction_info);
				params.put("night_charge", night_charge);
				params.put("net_payable_amount", net_payable_amount);

				// The six extension fields are optional: a null argument leaves its key out of the
				// body entirely. The seven fields above are always put.
				if(expected_route !=null)
					params.put("expected_route", expected_route);
				if(reason_for_extension !=null)
					params.put("reason_for_extension", reason_for_extension);
				if(expected_releasing_time !=null)
					params.put("expected_releasing_time", expected_releasing_time);
				if(addl_info !=null)
					params.put("addl_info", addl_info);
				if(no_of_baggage !=null)
					params.put("no_of_baggage", no_of_baggage);
				if(addl_passenger !=null)
					params.put("addl_passenger", addl_passenger);

				new PrintClass("process booking params******getParams***"+params);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String,String> headers = new HashMap<String, String>();
				// The access token is read from preferences each time headers are built; only the
				// header names, not the token, are passed to PrintClass.
				headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
				new PrintClass("params******Header***"+headers.keySet());
				return headers;
			}

		};
		// First attempt times out after 30000 ms; with Volley's defaults (one retry, multiplier 1)
		// the retry waits 30000 + 30000 × 1 = 60000 ms.
		blogRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestQueue requestQueue = SharedRequestQueue.get(context);
		requestQueue.add(blogRequest);

	}

	// Parses the overtime booking response and opens the thank-you screen on success
	private void Apiparsedata(String response) {
		Bundle bundle = new Bundle();
		try {
			JSONObject jobjRoot = new JSONObject(response);
			// optString and optJSONObject tolerate a missing key, but a missing
			// process_overtime_booking object makes the chained call throw. The catch then leaves
			// the fields as they were, for example Status stays "0" and the default Msg is
			// toasted.
			strUserDeleted = jobjRoot.optJSONObject("process_overtime_booking").optString("user_deleted");
			Status = jobjRoot.optJSONObject("process_overtime_booking").optString("status");
			jsonObjDetails = jobjRoot.optJSONObject("process_overtime_booking").optJSONObject("details");
			// On success the details fields, plus the city name given to the call, are copied into
			// the bundle that ThankYouActivity receives.
			if(Status.equals(StaticClass.SuccessResult)) {
				bundle.putString("booking_date", jsonObjDetails.optString("booking_date"));
				bundle.putString("start_time", jsonObjDetails.optString("start_time"));
				bundle.putString("end_time", jsonObjDetails.optString("end_time"));
				bundle.putString("duration", jsonObjDetails.optString("duration"));
				bundle.putString("pickup_location", jsonObjDetails.optString("pickup_location"));
				bundle.putString("net_payable_amount", jsonObjDetails.optString("net_payable_amount"));
				bundle.putString("vehicle_city_name", vehicle_city_name);
			} else if(Status.equals("0")){
				details = jobjRoot.optJSONObject("process_overtime_booking").optJSONObject("details");
				JSONArray jsonArrayerror = details.optJSONArray("errors");
				if(jsonArrayerror.length()>0)
					Msg = jsonArrayerror.getString(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The deleted-user flag ("Y" in any case) takes precedence over the status: the global
		// login flag is raised and the Activity finishes without a toast.
		if ("Y".equalsIgnoreCase(strUserDeleted)) {
			StaticClass.isLoginFalg = true;
			transitionflag=StaticClass.transitionflagBack;
			mcontext.finish();
		}else if (Status.equals(StaticClass.SuccessResult)) {
			// Success starts ThankYouActivity with the bundle and finishes the current Activity,
			// removing it from the back stack.
			Intent intent = new Intent(mcontext, ThankYouActivity.class);
			intent.putExtras(bundle);
			mcontext.startActivity(intent);
			mcontext.finish();
		} else {
			// Reached for any status other than success when the user is not deleted, including a
			// parse failure, and shows Msg.
			new CustomToast(mcontext, Msg);
		}
	}

	private void showProgressDialog() {
		try {
			// A failure while building or showing the dialog is caught and printed, so the request
			// is still sent without a dialog.
			pdCusomeDialog = new CustomDialogText(mcontext, mcontext.getResources().getString(R.string.Loading_PleaseWait));
			pdCusomeDialog.show();
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	private void hideProgressDialog() {
		try {
			// If the dialog was never created, isShowing throws on null and the catch swallows it,
			// so the listener that called this still goes on to its toast or parse.
			if (pdCusomeDialog.isShowing()) {
				pdCusomeDialog.dismiss();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}
}
