/*
 * Lets a user view and change one vehicle's availability for a single date. onCreate fetches the
 * current unavailability record, and its callback sets the two checkboxes and time fields. The
 * checkbox listeners then enable or disable the all-day box, the time icons and the save buttons.
 * Times are picked in a custom dialog whose result comes back through onButtonClick, which checks
 * them and shows them as 12-hour text. Save converts them to 24-hour and then deletes the record,
 * edits it or creates a new one. Each request's callback shows a dialog whose OK closes the
 * screen.
 */
package com.neo.cars.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.CallBackCustomTimePicker;
import com.neo.cars.app.Interface.VehicleAddEditAvailability_Interface;
import com.neo.cars.app.Interface.VehicleUnAvailableDelete_interface;
import com.neo.cars.app.Interface.VehicleUnAvailableDetail_interface;
import com.neo.cars.app.SetGet.VehicleUnAvailabilityDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.Webservice.VehicleAddEditAvailabilityWebService;
import com.neo.cars.app.Webservice.VehicleUnAvailabilityDeleteWebService;
import com.neo.cars.app.Webservice.VehicleUnAvailableDetailsWebService;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.neo.cars.app.dialog.CustomTimePickerDialog1;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the time-picker callback and the three web-service result interfaces, so this
 * activity receives the picked time and each server response through the overridden methods below.
 */
public class EnlistVehicleAvailablityActivity extends AppCompatActivity implements CallBackCustomTimePicker, VehicleUnAvailableDetail_interface, VehicleAddEditAvailability_Interface, VehicleUnAvailableDelete_interface {
    private Context context;
    private Activity activity;
    private RelativeLayout rlBackLayout;
    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private SharedPrefUserDetails sharedPrefUser;
    private CheckBox enl_drv_allday_chkbtn, enl_drv_chkbtn_avl;
    private TextView enl_drv_chkbtn_avl_txt, enl_drv_chkbtn_unavl_txt;
    private Button enl_drv_btn_save, enl_drv_btn_save_disable, enl_drv_btn_cancel;
    private EditText enl_drv_frm_edt, enl_drv_to_edt;
    private ImageView enl_drv_frm_img, enl_drv_to_img;
    /**
     * Records which field the next picked time belongs to: "1" is the from field, "2" is the to
     * field, and "0" means neither (set when all-day is checked).
     */
    private String whichBtn = "0";
    private CustomTimePickerDialog1 customTimePickerDialog;
    private String timeFrom = "", timeTo = "";
    /**
     * Mirrors the available checkbox; it is set true by the listener and by the details callback
     * when the vehicle is available.
     */
    private Boolean isAvailable = true;
    /**
     * Set to transitionflagBack before the screen closes, by the back and cancel buttons and by
     * both save callbacks.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private BottomViewCompany bottomviewCompany = new BottomViewCompany();
    private LinearLayout enl_vic_from_ll1, enl_vic_to_ll2;
    /**
     * strIsAvailable holds the server's "Y" or "N" once details load; while it is still "" it
     * matches neither save branch, so save does nothing until the record has arrived.
     * unavailable_id is the existing record's id, used for the edit and delete calls.
     */
    private String strId = "", strvehicleId = "", strDate = "", strStartDate = "",
            strEndTime = "", strAllDay = "",
            strIsAvailable = "", unavailable_id = "", status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlist_driver);
        new AnalyticsClass(this);
        // initialize must run before listener, because listener attaches handlers to the views
        // that initialize looks up.
        initialize();
        listener();
        // The vehicle id and date come from the launching intent and are sent with every request
        // made from this screen.
        if (getIntent() != null) {
            strvehicleId = getIntent().getStringExtra("strvehicleId");
            strDate = getIntent().getStringExtra("strDate");
        }
        // Without a network the details are never loaded; NetworkNotAvailable is opened on top of
        // this screen instead.
        if (NetWorkStatus.isNetworkAvailable(context)) {
            new VehicleUnAvailableDetailsWebService().getVehicleUnAvailableDetails(context, activity, strvehicleId, strDate);
        } else {
            Intent intent = new Intent(context, NetworkNotAvailable.class);
            startActivity(intent);
        }
    }

    /**
     * Looks up every view once and stores it in a field, so later handlers can reuse the
     * references.
     */
    private void initialize() {
        this.context = this;
        this.activity = this;
        sharedPrefUser = new SharedPrefUserDetails(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title, up arrow and home icon are all hidden; the custom tv_toolbar_title and
        // rlBackLayout stand in for them.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvEnlistYourVehicle));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        enl_drv_allday_chkbtn = (CheckBox) findViewById(R.id.enl_drv_allday_chkbtn);
        enl_drv_chkbtn_avl = (CheckBox) findViewById(R.id.enl_drv_chkbtn_avl);
        enl_drv_chkbtn_avl_txt = (TextView) findViewById(R.id.enl_drv_chkbtn_avl_txt);
        enl_drv_chkbtn_unavl_txt = (TextView) findViewById(R.id.enl_drv_chkbtn_unavl_txt);
        enl_drv_frm_img = (ImageView) findViewById(R.id.enl_drv_frm_img);
        enl_drv_to_img = (ImageView) findViewById(R.id.enl_drv_to_img);
        enl_drv_frm_edt = (EditText) findViewById(R.id.enl_drv_frm_edt);
        enl_drv_to_edt = (EditText) findViewById(R.id.enl_drv_to_edt);
        enl_drv_btn_save = (Button) findViewById(R.id.enl_drv_btn_save);
        enl_drv_btn_save_disable = (Button) findViewById(R.id.enl_drv_btn_save_disable);
        enl_drv_btn_cancel = (Button) findViewById(R.id.enl_drv_btn_cancel);
        enl_vic_from_ll1 = (LinearLayout) findViewById(R.id.enl_vic_from_ll1);
        enl_vic_to_ll2 = (LinearLayout) findViewById(R.id.enl_vic_to_ll2);
    }

    private void listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        // Toggling the available box switches the form between available (no times to enter) and
        // unavailable (all-day or a time range).
        enl_drv_chkbtn_avl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (check) {
                    enl_drv_chkbtn_avl_txt.setVisibility(View.VISIBLE);
                    enl_drv_chkbtn_unavl_txt.setVisibility(View.INVISIBLE);
                    isAvailable = true;
                    // When the server already reports the vehicle as available, switching back to
                    // available means nothing has changed. The active save button is swapped for
                    // the disabled one.
                    if (strIsAvailable.equalsIgnoreCase("Y")) {
                        // Unchecking all-day fires its own listener, which turns the time icons
                        // back on. The lines that follow must come after it so the icons end up
                        // disabled and the fields cleared.
                        enl_drv_allday_chkbtn.setChecked(false);
                        enl_drv_allday_chkbtn.setEnabled(false);
                        enl_drv_allday_chkbtn.setClickable(false);
                        enl_drv_btn_save.setVisibility(View.GONE);
                        enl_drv_btn_save_disable.setVisibility(View.VISIBLE);
                        enl_drv_btn_save_disable.setClickable(false);
                        enl_drv_frm_img.setImageResource(R.drawable.time_disable);
                        enl_drv_to_img.setImageResource(R.drawable.time_disable);
                        enl_drv_frm_edt.setText("");
                        enl_drv_to_edt.setText("");
                        enl_drv_frm_img.setClickable(false);
                        enl_drv_to_img.setClickable(false);
                    } else {
                        enl_drv_allday_chkbtn.setChecked(false);
                        enl_drv_allday_chkbtn.setEnabled(false);
                        enl_drv_allday_chkbtn.setClickable(false);
                        enl_drv_frm_img.setImageResource(R.drawable.time_disable);
                        enl_drv_to_img.setImageResource(R.drawable.time_disable);
                        enl_drv_frm_edt.setText("");
                        enl_drv_to_edt.setText("");
                        enl_drv_frm_img.setClickable(false);
                        enl_drv_to_img.setClickable(false);
                    }

                } else {
                    enl_drv_chkbtn_avl_txt.setVisibility(View.INVISIBLE);
                    enl_drv_chkbtn_unavl_txt.setVisibility(View.VISIBLE);
                    isAvailable = false;
                    // Going from a server-side available state to unavailable is a new change, so
                    // the active save button is brought back.
                    if (strIsAvailable.equalsIgnoreCase("Y")) {
                        // All-day starts checked, which through its listener clears the time
                        // fields and disables the icons until the user unchecks it.
                        enl_drv_allday_chkbtn.setChecked(true);
                        enl_drv_allday_chkbtn.setEnabled(true);
                        enl_drv_allday_chkbtn.setClickable(true);
                        enl_drv_btn_save.setVisibility(View.VISIBLE);
                        enl_drv_btn_save_disable.setVisibility(View.GONE);
                    } else {
                        enl_drv_allday_chkbtn.setChecked(true);
                        enl_drv_allday_chkbtn.setEnabled(true);
                        enl_drv_allday_chkbtn.setClickable(true);
                    }

                }
            }
        });

        // The time text fields cannot be typed into. They are filled only by onButtonClick after a
        // pick in the time dialog.
        enl_drv_frm_edt.setEnabled(false);
        enl_drv_frm_edt.setClickable(false);
        enl_drv_to_edt.setEnabled(false);
        enl_drv_to_edt.setClickable(false);

        // Checking all-day clears both times and locks the icons; unchecking it unlocks the icons
        // so a range can be picked.
        enl_drv_allday_chkbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (check) {
                    whichBtn = "0";
                    enl_drv_frm_img.setImageResource(R.drawable.time_disable);
                    enl_drv_to_img.setImageResource(R.drawable.time_disable);
                    enl_drv_frm_edt.setText("");
                    enl_drv_to_edt.setText("");
                    enl_drv_frm_img.setClickable(false);
                    enl_drv_to_img.setClickable(false);
                } else {
                    enl_drv_frm_img.setImageResource(R.drawable.time_passing_enable);
                    enl_drv_to_img.setImageResource(R.drawable.time_passing_enable);
                    enl_drv_frm_img.setClickable(true);
                    enl_drv_to_img.setClickable(true);
                }
            }
        });
        // Each icon records which field it is for in whichBtn before opening a new picker. The
        // dialog is kept in a field so that onButtonClick can dismiss it.
        enl_drv_frm_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichBtn = "1";
                Log.d("d", "***tvStartTime***");
                customTimePickerDialog = new CustomTimePickerDialog1(EnlistVehicleAvailablityActivity.this, 24, 60, false);
                customTimePickerDialog.show();
            }
        });
        enl_drv_to_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichBtn = "2";
                Log.d("d", "***tvStartTime***");
                customTimePickerDialog = new CustomTimePickerDialog1(EnlistVehicleAvailablityActivity.this, 24, 60, false);
                customTimePickerDialog.show();
            }
        });
        // With all-day checked, empty times are sent. Otherwise the shown 12-hour texts are sent,
        // each converted to 24-hour by setTimeFormat2, for example "02:30 PM" becomes "14:30".
        enl_drv_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enl_drv_allday_chkbtn.isChecked()) {
                    timeFrom = "";
                    timeTo = "";
                } else {
                    timeFrom = "" + enl_drv_frm_edt.getText();
                    timeTo = "" + enl_drv_to_edt.getText();
                }

                // An existing unavailability record ("N"): marking the vehicle available deletes
                // that record by unavailable_id, while staying unavailable edits the same record.
                if (strIsAvailable.equalsIgnoreCase("N")) {
                    if (enl_drv_chkbtn_avl.isChecked()) {
                        if (NetWorkStatus.isNetworkAvailable(context)) {
                            new VehicleUnAvailabilityDeleteWebService().vehicleUnAvailableDelete(context, activity, unavailable_id);
                        } else {
                            Intent intent = new Intent(context, NetworkNotAvailable.class);
                            startActivity(intent);
                        }
                    } else {
                        if (NetWorkStatus.isNetworkAvailable(context)) {
                            if (enl_drv_allday_chkbtn.isChecked()) {
                                strAllDay = "Y";
                            } else {
                                strAllDay = "N";
                            }
                            // Passing the existing id as strId makes the add/edit call target the
                            // current record rather than a new one.
                            strId = unavailable_id;
                            // A time range must have both ends filled; checkValidation shows a
                            // toast and stops the request if either is empty.
                            if (strAllDay.equalsIgnoreCase("N")) {
                                if (checkValidation()) {
                                    new VehicleAddEditAvailabilityWebService().vehicleAddEditAvailability(context, activity, strId, strvehicleId, strDate, setTimeFormat2(timeFrom), setTimeFormat2(timeTo), strAllDay);
                                }
                            } else {
                                new VehicleAddEditAvailabilityWebService().vehicleAddEditAvailability(context, activity, strId, strvehicleId, strDate, setTimeFormat2(timeFrom), setTimeFormat2(timeTo), strAllDay);
                            }
                        } else {
                            Intent intent = new Intent(context, NetworkNotAvailable.class);
                            startActivity(intent);
                        }
                    }
                } else if (strIsAvailable.equalsIgnoreCase("Y") && !enl_drv_chkbtn_avl.isChecked()) {
                    if (enl_drv_allday_chkbtn.isChecked()) {
                        strAllDay = "Y";
                    } else {
                        strAllDay = "N";
                    }
                    strId = "0";
                    if (strAllDay.equalsIgnoreCase("N")) {
                        if (checkValidation()) {
                            new VehicleAddEditAvailabilityWebService().vehicleAddEditAvailability(context, activity, strId, strvehicleId, strDate, setTimeFormat2(timeFrom), setTimeFormat2(timeTo), strAllDay);
                        }
                    } else {
                        new VehicleAddEditAvailabilityWebService().vehicleAddEditAvailability(context, activity, strId, strvehicleId, strDate, setTimeFormat2(timeFrom), setTimeFormat2(timeTo), strAllDay);
                    }
                }
            }
        });

        enl_drv_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
    }

    /**
     * Only checks that both time fields are non-empty. Ordering was already enforced when the
     * times were picked in onButtonClick.
     */
    private boolean checkValidation() {
        if (TextUtils.isEmpty(enl_drv_frm_edt.getText()) || TextUtils.isEmpty(enl_drv_to_edt.getText())) {
            new CustomToast(activity, "please select time");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Last picked times, as raw picker values: hours 0 to 23 and minutes as quarter-hour indexes 0
     * to 3. setFromTime seeds hourFrom and minFrom the same way from a loaded record.
     */
    private int hourFrom = 0, minFrom = 0, hourTo = 0, minTo = 0;

    @Override
    public void onButtonClick(TimePicker mTimePicker, int hour, int minute) {

        // The raw values are stored before the minute is turned into real minutes, so the later
        // checks compare hours and quarter indexes.
        if (whichBtn.equalsIgnoreCase("1")) {
            hourFrom = hour;
            minFrom = minute;
        } else if (whichBtn.equalsIgnoreCase("2")) {
            // In these cases only the hour is stored and minTo keeps its previous value. Both
            // cases fail the hourFrom >= hourTo check below anyway: a 23:00 start leaves no later
            // hour, and a start after 12 with an end hour of 12 is earlier.
            if ((hourFrom == 23 && minFrom == 0) || (hourFrom > 12 && hour == 12)) {
                hourTo = hour;
            } else {
                hourTo = hour;
                minTo = minute;
            }
        }
        System.out.println("*****mTimePicker*****" + mTimePicker);
        System.out.println("*****hour*****" + hour);
        System.out.println("*****minute*****" + minute);
        // The picker reports minutes as quarter-hour indexes
        if (minute == 0) {
            minute = 0;
        } else if (minute == 1) {
            minute = 15;
        } else if (minute == 2) {
            minute = 30;
        } else if (minute == 3) {
            minute = 45;
        }
        // Converts the 24-hour value to the "hh:mm a" text that setTimeFormat2 parses back: 0
        // becomes 12 AM, 12 stays 12 PM, 13 to 23 lose 12 and become PM. Example: hour 14 with
        // index 2 gives "02:30 PM".
        String am_pm = "AM";
        if (hour == 0) {
            hour = hour + 12;
            am_pm = "AM";
        } else if (hour == 12) {
            am_pm = "PM";
        } else if (hour > 12) {
            hour = hour - 12;
            am_pm = "PM";
        }
        String timeText;
        // A zero minute needs an explicit ":0" prefix to print as "00", and hours below 10 get a
        // leading zero, for example 9 with index 0 gives "09:00 AM".
        if (minute == 0) {
            timeText = hour + ":0" + minute + " "
                    + am_pm;
            if (hour < 10) {
                timeText = "0" + hour + ":0" + minute + " " +
                        am_pm;
            }
        } else {
            if (hour < 10) {
                timeText = "0" + hour + ":" + minute + " " +
                        am_pm;
            } else {
                timeText = hour + ":" + minute + " " + am_pm;
            }

        }
        // A start at 23:15 or later, or in the 12 o'clock hour, is refused and both fields are
        // cleared. An accepted start clears the end so it has to be picked again against the new
        // start.
        if (whichBtn.equals("1")) {
            if ((hourFrom == 23 && minFrom > 0) || hourFrom == 12) {
                enl_drv_frm_edt.setText("");
                enl_drv_to_edt.setText("");
                showAlert(getResources().getString(R.string.timeValidMsg));
            } else {
                enl_drv_frm_edt.setText(timeText);
                enl_drv_to_edt.setText("");
            }
        } else if (whichBtn.equals("2")) {
            // The end hour must be greater than the start hour. When it is exactly one hour later,
            // the quarter index must not be smaller. Example: from 10:30 (10, 2) to 11:15 (11, 1)
            // is refused, while 11:30 (11, 2) is accepted, so a range lasts at least an hour.
            if (hourFrom >= hourTo) {
                enl_drv_to_edt.setText("");
                showAlert(getResources().getString(R.string.dateValidMsg));
            } else if (hourFrom == (hourTo - 1)) {
                if (minTo < minFrom) {
                    enl_drv_to_edt.setText("");
                    showAlert(getResources().getString(R.string.dateValidMsg));
                } else {
                    enl_drv_to_edt.setText(timeText);
                }
            } else {
                enl_drv_to_edt.setText(timeText);
            }


        }
        // The dialog is closed here, after the text is set, whether or not the pick was accepted.
        customTimePickerDialog.dismiss();
    }

    /**
     * Shows a message in a dialog that the back key cannot dismiss, titled with the app name. Its
     * OK button only closes the dialog and leaves the screen open.
     */
    public void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(getResources().getString(R.string.app_name));
        alert.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles the details response. On success it stores the server flag and record id first, so
     * any checkbox listeners fired by the setChecked calls below already see them. On an error
     * result it shows the message in a dialog whose OK closes the screen.
     */
    @Override
    public void vehicleUnAvailableDetails(VehicleUnAvailabilityDetailsModel vehicleDetailsModel, String status, String message) {
        this.status = status;
        if (status.equalsIgnoreCase(StaticClass.SuccessResult)) {
            strIsAvailable = vehicleDetailsModel.getIs_available();
            unavailable_id = vehicleDetailsModel.getId();
            // "N" means a record exists: it is either all-day, or a range whose stored 24-hour
            // start and end are shown in 12-hour form.
            if (vehicleDetailsModel.getIs_available().equalsIgnoreCase("N")) {
                enl_drv_chkbtn_avl.setChecked(false);
                enl_drv_chkbtn_avl_txt.setVisibility(View.INVISIBLE);
                enl_drv_chkbtn_unavl_txt.setVisibility(View.VISIBLE);
                if (vehicleDetailsModel.getAll_day().equalsIgnoreCase("Y")) {
                    enl_drv_allday_chkbtn.setChecked(true);
                    enl_drv_allday_chkbtn.setEnabled(true);
                    enl_drv_frm_edt.setText("");
                    enl_drv_to_edt.setText("");
                } else {
                    enl_drv_allday_chkbtn.setChecked(false);
                    enl_drv_allday_chkbtn.setEnabled(true);
                    enl_drv_frm_edt.setText(setTimeFormat(vehicleDetailsModel.getStart_time()));
                    // Seeds hourFrom and minFrom from the loaded start, so a newly picked end time
                    // is checked against it even if the start is not picked again.
                    setFromTime(vehicleDetailsModel.getStart_time());
                    enl_drv_to_edt.setText(setTimeFormat(vehicleDetailsModel.getEnd_time()));
                }
            } else if (vehicleDetailsModel.getIs_available().equalsIgnoreCase("Y")) {
                // Available on the server: the form is locked to the available state and only the
                // disabled save button shows until the user unchecks the box.
                enl_drv_chkbtn_avl.setChecked(true);
                enl_drv_chkbtn_avl_txt.setVisibility(View.VISIBLE);
                enl_drv_chkbtn_unavl_txt.setVisibility(View.INVISIBLE);
                enl_drv_btn_save.setVisibility(View.GONE);
                enl_drv_btn_save_disable.setVisibility(View.VISIBLE);
                enl_drv_allday_chkbtn.setEnabled(false);
                enl_drv_frm_img.setImageResource(R.drawable.time_disable);
                enl_drv_to_img.setImageResource(R.drawable.time_disable);
                enl_drv_frm_edt.setText("");
                enl_drv_to_edt.setText("");
                enl_drv_frm_img.setClickable(false);
                enl_drv_to_img.setClickable(false);
                isAvailable = true;
            }
        } else if (status.equalsIgnoreCase(StaticClass.ErrorResult)) {
            showDialog(message);

        }
    }
    /**
     * Turns a 24-hour "H:mm" time into English "hh:mm a", for example "9:05" becomes "09:05 AM".
     * Empty input returns "", and unparseable input is logged and also returns "".
     */
    public String setTimeFormat(String time) {
        String time2 = "";
        if (!TextUtils.isEmpty(time)) {
            try {
                SimpleDateFormat _24HourSDF = new SimpleDateFormat("H:mm");
                Date _24HourDt = _24HourSDF.parse(time);
                SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                time2 = _12HourSDF.format(_24HourDt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time2;
    }

    /**
     * Parses "H:mm" into hourFrom and a quarter index, for example "14:30" gives 14 and 30 / 15 =
     * 2; extra ":ss" parts are ignored. Empty input, or input that throws while splitting or
     * parsing, leaves both fields as they were.
     */
    private void setFromTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        try {
            String[] parts = time.split(":");
            hourFrom = Integer.parseInt(parts[0].trim());
            minFrom = Integer.parseInt(parts[1].trim()) / 15;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reverse of setTimeFormat: English "hh:mm a" becomes "H:mm", for example "02:30 PM"
     * becomes "14:30". Empty input, which is what all-day sends, returns "", and a parse failure
     * also returns "".
     */
    public String setTimeFormat2(String time) {
        String time2 = "";
        if (!TextUtils.isEmpty(time)) {
            try {
                SimpleDateFormat _24HourSDF = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                Date _24HourDt = _24HourSDF.parse(time);
                SimpleDateFormat _12HourSDF = new SimpleDateFormat("H:mm");
                time2 = _12HourSDF.format(_24HourDt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time2;
    }

    /**
     * Runs for any status. It sets the shared StaticClass.isVehicleAvailabilitySave flag and shows
     * the server message in a dialog whose OK closes this screen.
     */
    @Override
    public void vehicleAddEditAvailability(VehicleUnAvailabilityDetailsModel vehicleAddEditAvailabilityDetailsModel, String status, String message) {

        transitionflag = StaticClass.transitionflagBack;
        StaticClass.isVehicleAvailabilitySave = true;
        showDialog(message);
    }

    /**
     * Same handling as the add/edit callback: the shared save flag is set and the message is shown
     * with OK finishing the activity.
     */
    @Override
    public void vehicleUnAvailableDelete(String status, String message) {

        transitionflag = StaticClass.transitionflagBack;
        StaticClass.isVehicleAvailabilitySave = true;
        showDialog(message);
    }

    /**
     * The accept button finishes the activity and the cancel button only dismisses the dialog.
     * setCancelable(false) stops the back key from closing it, leaving the buttons as the only way
     * out.
     */
    public void showDialog(String message) {
        CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(this, message, getResources().getString(R.string.btn_ok), "");
        alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogYESNO.dismiss();
            }
        });
        alertDialogYESNO.show();
        alertDialogYESNO.setCancelable(false);
    }
}
