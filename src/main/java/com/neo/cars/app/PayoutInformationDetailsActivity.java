/*
 * Shows one booking's payout. onCreate reads the booking id from the intent and sets up the
 * toolbar and text views, and onResume asks PayoutInfoDetailsWebservice for that booking. The
 * reply's JSON text is then spread over the text views in onPayoutInformationDetails.
 * transitionflag tracks forward or back navigation and is handed to OnPauseSlider on every pause.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.PayoutInformationDetailsInterface;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.PayoutInfoDetailsWebservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import org.json.JSONObject;

/**
 * Payout details of one booking for an individual owner. Extra: BookingId (PayoutInfoAdapter).
 */
public class PayoutInformationDetailsActivity extends AppCompatActivity implements PayoutInformationDetailsInterface {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private TextView tvPayoutBookingId, tvPayoutBookingDate, tvPayoutPickUp, tvPayoutDrop, tvPayoutTotalAmount,
            tvPayoutNetAmount, tvPayoutStatus, tvPayoutSettledDate;
    /**
     * Filled from the BookingId extra in onCreate, before any request is sent. It is the only
     * input the details request receives.
     */
    private String strBookingId = "";
    /**
     * Stays forward unless the back arrow, a back press or a logout sets it to back before
     * finishing.
     */
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_information_details);
        new AnalyticsClass(this);
        strBookingId = getIntent().getStringExtra("BookingId");
        Initialize();
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.PayoutInformation));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        tvPayoutBookingId = (TextView) findViewById(R.id.tvPayoutBookingId);
        tvPayoutBookingDate = (TextView) findViewById(R.id.tvPayoutBookingDate);
        tvPayoutPickUp = (TextView) findViewById(R.id.tvPayoutPickUp);
        tvPayoutDrop = (TextView) findViewById(R.id.tvPayoutDrop);
        tvPayoutTotalAmount = (TextView) findViewById(R.id.tvPayoutTotalAmount);
        tvPayoutNetAmount = (TextView) findViewById(R.id.tvPayoutNetAmount);
        tvPayoutStatus = (TextView) findViewById(R.id.tvPayoutStatus);
        tvPayoutSettledDate = (TextView) findViewById(R.id.tvPayoutSettledDate);
    }

    /**
     * Receives the reply's "details" object as JSON text.
     */
    @Override
    public void onPayoutInformationDetails(String details) {
        try {
            JSONObject obj = new JSONObject(details);
            // Amounts get the currency text and a space in front. For example, a total_amount of
            // 1500 shows as that text followed by " 1500".
            String rs = getResources().getString(R.string.Rs) + " ";
            // optString gives "" for a missing key, so absent fields show blank instead of
            // failing.
            tvPayoutBookingId.setText(obj.optString("booking_id"));
            tvPayoutBookingDate.setText(obj.optString("booking_date"));
            tvPayoutPickUp.setText(obj.optString("pickup_location"));
            tvPayoutDrop.setText(obj.optString("drop_location"));
            tvPayoutTotalAmount.setText(rs + obj.optString("total_amount"));
            tvPayoutNetAmount.setText(rs + obj.optString("net_payable_amount"));
            tvPayoutStatus.setText(obj.optString("payment_status"));
            tvPayoutSettledDate.setText(obj.optString("settled_datetime"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set login flag closes the screen as a back move and returns early, so no details
        // request is sent.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
            return;
        }
        // The request runs on every resume, so the values are fetched again after returning from
        // another screen.
        if (NetWorkStatus.isNetworkAvailable(this)) {
            new PayoutInfoDetailsWebservice().PayoutInformationDetails(this, strBookingId);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the back press, so the later onPause hands OnPauseSlider the back direction.
        transitionflag = StaticClass.transitionflagBack;
    }
}
