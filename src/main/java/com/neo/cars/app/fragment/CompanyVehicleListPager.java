/*
 * Supplies vehicle-detail tabs for a ViewPager. Position 0 creates a vehicle-info fragment and
 * position 1 an availability fragment, and each gets the vehicle id under the key "vehicleId". The
 * page count is the tabCount given to the constructor. With the one-argument constructor, tabCount
 * stays 0 and vehicleId stays empty.
 */
package com.neo.cars.app.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CompanyVehicleListPager extends FragmentStatePagerAdapter {

    private int tabCount;
    private String vehicleId = "";
    private Bundle bundle = null;


    public CompanyVehicleListPager(FragmentManager fm) {
        super(fm);
    }

    public CompanyVehicleListPager(FragmentManager fm, int tabCount, String vehicleId) {
        super(fm);
        this.tabCount = tabCount;
        this.vehicleId = vehicleId;
        Log.d("d", "vehicleId::" + this.vehicleId);
    }

    /**
     * A new Bundle is created for each fragment, so each page gets its own copy of the arguments.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                MoreVehicleInfoFragment moreVehicleInfo = new MoreVehicleInfoFragment();
                bundle = new Bundle();
                bundle.putString("vehicleId", vehicleId);
                moreVehicleInfo.setArguments(bundle);
                return moreVehicleInfo;

            case 1:
                VehicleAvailabilityInfofragment vehicleAvailabilityInfofragment = new VehicleAvailabilityInfofragment();
                bundle = new Bundle();
                bundle.putString("vehicleId", vehicleId);
                vehicleAvailabilityInfofragment.setArguments(bundle);
                return vehicleAvailabilityInfofragment;
            default:
                return null;

        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
