/*
 * Shows the trip summary from the intent, lets the user redeem a coupon, and pays the net amount
 * through the Paytm SDK. A payment goes in two steps: generateCheckSum posts the order fields to
 * the server for a checksum, then initializePaytmPayment sends the same fields plus that checksum
 * to the gateway. orderParams builds the fields for both steps from one Paytm object. The SDK
 * reports back through the PaytmPaymentTransactionCallback methods, and only a TXN_SUCCESS status
 * confirms the booking. A successful coupon reply changes strNetPayableAmount, which is the amount
 * read when the payment button is tapped.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.neo.cars.app.Interface.UserVoucherRedeem_Interface;
import com.neo.cars.app.PaytmIntegration.Paytm;
import com.neo.cars.app.SetGet.VoucherModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.ProcessBooking_Webservice;
import com.neo.cars.app.Webservice.Urlstring;
import com.neo.cars.app.Webservice.UserVoucherRedeem_Webservice;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Payment step of a new booking, opened by BeforeProcessBooking_Webservice: shows the summary,
 * applies a coupon, pays through Paytm and, on TXN_SUCCESS, confirms the booking through
 * ProcessBooking_Webservice, which opens ThankYouActivity. Shaped like OverTimePaymentActivity.
 */
public class BookingPaymentActivity extends AppCompatActivity implements PaytmPaymentTransactionCallback, UserVoucherRedeem_Interface {

    /**
     * Checksum endpoint built on the app's base path; it receives the order fields and MID by
     * POST.
     */
    private static final String PAYTM_GENERATE_CHECK_SUM = Urlstring.Basepathmain + "paytmApp/generateChecksum.php";

    private ConnectionDetector cd;
    private SharedPrefUserDetails prefs;
    private TextView tvPaymentDate, tvPaymentTime, tvPaymentDuration, tvPaymentPickUp, tvPaymentDrop, tvPaymentTotalAmount,
            tvPaymentNightCharge, tvPaymentDiscount, tvPaymentNetPayable;
    private EditText etCouponCode;
    private Button btnApplyCoupon, btnMakePayment;
    private RelativeLayout rlBackLayout;
    /**
     * Handed to OnPauseSlider on every pause: set to Back just before each finish() in this file,
     * Next otherwise.
     */
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * strPendingCode holds the coupon sent in the last request; strVoucherCode takes it only after
     * a successful reply and is the code sent with the confirmed booking, "" when no coupon
     * applied.
     */
    private String strBookingId = "", strDate = "", strStartTime = "", strEndTime = "", strDuration = "", strLebel = "",
            strPickUp = "", strDrop = "", strTotalAmount = "", strNightCharge = "", strNetPayableAmount = "",
            vehicle_city_name = "", strVoucherCode = "", strPendingCode = "";
    private String customerid = "CUST123456";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_payment);
        prefs = new SharedPrefUserDetails(this);
        new AnalyticsClass(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strBookingId = bundle.getString("BookingId");
            strDate = bundle.getString("Date");
            // The times are converted before storage, so both the summary and the preferences hold
            // the 12-hour form.
            strStartTime = to12Hour(bundle.getString("StartTime"));
            strEndTime = to12Hour(bundle.getString("EndTime"));
            strDuration = bundle.getString("Duration");
            strLebel = bundle.getString("Lebel");
            strPickUp = bundle.getString("PickUpLocation");
            strDrop = bundle.getString("DropLocation");
            strTotalAmount = bundle.getString("TotalAmount");
            strNightCharge = bundle.getString("NightCharge");
            strNetPayableAmount = bundle.getString("NetPayableAmount");
            vehicle_city_name = bundle.getString("vehicle_city_name");
        }
        // ThankYouActivity reads the times from preferences
        SharedPrefUserDetails.setStartTime(strStartTime);
        SharedPrefUserDetails.setEndTime(strEndTime);

        initialize();
        listener();
    }

    // "14:30" becomes "2:30 PM"; text that does not parse is kept as it is
    private String to12Hour(String time) {
        try {
            // The formats use the device locale, so the AM/PM text follows it; a null time throws
            // inside parse and comes back as null.
            return new SimpleDateFormat("h:mm a").format(new SimpleDateFormat("H:mm").parse(time));
        } catch (Exception e) {
            return time;
        }
    }

    private void initialize() {
        cd = new ConnectionDetector(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getResources().getString(R.string.booknow));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        tvPaymentDate = (TextView) findViewById(R.id.tvPaymentDate);
        tvPaymentTime = (TextView) findViewById(R.id.tvPaymentTime);
        tvPaymentDuration = (TextView) findViewById(R.id.tvPaymentDuration);
        tvPaymentPickUp = (TextView) findViewById(R.id.tvPaymentPickUp);
        tvPaymentDrop = (TextView) findViewById(R.id.tvPaymentDrop);
        tvPaymentTotalAmount = (TextView) findViewById(R.id.tvPaymentTotalAmount);
        tvPaymentNightCharge = (TextView) findViewById(R.id.tvPaymentNightCharge);
        tvPaymentDiscount = (TextView) findViewById(R.id.tvPaymentDiscount);
        tvPaymentNetPayable = (TextView) findViewById(R.id.tvPaymentNetPayable);
        etCouponCode = (EditText) findViewById(R.id.etCouponCode);
        btnApplyCoupon = (Button) findViewById(R.id.btnApplyCoupon);
        btnMakePayment = (Button) findViewById(R.id.btnMakePayment);

        String rs = getResources().getString(R.string.Rs) + " ";
        tvPaymentDate.setText(strDate);
        tvPaymentTime.setText(strStartTime + " - " + strEndTime);
        tvPaymentDuration.setText(strLebel);
        tvPaymentPickUp.setText(strPickUp);
        tvPaymentDrop.setText(strDrop);
        tvPaymentTotalAmount.setText(rs + strTotalAmount);
        tvPaymentNightCharge.setText(rs + strNightCharge);
        // The discount shows zero until a coupon succeeds.
        tvPaymentDiscount.setText(rs + "0");
        tvPaymentNetPayable.setText(rs + strNetPayableAmount);
    }

    private void listener() {
        btnApplyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCouponCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    new CustomToast(BookingPaymentActivity.this, getResources().getString(R.string.bk_enter_coupon));
                } else if (cd.isConnectingToInternet()) {
                    // The code is kept here so a later edit of the field does not change which
                    // code a success records.
                    strPendingCode = code;
                    // Each request sends the original total and night charge, so a second coupon
                    // replaces the first one's result rather than stacking on it.
                    new UserVoucherRedeem_Webservice().userVoucherRedeem(BookingPaymentActivity.this, prefs.getUserid(), code, "N", strTotalAmount, strNightCharge);
                } else {
                    startActivity(new Intent(BookingPaymentActivity.this, NetworkNotAvailable.class));
                }
            }
        });

        btnMakePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {
                    // The amount is read at tap time, so a coupon that succeeded before the tap
                    // lowers what is charged.
                    Paytm paytm = new Paytm("YOUR_PAYTM_MERCHANT_ID", "WAP", strNetPayableAmount, "APPPROD",
                            "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=", "Retail109", customerid);
                    generateCheckSum(paytm);
                } else {
                    startActivity(new Intent(BookingPaymentActivity.this, NetworkNotAvailable.class));
                }
            }
        });

        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // the coupon reply: only a success replaces the amounts and the code sent with the payment
    @Override
    public void userVoucherRedeem(VoucherModel voucherModel, String message) {
        if (StaticClass.SuccessResult.equals(message)) {
            String rs = getResources().getString(R.string.Rs) + " ";
            strVoucherCode = strPendingCode;
            strNetPayableAmount = voucherModel.getNet_payable_amount();
            tvPaymentDiscount.setText(rs + voucherModel.getTotal_discount());
            tvPaymentNetPayable.setText(rs + strNetPayableAmount);
        }
    }

    private void generateCheckSum(final Paytm paytm) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, PAYTM_GENERATE_CHECK_SUM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be JSON with a CHECKSUMHASH field; anything else
                            // throws and ends in the retry-later toast with no payment started.
                            initializePaytmPayment(new JSONObject(response).getString("CHECKSUMHASH"), paytm);
                        } catch (Exception e) {
                            e.printStackTrace();
                            new CustomToast(BookingPaymentActivity.this, getResources().getString(R.string.TryAfterSomeTime));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                new CustomToast(BookingPaymentActivity.this, getResources().getString(R.string.TryAfterSomeTime));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The checksum request carries the same order fields as the payment, plus MID from
                // the Paytm object.
                Map<String, String> params = orderParams(paytm);
                params.put("MID", paytm.getmId());
                return params;
            }
        };
        // Waits up to 30000 ms for the checksum reply, with Volley's default retry count and
        // backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        SharedRequestQueue.get(this).add(stringRequest);
    }

    /**
     * Called for both the checksum request and the payment order, so a field added or changed here
     * goes into both.
     */
    private HashMap<String, String> orderParams(Paytm paytm) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ORDER_ID", paytm.getOrderId());
        params.put("CUST_ID", paytm.getCustId());
        params.put("CHANNEL_ID", paytm.getChannelId());
        params.put("TXN_AMOUNT", paytm.getTxnAmount());
        params.put("WEBSITE", paytm.getWebsite());
        params.put("CALLBACK_URL", paytm.getCallBackUrl() + paytm.getOrderId());
        params.put("INDUSTRY_TYPE_ID", paytm.getIndustryTypeId());
        // Uses the stored mobile number, or the user id when no mobile is stored, joined to the
        // customer id with "_".
        params.put("MERC_UNQ_REF", (prefs.getMobile() != null ? prefs.getMobile() : prefs.getUserid()) + "_" + paytm.getCustId());
        return params;
    }

    private void initializePaytmPayment(String checksumHash, Paytm paytm) {
        // The production gateway service is used; initialize must run before
        // startPaymentTransaction.
        PaytmPGService service = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = orderParams(paytm);
        paramMap.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        paramMap.put("CHECKSUMHASH", checksumHash);
        service.initialize(new PaytmOrder(paramMap), null);
        // The SDK's results come back to this activity through the callback methods below.
        service.startPaymentTransaction(this, true, true, BookingPaymentActivity.this);
    }

    @Override
    public void onTransactionResponse(Bundle paytmBundle) {
        String strStatus = paytmBundle.getString("STATUS");
        String strTXNID = paytmBundle.getString("TXNID");
        // A one-element JSON array string built from the bundle's BANKTXNID, STATUS and ORDERID
        // values, passed on to the booking confirmation.
        String strJSONPayTmData = "[{\"BANKTXNID\":\"" + paytmBundle.getString("BANKTXNID") + "\",\"STATUS\":\"" + strStatus
                + "\",\"TXNID\":\"" + paytmBundle.getString("ORDERID") + "\"}]";
        Log.d("paytmBundle", paytmBundle.toString());
        // Objects.equals keeps a missing STATUS from throwing; it counts as failure.
        if (Objects.equals(strStatus, "TXN_SUCCESS")) {
            // Sends the net amount after any coupon and strVoucherCode, which is "" when no coupon
            // succeeded.
            new ProcessBooking_Webservice().processBooking(this, strBookingId, strTXNID, strJSONPayTmData, strNetPayableAmount,
                    strVoucherCode, strLebel, vehicle_city_name);
        } else {
            // A missing status is shown as the text "null", since String.valueOf turns null into
            // that.
            new CustomToast(this, String.valueOf(strStatus));
        }
    }

    @Override
    public void networkNotAvailable() {
        new CustomToast(this, getResources().getString(R.string.no_internet_connection_try_later));
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        new CustomToast(this, s);
    }

    @Override
    public void someUIErrorOccurred(String s) {
        new CustomToast(this, s);
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        new CustomToast(this, s);
    }

    @Override
    public void onBackPressedCancelTransaction() {
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        new CustomToast(this, s);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared login flag is set this screen closes on return, with the Back
        // transition.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }

    @Override
    public void onBackPressed() {
        // The toolbar back area also goes through here, so every way back asks before leaving;
        // only Yes finishes the screen.
        final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(this,
                getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation),
                getResources().getString(R.string.yes), getResources().getString(R.string.no));
        alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogYESNO.dismiss();
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogYESNO.dismiss();
            }
        });
        alertDialogYESNO.show();
    }
}
