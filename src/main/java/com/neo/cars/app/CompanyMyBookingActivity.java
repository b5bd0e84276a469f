/*
 * Shows a three-tab pager of the company's bookings (ongoing, upcoming, past) together with the
 * shared company bottom menu. It also receives day lists through CompanyBookingList_Interface and
 * shows each one in a new bottom sheet. Leaving through the back layout or the back key marks
 * transitionflag as back for OnPauseSlider. onResume closes the screen on either of two global
 * StaticClass flags, and onDestroy cancels the bottom menu's timer.
 */
package com.neo.cars.app;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.neo.cars.app.Adapter.CompanyUpcomingBookingAdapter;
import com.neo.cars.app.Interface.CompanyBookingList_Interface;
import com.neo.cars.app.SetGet.CompanyBookingListModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.fragment.CompanyMyBookingPager;

import java.util.ArrayList;

/**
 * The company's bookings: ongoing, upcoming (list or calendar) and past tabs of
 * CompanyMyBookingPager. A booked day tapped in the upcoming calendar comes back here through
 * companyBookingList (Booking_list_on_calendar_date_Webservice) and is listed in a bottom sheet.
 */
public class CompanyMyBookingActivity extends AppCompatActivity implements CompanyBookingList_Interface {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * Created with the activity. BottomViewCompany(...) in Initialize attaches it to this screen,
     * and its timer is cancelled in onDestroy.
     */
    private BottomViewCompany bottomViewCompany = new BottomViewCompany();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_my_booking);
        new AnalyticsClass(this);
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
        tv_toolbar_title.setText(getResources().getString(R.string.tvMyBookingsHeader));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cs_tab_ongoing)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cs_tab_upcoming)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cs_tab_past)));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The pager gets the tab count, 3, and is linked to the tabs here. The opposite direction,
        // tab taps moving the pager, is added in Listener.
        viewPager.setAdapter(new CompanyMyBookingPager(getSupportFragmentManager(), tabLayout.getTabCount(), false));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        bottomViewCompany.BottomViewCompany(this, StaticClass.Menu_profile_company);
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
    }

    /**
     * Bookings of the day tapped in the upcoming calendar.
     */
    @Override
    public void companyBookingList(ArrayList<CompanyBookingListModel> companyBookingListModelArrayList) {
        // Each call builds a fresh list and sheet that nothing else keeps; an empty list still
        // opens an empty sheet.
        RecyclerView rcvDayBookings = new RecyclerView(this);
        rcvDayBookings.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvDayBookings.setAdapter(new CompanyUpcomingBookingAdapter(this, companyBookingListModelArrayList));
        BottomSheetDialog dayBookingsDialog = new BottomSheetDialog(this);
        dayBookingsDialog.setContentView(rcvDayBookings);
        dayBookingsDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BottomProfileCompany is checked first and finishes without changing transitionflag;
        // isLoginFalg finishes with the back flag. Both are static, so a change made by another
        // screen is seen here on resume.
        if (StaticClass.BottomProfileCompany) {
            finish();
        }
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is set after super so that the pause following the finish reports back.
        super.onBackPressed();
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause hands the current flag to OnPauseSlider.
        new OnPauseSlider(this, transitionflag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception while cancelling the timer is only printed, so destruction goes on.
        try {
            bottomViewCompany.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
