/*
 * Lets the user turn push notifications on or off with a checkbox, with each change sent through
 * PushNotificationWebservice. onCreate reads the saved user JSON from shared preferences to get
 * the user id, then sends a first request carrying an empty status. The status returned through
 * onpushNotificationInterface sets the checkbox. Each click sends "Y" or "N" for the new state;
 * when offline it reverts the box and opens NetworkNotAvailable instead.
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

import androidx.annotation.Nullable;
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
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.PushNotificationWebservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * This class use for notification settings
 *
 */
public class PushNotificationActivity extends AppCompatActivity implements PushNotificationInterface {
    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private int transitionflag = StaticClass.transitionflagNext;
    private RelativeLayout rlBackLayout;
    private CheckBox chkNotification;
    /**
     * Empty until the first click, so the request made in onCreate sends "" as the status.
     */
    private String notificationstatus = "";
    private Context context;
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private ConnectionDetector cd;
    private SharedPrefUserDetails sharedPref;
    /**
     * Filled once in onCreate from the stored login details and reused by every request this
     * screen sends.
     */
    private String userid = "";
    private BottomView bottomview = new BottomView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushnotificarion);
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        cd = new ConnectionDetector(this);
        sharedPref = new SharedPrefUserDetails(this);
        String userloginDetails = sharedPref.getObjectFromPreferenceUserDetails();
        // The stored preference string is parsed into UserLoginDetailsModel, and only its id is
        // kept afterwards.
        UserLoginDetails = gson.fromJson(userloginDetails, UserLoginDetailsModel.class);
        userid = UserLoginDetails.getId();
        Log.e("userid", userid);
        if (cd.isConnectingToInternet()) {
            // The reply to this request reaches onpushNotificationInterface, which is where the
            // checkbox first gets its state.
            new PushNotificationWebservice().PushNotification(this, userid, notificationstatus);
        } else {
            startActivity(new Intent(PushNotificationActivity.this, NetworkNotAvailable.class));
        }

        // code for toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.notificationsettings));

        new AnalyticsClass(this);
        initialize();
        listener();
        // Only writes the formatted form of a fixed sample time to the log; no view or field
        // receives it.
        Log.e("Stringtimeformat", new CommonUtility(PushNotificationActivity.this).timeformat("4:05:45"));
        // Wires the bottom menu with the profile entry as current; its timer is cancelled in
        // onDestroy.
        bottomview.BottomView(this, StaticClass.Menu_profile);
    }

    /**
     * Use for view initialization
     *
     */
    private void initialize() {
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        chkNotification = (CheckBox) findViewById(R.id.chkNotification);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // An exception from cancelling, such as a null timer, is printed and does not stop the
            // activity's destruction.
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        chkNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled by the time its click listener runs, so isChecked
                // is the new state. A tick sends "Y" and an untick sends "N".
                if (chkNotification.isChecked()) {
                    notificationstatus = "Y";
                } else {
                    notificationstatus = "N";
                }
                // call api
                if (cd.isConnectingToInternet()) {
                    new PushNotificationWebservice().PushNotification(PushNotificationActivity.this, userid, notificationstatus);
                } else {
                    // When offline, no request is sent, so the checkbox goes back to its
                    // previous state.
                    chkNotification.setChecked(!chkNotification.isChecked());
                    Intent netcheck = new Intent(PushNotificationActivity.this, NetworkNotAvailable.class);
                    startActivity(netcheck);
                }
            }
        });
    }

    /**
     *
     * Interface use for particular method implementation
     */
    @Override
    public void onpushNotificationInterface(String notificationstatus) {
        // equals is called on the argument, so the status must be non-null. Anything other than
        // exactly "Y", including "N" or "", unchecks the box. setChecked does not fire the click
        // listener, so this update sends no new request.
        if (notificationstatus.equals("Y")) {
            chkNotification.setChecked(true);
        } else {
            chkNotification.setChecked(false);
        }
    }

    /**
     *
     * Hide the keyboard on touch on screen
     *
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Focus is taken before dispatch, because the touch itself may move focus elsewhere.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Raw screen coordinates are shifted into the parent's coordinate space by subtracting
            // the view's screen position and adding its layout position.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // The keyboard is dismissed only when a touch ends outside the focused EditText.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The result from super is returned unchanged, so hiding the keyboard never swallows the
        // touch.
        return ret;
    }

    @Override
    protected void onResume() {
        // Does only the base work; unlike the other screens, it checks no StaticClass flags on
        // resume.
        super.onResume();
    }

}
