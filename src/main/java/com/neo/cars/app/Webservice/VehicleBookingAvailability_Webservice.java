/*
 * Posts a vehicle id and the logged-in user's id to the booking-availability endpoint, with the
 * stored access token as a header, and turns the reply into a VehicleTypeModel for the calling
 * activity. The public method sets up state, shows a wait dialog and queues a Volley request. The
 * response listener closes the dialog and hands the body to the parser. The parser fills the
 * shared model with luggage, passenger, driver and pickup-location data. The activity receives
 * that model through its VehicleBookingAvailability_Interface only when the status is the success
 * value and the user is not flagged as deleted.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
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
import com.neo.cars.app.Interface.VehicleBookingAvailability_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.PickUpLocationModel;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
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

public class VehicleBookingAvailability_Webservice {

	private SharedPrefUserDetails sharedPref;
	JSONObject details;
	private UserLoginDetailsModel UserLoginDetails;
	Activity mcontext;
	private Gson gson;
	private VehicleTypeModel vehicleTypeModel;
	PickUpLocationModel pickUpLocationModel;
	ArrayList<VehicleTypeModel> arrListVehicleTypeModel;
	/**
	 * Status and strUserDeleted are instance fields that are not reset at the start of each call,
	 * so on a reused instance they keep the last response's values until the parser overwrites
	 * them.
	 */
	private String Status = "0";  
	private String Msg = "" ;
	private String strUserDeleted = "";
	private int transitionflag = StaticClass.transitionflagNext ;
	
	private CustomDialog pdCusomeDialog;
	public void vehicleBookingAvailability(Activity mcontext,final String strVehicleId) {
		
		this.mcontext = mcontext;
		// Msg starts as the generic retry text, so the error listener and parse failures have
		// something to show before any server message arrives.
		Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
		sharedPref = new SharedPrefUserDetails(this.mcontext);
		gson = new Gson();
		vehicleTypeModel =new VehicleTypeModel();
		UserLoginDetails = new UserLoginDetailsModel();
		
		showProgressDialog();
	
		// The login record is read now, but its id is only used when Volley calls getParams on
		// send, so that call depends on Gson producing a non-null model here.
		String vehicle_details = sharedPref.getObjectFromPreferenceUserDetails();

		UserLoginDetails = gson.fromJson(vehicle_details,
				UserLoginDetailsModel.class);

		// Post request Volley
		StringRequest stringRequest = new StringRequest(Request.Method.POST,Urlstring.vehicle_booking_availability,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						hideProgressDialog();
						Log.d(":: Response details:: ", response);
						
						Apiparsedata(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							hideProgressDialog();
							// Displays a toast message 
							new CustomToast(mcontext, Msg);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				})

		{
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("vehicle_id", strVehicleId);
				params.put("user_id", UserLoginDetails.getId());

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
		// With Volley's DefaultRetryPolicy defaults of one retry and a backoff multiplier of 1, a
		// first attempt that times out at 30 s is retried once with a 60 s timeout (30000 + 30000
		// × 1).
		int socketTimeout = 30000;// 30 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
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
	 * If showProgressDialog failed, pdCusomeDialog is null and isShowing throws; the catch
	 * swallows that, so the response still reaches the parser.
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
			// If the "vehicle_booking_availibility" wrapper is missing, optJSONObject returns null
			// and the chained call throws. The catch below handles it, Status and Msg keep their
			// earlier values, no callback fires and a generic message is shown.
			strUserDeleted = mainobject.optJSONObject("vehicle_booking_availibility").optString("user_deleted");
			Msg = mainobject.optJSONObject("vehicle_booking_availibility").optString("message");
			Status = mainobject.optJSONObject("vehicle_booking_availibility").optString("status");
			details = mainobject.optJSONObject("vehicle_booking_availibility").optJSONObject("details");
			
			arrListVehicleTypeModel =new ArrayList<VehicleTypeModel>();
			if (Status.equals(StaticClass.SuccessResult))
		    {
				
				
				// These fields go into the single VehicleTypeModel created per call. If details is
				// absent this line throws, and the catch skips the toast because Status already
				// holds the success value. The callback below then still fires with whatever the
				// model held.
				vehicleTypeModel.setMax_luggage(details.optString("max_luggage"));
				vehicleTypeModel.setMax_addl_passenger(details.optString("max_addl_passenger"));
				vehicleTypeModel.setDriver_id(details.optString("driver_id"));
				arrListVehicleTypeModel.add(vehicleTypeModel);
				
				// A missing or non-array pickup_location leaves the model's pickup list unset
				// rather than empty; each array element becomes one PickUpLocationModel holding id
				// and location.
				JSONArray jsonArray_picklocation = details.optJSONArray("pickup_location");
				
				if(jsonArray_picklocation!=null)
				{ 
					ArrayList<PickUpLocationModel> arrayList =new ArrayList<PickUpLocationModel>();
				    for (int i = 0; i < jsonArray_picklocation.length(); i++) {
				    	JSONObject jsonObj = jsonArray_picklocation.getJSONObject(i);
				    	
				    	pickUpLocationModel=new PickUpLocationModel();
				 
				    	pickUpLocationModel.setId(jsonObj.optString("id"));
				    	pickUpLocationModel.setPickup_location(jsonObj.optString("location"));
				    
				    	arrayList.add(pickUpLocationModel);
				    }
				    
				    vehicleTypeModel.setArr_PickUpLocationModel(arrayList);
				}
		    }
			else if(Status.equals(StaticClass.ErrorResult))
			{
				details = mainobject.optJSONObject("vehicle_booking_availibility").optJSONObject("details");
				// The first entry of details.errors replaces the server message, e.g. errors
				// ["Vehicle unavailable"] toasts that text. If details or errors is missing, the
				// lookup throws and the catch shows the generic text instead.
				JSONArray jsonArrayerrors = details.optJSONArray("errors");
				if (jsonArrayerrors.length() > 0) {
					Msg = jsonArrayerrors.getString(0);
		        }
				new CustomToast(mcontext, Msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A status other than the success or error values reaches neither branch above, so
			// nothing is shown and no callback runs below.
			if (!Status.equals(StaticClass.SuccessResult)) {
				new CustomToast(mcontext, mcontext.getResources().getString(R.string.TryAfterSomeTime));
			}
		}
		// A user_deleted of "Y", in any letter case, sets the global login flag and closes the
		// calling activity, and this takes priority over the success callback.
		if("Y".equalsIgnoreCase(strUserDeleted))
		{
			StaticClass.isLoginFalg = true;
			transitionflag = StaticClass.transitionflagBack;
			mcontext.finish();
		}
		else
		{
			// The cast requires the activity passed in to implement
			// VehicleBookingAvailability_Interface; otherwise a ClassCastException is thrown
			// outside any try block.
			if(Status.equals(StaticClass.SuccessResult))
			{
			 ((VehicleBookingAvailability_Interface)mcontext).vehiclebookingavailabilityinfo(vehicleTypeModel);
			 
			}
		}
		
	}

}
