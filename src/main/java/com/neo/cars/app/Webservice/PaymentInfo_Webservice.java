/*
 * Loads the user's payment history by posting the stored user id to payment_information with the
 * xsrf-token header. Apiparsedata maps each entry of payment_information.details into a
 * PaymentInfoModel. On the success status, it passes the list to the calling Activity through
 * PaymentInfo_Interface, together with an empty string. A progress dialog spans the request, a
 * deleted user finishes the Activity, and a network error toasts the generic retry text.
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
import com.neo.cars.app.Interface.PaymentInfo_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.PaymentInfoModel;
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

public class PaymentInfo_Webservice {

	private Activity mcontext;

	private String Status = "0", Msg = "";
	private SharedPrefUserDetails sharedPref;
	private UserLoginDetailsModel UserLoginDetails;

	private String strUserDeleted = "";
	private Gson gson;
	private CustomDialog pdCusomeDialog;
	private int transitionflag = StaticClass.transitionflagNext;
	/**
	 * Starts empty and is replaced only when a success status is parsed, so a parse that is not a
	 * success leaves the earlier list in place.
	 */
	private ArrayList<PaymentInfoModel> arr_PaymentInfo = new ArrayList<PaymentInfoModel>();


	public void PaymentInfo(Activity context) {
		this.mcontext = context;
		// Generic retry text for the error listener; a server message read in Apiparsedata may
		// replace it.
		Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);
		sharedPref = new SharedPrefUserDetails(mcontext);
		gson = new Gson();
		UserLoginDetails = new UserLoginDetailsModel();

		String tempDriver = sharedPref.getObjectFromPreferenceUserDetails();
		UserLoginDetails = gson.fromJson(tempDriver,UserLoginDetailsModel.class);


		// Shown before queuing; both listeners dismiss it.
		showProgressDialog();

		StringRequest blogRequest = new StringRequest(
				Request.Method.POST,
				Urlstring.payment_information,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						hideProgressDialog();
						Log.d("Response", response);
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

				// The only body field; it is read from the parsed user when Volley builds the
				// request.
				params.put("user_id", UserLoginDetails.getId());
				new PrintClass("params******getParams***"+params);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String,String> headers = new HashMap<String, String>();
				// Token read from preferences when headers are built; only the key names are
				// printed.
				headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
				new PrintClass("params******Header***"+headers.keySet());
				return headers;
			}

		};


		// 30000 ms first timeout, and 60000 ms for Volley's one default retry at multiplier 1.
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
			// Status is read before the array is walked, so an entry that throws mid-loop leaves
			// Status as success and the rows built so far are delivered.
			strUserDeleted = jobjRoot.optJSONObject("payment_information").optString("user_deleted");
			Msg = jobjRoot.optJSONObject("payment_information").optString("message");
			Status = jobjRoot.optJSONObject("payment_information").optString("status");
			JSONArray jsonArraydetails  = jobjRoot.optJSONObject("payment_information").optJSONArray("details");
			// The list is rebuilt only on success; a success with no details array throws at
			// length() and delivers the new empty list.
			if (Status.equals(StaticClass.SuccessResult))
			{
				arr_PaymentInfo = new ArrayList<>();
				// Each details object becomes one model in server order, e.g. two entries give a
				// two-item list; a non-object entry makes getJSONObject throw and ends the loop
				// there.
				for (int i = 0; i < jsonArraydetails.length(); i++) {
					PaymentInfoModel pii = new PaymentInfoModel();
					pii.setBooking_id(jsonArraydetails.getJSONObject(i).optString("booking_id"));
					pii.setBooking_ref_id(jsonArraydetails.getJSONObject(i).optString("booking_ref_id"));
					pii.setBooking_date(jsonArraydetails.getJSONObject(i).optString("booking_date"));
					pii.setPickup_location(jsonArraydetails.getJSONObject(i).optString("pickup_location"));
					pii.setDrop_location(jsonArraydetails.getJSONObject(i).optString("drop_location"));
					pii.setTrip_status(jsonArraydetails.getJSONObject(i).optString("trip_status"));
					// amount is taken from the key net_payble_amount and refund from
					// refund_amount; these spellings must match the response or optString yields
					// an empty string.
					pii.setAmount(jsonArraydetails.getJSONObject(i).optString("net_payble_amount"));
					pii.setRefund(jsonArraydetails.getJSONObject(i).optString("refund_amount"));
					arr_PaymentInfo.add(pii);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure swaps the server message back to the generic text.
			Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
		}
		// The deleted flag ("Y", any case) wins. Otherwise only success calls back, through a cast
		// that requires the calling Activity to implement PaymentInfo_Interface; other statuses
		// show no toast.
		if ("Y".equalsIgnoreCase(strUserDeleted))
		{
			StaticClass.isLoginFalg = true;
			transitionflag = StaticClass.transitionflagBack;
			mcontext.finish();
		}
		else if (Status.equals(StaticClass.SuccessResult))
		{
			(((PaymentInfo_Interface) mcontext)).OnPaymentInfo(arr_PaymentInfo,"");
		}
	}

}
