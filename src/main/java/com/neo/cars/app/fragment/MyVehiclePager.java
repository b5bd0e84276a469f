/*
 * Pager adapter for the vehicle-owner tabs: position 0 creates a VehicleListFragment and position
 * 1 creates a MyVehicleBookingFragment, both without arguments. getCount returns the tabCount
 * given by the caller. Any other position returns null, so only counts up to 2 give every page a
 * fragment.
 */
package com.neo.cars.app.fragment;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class MyVehiclePager extends FragmentStatePagerAdapter
{
    private int tabCount;

    private TextView tvToolBar;

    /**
     * tabCount becomes the value getCount reports to the pager.
     */
    public MyVehiclePager(FragmentManager fm, int tabCount, TextView vToolBar) {
        super(fm);
        this.tabCount = tabCount;
        this.tvToolBar = vToolBar;
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0:
                //Vehicle list fragment

                VehicleListFragment vehicleListFragment = new VehicleListFragment();

                return vehicleListFragment;

            case 1:
                //Vehicle booking fragment

                MyVehicleBookingFragment myVehicleBookingFragment = new MyVehicleBookingFragment();

                return myVehicleBookingFragment;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
