/*
 * Reads the referral code from the user details saved in shared preferences as JSON and shows it.
 * The invite button builds a plain-text ACTION_SEND intent whose body is the acc_invite_text
 * string formatted with that code, and offers it through a chooser. Exits work as on the other
 * screens: a direction flag is set before each leave and handed to OnPauseSlider in onPause, and a
 * forced re-login closes the screen on resume.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * Shows the user's referral code and shares an invitation carrying it through the apps that take
 * a text (ACTION_SEND).
 */
public class InviteFriendsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title, tvReferralCode;
    private RelativeLayout rlBackLayout;
    private CustomButtonTitilliumSemibold btnInviteFriends;
    /**
     * Stays empty unless a stored code is found. With no saved user or an empty code it remains
     * "", so both the label and the invitation text carry an empty code.
     */
    private String strReferralCode = "";
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);

        new AnalyticsClass(this);
        // Gson maps the stored JSON onto UserLoginDetailsModel, and a null JSON string yields a
        // null model, which the null check below covers.
        UserLoginDetailsModel userLoginDetails = new Gson().fromJson(
                new SharedPrefUserDetails(this).getObjectFromPreferenceUserDetails(), UserLoginDetailsModel.class);
        if (userLoginDetails != null && !TextUtils.isEmpty(userLoginDetails.getReferral_code())) {
            strReferralCode = userLoginDetails.getReferral_code();
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.acc_invite_friends));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        tvReferralCode = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvReferralCode);
        tvReferralCode.setText(strReferralCode);
        btnInviteFriends = (CustomButtonTitilliumSemibold) findViewById(R.id.btnInviteFriends);

        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        btnInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // For a stored code such as "AB12", that code fills the format argument of
                // acc_invite_text; the subject line is only the app name.
                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.acc_invite_text, strReferralCode));
                // Opening the chooser pauses this screen, so the forward direction must be in
                // place before startActivity runs.
                transitionflag = StaticClass.transitionflagNext;
                startActivity(Intent.createChooser(share, getResources().getString(R.string.acc_invite_friends)));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending forced re-login closes this screen whenever it comes back, including on return
        // from the share chooser.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }
}
