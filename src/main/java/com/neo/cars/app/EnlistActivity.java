/*
 * Company menu screen in which four text rows each start a company screen through open, and the
 * back layout closes it. Initialize builds the toolbar and attaches BottomViewCompany with the
 * Menu_profile_company item before Listener wires the clicks. transitionflag is set to forward by
 * open and to back by the closing paths, and onPause passes it to OnPauseSlider. onResume closes
 * the screen when StaticClass.BottomProfileCompany or StaticClass.isLoginFalg is set, and
 * onDestroy cancels the bottom view's timer.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * Company "Enlist / My bookings" menu (CompanyHomeProfileActivity): the company's bookings, its
 * enlisted vehicles and drivers, and its payouts. The company analogue of EnlistVehicleActivity.
 */
public class EnlistActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title, tvEnlistMyBookings, tvEnlistMyVehicles,
            tvEnlistDrivers, tvEnlistPayoutInfo;
    private RelativeLayout rlBackLayout;
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * Created when the field is initialised, so onDestroy always has an instance on which to reach
     * the timer.
     */
    private BottomViewCompany bottomViewCompany = new BottomViewCompany();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlist);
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
        tv_toolbar_title.setText(getResources().getString(R.string.ow_enlist_title));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        tvEnlistMyBookings = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEnlistMyBookings);
        tvEnlistMyVehicles = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEnlistMyVehicles);
        tvEnlistDrivers = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEnlistDrivers);
        tvEnlistPayoutInfo = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEnlistPayoutInfo);
        // Passing Menu_profile_company marks the profile item as the current one in the company
        // bottom bar.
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
        tvEnlistMyBookings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(CompanyMyBookingActivity.class);
            }
        });
        tvEnlistMyVehicles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(CompanyVehicleListActivity.class);
            }
        });
        tvEnlistDrivers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(CompanyDriverListActivity.class);
            }
        });
        tvEnlistPayoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(CompanyPayoutInfoActivity.class);
            }
        });
    }

    /**
     * Shared by the four rows. The flag is set before startActivity so that the onPause this
     * launch causes reads the forward value.
     */
    private void open(Class<?> screen) {
        transitionflag = StaticClass.transitionflagNext;
        startActivity(new Intent(EnlistActivity.this, screen));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two checks are independent. The BottomProfileCompany branch leaves transitionflag as
        // it is, while the isLoginFalg branch switches it to back before finishing.
        if (StaticClass.BottomProfileCompany) {
            finish();
        }
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity before the flag changes. onPause only runs
        // after this method returns, so it still sees the back value.
        super.onBackPressed();
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from cancelling, such as a timer that was never created, is printed and
        // ignored so that destruction goes on.
        try {
            bottomViewCompany.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
