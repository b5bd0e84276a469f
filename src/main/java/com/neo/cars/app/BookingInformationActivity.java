/*
 * Loads one booking's details into a three-tab pager and shows only the action buttons that fit
 * the booking's type, flag, status and overtime extras. onCreate reads the intent extras first,
 * then Initialize decides the button visibility from them, then Listener wires the buttons, and
 * finally the detail request goes out. The pager adapter is set only when OnMyBookingDetails
 * arrives, so the tabs stay empty until then. A cancel tap opens a bottom sheet whose two
 * callbacks both dismiss it; the submit callback then sends the reason to the owner or seeker
 * cancel webservice, chosen by the booking type the sheet hands back.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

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
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomSheetCancelView;
import com.neo.cars.app.Webservice.AcceptBooking_webservice;
import com.neo.cars.app.Webservice.BookingDetails_Webservice;
import com.neo.cars.app.Webservice.CancelBookingCarOwner_Webservice;
import com.neo.cars.app.Webservice.CancelBookingCarseeker_Webservice;
import com.neo.cars.app.Webservice.StopBooking_Webservice;
import com.neo.cars.app.fragment.BookingInfoPager;

/**
 * Details of one booking (BookingDetails_Webservice) in the tabs of BookingInfoPager: booking,
 * driver, vehicle. "booking_Type" picks the actions: a car seeker cancels an upcoming trip or asks
 * for overtime on an ongoing one; the owner of the vehicle (MyVehicleBooking) accepts a booking
 * waiting for approval ("booking_status" "0"), cancels an upcoming one or stops an ongoing one
 * ("booking_flag").
 */
public class BookingInformationActivity extends ProfileMenuActivity implements MyBookingDetails_Interface,
        CallbackCancelButtonClick, CallbackCancelReasonButtonClick {

    private SharedPrefUserDetails sharedPref;
    /**
     * Every extra but booking_id falls back to "", which matches no StaticClass value, so a
     * missing extra keeps its buttons hidden; booking_id has no default and stays null when
     * absent.
     */
    private String strBookingId = "", strBookingType = "", strOvertimeOngoing = "", strBookingFlag = "", strBookingStatus = "";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Button btnCancelBooking, btnRequestOvertime, btnAcceptBooking, btnStopBooking;
    /**
     * Built anew on each cancel tap; both sheet callbacks dismiss it, so they rely on that tap
     * having happened first.
     */
    private BottomSheetDialog cancelSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_information);
        new AnalyticsClass(this);
        sharedPref = new SharedPrefUserDetails(this);

        // The extras must be read before Initialize, because the button visibility is decided
        // there from these strings.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strBookingId = bundle.getString("booking_id");
            strBookingType = bundle.getString("booking_Type", "");
            strOvertimeOngoing = bundle.getString("overtime_ongoing", "");
            strBookingFlag = bundle.getString("booking_flag", "");
            strBookingStatus = bundle.getString("booking_status", "");
        }

        Initialize();
        Listener();

        // With no network the NetworkNotAvailable screen opens on top and the detail request is
        // not sent from here.
        if (NetWorkStatus.isNetworkAvailable(this)) {
            new BookingDetails_Webservice().BookingDetails(this, strBookingId);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    private void Initialize() {
        setToolbar(R.string.bk_booking_information);

        tabLayout = (TabLayout) findViewById(R.id.tabLayoutBookingInfo);
        viewPager = (ViewPager) findViewById(R.id.vpBookingInfo);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bk_tab_booking));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bk_tab_driver));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.bk_tab_vehicle));
        // The two listeners keep the selected tab and the shown page in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        btnCancelBooking = (Button) findViewById(R.id.btnCancelBooking);
        btnRequestOvertime = (Button) findViewById(R.id.btnRequestOvertime);
        btnAcceptBooking = (Button) findViewById(R.id.btnAcceptBooking);
        btnStopBooking = (Button) findViewById(R.id.btnStopBooking);

        // Example: type MyVehicleBooking with flag MyVehicleOngoing and status "0" shows Accept
        // and Stop and hides Cancel; type MyVehicleOngoing with overtime_ongoing "y" hides Request
        // overtime, since the check ignores case.
        boolean isOwner = StaticClass.MyVehicleBooking.equals(strBookingType);
        btnCancelBooking.setVisibility(StaticClass.MyVehicleUpcoming.equals(strBookingType)
                || (isOwner && StaticClass.MyVehicleUpcoming.equals(strBookingFlag)) ? View.VISIBLE : View.GONE);
        btnRequestOvertime.setVisibility(StaticClass.MyVehicleOngoing.equals(strBookingType)
                && !"Y".equalsIgnoreCase(strOvertimeOngoing) ? View.VISIBLE : View.GONE);
        btnAcceptBooking.setVisibility(isOwner && "0".equals(strBookingStatus) ? View.VISIBLE : View.GONE);
        btnStopBooking.setVisibility(isOwner && StaticClass.MyVehicleOngoing.equals(strBookingFlag) ? View.VISIBLE : View.GONE);

        bottomview.BottomView(this, StaticClass.Menu_profile);
    }

    private void Listener() {
        btnCancelBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and type given to the sheet view come back in the callbacks below,
                // where the type picks the cancel webservice.
                cancelSheet = new BottomSheetDialog(BookingInformationActivity.this);
                cancelSheet.setContentView(new BottomSheetCancelView().BottomSheetCancelView(BookingInformationActivity.this,
                        BookingInformationActivity.this, null, getResources().getString(R.string.bk_cancel_booking),
                        getResources().getString(R.string.no), getResources().getString(R.string.bk_cancel_booking),
                        strBookingFlag, strBookingType));
                cancelSheet.show();
            }
        });

        btnRequestOvertime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // transitionflag comes from the parent class and is set to Next before the
                // overtime screen opens.
                transitionflag = StaticClass.transitionflagNext;
                Intent intent = new Intent(BookingInformationActivity.this, RequestOvertimeActivity.class);
                intent.putExtra("bookingId", strBookingId);
                startActivity(intent);
            }
        });

        btnAcceptBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkStatus.isNetworkAvailable(BookingInformationActivity.this)) {
                    new AcceptBooking_webservice().acceptBooking(BookingInformationActivity.this, strBookingId);
                } else {
                    startActivity(new Intent(BookingInformationActivity.this, NetworkNotAvailable.class));
                }
            }
        });

        btnStopBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkStatus.isNetworkAvailable(BookingInformationActivity.this)) {
                    new StopBooking_Webservice().stopBooking(BookingInformationActivity.this, strBookingId);
                } else {
                    startActivity(new Intent(BookingInformationActivity.this, NetworkNotAvailable.class));
                }
            }
        });
    }

    @Override
    public void OnMyBookingDetails(BookingInformationModel bookingInformationModel, DriverDataModel driverDataModel,
                                   VehicleInformationModel vehicleInformationModel, String strShowDriver, String strShowDriverMsg) {
        // The tab count passed here is the three tabs added in Initialize; the user type and
        // booking type go to the pager with the three models.
        viewPager.setAdapter(new BookingInfoPager(getSupportFragmentManager(), tabLayout.getTabCount(), bookingInformationModel,
                driverDataModel, vehicleInformationModel, strShowDriver, strShowDriverMsg, sharedPref.getUserType(), strBookingType));
    }

    // "No" on the cancel sheet, or a tap on its outer area
    @Override
    public void onButtonClick(String label, String bookingFlag, String bookingType) {
        cancelSheet.dismiss();
    }

    @Override
    public void onCancelReasonSubmitButtonClick(String label, String bookingFlag, String bookingType, String reason) {
        // The sheet is closed before the network check, so with no network the typed reason is
        // dropped.
        cancelSheet.dismiss();
        if (!NetWorkStatus.isNetworkAvailable(this)) {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        } else if (StaticClass.MyVehicleBooking.equals(bookingType)) {
            new CancelBookingCarOwner_Webservice().cancelBookingCarOwner(this, sharedPref.getUserid(), strBookingId, reason);
        } else {
            new CancelBookingCarseeker_Webservice().CancelBookingCarseeker(this, strBookingId, reason);
        }
    }
}
