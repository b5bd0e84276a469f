/*
 * Sets up the owner's vehicle screen in onCreate. Initialize finds the views, attaches a two-page
 * MyVehiclePager and picks the bottom bar by user type, then Listener wires the back, tab, page
 * and add controls. The tab strip is built from plain views, so selectTab redraws the underline
 * and text colours whenever the page changes, whether by a swipe or a tap. transitionflag records
 * whether the user is moving forward or back and is handed to OnPauseSlider on every pause.
 * onResume closes the screen when a shared StaticClass flag asks for it.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.fragment.MyVehiclePager;

/**
 * The owner's vehicles: tab 0 lists the vehicles (VehicleListFragment), tab 1 the bookings made on
 * them (MyVehicleBookingFragment). Reached from the individual and the company profile, so it shows
 * the bottom bar of the logged-in user type. An individual adds a vehicle from the toolbar.
 */
public class MyVehicleActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title, rightTopBarText;
    private RelativeLayout rlBackLayout, rlAddLayout;
    private LinearLayout llTabVehicleList, llTabVehicleBooking;
    private TextView tvTabVehicleList, tvTabVehicleBooking;
    private View vTabVehicleList, vTabVehicleBooking;
    private ViewPager vpMyVehicle;
    /**
     * Set once in Initialize. It decides which bottom bar is shown, which profile flag onResume
     * checks and which timer onDestroy cancels.
     */
    private boolean isCompany = false;
    /**
     * Forward by default. Each exit path sets it to back before finishing, so onPause passes the
     * right direction to OnPauseSlider.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * Both bars are created, but Initialize sets up only the one that matches the user type.
     */
    private BottomView bottomview = new BottomView();
    private BottomViewCompany bottomViewCompany = new BottomViewCompany();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vehicle);
        new AnalyticsClass(this);
        Initialize();
        Listener();
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvMyVehicleHeader));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        rlAddLayout = (RelativeLayout) findViewById(R.id.rlAddLayout);
        rightTopBarText = (CustomTextviewTitilliumWebRegular) findViewById(R.id.rightTopBarText);

        llTabVehicleList = (LinearLayout) findViewById(R.id.llTabVehicleList);
        llTabVehicleBooking = (LinearLayout) findViewById(R.id.llTabVehicleBooking);
        tvTabVehicleList = (TextView) findViewById(R.id.tvTabVehicleList);
        tvTabVehicleBooking = (TextView) findViewById(R.id.tvTabVehicleBooking);
        vTabVehicleList = findViewById(R.id.vTabVehicleList);
        vTabVehicleBooking = findViewById(R.id.vTabVehicleBooking);
        vpMyVehicle = (ViewPager) findViewById(R.id.vpMyVehicle);
        // Two pages, matching the two custom tabs. The pager is also given the toolbar title view.
        vpMyVehicle.setAdapter(new MyVehiclePager(getSupportFragmentManager(), 2, tv_toolbar_title));
        // Draws the first tab as selected before any page-change event has fired.
        selectTab(0);

        // The user type saved in SharedPrefUserDetails is compared case-insensitively with
        // StaticClass.COMPANY. Any other value, including none, counts as an individual.
        isCompany = StaticClass.COMPANY.equalsIgnoreCase(new SharedPrefUserDetails(this).getUserType());
        if (isCompany) {
            // The layout holds both bottom bars. Here the individual bar is hidden and the company
            // bar is set up on its profile item.
            findViewById(R.id.llBottomView).setVisibility(View.GONE);
            bottomViewCompany.BottomViewCompany(this, StaticClass.Menu_profile_company);
        } else {
            findViewById(R.id.llBottomViewCompany).setVisibility(View.GONE);
            bottomview.BottomView(this, StaticClass.Menu_profile);
            // Only individuals get the add button in the toolbar, labelled with the add text.
            rlAddLayout.setVisibility(View.VISIBLE);
            rightTopBarText.setVisibility(View.VISIBLE);
            rightTopBarText.setText(getResources().getString(R.string.ow_add));
        }
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        llTabVehicleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpMyVehicle.setCurrentItem(0);
            }
        });
        llTabVehicleBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpMyVehicle.setCurrentItem(1);
            }
        });
        // Tab taps only move the pager, and the redraw happens here, so the strip follows swipes
        // and taps alike.
        vpMyVehicle.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        rlAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vehicle list reply tells whether another vehicle may be added.
                if ("Y".equalsIgnoreCase(StaticClass.canAddVehicle)) {
                    transitionflag = StaticClass.transitionflagNext;
                    startActivity(new Intent(MyVehicleActivity.this, AddVehicleDriverInfoActivity.class));
                } else {
                    // Any value other than "Y", null included, shows a toast and keeps the user on
                    // this screen.
                    new CustomToast(MyVehicleActivity.this, getResources().getString(R.string.ow_cannot_add_vehicle));
                }
            }
        });
    }

    private void selectTab(int position) {
        // Position 0 highlights the vehicle list tab and 1 the booking tab. The selected tab's
        // underline is visible and its text dark green; the other's underline is invisible and its
        // text grey. For example, page 1 shows vTabVehicleBooking and hides vTabVehicleList.
        vTabVehicleList.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        vTabVehicleBooking.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        tvTabVehicleList.setTextColor(getResources().getColor(position == 0 ? R.color.dark_jungle_green : R.color.dimgray));
        tvTabVehicleBooking.setTextColor(getResources().getColor(position == 1 ? R.color.dark_jungle_green : R.color.dimgray));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Company users are checked against the company profile flag and individuals against the
        // individual one. When the flag is set, the screen closes without changing the direction.
        if (isCompany ? StaticClass.BottomProfileCompany : StaticClass.BottomProfile) {
            finish();
        }
        // A set login flag closes the screen as a backward move.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the direction set by the last navigation to OnPauseSlider.
        new OnPauseSlider(this, transitionflag);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the exit as backward. The flag is read later, when onPause runs.
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer of the bottom bar chosen in Initialize. Any exception from this is
        // printed and destroy continues.
        try {
            if (isCompany) {
                bottomViewCompany.timer.cancel();
            } else {
                bottomview.timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
