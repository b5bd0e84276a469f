/*
 * Builds the trips screen. Three tabs are added to the TabLayout, then a MyBookingPager sized by
 * the tab count backs the ViewPager, and two listeners keep the tab and the page in step. The
 * toolbar, the back button and the closing rules come from ProfileMenuActivity.
 */
package com.neo.cars.app;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.fragment.MyBookingPager;

/**
 * The car seeker's trips: tabs ongoing, upcoming and past, each a fragment of MyBookingPager.
 */
public class MyBookingActivity extends ProfileMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking);
        new AnalyticsClass(this);

        setToolbar(R.string.tvMyBookingsHeader);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutMyBooking);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.vpMyBooking);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bk_tab_ongoing));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bk_tab_upcoming));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bk_tab_past));
        // The adapter is created after the tabs are added, so getTabCount() is 3 and the pager
        // makes one page per tab.
        viewPager.setAdapter(new MyBookingPager(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Swiping to a page selects its tab, and the next line makes tapping a tab move the pager,
        // so the two stay matched in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        bottomview.BottomView(this, StaticClass.Menu_profile);
    }
}
