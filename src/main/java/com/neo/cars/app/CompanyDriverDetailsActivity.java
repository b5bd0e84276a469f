package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.fragment.CompanyDriverListPager;

/**
 * One company driver: tab 0 the driver's details, tab 1 the availability calendar
 * (CompanyDriverListPager). The toolbar pencil opens CompanyAddDriverActivity to edit the driver.
 */
public class CompanyDriverDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout, rlAddLayout;
    private ImageButton ibEditMenu;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String strDriverId = "";
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_tab_pager);
        new AnalyticsClass(this);

        if (getIntent().getExtras() != null) {
            strDriverId = getIntent().getStringExtra("driverId");
        }
        Initialize();
        Listener();
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.cs_driver_details));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        rlAddLayout = (RelativeLayout) findViewById(R.id.rlAddLayout);
        rlAddLayout.setVisibility(View.VISIBLE);
        ibEditMenu = (ImageButton) findViewById(R.id.ibEditMenu);
        ibEditMenu.setVisibility(View.VISIBLE);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cs_tab_driver_info)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cs_tab_availability)));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new CompanyDriverListPager(getSupportFragmentManager(), tabLayout.getTabCount(), strDriverId));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private void Listener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        rlAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                Intent intent = new Intent(CompanyDriverDetailsActivity.this, CompanyAddDriverActivity.class);
                intent.putExtra("driverId", strDriverId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }
}
