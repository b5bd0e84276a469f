package com.neo.cars.app;

import androidx.viewpager.widget.PagerAdapter;

import com.neo.cars.app.fragment.CompanyVehicleListPager;

/**
 * One company vehicle, opened from CompanyVehicleListAdapter with "vehicleId": tab 0 the vehicle's
 * details, tab 1 its availability calendar (CompanyVehicleListPager).
 */
public class CompanyVehicleDetailsActivity extends CompanyTabDetailsActivity {

    @Override
    protected String idKey() {
        return "vehicleId";
    }

    @Override
    protected int titleRes() {
        return R.string.cs_vehicle_details;
    }

    @Override
    protected int infoTabRes() {
        return R.string.cs_tab_vehicle_info;
    }

    @Override
    protected PagerAdapter newPager(int tabCount) {
        return new CompanyVehicleListPager(getSupportFragmentManager(), tabCount, strId);
    }
}
