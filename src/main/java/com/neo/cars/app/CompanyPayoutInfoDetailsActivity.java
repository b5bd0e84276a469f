/*
 * Requests the payout details of one booking in onCreate when the network is up. It fills nine
 * text views when CompanyPayoutInfoDetailsWebservice calls onPayoutInformationDetails with the
 * details as JSON text. The company bottom menu is attached in Initialize and its timer is
 * cancelled in onDestroy. Exits through the back layout or the back key set transitionflag to back
 * for OnPauseSlider, and onResume closes the screen on either of two StaticClass flags.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.PayoutInformationDetailsInterface;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.Webservice.CompanyPayoutInfoDetailsWebservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import org.json.JSONObject;

/**
 * Payout details of one booking ("BookingId") for a company, from
 * CompanyPayoutInfoDetailsWebservice, which hands the reply's details object over as JSON text.
 */
public class CompanyPayoutInfoDetailsActivity extends AppCompatActivity implements PayoutInformationDetailsInterface {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private CustomTextviewTitilliumWebRegular tvBookingId, tvBookingDate, tvPickUpLocation, tvDropLocation, tvTotalAmount,
            tvDiscountAmount, tvNetPayableAmount, tvPaymentStatus, tvSettledDate;
    /**
     * Stays "" without extras. With extras but no "BookingId" key, getStringExtra gives null, and
     * that null is what gets sent to the webservice.
     */
    private String strBookingId = "";
    private int transitionflag = StaticClass.transitionflagNext;
    private BottomViewCompany bottomViewCompany = new BottomViewCompany();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_payout_info_details);
        new AnalyticsClass(this);

        if (getIntent().getExtras() != null) {
            strBookingId = getIntent().getStringExtra("BookingId");
        }
        Initialize();
        Listener();

        // The request is made only once, here. Without network NetworkNotAvailable opens and
        // nothing is fetched on resume.
        if (NetWorkStatus.isNetworkAvailable(this)) {
            new CompanyPayoutInfoDetailsWebservice().PayoutInformationDetails(this, strBookingId);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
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

        tvBookingId = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvBookingId);
        tvBookingDate = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvBookingDate);
        tvPickUpLocation = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvPickUpLocation);
        tvDropLocation = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvDropLocation);
        tvTotalAmount = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvTotalAmount);
        tvDiscountAmount = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvDiscountAmount);
        tvNetPayableAmount = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvNetPayableAmount);
        tvPaymentStatus = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvPaymentStatus);
        tvSettledDate = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvSettledDate);

        // Attaches the shared company bottom menu with the company profile item; its timer is
        // cancelled in onDestroy.
        bottomViewCompany.BottomViewCompany(this, StaticClass.Menu_profile_company);
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
    }

    @Override
    public void onPayoutInformationDetails(String details) {
        try {
            // Any failure while parsing is caught below and only printed, leaving the views as the
            // layout had them. optString gives "" for a missing key, so absent fields show as
            // empty instead of failing.
            JSONObject jsonDetails = new JSONObject(details);
            // Prefix for the three amounts: the Rs string and one space, so a total_amount of
            // "1200" shows as that prefix followed by 1200. The other fields are shown as
            // received.
            String strRs = getResources().getString(R.string.Rs) + " ";
            tvBookingId.setText(jsonDetails.optString("booking_id"));
            tvBookingDate.setText(jsonDetails.optString("booking_date"));
            tvPickUpLocation.setText(jsonDetails.optString("pickup_location"));
            tvDropLocation.setText(jsonDetails.optString("drop_location"));
            tvTotalAmount.setText(strRs + jsonDetails.optString("total_amount"));
            tvDiscountAmount.setText(strRs + jsonDetails.optString("discount_amount"));
            tvNetPayableAmount.setText(strRs + jsonDetails.optString("net_payable_amount"));
            tvPaymentStatus.setText(jsonDetails.optString("payment_status"));
            tvSettledDate.setText(jsonDetails.optString("settled_datetime"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BottomProfileCompany finishes without changing the flag, while isLoginFalg finishes with
        // the back flag. Both are static and are read on every resume.
        if (StaticClass.BottomProfileCompany) {
            finish();
        }
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so that the pause following the finish reports back.
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from cancelling the timer are only printed, so destruction goes on.
        try {
            bottomViewCompany.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
