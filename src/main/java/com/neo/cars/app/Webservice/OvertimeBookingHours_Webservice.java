/*
 * Fetches hour options for an overtime booking by posting available_for and the stored user id to
 * booking_hours, with the access token sent as the xsrf-token header. A progress dialog spans the
 * request. On a response, Apiparsedata turns booking_hours.details into BookingHoursModel
 * label/value pairs, and on the success status hands them to the calling Activity through
 * BookingHours_Interface. A deleted user instead finishes the Activity, and a network error toasts
 * the generic retry text.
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
import com.neo.cars.app.Interface.BookingHours_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.BookingHoursModel;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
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

public class OvertimeBookingHours_Webservice {

	private Activity mcontext;
	private String Status = "0", Msg = "";
	private SharedPrefUserDetails sharedPref;
	private JSONObject jsonObjectBookingHours;
	private ArrayList<BookingHoursModel> arrlistBookingHours;
	private BookingHoursModel bookinghourModel;
	private UserLoginDetailsModel UserLoginDetails;

	private String strUserDeleted = "";
	private Gson gson;
	private CustomDialog pdCusomeDialog;
	private int transitionflag = StaticClass.transitionflagNext;

	public void bookinghoursWebservice(Activity context)
	{
		this.mcontext = context;
		Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);
		sharedPref = new SharedPrefUserDetails(mcontext);
		// A fresh list on each call, so entries from an earlier response never mix with the new
		// ones.
		arrlistBookingHours = new ArrayList<BookingHoursModel>();
		gson = new Gson();
		bookinghourModel = new BookingHoursModel();
		UserLoginDetails = new UserLoginDetailsModel();
		// Shown before the preferences are read and the request is queued; both listeners dismiss
		// it before doing anything else.
		showProgressDialog();
		String Userdetails = sharedPref.getObjectFromPreferenceUserDetails();
		UserLoginDetails = gson.fromJson(Userdetails,UserLoginDetailsModel.class);
		StringRequest blogRequest = new StringRequest(
				Request.Method.POST,
				Urlstring.booking_hours,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						hideProgressDialog();
						Log.d("Response Booking hours", response);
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
				// available_for is always "O" here; user_id comes from the preferences JSON parsed
				// above and is read when Volley builds the body.
				params.put("available_for", "O");
				params.put("user_id",UserLoginDetails.getId());
				new PrintClass("booking hours params******getParams***"+params);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				// Token read from preferences at send time; only the header names are printed.
				headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
				new PrintClass("params******Header***"+headers.keySet());
				return headers;
			}

		};

		// 30000 ms first timeout; with Volley's default single retry and multiplier 1, the retry
		// allows 60000 ms.
		blogRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestQueue requestQueue = SharedRequestQueue.get(context);
		requestQueue.add(blogRequest);
	}
	private void showProgressDialog() {
		try {
			pdCusomeDialog = new CustomDialog(mcontext,
					mcontext.getResources().getString(R.string.PleaseWait));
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
	private void Apiparsedata(String response)
	{
		try {
			JSONObject jobjRoot = new JSONObject(response);
			// user_deleted, message and status are captured before the array is walked, so if an
			// entry fails mid-loop the status still stands and the models added so far are what
			// gets delivered.
			strUserDeleted = jobjRoot.optJSONObject("booking_hours").optString("user_deleted");
			Msg = jobjRoot.optJSONObject("booking_hours").optString("message");
			Status = jobjRoot.optJSONObject("booking_hours").optString("status");
			JSONArray jsonArrayBookingHours  = jobjRoot.optJSONObject("booking_hours").optJSONArray("details");
			// A missing details array makes length() throw; the catch leaves the list empty, so a
			// success status delivers an empty list. Three objects in details give three models in
			// response order.
			for (int i = 0; i < jsonArrayBookingHours.length(); i++) {
				jsonObjectBookingHours = jsonArrayBookingHours.optJSONObject(i);
				BookingHoursModel bookingHoursModel = new BookingHoursModel();
				bookingHoursModel.setLabel(jsonObjectBookingHours.optString("label"));
				bookingHoursModel.setValue(jsonObjectBookingHours.optString("value"));

				arrlistBookingHours.add(bookingHoursModel);
			}
			Log.d("d","Booking hours size: "+arrlistBookingHours.size());
			Log.e("d","Booking hours: "+arrlistBookingHours);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The deleted flag ("Y", any case) finishes the Activity first. Otherwise only success
		// calls back, through a cast that requires the calling Activity to implement
		// BookingHours_Interface; any other status shows no toast.
		if("Y".equalsIgnoreCase(strUserDeleted))
		{
			StaticClass.isLoginFalg = true;
			transitionflag=StaticClass.transitionflagBack;
			mcontext.finish();
		}
		else if (Status.equals(StaticClass.SuccessResult)) {
			(((BookingHours_Interface) mcontext)).BookingHoursList(arrlistBookingHours);
		}

	}
}
