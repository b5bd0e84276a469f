/*
 * Shows the address the confirmation e-mail goes to and, on opening, asks WelcomeEmailWebService
 * to send the welcome mail when NetWorkStatus reports a network; otherwise it opens
 * NetworkNotAvailable. The address comes from the user-details JSON stored in
 * SharedPrefUserDetails, which is parsed with Gson. Continue calls setUserloginStatus and starts a
 * fresh task on the company or search home screen. transitionflag records whether the screen left
 * forward or back, and onPause hands it to OnPauseSlider.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.WelcomeEmailWebService;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * Last login step after the mobile number is verified: the confirmation e-mail is sent and
 * "Continue" logs the user in and opens the home screen of the account type.
 */
public class EmailConfirmationActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title, tvEmailConfirmationMsg;
    private RelativeLayout rlBackLayout;
    private CustomButtonTitilliumSemibold btnContinue;
    private SharedPrefUserDetails sharedPref;
    /**
     * Starts as the forward value. Only onBackPressed switches it to the back value, and it does
     * so before onPause reads it.
     */
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_confirmation);

        new AnalyticsClass(EmailConfirmationActivity.this);
        sharedPref = new SharedPrefUserDetails(EmailConfirmationActivity.this);
        // Initialize must run before Listener, because Listener attaches to btnContinue, which
        // Initialize looks up.
        Initialize();
        Listener();

        if (NetWorkStatus.isNetworkAvailable(EmailConfirmationActivity.this)) {
            new WelcomeEmailWebService().welcomeEmailWebservice(EmailConfirmationActivity.this);
        } else {
            startActivity(new Intent(EmailConfirmationActivity.this, NetworkNotAvailable.class));
        }
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.acc_confirm_email));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        // The back control is hidden with INVISIBLE rather than GONE, so it keeps its layout space
        // and the toolbar offers no way back.
        rlBackLayout.setVisibility(View.INVISIBLE);

        // With no stored user, Gson returns null and the message shows an empty address instead of
        // throwing.
        UserLoginDetailsModel userLoginDetails = new Gson().fromJson(sharedPref.getObjectFromPreferenceUserDetails(), UserLoginDetailsModel.class);
        String strEmail = userLoginDetails == null ? "" : userLoginDetails.getEmail();
        tvEmailConfirmationMsg = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEmailConfirmationMsg);
        tvEmailConfirmationMsg.setText(getResources().getString(R.string.acc_email_sent_to, strEmail));
        btnContinue = (CustomButtonTitilliumSemibold) findViewById(R.id.btnContinue);
    }

    private void Listener() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedPref.setUserloginStatus();
                Intent intent;
                // equalsIgnoreCase is called on the constant, so a null user type falls to the
                // search branch instead of throwing.
                if (StaticClass.COMPANY.equalsIgnoreCase(sharedPref.getUserType())) {
                    intent = new Intent(EmailConfirmationActivity.this, CompanyHomeProfileActivity.class);
                } else {
                    // Only the search path presets the bottom menu selection to Menu_Explore
                    // before opening the home screen.
                    sharedPref.putBottomView(StaticClass.Menu_Explore);
                    intent = new Intent(EmailConfirmationActivity.this, SearchActivity.class);
                }
                // The login screens below are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                transitionflag = StaticClass.transitionflagNext;
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish is called without super.onBackPressed. The flag is set first so that onPause,
        // which follows finish, sees the back value.
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(EmailConfirmationActivity.this, transitionflag);
    }
}
