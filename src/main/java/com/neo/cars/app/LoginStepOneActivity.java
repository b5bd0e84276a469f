/*
 * Validates each login form locally before any network call, then hands the input to a webservice:
 * UserLogin for e-mail and password, CompanyGetLoginOTP or GetLoginOtp for a mobile number, and
 * SocialLogin for a Facebook or Google identity. An OTP request returns through OtpVerification or
 * OtpVerificationCompany, and both open CustomDialogOTP with the mobile number and a user type.
 * Every way of leaving sets the direction flag that onPause passes to OnPauseSlider, and a missing
 * network opens NetworkNotAvailable instead of sending.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.neo.cars.app.Interface.OtpVerification_Interface;
import com.neo.cars.app.Interface.OtpVerification_Interface_company;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.Emailvalidation;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.CompanyGetLoginOTPWebService;
import com.neo.cars.app.Webservice.GetApiAccessToken_Webservice;
import com.neo.cars.app.Webservice.GetLoginOtp_Webservice;
import com.neo.cars.app.Webservice.SocialLogin_Webservice;
import com.neo.cars.app.Webservice.UserLogin_Webservice;
import com.neo.cars.app.dialog.CustomDialogOTP;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomEditTextTitilliumWebRegular;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import signin.SignInStandIn;

/**
 * First screen of a signed-out user: e-mail and password login, mobile number and OTP login
 * (individual or company, as chosen above), social login and the forgotten-password link. The
 * login webservices open the next screen themselves.
 */
public class LoginStepOneActivity extends AppCompatActivity implements OtpVerification_Interface, OtpVerification_Interface_company {

    private RadioButton rbCompany;
    private CustomEditTextTitilliumWebRegular etEmail, etPassword, etMobile;
    private CustomButtonTitilliumSemibold btnLogin, btnGetOtp, btnFacebookLogin, btnGoogleLogin;
    private CustomTextviewTitilliumWebRegular tvForgotPassword;
    private SharedPrefUserDetails sharedPref;
    /**
     * Forward by default. Only the back key sets it to backward, and each action that leaves this
     * screen sets forward first.
     */
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_step_one);

        new AnalyticsClass(LoginStepOneActivity.this);
        // A forced re-login ends here: the flag that closed the old screens is cleared.
        StaticClass.isLoginFalg = false;
        sharedPref = new SharedPrefUserDetails(LoginStepOneActivity.this);
        // Initialize must run before Listener, which attaches click handlers to the views
        // Initialize finds; in the reverse order the handlers would be set on null fields.
        Initialize();
        Listener();

        // Every request sends the API token, and logging out clears it: fetch a fresh one.
        if (NetWorkStatus.isNetworkAvailable(LoginStepOneActivity.this)) {
            new GetApiAccessToken_Webservice().GetApiAccessToken(LoginStepOneActivity.this);
        } else {
            // Without a network no token is requested at all; each login action checks the network
            // again on its own.
            startActivity(new Intent(LoginStepOneActivity.this, NetworkNotAvailable.class));
        }
    }

    private void Initialize() {
        rbCompany = (RadioButton) findViewById(R.id.rbCompany);
        etEmail = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etEmail);
        etPassword = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etPassword);
        etMobile = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etMobile);
        btnLogin = (CustomButtonTitilliumSemibold) findViewById(R.id.btnLogin);
        btnGetOtp = (CustomButtonTitilliumSemibold) findViewById(R.id.btnGetOtp);
        btnFacebookLogin = (CustomButtonTitilliumSemibold) findViewById(R.id.btnFacebookLogin);
        btnGoogleLogin = (CustomButtonTitilliumSemibold) findViewById(R.id.btnGoogleLogin);
        tvForgotPassword = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvForgotPassword);
    }

    private void Listener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailLogin();
            }
        });
        btnGetOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileLogin();
            }
        });
        btnFacebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialLogin(StaticClass.FacebookLogin);
            }
        });
        btnGoogleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialLogin(StaticClass.GoogleLogin);
            }
        });
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagNext;
                startActivity(new Intent(LoginStepOneActivity.this, ForgotPassword.class));
            }
        });
    }

    private void emailLogin() {
        // Errors from an earlier attempt are cleared first, so only the first failing check of
        // this attempt is shown.
        etEmail.setError(null);
        etPassword.setError(null);
        String strEmail = etEmail.getText().toString().trim();
        // The password is trimmed too: leading or trailing spaces are not sent, and a password
        // made only of spaces counts as empty.
        String strPassword = etPassword.getText().toString().trim();

        // The checks run in order and stop at the first failure: empty e-mail, badly formed
        // e-mail, empty password, then network. For example, an empty e-mail with an empty
        // password flags only the e-mail field.
        if (TextUtils.isEmpty(strEmail)) {
            etEmail.setError(getString(R.string.error_field_required));
            etEmail.requestFocus();
        } else if (!new Emailvalidation().email_validation(strEmail)) {
            etEmail.setError(getString(R.string.EMail_Mob_not_valid));
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(strPassword)) {
            etPassword.setError(getString(R.string.error_field_required));
            etPassword.requestFocus();
        } else if (NetWorkStatus.isNetworkAvailable(LoginStepOneActivity.this)) {
            transitionflag = StaticClass.transitionflagNext;
            new UserLogin_Webservice().userLoginWebservice(LoginStepOneActivity.this, strEmail, strPassword);
        } else {
            startActivity(new Intent(LoginStepOneActivity.this, NetworkNotAvailable.class));
        }
    }

    /**
     * Asks for a login OTP. The chosen user type is stored first: the OTP sheet reads it to pick
     * the login service.
     */
    private void mobileLogin() {
        etMobile.setError(null);
        // Follows the same first-failure order as emailLogin: empty, then phone_validation, then
        // network. Nothing is stored or sent until all of them pass.
        String strMobile = etMobile.getText().toString().trim();

        if (TextUtils.isEmpty(strMobile)) {
            etMobile.setError(getString(R.string.error_field_required));
            etMobile.requestFocus();
        } else if (!new Emailvalidation().phone_validation(strMobile)) {
            etMobile.setError(getString(R.string.acc_enter_valid_mobile));
            etMobile.requestFocus();
        } else if (NetWorkStatus.isNetworkAvailable(LoginStepOneActivity.this)) {
            // The rbCompany choice decides both the stored type and the service. When checked,
            // COMPANY is stored and the company OTP service is called; otherwise "U" is stored and
            // the individual service is used. OtpVerificationCompany later reads the stored type
            // back.
            if (rbCompany.isChecked()) {
                sharedPref.setUserType(StaticClass.COMPANY);
                new CompanyGetLoginOTPWebService().GetLoginOtpCompany(LoginStepOneActivity.this, strMobile);
            } else {
                sharedPref.setUserType("U");
                // GetLoginOtp_Webservice hands the OTP back only while this is set.
                StaticClass.Is_MobileNo = true;
                new GetLoginOtp_Webservice().GetLoginOtp(LoginStepOneActivity.this, strMobile);
            }
        } else {
            startActivity(new Intent(LoginStepOneActivity.this, NetworkNotAvailable.class));
        }
    }

    private void socialLogin(String loginType) {
        if (NetWorkStatus.isNetworkAvailable(LoginStepOneActivity.this)) {
            // The same login type is given to signIn and sent to SocialLogin_Webservice. The
            // identity's id, e-mail and name are passed on, and the two empty strings fill the
            // remaining arguments.
            SignInStandIn.Identity identity = SignInStandIn.signIn(loginType);
            transitionflag = StaticClass.transitionflagNext;
            new SocialLogin_Webservice().SocialLogin(LoginStepOneActivity.this, loginType, identity.id,
                    identity.email, "", identity.name, "");
        } else {
            startActivity(new Intent(LoginStepOneActivity.this, NetworkNotAvailable.class));
        }
    }

    // Individual: the OTP was sent, open the sheet that logs in with it.
    @Override
    public void OtpVerification(String status, String mobileNo, String otp, String userType) {
        // The received status and otp are not passed on; the sheet gets only the number and the
        // user type from the reply.
        transitionflag = StaticClass.transitionflagNext;
        new CustomDialogOTP(LoginStepOneActivity.this, LoginStepOneActivity.this, "", mobileNo, userType, "");
    }

    // Company: same, with no contact number type so that the sheet logs in.
    @Override
    public void OtpVerificationCompany(String mobileNo, String otp, String message) {
        transitionflag = StaticClass.transitionflagNext;
        // Unlike the individual callback, this one takes the type from SharedPrefUserDetails,
        // where mobileLogin stored COMPANY before sending the request.
        new CustomDialogOTP(LoginStepOneActivity.this, LoginStepOneActivity.this, "", mobileNo, sharedPref.getUserType(), "");
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen with a backward transition, and nothing is cleared or saved
        // first.
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(LoginStepOneActivity.this, transitionflag);
    }
}
