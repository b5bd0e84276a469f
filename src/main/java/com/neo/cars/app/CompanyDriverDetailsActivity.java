/*
 * Fills in the driver variant of the shared two-tab detail screen. The base class reads the
 * "driverId" extra into strId and builds the tabs from these overrides, and this class adds an
 * edit button that passes the same id on.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.fragment.CompanyDriverListPager;

/**
 * One company driver: tab 0 the driver's details, tab 1 the availability calendar
 * (CompanyDriverListPager). The toolbar pencil opens CompanyAddDriverActivity to edit the driver.
 */
public class CompanyDriverDetailsActivity extends CompanyTabDetailsActivity {

    private RelativeLayout rlAddLayout;
    private ImageButton ibEditMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already set the shared layout and read strId, so these views exist.
        // The add layout, shown here together with the pencil, acts as the edit button.
        rlAddLayout = (RelativeLayout) findViewById(R.id.rlAddLayout);
        rlAddLayout.setVisibility(View.VISIBLE);
        ibEditMenu = (ImageButton) findViewById(R.id.ibEditMenu);
        ibEditMenu.setVisibility(View.VISIBLE);
        rlAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward transition, and the current driver id goes to CompanyAddDriverActivity
                // under the same "driverId" key.
                transitionflag = StaticClass.transitionflagNext;
                Intent intent = new Intent(CompanyDriverDetailsActivity.this, CompanyAddDriverActivity.class);
                intent.putExtra("driverId", strId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected String idKey() {
        return "driverId";
    }

    @Override
    protected int titleRes() {
        return R.string.cs_driver_details;
    }

    @Override
    protected int infoTabRes() {
        return R.string.cs_tab_driver_info;
    }

    @Override
    protected PagerAdapter newPager(int tabCount) {
        return new CompanyDriverListPager(getSupportFragmentManager(), tabCount, strId);
    }
}
