/*
 * Loads one company booking by id in onCreate through CompanyBookingDetails_Webservice. When the
 * reply arrives through OnMyBookingDetails, it hands the three models to a BookingInfoPager and
 * shows the action buttons that fit the booking type and status. Each button click checks the
 * network and then calls the accept, stop or cancel webservice with strBookingId. Cancelling first
 * opens a bottom sheet whose buttons report back through the two cancel callbacks. transitionflag
 * is set to back on every exit path and is handed to OnPauseSlider on each pause.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.neo.cars.app.Interface.CallbackCancelButtonClick;
import com.neo.cars.app.Interface.CallbackCancelReasonButtonClick;
import com.neo.cars.app.Interface.MyBookingDetails_Interface;
import com.neo.cars.app.SetGet.BookingInformationModel;
import com.neo.cars.app.SetGet.DriverDataModel;
import com.neo.cars.app.SetGet.VehicleInformationModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomSheetCancelView;
import com.neo.cars.app.Webservice.AcceptBooking_webservice;
import com.neo.cars.app.Webservice.CancelBookingCarOwner_Webservice;
import com.neo.cars.app.Webservice.CompanyBookingDetails_Webservice;
import com.neo.cars.app.Webservice.StopBooking_Webservice;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.fragment.BookingInfoPager;

/**
 * Details of one company booking ("booking_id", "booking_Type" = upcoming / ongoing / past) in
 * the booking, driver and vehicle tabs of BookingInfoPager. An upcoming booking can be accepted
 * (while it waits for approval) or cancelled with a reason; an ongoing one can be stopped. Each
 * of those webservices closes this screen on success.
 */
public class CompanyBookingInformationActivity extends AppCompatActivity implements MyBookingDetails_Interface,
        CallbackCancelButtonClick, CallbackCancelReasonButtonClick {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Button btnAcceptBooking, btnCancelBooking, btnStopBooking;
    private BottomSheetDialog cancelDialog;
    private SharedPrefUserDetails sharedPref;
    /**
     * Both stay "" when the intent has no extras; with extras but a missing key, getStringExtra
     * returns null instead. strBookingType picks the buttons in OnMyBookingDetails and is passed
     * on to the pager and the cancel sheet.
     */
    private String strBookingId = "", strBookingType = "";
    /**
     * Starts as next and is set to back before each way out, so that onPause hands the right value
     * to OnPauseSlider.
     */
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_booking_information);
        new AnalyticsClass(this);

        if (getIntent().getExtras() != null) {
            strBookingId = getIntent().getStringExtra("booking_id");
            strBookingType = getIntent().getStringExtra("booking_Type");
        }
        // Initialize must run before Listener, which attaches listeners to the views that
        // Initialize looks up.
        Initialize();
        Listener();

        // The details are requested only here. Without network NetworkNotAvailable opens, and the
        // details are not fetched again when this screen resumes.
        if (NetWorkStatus.isNetworkAvailable(this)) {
            new CompanyBookingDetails_Webservice().companyBookingDetails(this, strBookingId);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    private void Initialize() {
        sharedPref = new SharedPrefUserDetails(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.cs_booking_details));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Their count, 3, is later passed to BookingInfoPager as the number of pages.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cs_tab_booking)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cs_tab_driver)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.cs_tab_vehicle)));
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        btnAcceptBooking = (Button) findViewById(R.id.btnAcceptBooking);
        btnCancelBooking = (Button) findViewById(R.id.btnCancelBooking);
        btnStopBooking = (Button) findViewById(R.id.btnStopBooking);
    }

    private void Listener() {
        // The two listeners link pager and tabs both ways: swiping selects the tab and tapping a
        // tab moves the pager. The pager has no adapter until OnMyBookingDetails sets one.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        btnAcceptBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkStatus.isNetworkAvailable(CompanyBookingInformationActivity.this)) {
                    new AcceptBooking_webservice().acceptBooking(CompanyBookingInformationActivity.this, strBookingId);
                } else {
                    startActivity(new Intent(CompanyBookingInformationActivity.this, NetworkNotAvailable.class));
                }
            }
        });

        btnCancelBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built with this activity, which implements both cancel callbacks, and with the
                // booking type. The dialog is kept in cancelDialog so that the callbacks can
                // dismiss it.
                View cancelView = new BottomSheetCancelView().BottomSheetCancelView(CompanyBookingInformationActivity.this,
                        CompanyBookingInformationActivity.this, null, "", getResources().getString(R.string.no),
                        getResources().getString(R.string.cs_submit), "", strBookingType);
                cancelDialog = new BottomSheetDialog(CompanyBookingInformationActivity.this);
                cancelDialog.setContentView(cancelView);
                cancelDialog.show();
            }
        });

        btnStopBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping needs a Yes in this dialog. Both answers dismiss it first, and only Yes
                // goes on to the network check and StopBooking_Webservice.
                final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(CompanyBookingInformationActivity.this,
                        getResources().getString(R.string.cs_stop_booking_msg), getResources().getString(R.string.yes), getResources().getString(R.string.no));
                alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        alertDialogYESNO.dismiss();
                        if (NetWorkStatus.isNetworkAvailable(CompanyBookingInformationActivity.this)) {
                            new StopBooking_Webservice().stopBooking(CompanyBookingInformationActivity.this, strBookingId);
                        } else {
                            startActivity(new Intent(CompanyBookingInformationActivity.this, NetworkNotAvailable.class));
                        }
                    }
                });
                alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        alertDialogYESNO.dismiss();
                    }
                });
                alertDialogYESNO.show();
            }
        });
    }

    @Override
    public void OnMyBookingDetails(BookingInformationModel bookingInformationModel, DriverDataModel driverDataModel,
                                   VehicleInformationModel vehicleInformationModel, String status, String message) {
        // The adapter is created only now, once the reply has arrived, and also gets the user type
        // from shared preferences and the booking type.
        viewPager.setAdapter(new BookingInfoPager(getSupportFragmentManager(), tabLayout.getTabCount(), bookingInformationModel,
                driverDataModel, vehicleInformationModel, status, message, sharedPref.getUserType(), strBookingType));

        // Status "0" waits for the company's approval and "2" is cancelled.
        String strBookingStatus = bookingInformationModel.getBooking_status();
        // Buttons not touched here keep their layout visibility. Upcoming with status "0" shows
        // accept and cancel; upcoming with "2" hides both; upcoming with "1" hides accept and
        // shows cancel. Ongoing shows stop, and any other type changes nothing.
        if (StaticClass.MyVehicleUpcoming.equalsIgnoreCase(strBookingType)) {
            btnAcceptBooking.setVisibility("0".equals(strBookingStatus) ? View.VISIBLE : View.GONE);
            btnCancelBooking.setVisibility("2".equals(strBookingStatus) ? View.GONE : View.VISIBLE);
        } else if (StaticClass.MyVehicleOngoing.equalsIgnoreCase(strBookingType)) {
            btnStopBooking.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "No" or a tap outside the reason box closes the cancel sheet.
     */
    @Override
    public void onButtonClick(String id, String Reason, String otherReason) {
        // cancelDialog is null until the cancel button has been tapped once, hence the check.
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
    }

    /**
     * Submit in the cancel sheet closes the sheet first. It then sends rCpy with the user id from
     * shared preferences and strBookingId.
     */
    @Override
    public void onCancelReasonSubmitButtonClick(String id, String otherReason, String Reason, String rCpy) {
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        if (NetWorkStatus.isNetworkAvailable(this)) {
            new CancelBookingCarOwner_Webservice().cancelBookingCarOwner(this, sharedPref.getUserid(), strBookingId, rCpy);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set StaticClass.isLoginFalg closes this screen each time it comes to the front,
        // marking the exit as back.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is set here so that the pause following the finish passes back.
        super.onBackPressed();
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, whether this screen is leaving or another opens on top, with the
        // current flag.
        new OnPauseSlider(this, transitionflag);
    }
}
