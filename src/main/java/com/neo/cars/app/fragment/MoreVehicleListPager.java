/*
 * Pager adapter for a two-tab screen: position 0 creates a MoreVehicleInfoFragment with the
 * vehicle id under "vehicleId", and position 1 creates a MoreDriverInfoFragment with the driver id
 * under "driverId". FragmentStatePagerAdapter calls getItem whenever it needs a page, and the page
 * count comes from tabCount. Any other position returns null, so only a tabCount of at most 2
 * gives every page a fragment.
 */
package com.neo.cars.app.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class MoreVehicleListPager extends FragmentStatePagerAdapter
{
    private String vehicleId = "";
    private String DriverId = "";

    private Bundle bundle = null;

    private int tabCount;

    /**
     * This constructor leaves tabCount at 0, so getCount reports no pages.
     */
    public MoreVehicleListPager(FragmentManager fm) {
        super(fm);
    }

    public MoreVehicleListPager(FragmentManager fm, int tabCount, String strVehicleId, String strDriverId) {
        super(fm);
        this.tabCount = tabCount;
        this.vehicleId = strVehicleId;
        this.DriverId = strDriverId;

        Log.d("d", "vehicleId::" + vehicleId);
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0:
                //Vehicle info fragment

                MoreVehicleInfoFragment moreVehicleInfoFragment = new MoreVehicleInfoFragment();

                // Each call creates a fresh Bundle; the shared field is simply overwritten. The
                // key must match the one MoreVehicleInfoFragment reads.
                bundle = new Bundle();
                bundle.putString("vehicleId", vehicleId);
                moreVehicleInfoFragment.setArguments(bundle);
                return moreVehicleInfoFragment;

            case 1:
                //Driver info fragment

                MoreDriverInfoFragment moreDriverInfoFragment = new MoreDriverInfoFragment();

                bundle = new Bundle();
                bundle.putString("driverId", DriverId);
                moreDriverInfoFragment.setArguments(bundle);
                return moreDriverInfoFragment;

            default:
                // Positions beyond 1 have no fragment.
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
