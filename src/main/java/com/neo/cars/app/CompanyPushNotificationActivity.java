/*
 * Lets the company switch push notifications on or off with one checkbox. onCreate parses the
 * stored login JSON with Gson to get the user id, then calls PushNotificationWebservice with
 * notificationstatus still at its initial value. The current setting comes back through
 * onpushNotificationInterface, which sets the box. Each tap sends "Y" or "N" through the same
 * webservice. A tap while offline undoes the toggle and opens NetworkNotAvailable. onResume closes
 * the screen when StaticClass.isLoginFalg is set.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.neo.cars.app.Interface.PushNotificationInterface;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CommonUtility;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.Webservice.PushNotificationWebservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/** this is a PushNotificationActivity where we can change our notification setting */
public class CompanyPushNotificationActivity extends AppCompatActivity implements PushNotificationInterface {
    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private int transitionflag = StaticClass.transitionflagNext;
    private RelativeLayout rlBackLayout;
    private CheckBox chkNotification;

    private Context context;
    private ConnectionDetector cd;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    /**
     * Holds "Y" or "N" after the first tap; before that it keeps its initial value for the request
     * sent from onCreate.
     */
    private String notificationstatus = "";
    /**
     * Taken from the stored login details in onCreate and sent with every settings request.
     */
    private String userid = "";
    private BottomViewCompany bottomview = new BottomViewCompany();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_push_notification);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        cd = new ConnectionDetector(this);
        sharedPref = new SharedPrefUserDetails(this);
        String LoginDetails = sharedPref.getObjectFromPreferenceUserDetails();
        // The login details are stored as a JSON string and turned back into a
        // UserLoginDetailsModel here to read the id.
        UserLoginDetails = gson.fromJson(LoginDetails, UserLoginDetailsModel.class);
        userid = UserLoginDetails.getId();
        Log.e("userid", userid);
     if (cd.isConnectingToInternet()) {
            // This request runs at creation so that the reply can set the checkbox to the saved
            // setting.
            new PushNotificationWebservice().PushNotification(this, userid, notificationstatus);
        } else {
            Intent intent = new Intent(CompanyPushNotificationActivity.this, NetworkNotAvailable.class);
            startActivity(intent);
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.notificationsettings));
        new AnalyticsClass(this);
        initialize();
        listener();
        String TimeFormatInput = "4:05:45";
        CommonUtility cmn = new CommonUtility(this);
        // The result of formatting this fixed sample time is only written to the log; nothing on
        // screen uses it.
        String Stringtimeformat=cmn.timeformat(TimeFormatInput);
        Log.e("Stringtimeformat",Stringtimeformat);
        // Builds the company bottom bar with the profile item selected; onDestroy cancels its
        // timer.
        bottomview.BottomViewCompany(this, StaticClass.Menu_profile_company);
    }

    private void initialize() {
        rlBackLayout = findViewById(R.id.rlBackLayout);
        chkNotification = findViewById(R.id.chkNotification);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from cancelling the timer are printed and ignored.
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void listener() {
       rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the back flag before finish() lets the next pause use the back
                // transition.
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        chkNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CheckBox toggles itself before its click listener runs, so isChecked() already
                // gives the new state: checked sends "Y" and unchecked sends "N".
                if(chkNotification.isChecked()){
                    notificationstatus= "Y";
                }else{
                    notificationstatus="N";
                }
                if (cd.isConnectingToInternet()) {
                    new PushNotificationWebservice().PushNotification(CompanyPushNotificationActivity.this, userid, notificationstatus);
                } else {
                    // Offline, the box is flipped back so it still shows the last state the server
                    // accepted.
                    chkNotification.setChecked(!chkNotification.isChecked());
                    Intent intent = new Intent(CompanyPushNotificationActivity.this, NetworkNotAvailable.class);
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public void onpushNotificationInterface(String PushNotificationStatus) {
        // Only an exact "Y" checks the box; any other string unchecks it. setChecked does not fire
        // the click listener, so this update sends no new request.
        if(PushNotificationStatus.equals("Y")){
            chkNotification.setChecked(true);
        }else{
            chkNotification.setChecked(false);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Focus is captured before dispatch, and the keyboard is hidden only on ACTION_UP outside
        // a focused EditText, using the same screen-to-parent conversion as the payout screen.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (view instanceof EditText && getCurrentFocus() != null) {

            View w = getCurrentFocus();

            int scrcoords[] = new int[2];

            w.getLocationOnScreen(scrcoords);

            float x = ev.getRawX() + w.getLeft() - scrcoords[0];

            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            if (ev.getAction() == MotionEvent.ACTION_UP

                    && (x < w.getLeft() || x >= w.getRight()

                    || y < w.getTop() || y > w.getBottom())) {

                try {

                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

        }

        return ret;

    }
    @Override
    protected void onResume() {
        super.onResume();

        // When the login flag is set, the screen closes with the back transition. Nothing follows
        // in this method, so it needs no return.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }
}
