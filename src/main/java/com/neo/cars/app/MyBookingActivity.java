package com.neo.cars.app;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.fragment.MyBookingPager;

/**
 * The car seeker's trips: tabs ongoing, upcoming and past, each a fragment of MyBookingPager.
 */
public class MyBookingActivity extends AppCompatActivity {

    private int transitionflag = StaticClass.transitionflagNext;
    private BottomView bottomview = new BottomView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking);
        new AnalyticsClass(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title)).setText(getResources().getString(R.string.tvMyBookingsHeader));
        ((RelativeLayout) findViewById(R.id.rlBackLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutMyBooking);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.vpMyBooking);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bk_tab_ongoing));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bk_tab_upcoming));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bk_tab_past));
        viewPager.setAdapter(new MyBookingPager(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        bottomview.BottomView(this, StaticClass.Menu_profile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StaticClass.BottomProfile) {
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
        super.onBackPressed();
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
