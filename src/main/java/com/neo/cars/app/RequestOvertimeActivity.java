/*
 * Lets the user pick an overtime duration for a booking and check whether it is available. The
 * booking id comes from the "bookingId" intent extra. onCreate runs Initialize and Listener, then
 * asks OvertimeBookingHours_Webservice for the duration options, which arrive in BookingHoursList
 * and fill the spinner. Choosing an item stores its label and value. The check button sends both,
 * with the booking id, to OvertimeAvailability_Webservice, or shows a toast while nothing is
 * chosen. onResume closes the screen when the profile, continue-exploring or login flag is set.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.BookingHours_Interface;
import com.neo.cars.app.SetGet.BookingHoursModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NoDefaultSpinner;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.OvertimeAvailability_Webservice;
import com.neo.cars.app.Webservice.OvertimeBookingHours_Webservice;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;

/**
 * This screen use for select overtime hours
 *
 */
public class RequestOvertimeActivity extends AppCompatActivity implements BookingHours_Interface {
    private ConnectionDetector cd;
    private ImageButton ibNavigateMenu;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title, tvProfile;
    private CustomTextviewTitilliumWebRegular tvSelectHrs;
    private CustomTitilliumTextViewSemiBold tvChooseHours;
    private Toolbar toolbar;
    private RelativeLayout rlBackLayout;
    private CustomButtonTitilliumSemibold btnCheckAvailability;
    private FrameLayout flSelectHours;
    /**
     * Set to this when the object is built and again in Initialize; BookingHoursList uses it to
     * build the spinner adapter.
     */
    private Context context = this;
    private NoDefaultSpinner spnrSelectedHours;
    private ArrayAdapter<String> arrayAdapterBookingHour;
    private ArrayList<String> listOfBookingHour;
    /**
     * Both stay empty until the spinner reports a selection, and the check button treats either
     * one being empty as nothing chosen.
     */
    private String strSelectedBookingHourLabel = "", strSelectedBookingHourValue = "";
    private int transitionflag = StaticClass.transitionflagNext;
    private BottomView bottomview = new BottomView();
    /**
     * Stays empty when the intent has no extras; Bundle.getString gives null if extras exist but
     * carry no bookingId key.
     */
    private String strBookingId = "";
    private Bundle bundle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_overtime);
        new AnalyticsClass(this);
        /* getting data from previous screen through bundle*/
        bundle = getIntent().getExtras();
        // Without extras, the screen still loads the duration list but sends an empty booking id
        // when checking availability.
        if (bundle != null) {
            strBookingId = bundle.getString("bookingId");
        }
        // Initialize must run before Listener and before the connectivity check, because it
        // creates cd and finds the button and back layout those steps use.
        Initialize();
        Listener();

        /* Api use for fetching booking hours list*/
        if (cd.isConnectingToInternet()) {
            // The spinner has no adapter, and so no choices, until this reply reaches
            // BookingHoursList.
            new OvertimeBookingHours_Webservice().bookinghoursWebservice(this);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    /**
     * Use for initializtion
     *
     */
    private void Initialize() {
        context = this;
        cd = new ConnectionDetector(this);
        // code for toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvHeaderRequestOvertime));

        ibNavigateMenu = (ImageButton) findViewById(R.id.ibNavigateMenu);

        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        tvChooseHours = (CustomTitilliumTextViewSemiBold) findViewById(R.id.tvChooseHours);
        btnCheckAvailability = (CustomButtonTitilliumSemibold) findViewById(R.id.btnCheckAvailability);
        flSelectHours = (FrameLayout) findViewById(R.id.flSelectHours);
        spnrSelectedHours = (NoDefaultSpinner) findViewById(R.id.spnrSelectedHours);
        // Wires the bottom menu with the profile entry as current; its timer is cancelled in
        // onDestroy.
        bottomview.BottomView(this, StaticClass.Menu_profile);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // An exception from cancelling, such as a null timer, is only printed, so destruction
            // goes on.
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Use for listener */
    private void Listener() {
        btnCheckAvailability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset to the forward value so that a pause caused by moving on, for example
                // opening NetworkNotAvailable, passes the forward value to OnPauseSlider.
                transitionflag = StaticClass.transitionflagNext;
                /* Api use for checking booking hours availablility*/
                if (strSelectedBookingHourLabel != null && !strSelectedBookingHourLabel.equals("")
                        && strSelectedBookingHourValue != null && !strSelectedBookingHourValue.equals("")) {
                    if (cd.isConnectingToInternet()) {
                        new OvertimeAvailability_Webservice().overtimeAvailability(RequestOvertimeActivity.this,
                                strBookingId, strSelectedBookingHourValue, strSelectedBookingHourLabel);
                    } else {
                        Intent netcheck = new Intent(RequestOvertimeActivity.this, NetworkNotAvailable.class);
                        startActivity(netcheck);
                    }
                } else {
                    new CustomToast(RequestOvertimeActivity.this, "Select overtime hours");
                }
            }
        });

        rlBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause reports the current transitionflag, which is the back value after the back
        // layout is clicked or the login flag is seen.
        new OnPauseSlider(RequestOvertimeActivity.this, transitionflag);
    }

    @Override
    public void BookingHoursList(final ArrayList<BookingHoursModel> arrlistBookingHours) {
        // A null list only shows the "duration not found" toast. A non-null empty list just
        // replaces listOfBookingHour and leaves the spinner and the selection untouched, with no
        // toast.
        if (arrlistBookingHours != null) {
            listOfBookingHour = new ArrayList<String>();
            if (arrlistBookingHours.size() > 0) {
                for (int i = 0; i < arrlistBookingHours.size(); i++) {
                    // Rows show only labels. Row i of listOfBookingHour matches index i of
                    // arrlistBookingHours, which onItemSelected relies on; for example, picking
                    // row 2 reads label and value from arrlistBookingHours.get(2).
                    listOfBookingHour.add(arrlistBookingHours.get(i).getLabel());
                }
                Log.d("d", "Array list vehicle booking hour size::" + arrlistBookingHours.size());
                arrayAdapterBookingHour = new ArrayAdapter<String>(context, R.layout.countryitem, listOfBookingHour);
                arrayAdapterBookingHour.setDropDownViewResource(R.layout.simpledropdownitem);

                spnrSelectedHours.setPrompt(getResources().getString(R.string.tvSelectYourHoursSpinner));
                spnrSelectedHours.setAdapter(arrayAdapterBookingHour);

                // The listener reads from the list of the reply that installed it, so label and
                // value always come from the same model.
                spnrSelectedHours.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        strSelectedBookingHourLabel = arrlistBookingHours.get(position).getLabel();
                        strSelectedBookingHourValue = arrlistBookingHours.get(position).getValue();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
            }
        } else {
            new CustomToast(this, getResources().getString(R.string.tvDurationNtFound));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // finish() only schedules closing and these checks do not return, so every later check
        // still runs. When isLoginFalg is set, transitionflag still becomes the back value before
        // onPause reads it.
        if (StaticClass.BottomProfile) {
            finish();
        }
        if (StaticClass.continueExploring) {
            finish();
        }

        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }

    }

    /**
     *
     * Hide the keyboard on touch on screen
     *
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The focused view is captured before dispatch, because handling the touch may change
        // focus.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Shifts raw screen coordinates into the parent's space: raw position minus the view's
            // screen position plus its layout position.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // Only a lift of the finger outside the focused field's bounds hides the keyboard;
            // touches inside it leave the keyboard open.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the dispatch result unchanged, so the keyboard handling never consumes the
        // event.
        return ret;
    }
}
