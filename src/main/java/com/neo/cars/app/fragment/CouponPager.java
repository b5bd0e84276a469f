/*
 * Supplies the two coupon tabs for a ViewPager: position 0 shows coupons and position 1 redeems
 * them. The page count is the tabCount passed in, and any other position returns null.
 */
package com.neo.cars.app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CouponPager extends FragmentStatePagerAdapter {

    private int tabCount;

    public CouponPager(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    /**
     * FragmentStatePagerAdapter calls this when a page needs a fragment, so a new instance is
     * returned on each call.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                ViewCouponFragment viewCouponFragment = new ViewCouponFragment();
                return viewCouponFragment;
            case 1:
                RedeemCouponFragment redeemCouponFragment = new RedeemCouponFragment();
                return redeemCouponFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
