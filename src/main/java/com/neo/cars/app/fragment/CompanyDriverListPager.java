/*
 * Two-tab pager for one driver: page 0 is MoreDriverInfoFragment and page 1
 * DriverAvailabilityInfofragment, each created in getItem with a Bundle carrying the same
 * driverId.
 */
package com.neo.cars.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CompanyDriverListPager extends FragmentStatePagerAdapter {
    private String driverId = "";
    private int tabCount;
    /**
     * Reassigned to a new Bundle on each getItem call, so no two fragments share an argument
     * Bundle; the field only holds the latest one.
     */
    private Bundle bundle = null;

    /**
     * Leaves tabCount at 0 and driverId empty, so getCount returns 0 and no page is requested.
     */
    public CompanyDriverListPager(FragmentManager fm) {
        super(fm);
    }

    public CompanyDriverListPager(FragmentManager fm, int tabCount, String driverId) {
        super(fm);
        this.tabCount = tabCount;
        this.driverId = driverId;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                MoreDriverInfoFragment driverInfoFragment = new MoreDriverInfoFragment();
                bundle = new Bundle();
                bundle.putString("driverId", driverId);
                driverInfoFragment.setArguments(bundle);
                return driverInfoFragment;
            case 1:
                DriverAvailabilityInfofragment driverAvailabilityInfofragment = new DriverAvailabilityInfofragment();
                bundle = new Bundle();
                bundle.putString("driverId", driverId);
                driverAvailabilityInfofragment.setArguments(bundle);
                return driverAvailabilityInfofragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
