/*
 * Shows the company account's settings screen: a toolbar, a set of tappable text rows and the
 * company bottom menu. Each row either opens another screen (terms, privacy policy,
 * push-notification settings) or shows a yes/no bottom sheet for logout or account deletion. The
 * sheet's answer comes back through onButtonClick or onButtonCLickDelUser, which call the matching
 * web service when online and open NetworkNotAvailable otherwise. A successful deletion arrives in
 * responseOnDelete, which sets the static login flag and closes the screen, and onResume also
 * closes the screen whenever that flag is set. The transitionflag field records whether the screen
 * is being left by going back, and onPause hands it to OnPauseSlider.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.Webservice.DeleteUser_Webservice;
import com.neo.cars.app.Webservice.LogoutUser_Webservice;
import com.neo.cars.app.dialog.BottomSheetDialogDeleteUser;
import com.neo.cars.app.dialog.BottomSheetDialogPositiveNegative;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * The activity serves as its own callback for both bottom sheets and for the delete-user response,
 * which is why the dialogs and DeleteUser_Webservice are given this instance.
 */
public class CompanySettingsActivity extends AppCompatActivity implements CallBackButtonClick,CallBackOnDeleteUser,DeleteUserInterface {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title,tvProfile,tvPrivacyPolicy,tvTermsAndCond,tvLogout,tvDeleteUser,tvNotificationSettings;
    private RelativeLayout rlBackLayout;
    private ImageButton ibNavigateMenu;
    private SharedPrefUserDetails sharedPref;
    private ConnectionDetector cd;
    /**
     * Starts as transitionflagNext, so a pause caused by opening another screen reports forward
     * navigation; every path here that calls finish() sets transitionflagBack first.
     */
    private int transitionflag = StaticClass.transitionflagNext;

    /***********************Bottom View**************************/
    private BottomViewCompany bottomViewCompany = new BottomViewCompany();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_settings);

        new AnalyticsClass(CompanySettingsActivity.this);
        cd = new ConnectionDetector(CompanySettingsActivity.this);
        // Initialize must run before Listener, because Listener attaches handlers to the views
        // that Initialize looks up; cd is created first because the dialog callbacks depend on it.
        Initialize();
        Listener();

    }

    private void Initialize() {
        sharedPref = new SharedPrefUserDetails(CompanySettingsActivity.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title and home/up are hidden on the action bar: the visible title is tv_toolbar_title,
        // and going back is handled by rlBackLayout.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvSettings));

        rlBackLayout= (RelativeLayout) findViewById(R.id.rlBackLayout);
        ibNavigateMenu = (ImageButton) findViewById(R.id.ibNavigateMenu);

        tvTermsAndCond = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvTermsAndCond);
        tvPrivacyPolicy = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvPrivacyPolicy);
        tvLogout = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvLogout);
        tvNotificationSettings=(CustomTextviewTitilliumWebRegular) findViewById(R.id.tvNotificationSettings);
        tvDeleteUser = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvDeleteUser);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // onResume replaces bottomViewCompany with a new instance each time, so this cancels
            // the timer of the most recent one; any exception is printed and swallowed so
            // destruction still completes.
            bottomViewCompany.timer.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void Listener() {

        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        tvTermsAndCond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CompanySettingsActivity.this, CompanyCmsPageActivity.class);
                intent.putExtra("cms", StaticClass.TermsCondition);
                startActivity(intent);
            }
        });
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CompanySettingsActivity.this, CmsPageActivity.class);
                intent.putExtra("cms", StaticClass.PrivacyPolicy);
                startActivity(intent);
            }
        });
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is passed both as the context and as the callback; the yes string
                // given as the positive label here is the exact value onButtonClick compares
                // against.
                new BottomSheetDialogPositiveNegative(CompanySettingsActivity.this, CompanySettingsActivity.this, getResources().getString(R.string.DoyouWantToLogout), getResources().getString(R.string.yes),
                        getResources().getString(R.string.no));
            }
        });
        tvNotificationSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CompanySettingsActivity.this, CompanyPushNotificationActivity.class);
                startActivity(intent);
            }
        });
        tvDeleteUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as logout, but the chosen label arrives through
                // onButtonCLickDelUser instead.
                new BottomSheetDialogDeleteUser(CompanySettingsActivity.this, CompanySettingsActivity.this, getResources().getString(R.string.acc_delete_account_msg), getResources().getString(R.string.yes),
                        getResources().getString(R.string.no));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Setting the back flag before finish() makes the onPause that follows pass
        // transitionflagBack to OnPauseSlider.
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(CompanySettingsActivity.this,transitionflag);
    }

    @Override
    public void onButtonClick(String status) {
        // Only the yes label goes on to the network check; any other status, such as the no label,
        // leaves the screen as it is.
        if (status.equals(getResources().getString(R.string.yes))) {
            if (cd.isConnectingToInternet()) {
                new LogoutUser_Webservice().logoutUser(CompanySettingsActivity.this);
            }else {
                startActivity(new Intent(this, NetworkNotAvailable.class));
            }

        }
    }

    @Override
    public void onButtonCLickDelUser(String status) {
        if (status.equals(getResources().getString(R.string.yes))) {
            if (cd.isConnectingToInternet()) {
                // The service receives this activity, and the deletion result comes back to
                // responseOnDelete.
                new DeleteUser_Webservice().deleteUser(CompanySettingsActivity.this);
            }else {
                startActivity(new Intent(this, NetworkNotAvailable.class));
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The static flag is set by responseOnDelete after a successful deletion; when it is set,
        // the screen closes with the back transition, and the code below it still runs in this
        // call.
        if (StaticClass.isLoginFalg){
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }

        // Records the profile tab as the selected company menu item and rebuilds the bottom view
        // on every resume, replacing the instance whose timer onDestroy cancels.
        sharedPref.putBottomViewCompany(StaticClass.Menu_profile_company);
        bottomViewCompany = new BottomViewCompany();
        bottomViewCompany.BottomViewCompany(CompanySettingsActivity.this,StaticClass.Menu_profile_company);
    }

    @Override
    public void responseOnDelete(String status) {

        // Any status other than SuccessResult is ignored, so a failed deletion leaves the user on
        // this screen.
        if (status.equals(StaticClass.SuccessResult)) {
            Log.d("d", "***Status 34***" + StaticClass.SuccessResult);
            StaticClass.isLoginFalg=true;
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }

    }

    // Hides the soft keyboard when a touch ends outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before the event is dispatched, so v is the view that was focused when the
        // touch arrived; super runs first so normal handling is never blocked, and its result is
        // returned unchanged.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen coordinate into the parent-relative space used by getLeft
            // and getTop. For example, a view drawn at screen x 120 with left 20, touched at raw x
            // 50, gives x = 50 + 20 - 120 = -50, which lies left of the view.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];



            // Action value 1 is MotionEvent.ACTION_UP, so the keyboard is hidden only when the
            // finger lifts outside the field's bounds; any failure from the input manager is
            // printed and ignored.
            if (ev.getAction()== 1 && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) ) {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

}
