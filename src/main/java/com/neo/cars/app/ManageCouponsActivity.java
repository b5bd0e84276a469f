/*
 * Builds a two-tab coupon screen on top of ProfileMenuActivity, which supplies the toolbar setup
 * and the bottomview field. The tabs are added before the adapter is created, so CouponPager
 * receives a count of 2. Two listeners then keep the pager and the tabs in step in both
 * directions.
 */
package com.neo.cars.app;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.fragment.CouponPager;

/**
 * The user's coupons: tab 0 lists the vouchers (ViewCouponFragment), tab 1 the redeemed ones
 * (RedeemCouponFragment), through CouponPager.
 */
public class ManageCouponsActivity extends ProfileMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_coupons);
        new AnalyticsClass(this);

        setToolbar(R.string.bk_manage_coupons);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutCoupon);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.vpCoupon);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bk_tab_my_coupons));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bk_tab_redeemed));
        viewPager.setAdapter(new CouponPager(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Without either listener, a swipe would leave the tab highlight behind, or a tab tap
        // would not move the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        bottomview.BottomView(this, StaticClass.Menu_profile);
    }
}
