/*
 * Lets the user set one driver's availability for one date. On open it loads any stored
 * unavailability for the driver and date from the intent and shows it in an "available" checkbox,
 * an all-day checkbox and two read-only time fields. The user picks start and end times through a
 * custom time picker, and each pick is checked in onButtonClick before it fills a field. On save,
 * the server state (strIsAvailable, unavailable_id) and the two checkboxes decide whether to
 * delete the stored record, rewrite it or create a new one. The web-service results come back
 * through the interface methods here and end in a dialog whose OK closes the screen.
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
import com.neo.cars.app.Interface.DriverAddEditAvailability_Interface;
import com.neo.cars.app.Interface.DriverDetailsUnAvailability_Interface;
import com.neo.cars.app.Interface.VehicleUnAvailableDelete_interface;
import com.neo.cars.app.SetGet.DriverUnAvailabilityDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.Webservice.DriverAddEditAvailabilityWebService;
import com.neo.cars.app.Webservice.DriverUnAvailabilityDeleteWebService;
import com.neo.cars.app.Webservice.DriverUnAvailableDetailsWebService;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.neo.cars.app.dialog.CustomTimePickerDialog1;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The same instance is the picker callback and the callback for the details, delete and add/edit
 * results, so all of them read and write the fields below.
 */
public class EnlistDriverAvailablityActivity extends AppCompatActivity implements CallBackCustomTimePicker,
        DriverDetailsUnAvailability_Interface,
        VehicleUnAvailableDelete_interface,
        DriverAddEditAvailability_Interface {

    private Activity activity;
    private Context context;
    private Toolbar toolbar;
    private SharedPrefUserDetails sharedPrefUser;

    /**
     * "0" means no time field is being picked (set when all-day is checked). "1" means the next
     * pick is the start time. "2" means it is the end time.
     */
    private String whichBtn = "0";
    /**
     * Display text in "hh:mm a" read from the fields at save time, or "" for all day;
     * setTimeFormat2 turns them into "H:mm" for the request.
     */
    private String timeFrom = "";
    private String timeTo = "";
    private RelativeLayout rlBackLayout;
    private CheckBox enl_drv_allday_chkbtn, enl_drv_chkbtn_avl;
    private Boolean isAvailable = true;
    private TextView enl_drv_chkbtn_avl_txt, enl_drv_chkbtn_unavl_txt;
    private Button enl_drv_btn_save, enl_drv_btn_save_disable, enl_drv_btn_cancel;
    private ImageView enl_drv_frm_img, enl_drv_to_img;
    private CustomTimePickerDialog1 customTimePickerDialog;
    private LinearLayout enl_vic_from_ll1, enl_vic_to_ll2;
    private EditText enl_drv_frm_edt, enl_drv_to_edt;
    /**
     * Starts as transitionflagNext; the back, cancel and save-result paths set it to
     * transitionflagBack before the screen closes.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private BottomViewCompany bottomviewCompany = new BottomViewCompany();
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;

    /**
     * strIsAvailable and unavailable_id come from the loaded record and decide what save does.
     * strId is the id sent to add/edit: "0" for a new record, or unavailable_id to rewrite the
     * stored one. strAllDay is "Y" or "N".
     */
    private String strId = "", strDriverId = "", strDate = "", strStartDate = "", strEndTime = "",
            strAllDay = "", strIsAvailable = "", unavailable_id = "";

    /**
     * Hours are 24-hour values. Minutes are quarter-hour indexes 0 to 3, not minutes, so 14:45 is
     * held as 14 and 3. onButtonClick and setFromTime write them, and the end-time checks compare
     * them.
     */
    private int hourFrom = 0, minFrom = 0;
    private int hourTo = 0, minTo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlist_driver_availablity);

        new AnalyticsClass(EnlistDriverAvailablityActivity.this);

        // initialize must run first, because listener() attaches handlers to the views it looks
        // up.
        initialize();
        listener();

        // An absent extra leaves the id or date null, and that is passed to the request as is.
        if (getIntent() != null) {
            strDriverId = getIntent().getStringExtra("strDriverId");
            strDate = getIntent().getStringExtra("strDate");
        }

        // Without a network the details request isn't sent, so strIsAvailable stays "" and save
        // matches neither "N" nor "Y" and does nothing.
        if (NetWorkStatus.isNetworkAvailable(context)) {
            DriverUnAvailableDetailsWebService dudWebservice = new DriverUnAvailableDetailsWebService();
            dudWebservice.getDriverUnAvailableDetails(context, activity, strDriverId, strDate);
        } else {
            Intent intent = new Intent(context, NetworkNotAvailable.class);
            startActivity(intent);
        }
    }

    /**
     * Looks up every view and sets the toolbar to show no built-in title or home button; the
     * custom title view carries the screen title instead.
     */
    private void initialize() {

        context = EnlistDriverAvailablityActivity.this;
        activity = EnlistDriverAvailablityActivity.this;

        sharedPrefUser = new SharedPrefUserDetails(EnlistDriverAvailablityActivity.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvEnlistYourDriver));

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

    /**
     * Wires all handlers. Several handlers call setChecked on the other checkbox, which runs that
     * box's own listener, so the order of steps inside them matters.
     */
    private void listener() {

        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        // Checked marks the driver available for the date, unchecked marks them unavailable; each
        // change resets the all-day box and the time fields.
        enl_drv_chkbtn_avl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    enl_drv_chkbtn_avl_txt.setVisibility(View.VISIBLE);
                    enl_drv_chkbtn_unavl_txt.setVisibility(View.INVISIBLE);
                    isAvailable = true;

                    if (strIsAvailable.equalsIgnoreCase("Y")) {

                        // setChecked(false) runs the all-day listener, which makes the time icons
                        // clickable; the lines after it turn them off again, so they must stay
                        // after this call.
                        enl_drv_allday_chkbtn.setChecked(false);
                        enl_drv_allday_chkbtn.setEnabled(false);
                        enl_drv_allday_chkbtn.setClickable(false);

                        // A driver who is already available on the server has nothing to save
                        // while still marked available, so the real save button is swapped for the
                        // disabled one.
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

                    if (strIsAvailable.equalsIgnoreCase("Y")) {

                        // Checking all-day runs its listener, which clears and disables the time
                        // fields and resets whichBtn to "0"; the user must uncheck all-day to pick
                        // times.
                        enl_drv_allday_chkbtn.setChecked(true);
                        enl_drv_allday_chkbtn.setEnabled(true);
                        enl_drv_allday_chkbtn.setClickable(true);

                        // Marking an available driver unavailable is a change, so the real save
                        // button comes back.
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

        // The time fields can't be typed into; only onButtonClick and the loaded record fill them.
        enl_drv_frm_edt.setEnabled(false);
        enl_drv_frm_edt.setClickable(false);

        enl_drv_to_edt.setEnabled(false);
        enl_drv_to_edt.setClickable(false);

        enl_drv_allday_chkbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    whichBtn = "0";

                    enl_drv_frm_img.setImageResource(R.drawable.time_disable);
                    enl_drv_to_img.setImageResource(R.drawable.time_disable);

                    enl_drv_frm_edt.setText("");
                    enl_drv_to_edt.setText("");

                    enl_drv_frm_img.setClickable(false);
                    enl_drv_to_img.setClickable(false);
                } else {

                    // Unchecking only enables the icons; the fields keep whatever text they had,
                    // since they are cleared only when all-day is checked.
                    enl_drv_frm_img.setImageResource(R.drawable.time_passing_enable);
                    enl_drv_to_img.setImageResource(R.drawable.time_passing_enable);

                    enl_drv_frm_img.setClickable(true);
                    enl_drv_to_img.setClickable(true);
                }
            }
        });

        enl_drv_frm_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // whichBtn tells onButtonClick which field the pick belongs to. A new dialog is
                // built for each tap and kept in customTimePickerDialog so the callback can
                // dismiss it.
                whichBtn = "1";

                Log.d("d", "***tvStartTime***");

                customTimePickerDialog = new CustomTimePickerDialog1(EnlistDriverAvailablityActivity.this, 24, 60, false);
                customTimePickerDialog.show();
            }
        });

        enl_drv_to_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same dialog as for the start time; only whichBtn differs.
                whichBtn = "2";

                Log.d("d", "***tvStartTime***");

                customTimePickerDialog = new CustomTimePickerDialog1(EnlistDriverAvailablityActivity.this, 24, 60, false);
                customTimePickerDialog.show();
            }
        });

        // Save chooses one of three requests from strIsAvailable and the two checkboxes. The times
        // are read first so every branch sees the current field text.
        enl_drv_btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With all-day checked both times are sent as "", which setTimeFormat2 passes
                // through as "".
                if (enl_drv_allday_chkbtn.isChecked()) {
                    timeFrom = "";
                    timeTo = "";
                } else {
                    timeFrom = enl_drv_frm_edt.getText() + "";
                    timeTo = enl_drv_to_edt.getText() + "";
                }


                // "N" means a stored unavailability exists under unavailable_id: marking the
                // driver available again deletes it, otherwise it is rewritten with the new times.
                if (strIsAvailable.equalsIgnoreCase("N")) {

                    if (enl_drv_chkbtn_avl.isChecked()) {

                        if (NetWorkStatus.isNetworkAvailable(context)) {
                            DriverUnAvailabilityDeleteWebService driverUAD = new DriverUnAvailabilityDeleteWebService();
                            driverUAD.driverUnAvailableDelete(context, activity, unavailable_id);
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

                            // Rewriting reuses the stored record's id.
                            strId = unavailable_id;

                            // Times are checked only when not all day; an all-day request goes out
                            // with empty times and no check.
                            if (strAllDay.equalsIgnoreCase("N")) {

                                if (checkValidation()) {

                                    DriverAddEditAvailabilityWebService driverAEA = new DriverAddEditAvailabilityWebService();
                                    driverAEA.driverAddEditAvailability(context,
                                            activity,
                                            strId,
                                            strDriverId,
                                            strDate,
                                            setTimeFormat2(timeFrom),
                                            setTimeFormat2(timeTo),
                                            strAllDay);
                                }
                            } else {

                                DriverAddEditAvailabilityWebService driverAEA = new DriverAddEditAvailabilityWebService();
                                driverAEA.driverAddEditAvailability(context,
                                        activity,
                                        strId,
                                        strDriverId,
                                        strDate,
                                        setTimeFormat2(timeFrom),
                                        setTimeFormat2(timeTo),
                                        strAllDay);
                            }

                        } else {
                            Intent intent = new Intent(context, NetworkNotAvailable.class);
                            startActivity(intent);
                        }
                    }

                } else if (strIsAvailable.equalsIgnoreCase("Y")) {

                    // With "Y" there is no stored record, so only marking the driver unavailable
                    // sends anything, as a new record with id "0"; leaving the driver available
                    // does nothing.
                    if (!enl_drv_chkbtn_avl.isChecked()) {

                        if (enl_drv_allday_chkbtn.isChecked()) {
                            strAllDay = "Y";
                        } else {
                            strAllDay = "N";
                        }

                        strId = "0";

                        if (strAllDay.equalsIgnoreCase("N")) {

                            if (checkValidation()) {

                                DriverAddEditAvailabilityWebService driverAEA = new DriverAddEditAvailabilityWebService();
                                driverAEA.driverAddEditAvailability(context,
                                        activity,
                                        strId,
                                        strDriverId,
                                        strDate,
                                        setTimeFormat2(timeFrom),
                                        setTimeFormat2(timeTo),
                                        strAllDay);
                            }

                        } else {

                            DriverAddEditAvailabilityWebService driverAEA = new DriverAddEditAvailabilityWebService();
                            driverAEA.driverAddEditAvailability(context,
                                    activity,
                                    strId,
                                    strDriverId,
                                    strDate,
                                    setTimeFormat2(timeFrom),
                                    setTimeFormat2(timeTo),
                                    strAllDay);
                        }
                    }
                }

            }
        });

        // Leaves without saving, like the back layout.
        enl_drv_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
    }

    /**
     * Needs both time fields filled, otherwise it shows a toast and no request goes out. Order
     * checks between start and end run when picking, not here.
     */
    private boolean checkValidation() {
        if (TextUtils.isEmpty(enl_drv_frm_edt.getText())
                || TextUtils.isEmpty(enl_drv_to_edt.getText())) {
            new CustomToast(activity, "please select time");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Picker callback. It stores the raw pick in the start or end state, turns it into 12-hour
     * text, then checks it and either writes the matching field or shows an alert.
     */
    @Override
    public void onButtonClick(TimePicker mTimePicker, int hour, int minute) {

        System.out.println("*****mTimePicker*****" + mTimePicker);
        System.out.println("*****hour*****" + hour);
        System.out.println("*****minute*****" + minute);

        // The raw 24-hour hour and quarter index are stored before hour and minute are rewritten
        // for display below, because the checks further down compare the raw values.
        if (whichBtn.equalsIgnoreCase("1")) {
            hourFrom = hour;
            minFrom = minute;
        } else if (whichBtn.equalsIgnoreCase("2")) {
            // A pick of hour 12 is stored as 12 (noon). For example, start 15 and pick 12 gives
            // hourTo 12, which fails the hourFrom >= hourTo check below. After a 23:00 start, or a
            // noon pick after an afternoon start, minTo keeps its previous value.
            if ((hourFrom == 23 && minFrom == 0) || (hourFrom > 12 && hour == 12)) {
                hourTo = hour;
            } else {
                hourTo = hour;
                minTo = minute;
            }
        }

        // The picker reports minutes as a quarter-hour index
        if (minute == 0) {
            minute = 0;
        } else if (minute == 1) {
            minute = 15;
        } else if (minute == 2) {
            minute = 30;
        } else if (minute == 3) {
            minute = 45;
        }

        // 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 drop by 12 as PM, and 1 to 11 are AM. Minute
        // values outside 0 to 3 pass through the mapping above unchanged.
        String timeSet = "";
        if (hour == 0) {
            hour += 12;
            timeSet = "AM";
        } else if (hour == 12) {
            timeSet = "PM";
        } else if (hour > 12) {
            hour -= 12;
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }

        // Builds "hh:mm a" text that setTimeFormat2 can parse back. For example, hour 15 with
        // index 2 gives "03:30 PM", and hour 0 with index 0 gives "12:00 AM"; minute 0 needs the
        // extra "0" to print "00".
        String hour_final = "";
        if (minute == 0) {

            hour_final = hour + ":" + "0" + minute + " " + timeSet;

            if (hour < 10) {
                hour_final = "0" + hour + ":" + "0" + minute + " " + timeSet;
            }

        } else {
            if (hour < 10) {
                hour_final = "0" + hour + ":" + minute + " " + timeSet;
            } else {
                hour_final = hour + ":" + minute + " " + timeSet;
            }
        }

        // A start of 23:15 or later, or any start in the 12 o'clock hour, is rejected and both
        // fields are cleared. An accepted start clears the end so it has to be picked again
        // against the new start.
        if (whichBtn.equals("1")) {
            if (hourFrom == 23 && minFrom > 0) {
                enl_drv_frm_edt.setText("");
                enl_drv_to_edt.setText("");
                showAlert(getResources().getString(R.string.timeValidMsg));
            } else if (hourFrom == 12) {
                enl_drv_frm_edt.setText("");
                enl_drv_to_edt.setText("");
                showAlert(getResources().getString(R.string.timeValidMsg));
            } else {

                enl_drv_frm_edt.setText(hour_final);
                enl_drv_to_edt.setText("");

            }

        } else if (whichBtn.equals("2")) {
            // The end must be at least an hour after the start. A later hour is enough when two or
            // more hours apart; when exactly one hour apart the quarter index must not be smaller.
            // For example, with start 14:30 (14, 2), 15:15 (15, 1) is rejected, while 15:30 and
            // 16:00 are accepted.
            if (hourFrom >= hourTo) {
                enl_drv_to_edt.setText("");
                showAlert(getResources().getString(R.string.dateValidMsg));
            } else if (hourFrom == hourTo - 1) {
                if (minTo < minFrom) {
                    enl_drv_to_edt.setText("");
                    showAlert(getResources().getString(R.string.dateValidMsg));
                } else {
                    enl_drv_to_edt.setText(hour_final);
                }
            } else {
                enl_drv_to_edt.setText(hour_final);
            }
        }
        // The dialog is dismissed whether or not the pick was accepted.
        customTimePickerDialog.dismiss();
    }

    /**
     * Blocking message titled with the app name. It is not cancelable, so only OK closes it, and
     * OK does nothing further.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused")
                                                final DialogInterface dialog, @SuppressWarnings("unused")
                                        final int id) {

                    }
                });
        final AlertDialog alert = builder.create();
        alert.setTitle(getResources().getString(R.string.app_name));
        alert.show();
    }

    /**
     * Applies the loaded record. strIsAvailable is set before any setChecked call because the
     * availability listener reads it when the checkbox changes.
     */
    @Override
    public void driverUnAvailableDetails(DriverUnAvailabilityDetailsModel dudModel, String result, String msg) {
        if (result.equalsIgnoreCase(StaticClass.SuccessResult)) {

            strIsAvailable = dudModel.getIs_available();
            unavailable_id = dudModel.getId();

            if (dudModel.getIs_available().equalsIgnoreCase("N")) {

                // If this changes the checkbox, its listener runs and checks all-day; the all-day
                // lines below then set the stored value, so they must come after.
                enl_drv_chkbtn_avl.setChecked(false);
                enl_drv_chkbtn_avl_txt.setVisibility(View.INVISIBLE);
                enl_drv_chkbtn_unavl_txt.setVisibility(View.VISIBLE);

                if (dudModel.getAll_day().equalsIgnoreCase("Y")) {

                    enl_drv_allday_chkbtn.setChecked(true);
                    enl_drv_allday_chkbtn.setEnabled(true);

                    enl_drv_frm_edt.setText("");
                    enl_drv_to_edt.setText("");
                } else {
                    enl_drv_allday_chkbtn.setChecked(false);
                    enl_drv_allday_chkbtn.setEnabled(true);

                    // The stored start is also parsed into hourFrom and minFrom so a new end pick
                    // is checked against it. The stored end isn't parsed, so hourTo and minTo keep
                    // earlier values.
                    enl_drv_frm_edt.setText(setTimeFormat(dudModel.getStart_time()));
                    setFromTime(dudModel.getStart_time());
                    enl_drv_to_edt.setText(setTimeFormat(dudModel.getEnd_time()));
                }

            } else if (dudModel.getIs_available().equalsIgnoreCase("Y")) {

                // Same disabled state the availability listener sets for a "Y" record, applied
                // here in case the checkbox was already checked and its listener didn't run.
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
        } else if (result.equalsIgnoreCase(StaticClass.ErrorResult)) {
            // On an error the dialog's OK closes the screen; result values other than success and
            // error change nothing.
            showDialog(msg);
        }
    }

    /**
     * Server "H:mm" to display "hh:mm a". For example, "15:30" gives "03:30 PM". Empty or
     * unparsable input gives "". The AM/PM text is always English.
     */
    public String setTimeFormat(String startTime) {
        if (!TextUtils.isEmpty(startTime)) {
            Date date;

            try {
                // DateFormat.parse reads from the start and may stop before the end, so "15:30:00"
                // also gives "03:30 PM".
                date = new SimpleDateFormat("H:mm").parse(startTime);
                SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                String newTime = outputFormat.format(date);

                return newTime;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Turns a stored "H:mm" start into hourFrom and a quarter index: "15:30" gives 15 and 30 / 15
     * = 2, and "9:50" gives 9 and 3, because the integer division drops the rest. Empty input
     * changes nothing. A string without ':' or with non-digits is caught, and hourFrom may already
     * be set when the minute part fails.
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
     * Reverse of the picker text: English "hh:mm a" to "H:mm". For example, "03:30 PM" gives
     * "15:30", "12:00 AM" gives "0:00" and "12:15 PM" gives "12:15". Empty or unparsable input
     * gives "".
     */
    public String setTimeFormat2(String startTime) {
        if (!TextUtils.isEmpty(startTime)) {
            Date date;

            try {
                date = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(startTime);
                SimpleDateFormat outputFormat = new SimpleDateFormat("H:mm");
                String newTime = outputFormat.format(date);

                return newTime;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Only a successful delete is handled; any other result shows nothing and leaves the screen
     * open. The static StaticClass.isVehicleAvailabilitySave flag is set here as after add/edit.
     */
    @Override
    public void vehicleUnAvailableDelete(String result, String msg) {
        if (result.equalsIgnoreCase(StaticClass.SuccessResult)) {
            transitionflag = StaticClass.transitionflagBack;
            StaticClass.isVehicleAvailabilitySave = true;
            showDialog(msg);
        }
    }

    /**
     * Runs for every add/edit callback without checking a result. dudModel isn't read; only msg is
     * shown.
     */
    @Override
    public void driverAddEditUnAvailability(DriverUnAvailabilityDetailsModel dudModel, String msg) {
        transitionflag = StaticClass.transitionflagBack;
        StaticClass.isVehicleAvailabilitySave = true;
        showDialog(msg);
    }

    /**
     * OK finishes the screen and the second button only dismisses the dialog. setCancelable(false)
     * after show keeps the back key from closing it.
     */
    public void showDialog(String msg) {
        final CustomAlertDialogOKCancel alertDialogYESNO_ = new CustomAlertDialogOKCancel(EnlistDriverAvailablityActivity.this,
                msg,
                activity.getResources().getString(R.string.btn_ok),
                "");
        alertDialogYESNO_.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        alertDialogYESNO_.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogYESNO_.dismiss();
            }
        });
        alertDialogYESNO_.show();
        alertDialogYESNO_.setCancelable(false);

    }

}
