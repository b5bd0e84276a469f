/*
 * Each settings row opens another screen, while log out and delete account first ask for
 * confirmation in a bottom sheet that reports back through onButtonClick and onButtonCLickDelUser.
 * A yes answer with a network starts the logout or delete web service; without one,
 * NetworkNotAvailable opens instead. The delete service reports back through responseOnDelete. The
 * field transitionflag records whether the screen is being left forward or back, and onPause hands
 * it to OnPauseSlider, so each exit path sets it before finishing or starting another activity.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.CallBackButtonClick;
import com.neo.cars.app.Interface.CallBackOnDeleteUser;
import com.neo.cars.app.Interface.DeleteUserInterface;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.DeleteUser_Webservice;
import com.neo.cars.app.Webservice.LogoutUser_Webservice;
import com.neo.cars.app.dialog.BottomSheetDialogDeleteUser;
import com.neo.cars.app.dialog.BottomSheetDialogPositiveNegative;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * Settings of an individual user: change password, notifications, terms, privacy, help, invite,
 * log out and delete the account (the counterpart of CompanySettingsActivity).
 */
public class SettingsActivity extends AppCompatActivity implements CallBackButtonClick, CallBackOnDeleteUser, DeleteUserInterface {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title, tvChangePassword, tvNotificationSettings, tvTermsAndCond,
            tvPrivacyPolicy, tvHelp, tvInviteFriends, tvLogout, tvDeleteUser;
    private RelativeLayout rlBackLayout;
    private SharedPrefUserDetails sharedPref;
    private ConnectionDetector cd;
    /**
     * Starts as next; every path that finishes this screen sets it to back first, and onPause
     * reads whatever it holds at that moment.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * Replaced in onResume, so onDestroy cancels the timer of the most recent instance.
     */
    private BottomView bottomview = new BottomView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        new AnalyticsClass(SettingsActivity.this);
        cd = new ConnectionDetector(SettingsActivity.this);
        // Initialize must run before Listener, because Listener attaches click handlers to the
        // views Initialize looks up; in the other order those fields would still be null.
        Initialize();
        Listener();
    }

    private void Initialize() {
        // Created here so that onResume, which runs after onCreate, can store the bottom menu with
        // it.
        sharedPref = new SharedPrefUserDetails(SettingsActivity.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title and home button are hidden; tv_toolbar_title and rlBackLayout
        // take their place.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvSettings));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        tvChangePassword = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvChangePassword);
        tvNotificationSettings = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvNotificationSettings);
        tvTermsAndCond = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvTermsAndCond);
        tvPrivacyPolicy = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvPrivacyPolicy);
        tvHelp = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvHelp);
        tvInviteFriends = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvInviteFriends);
        tvLogout = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvLogout);
        tvDeleteUser = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvDeleteUser);
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before finish so that the onPause that follows passes the back transition.
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        tvChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(new Intent(SettingsActivity.this, UpdatePasswordActivity.class));
            }
        });
        tvNotificationSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(new Intent(SettingsActivity.this, PushNotificationActivity.class));
            }
        });
        tvTermsAndCond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsActivity.this, CmsPageActivity.class);
                // Terms and privacy start the same activity and differ only in the cms extra.
                intent.putExtra("cms", StaticClass.TermsCondition);
                open(intent);
            }
        });
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsActivity.this, CmsPageActivity.class);
                intent.putExtra("cms", StaticClass.PrivacyPolicy);
                open(intent);
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(new Intent(SettingsActivity.this, HelpActivity.class));
            }
        });
        tvInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(new Intent(SettingsActivity.this, InviteFriendsActivity.class));
            }
        });
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen label comes back through onButtonClick.
                new BottomSheetDialogPositiveNegative(SettingsActivity.this, SettingsActivity.this,
                        getResources().getString(R.string.DoyouWantToLogout), getResources().getString(R.string.yes),
                        getResources().getString(R.string.no));
            }
        });
        tvDeleteUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen label comes back through onButtonCLickDelUser.
                new BottomSheetDialogDeleteUser(SettingsActivity.this, SettingsActivity.this,
                        getResources().getString(R.string.acc_delete_account_msg), getResources().getString(R.string.yes),
                        getResources().getString(R.string.no));
            }
        });
    }

    /**
     * Sets next before starting, since onPause runs after startActivity and would otherwise pass
     * whatever value was left.
     */
    private void open(Intent intent) {
        transitionflag = StaticClass.transitionflagNext;
        startActivity(intent);
    }

    // Log out confirmation: only "yes" acts.
    @Override
    public void onButtonClick(String status) {
        // Compares with the yes label's text, so the dialog must return exactly that string; any
        // other value, the no label included, does nothing, and a null status would throw.
        if (status.equals(getResources().getString(R.string.yes))) {
            // Checked when the answer arrives; without a network no request is sent and the
            // session is left as it is.
            if (cd.isConnectingToInternet()) {
                new LogoutUser_Webservice().logoutUser(SettingsActivity.this);
            } else {
                startActivity(new Intent(this, NetworkNotAvailable.class));
            }
        }
    }

    // Delete-account confirmation: only "yes" acts.
    @Override
    public void onButtonCLickDelUser(String status) {
        // Same rule as logout: only the exact yes text with a network sends the delete request.
        if (status.equals(getResources().getString(R.string.yes))) {
            if (cd.isConnectingToInternet()) {
                new DeleteUser_Webservice().deleteUser(SettingsActivity.this);
            } else {
                startActivity(new Intent(this, NetworkNotAvailable.class));
            }
        }
    }

    // The account is deleted: the raised flag makes the profile screen clear the session and
    // open the login screen.
    @Override
    public void responseOnDelete(String status) {
        // Any other status leaves this screen open, with nothing shown here.
        if (status.equals(StaticClass.SuccessResult)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks can run; finish does not end onResume early, so the bottom view below is
        // still set up.
        if (StaticClass.BottomProfile) {
            finish();
        }
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
        // Records the profile menu as current before the bottom view is drawn for it.
        sharedPref.putBottomView(StaticClass.Menu_profile);
        bottomview = new BottomView();
        bottomview.BottomView(SettingsActivity.this, StaticClass.Menu_profile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from cancelling is printed and ignored so that destruction carries on.
        try {
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Same as the toolbar's back area: marks a back transition, then closes.
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so the flag's value at that moment decides which transition is
        // used.
        new OnPauseSlider(SettingsActivity.this, transitionflag);
    }
}
