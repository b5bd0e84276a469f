/*
 * Shows a summary of a booking's overtime extension passed in by the launching screen and takes
 * its payment through the Paytm SDK. onCreate reads the extras, reformats the start and end times,
 * then builds the screen and wires the buttons. Pressing the payment button sends the overtime
 * details to a pre-payment service, then posts the order fields to a checksum endpoint with
 * Volley. The returned hash starts a Paytm production transaction. The SDK reports back through
 * the callback methods, and on success the overtime booking is submitted with the transaction
 * data.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.neo.cars.app.PaytmIntegration.Paytm;
import com.neo.cars.app.SetGet.PassengerModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CommonUtility;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.OvertimeBeforeRedirectPayTmApi;
import com.neo.cars.app.Webservice.Process_Overtime_Booking_webservice;
import com.neo.cars.app.Webservice.Urlstring;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the PaytmPaymentTransactionCallback, so the SDK delivers results and errors
 * to the overridden methods further down.
 */
public class OverTimePaymentActivity extends AppCompatActivity implements PaytmPaymentTransactionCallback{

	private Context context;
	private ConnectionDetector cd;

	private TextView tv_toolbar_title, tvOvertimePaymentDate, tvOvertimePaymentDuration, tvOvertimePaymentStartTime, tvOvertimePaymentReasonextension, tvOvertimePaymentAddtionalInformation, tvOvertimePaymentBaggage, tvOvertimePaymentAmount, tvParkingCharges,tvOvertimeTotalAmount,tvOvertimeNightCharge;
	private Button btntvOvertimePaymentMakePayment;
	private LinearLayout linearAddPassengers;
	private RelativeLayout rlBackLayout;
	private Toolbar toolbar;

	/**
	 * Filled from the launching intent in onCreate. initialize, the click handler and
	 * onTransactionResponse all read these same values afterwards.
	 */
	private Bundle bundle;
	private String strbookingdate ="", strDuration = "", strStartTime = "", strEndTime ="", strReasonforextension = "", strexpectedReleaseTime = "", strAdditionalInformation ="", strNoofBaggage = "", strTotalAmount = "", strNightCharge = "", strNetPayableAmount = "", strparking_charge = "", strBookingId = "",  strExpectedRoute = "", addl_passenger = "", vehicle_city_name = "";
	private ArrayList<PassengerModel> arrlistPassenger;
	private Paytm paytm;
	private SharedPrefUserDetails prefs;

	/**
	 * Set to the back value just before each finish() call in this activity.
	 */
	private int transitionflag = StaticClass.transitionflagNext;

	/**
	 * Form POST target used by generateCheckSum. It is resolved against the shared base path, so
	 * it changes with that path.
	 */
	private static final String PAYTM_GENERATE_CHECK_SUM = Urlstring.Basepathmain + "paytmApp/generateChecksum.php";
	private String customerid = "CUST123456";

	private String amount = "1.00";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overtimepayment);

		prefs = new SharedPrefUserDetails(this);

		// With no extras, every string keeps its empty default and the passenger list stays null,
		// so initialize shows blank values and adds no passenger rows.
		bundle = getIntent().getExtras();
		if (bundle != null) {

			strBookingId = bundle.getString("BookingId");
			strExpectedRoute = bundle.getString("ExpectedRoute");
			strbookingdate = bundle.getString("Date");
			strDuration = bundle.getString("Duration");
			strStartTime = bundle.getString("StartTime");
			strEndTime = bundle.getString("EndTime");
			strReasonforextension = bundle.getString("ReasonExtension");
			strexpectedReleaseTime = bundle.getString("ExpectedReleaseTime");
			strAdditionalInformation = bundle.getString("AdditionalInformation");
			strNoofBaggage = bundle.getString("NoofBaggage");
			strTotalAmount = bundle.getString("TotalAmount");
			strNightCharge = bundle.getString("NightCharge");
			strNetPayableAmount = bundle.getString("NetPayableAmount");
			strparking_charge = bundle.getString("parking_charge");
			arrlistPassenger = bundle.getParcelableArrayList("PassengerList");
			addl_passenger = bundle.getString("addl_passenger");
			vehicle_city_name = bundle.getString("vehicle_city_name");

            // Converts a 24-hour "H:mm" value to 12-hour form. For example "14:30" parses to 2:30
            // PM and in an English locale is shown as "2:30 PM". The result is also saved to the
            // shared user preferences. If parsing fails, the exception is only printed and
            // strStartTime keeps the raw extra.
            try {
                String string = strStartTime;
                DateFormat format = new SimpleDateFormat("H:mm");
                Date date = format.parse(string);
                System.out.println(date);
                System.out.println(new SimpleDateFormat("h:mm a").format(date));
                strStartTime = new SimpleDateFormat("h:mm a").format(date);
                SharedPrefUserDetails.setStartTime(strStartTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Reformats the end time the same way as the start time and stores it in preferences.
            // It is not shown on this screen but is kept for later use.
            try {
                String string = strEndTime;
                DateFormat format = new SimpleDateFormat("H:mm");
                Date date = format.parse(string);
                System.out.println(date);
                System.out.println(new SimpleDateFormat("h:mm a").format(date));
                strEndTime = new SimpleDateFormat("h:mm a").format(date);
                SharedPrefUserDetails.setEndTime(strEndTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Log.e("strbookingdate",strbookingdate);
            Log.e("strStartTime",strStartTime);
            Log.e("strEndTime",strEndTime);
            Log.e("strDuration",strDuration);
            Log.e("strTotalAmount",strTotalAmount);
            Log.e("addl_passenger",addl_passenger);

        }

		new AnalyticsClass(OverTimePaymentActivity.this);

		// initialize must run before listener, because listener attaches handlers to views that
		// initialize looks up.
		initialize();

		listener();

	}

	/**
	 * Binds the toolbar and summary views and fills them from the values read in onCreate. For
	 * example, a duration of "2" is shown as "2 hours", and the amounts get the currency string
	 * prefixed. The parking charge is shown without that prefix.
	 */
	private void initialize() {

		context = OverTimePaymentActivity.this;

		cd = new ConnectionDetector(context);

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
		tv_toolbar_title.setText(getResources().getString(R.string.booknow));

		tvOvertimePaymentDate = findViewById(R.id.tvOvertimePaymentDate);
		tvOvertimePaymentDuration = findViewById(R.id.tvOvertimePaymentDuration);
		tvOvertimePaymentStartTime = findViewById(R.id.tvOvertimePaymentStartTime);
		tvOvertimePaymentReasonextension = findViewById(R.id.tvOvertimePaymentReasonextension);
		tvOvertimePaymentAddtionalInformation = findViewById(R.id.tvOvertimePaymentAddtionalInformation);
		tvOvertimePaymentBaggage = findViewById(R.id.tvOvertimePaymentBaggage);
		tvOvertimeTotalAmount = findViewById(R.id.tvOvertimeTotalAmount);
		tvOvertimeNightCharge = findViewById(R.id.tvOvertimeNightCharge);
		tvOvertimePaymentAmount = findViewById(R.id.tvOvertimeNetPayableAmount);
		tvParkingCharges = findViewById(R.id.tvParkingCharges);

		linearAddPassengers = findViewById(R.id.linearAddPassengers);

		btntvOvertimePaymentMakePayment = findViewById(R.id.btntvOvertimePaymentMakePayment);


		rlBackLayout =  findViewById(R.id.rlBackLayout);


		tvOvertimePaymentDate.setText(strbookingdate);
        tvOvertimePaymentDuration.setText(strDuration+" hours");
        tvOvertimePaymentStartTime.setText(strStartTime);
        tvOvertimePaymentReasonextension.setText(strReasonforextension);
        tvOvertimePaymentAddtionalInformation.setText(strAdditionalInformation);
        tvOvertimePaymentBaggage.setText(strNoofBaggage);
        tvOvertimeTotalAmount.setText(getResources().getString(R.string.Rs)+strTotalAmount);
        tvOvertimeNightCharge.setText(getResources().getString(R.string.Rs)+strNightCharge);
        tvOvertimePaymentAmount.setText(getResources().getString(R.string.Rs)+strNetPayableAmount);
        tvParkingCharges.setText(strparking_charge);

		// Adds one inflated name and phone row per passenger. A null or empty list leaves the
		// container untouched.
		if (arrlistPassenger!= null) {
			Log.d("d", "****arrlistPassenger size***"+arrlistPassenger.size());
			if (arrlistPassenger.size()>0) {
				for (int i = 0; i < arrlistPassenger.size(); i++) {
					linearAddPassengers.addView( addView2(i));
				}
			}
		}

	}

	/**
	 * Inflates a fresh row with no parent and fills it from passenger i. The caller must pass an
	 * index within arrlistPassenger.
	 */
	public View addView2(final int i) {
		final View view2 = View.inflate(OverTimePaymentActivity.this, R.layout.addmore_name_phno_inflate, null);

		CustomTextviewTitilliumWebRegular txt_name = view2.findViewById(R.id.tvName);
		CustomTextviewTitilliumWebRegular txt_mob = view2.findViewById(R.id.tvMobNo);

		txt_name.setText(arrlistPassenger.get(i).getPassenger_name());
		txt_mob.setText(arrlistPassenger.get(i).getPassenger_contact());

		return view2;

	}

	/**
	 * Sets up the payment button and the custom back control. The back control shows the same
	 * yes/no exit dialog as onBackPressed.
	 */
	private void listener() {

		btntvOvertimePaymentMakePayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// First step of a payment: sends the overtime details to the pre-payment service.
				// It passes empty strings for the fourth and fifth arguments. Each network step is
				// guarded by its own connectivity check, and when offline it opens the
				// NetworkNotAvailable screen instead.
				if (cd.isConnectingToInternet()){
					OvertimeBeforeRedirectPayTmApi overtimeBeforeRedirectPayTmApi = new OvertimeBeforeRedirectPayTmApi();
					overtimeBeforeRedirectPayTmApi.overtimeBeforeRedirectPayTm(OverTimePaymentActivity.this, strBookingId, strDuration, "", "", strNightCharge, strNetPayableAmount, strExpectedRoute, strReasonforextension, strexpectedReleaseTime, strAdditionalInformation, strNoofBaggage, addl_passenger, vehicle_city_name);
				}else {
					Intent intent = new Intent(OverTimePaymentActivity.this, NetworkNotAvailable.class);
					startActivity(intent);
				}

				// The converted time is only logged and is not used further.
				String time = new CommonUtility(OverTimePaymentActivity.this).timeformat(strStartTime);
				Log.e("Stringtimeformat",time);

				if (cd.isConnectingToInternet()){

					// Builds the order description whose getters feed both the checksum request
					// and the SDK order. The transaction amount is the net payable amount received
					// in the extras.
					paytm = new Paytm(
							"YOUR_PAYTM_MERCHANT_ID",
							"WAP",
							strNetPayableAmount,
							"APPPROD",
							"https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=",
							"Retail109",
							customerid
					);
					generateCheckSum(paytm);

				}else {
					Intent intent = new Intent(OverTimePaymentActivity.this, NetworkNotAvailable.class);
					startActivity(intent);
				}
			}
		});

		rlBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(OverTimePaymentActivity.this, getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation), getResources().getString(R.string.yes),getResources().getString(R.string.no));
				alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialogYESNO.dismiss();
						// Marks the exit as a backward transition before closing the screen.
						transitionflag = StaticClass.transitionflagBack;
						finish();
					}
				});//below implement listener as no button
				alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialogYESNO.dismiss();
					}
				});
				alertDialogYESNO.show();
			}
		});

	}

	/**
	 * Posts the order fields to the checksum endpoint and, on a JSON reply, reads the CHECKSUMHASH
	 * field and calls initializePaytmPayment with it. A malformed reply, a missing field or a
	 * network error shows "Unable to start payment" and no transaction is started.
	 */
	private void generateCheckSum(final Paytm paytm) {

		StringRequest stringRequest = new StringRequest(Request.Method.POST, PAYTM_GENERATE_CHECK_SUM,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject responseJsonObject = new JSONObject(response);
							System.out.println(responseJsonObject.toString(3));
							String CHECKSUMHASH = responseJsonObject.getString("CHECKSUMHASH");
							initializePaytmPayment(CHECKSUMHASH, paytm);
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(OverTimePaymentActivity.this, "Unable to start payment", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(OverTimePaymentActivity.this, "Unable to start payment", Toast.LENGTH_LONG).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();

				params.put("MID", paytm.getmId());
				params.put("ORDER_ID", paytm.getOrderId());
				params.put("CUST_ID", paytm.getCustId());
				params.put("CHANNEL_ID", paytm.getChannelId());
				params.put("TXN_AMOUNT", paytm.getTxnAmount());
				params.put("WEBSITE", paytm.getWebsite());
				// The callback URL is the fixed prefix with the order id appended.
				// initializePaytmPayment builds the same value, and the hash is computed over
				// these fields.
				params.put("CALLBACK_URL", paytm.getCallBackUrl() + paytm.getOrderId());
				params.put("INDUSTRY_TYPE_ID", paytm.getIndustryTypeId());

				// The merchant reference is "<mobile>_<customer id>". When no mobile is stored,
				// the user id is used instead: a user id U and customer id C give "U_C".
				// initializePaytmPayment repeats this rule.
				if (prefs.getMobile()!=null){
					params.put("MERC_UNQ_REF", prefs.getMobile() + "_" +paytm.getCustId());
				}else {
					params.put("MERC_UNQ_REF", prefs.getUserid() + "_" + paytm.getCustId());
				}

				System.out.println("***generateCheckSum param : "+params.toString());

				return params;
			}
		};


		// Uses a 30-second timeout per attempt with Volley's default retry count and backoff
		// multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		SharedRequestQueue.get(OverTimePaymentActivity.this).add(stringRequest);
	}

	/**
	 * Builds the SDK order from the same fields sent for the checksum, plus the returned hash, and
	 * starts the transaction against the production gateway. The result arrives later through
	 * onTransactionResponse or one of the error callbacks below.
	 */
	private void initializePaytmPayment(String checksumHash, Paytm paytm) {

		PaytmPGService Service = PaytmPGService.getProductionService();

		//create a hashmap to store post data / order details
		HashMap<String, String> paramMap = new HashMap<String, String>();

		// The merchant id here is a literal rather than paytm.getmId(). Both sides must carry the
		// same fields as the checksum request for the hash to match.
		paramMap.put("MID" , "YOUR_PAYTM_MERCHANT_ID");
		paramMap.put("ORDER_ID" , paytm.getOrderId());
		paramMap.put("CUST_ID" , paytm.getCustId());
		paramMap.put("CHANNEL_ID" , paytm.getChannelId());
		paramMap.put("TXN_AMOUNT" , paytm.getTxnAmount());
		paramMap.put("WEBSITE" , paytm.getWebsite());
		paramMap.put("CALLBACK_URL" , paytm.getCallBackUrl() + paytm.getOrderId());
		paramMap.put("CHECKSUMHASH" , checksumHash);
		paramMap.put("INDUSTRY_TYPE_ID" , paytm.getIndustryTypeId());

		if (prefs.getMobile()!=null){
			paramMap.put("MERC_UNQ_REF", prefs.getMobile() + "_" +paytm.getCustId());
		}else {
			paramMap.put("MERC_UNQ_REF", prefs.getUserid() + "_" + paytm.getCustId());
		}

		PaytmOrder Order = new PaytmOrder(paramMap);

		// The order has to be attached to the service before startPaymentTransaction is called.
		Service.initialize(Order, null);

		Service.startPaymentTransaction(this, true, true, OverTimePaymentActivity.this);
	}

	/**
	 * Handles the gateway result bundle. Despite their names, strTXNID holds the ORDERID value and
	 * strBANKTXNID holds the TXNID value.
	 */
	@Override
	public void onTransactionResponse(Bundle paytmBundle) {

		Log.d("paytmBundle",paytmBundle.toString());

		String strStatus = paytmBundle.getString("STATUS");
		Log.d("strStatus",strStatus);
		String strTXNID = paytmBundle.getString("ORDERID");
		String strBANKTXNID = paytmBundle.getString("TXNID");
		String strBankTxnID = paytmBundle.getString("BANKTXNID");

		// Packs the bank transaction id, status and order id into a one-element JSON array string
		// by plain concatenation. A missing key appears as the text null.
		String strJSONPayTmData = "[{\"BANKTXNID\":\""+strBankTxnID+"\",\"STATUS\":\""+strStatus+"\",\"TXNID\":\""+strTXNID+"\"}]";

		// Objects.equals keeps a missing STATUS from throwing. Any status other than TXN_SUCCESS
		// is only shown to the user.
		if(Objects.equals(strStatus, "TXN_SUCCESS")){
			Process_Overtime_Booking_webservice process_overtime_booking_webservice =  new Process_Overtime_Booking_webservice();
			// Submits the overtime booking with the gateway's TXNID and the JSON summary, along
			// with the same details sent before payment.
			process_overtime_booking_webservice.Process_Overtime_Booking(OverTimePaymentActivity.this, strBookingId, strDuration, strBANKTXNID, strJSONPayTmData, strNightCharge, strNetPayableAmount, strExpectedRoute, strReasonforextension, strexpectedReleaseTime, strAdditionalInformation, strNoofBaggage, addl_passenger, vehicle_city_name);
		}else {
			new CustomToast(OverTimePaymentActivity.this, strStatus);
		}
	}

	@Override
	public void networkNotAvailable() {
		Toast.makeText(this, "Network error", Toast.LENGTH_LONG).show();
	}

	@Override
	public void clientAuthenticationFailed(String s) {
		Toast.makeText(this, s, Toast.LENGTH_LONG).show();
	}

	@Override
	public void someUIErrorOccurred(String s) {
		Toast.makeText(this, s, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onErrorLoadingWebPage(int i, String s, String s1) {
		Toast.makeText(this, s, Toast.LENGTH_LONG).show();
	}

	/**
	 * Cancelling from the SDK's back button does nothing here.
	 */
	@Override
	public void onBackPressedCancelTransaction() {

	}

	@Override
	public void onTransactionCancel(String s, Bundle bundle) {
		Toast.makeText(this, s + bundle.toString(), Toast.LENGTH_LONG).show();
	}


	/**
	 * Hides the soft keyboard when a touch ends outside the EditText that had focus. The raw
	 * screen point is shifted into the view's parent coordinates. For example, with the view's
	 * left at 20 and its screen x at 100, a tap at raw x 50 gives 50 + 20 - 100 = -30. That is
	 * less than 20, so it counts as outside. The event is still passed on first, and its result is
	 * returned unchanged.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View v = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(ev);

		if (v instanceof EditText && getCurrentFocus() != null){
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			float x = ev.getRawX() + w.getLeft() - scrcoords[0];
			float y = ev.getRawY() + w.getTop() - scrcoords[1];

			if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) ){
				try {
					InputMethodManager input = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					input.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
				}catch(Exception e){
					e.printStackTrace();
				}

			}
		}
		return ret;
	}

	/**
	 * Closes this screen on resume whenever the shared login flag is set, marking the exit as a
	 * backward transition.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (StaticClass.isLoginFalg){
			transitionflag = StaticClass.transitionflagBack;
			finish();
		}

	}

	/**
	 * Replaces the default back behaviour with a yes/no dialog. Only "yes" finishes the activity;
	 * "no" just dismisses the dialog.
	 */
	@Override
	public void onBackPressed() {

		final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(OverTimePaymentActivity.this, getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation), getResources().getString(R.string.yes),getResources().getString(R.string.no));
		alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialogYESNO.dismiss();
				transitionflag = StaticClass.transitionflagBack;
				finish();
			}
		});//below implement listener as no button
		alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialogYESNO.dismiss();
			}
		});
		alertDialogYESNO.show();
	}

}
