/*
 * Reads the stored mobile number on start and requests an OTP for it at once, and again on each
 * resend tap, through GetLoginOtp_Webservice. The typed code goes with the number to
 * MobileOTPWebservice, which gets this activity as its MobileOtpVerificationInterface. A refusal
 * comes back through mobileOtpVerification, which empties the field and shows an error so the user
 * can retry or resend. Every exit sets the direction flag that onPause passes to OnPauseSlider.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.MobileOtpVerificationInterface;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.GetLoginOtp_Webservice;
import com.neo.cars.app.Webservice.MobileOTPWebservice;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomEditTextTitilliumWebRegular;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * Verifies the mobile number of a user who logged in by e-mail with an unverified mobile: sends an
 * OTP to the stored number and checks the one typed. MobileOTPWebservice opens the e-mail
 * confirmation screen on success.
 */
public class MobileOtpVerificationActivity extends AppCompatActivity implements MobileOtpVerificationInterface {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title, tvOtpMobileNo, tvResendOtp;
    private RelativeLayout rlBackLayout;
    private CustomEditTextTitilliumWebRegular etOtp;
    private CustomButtonTitilliumSemibold btnVerifyOtp;
    /**
     * Taken once from SharedPrefUserDetails in onCreate and then used for the label, the sends and
     * the check. A later change to the stored number is not seen until the screen is created
     * again.
     */
    private String strMobileNo = "";
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_otp_verification);

        new AnalyticsClass(MobileOtpVerificationActivity.this);
        strMobileNo = new SharedPrefUserDetails(MobileOtpVerificationActivity.this).getMobile();
        // The number must be read before Initialize, which formats it into acc_otp_sent_to; if it
        // were read later, the label would show an empty number.
        Initialize();
        Listener();
        sendOtp();
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.acc_verify_mobile));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        tvOtpMobileNo = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvOtpMobileNo);
        // For a stored number such as 9876543210, the label is acc_otp_sent_to with that number as
        // its format argument.
        tvOtpMobileNo.setText(getResources().getString(R.string.acc_otp_sent_to, strMobileNo));
        tvResendOtp = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvResendOtp);
        etOtp = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etOtp);
        btnVerifyOtp = (CustomButtonTitilliumSemibold) findViewById(R.id.btnVerifyOtp);
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend reuses sendOtp, so it also resets Is_MobileNo and checks the network
                // again.
                sendOtp();
            }
        });
        btnVerifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etOtp.setError(null);
                String strOtp = etOtp.getText().toString().trim();
                // An empty code, or one made only of spaces, is stopped here without a request.
                // Any other text is sent as typed, with no length or digit check.
                if (TextUtils.isEmpty(strOtp)) {
                    etOtp.setError(getString(R.string.error_field_required));
                } else if (NetWorkStatus.isNetworkAvailable(MobileOtpVerificationActivity.this)) {
                    transitionflag = StaticClass.transitionflagNext;
                    // The fourth argument is left empty. Passing this activity as the last
                    // argument is what routes a refusal back to mobileOtpVerification.
                    new MobileOTPWebservice().mobileOTPWebservice(MobileOtpVerificationActivity.this, strMobileNo, strOtp, "", MobileOtpVerificationActivity.this);
                } else {
                    startActivity(new Intent(MobileOtpVerificationActivity.this, NetworkNotAvailable.class));
                }
            }
        });
    }

    private void sendOtp() {
        if (NetWorkStatus.isNetworkAvailable(MobileOtpVerificationActivity.this)) {
            // The OTP is typed here, so the "OTP sent" dialog must not hand it to a callback.
            StaticClass.Is_MobileNo = false;
            new GetLoginOtp_Webservice().GetLoginOtp(MobileOtpVerificationActivity.this, strMobileNo);
        } else {
            startActivity(new Intent(MobileOtpVerificationActivity.this, NetworkNotAvailable.class));
        }
    }

    // The server refused the OTP.
    @Override
    public void mobileOtpVerification(String status, String message, String countryCode, String mobileNo) {
        // The field is cleared before the error is set, so a tap on verify with no new code stops
        // at the required-field check instead of resending the refused code.
        etOtp.setText("");
        etOtp.setError(getString(R.string.acc_otp_not_verified));
    }

    @Override
    public void onBackPressed() {
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(MobileOtpVerificationActivity.this, transitionflag);
    }
}
