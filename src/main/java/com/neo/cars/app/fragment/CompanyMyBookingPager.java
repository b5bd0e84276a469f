/*
 * Booking pager with company ongoing, upcoming and past booking tabs at positions 0, 1 and 2; only
 * the upcoming fragment receives an argument, the upcommingFlag passed to the constructor.
 */
package com.neo.cars.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CompanyMyBookingPager extends FragmentStatePagerAdapter {
    private int tabCount;
    private boolean upcommingFlag = false;

    //constructor of the class
    public CompanyMyBookingPager(FragmentManager fm, int tabCount, boolean upcommingFlag) {
        super(fm);
        //initializing variables
        this.tabCount = tabCount;
        this.upcommingFlag = upcommingFlag;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new CompanyOngoingBookingFragment();
            case 1:
                CompanyUpcomingBookingFragment obj = new CompanyUpcomingBookingFragment();
                Bundle b = new Bundle();
                b.putBoolean("upcommingFlag", upcommingFlag);
                obj.setArguments(b);
                return obj;
            case 2:
                return new CompanyPastBookingFragment();
            // Only positions 0 to 2 have a fragment; the pages requested run from 0 to tabCount-1,
            // as reported by getCount.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
