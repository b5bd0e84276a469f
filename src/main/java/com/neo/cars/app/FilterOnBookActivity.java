/*
 * Lets the user pick a booking date, a pick-up time, a duration and optionally a city or state,
 * then asks a booking-availability web service and, on success, opens ExploreActivity with those
 * choices as extras. onCreate requests the duration list; the service calls back BookingHoursList,
 * which fills the spinner whose selection sets strBookingHourValue. The date must be picked before
 * the time picker will open, because onButtonClick checks same-day times against the date.
 * onButtonClick builds strPickUpTime and rejects same-day times less than two hours ahead. The
 * search button checks date and time, then calls the availability service, whose reply arrives in
 * BookingAvailabilityCheck.
 */
package com.neo.cars.app;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.BookingAvailabilityCheckInterface;
import com.neo.cars.app.Interface.BookingHours_Interface;
import com.neo.cars.app.Interface.CallBackCustomTimePicker;
import com.neo.cars.app.SetGet.BookingHoursModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.NoDefaultSpinner;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.BookingAvailablityCheckWebService;
import com.neo.cars.app.Webservice.BookingHours_Webservice;
import com.neo.cars.app.dialog.CustomTimePickerDialog1;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomTextviewTitilliumBold;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FilterOnBookActivity extends AppCompatActivity implements BookingHours_Interface,BookingAvailabilityCheckInterface,CallBackCustomTimePicker {

    /**
     * Passed to OnPauseSlider in onPause. It is switched to the back value before going to the
     * no-network screen, on the back key and on the forced finish in onResume, and otherwise keeps
     * the next value.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private Context context;
    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private NoDefaultSpinner spnrFilterDuration;
    private ArrayList<BookingHoursModel> arrlistBookingHours;
    private ArrayList<String> listOfBookingHour;
    private ArrayAdapter<String> arrayAdapterBookingHour;
    /**
     * Never assigned here, so the booking hours request is always sent with an empty string.
     */
    private String strAvailableFor = "";
    private String strBookingHourLabel = "";
    /**
     * Holds the value, not the label, of the chosen duration; it is sent to the availability check
     * and passed on as "Duration". It starts empty, so the first spinner fill finds no match to
     * preselect.
     */
    private String strBookingHourValue = "";
    private CustomButtonTitilliumSemibold btnSearch;
    private CustomTextviewTitilliumWebRegular tvSelectDate,tvPickUpTime;
    private RelativeLayout rlSearchCity;
    private CustomTextviewTitilliumBold tvSearchCity;
    /**
     * After a city search at most one of strCityId and strStateId is non-empty, depending on
     * isState.
     */
    private String strCityId="",strCityName="",isState="",strStateId="";
    private ConnectionDetector cd;

    private Calendar mcalendar;
    /**
     * day, month and year start as today in initialize and are overwritten by each date pick, so
     * the date dialog reopens on the previous choice; month is zero-based as Calendar and
     * DatePicker use it.
     */
    private int day, month, year,end,start;
    private String monthName;
    private CustomTimePickerDialog1 customTimePickerDialog;
    /**
     * strSelectDate is kept as yyyy-MM-dd so it can be compared as a string with currentDate;
     * strPickUpTime is the 24-hour "HH:mm" sent to the services.
     */
    private String strSelectDate="",strPickUpTime="",format="",currentDate="",currentHour="",currentMinute="";
    /**
     * Keeps the picked 24-hour hour, because onButtonClick rewrites hour into 12-hour form before
     * the same-day check runs.
     */
    private int selectedHour;
    private BottomView bottomview = new BottomView();
    private SharedPrefUserDetails sharedPrefUser;
    private SpannableStringBuilder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_on_book);
        new AnalyticsClass(FilterOnBookActivity.this);
        initialize();
        listener();
        // The duration list is only requested when connected; otherwise the user is sent to
        // NetworkNotAvailable with the back transition.
        if (cd.isConnectingToInternet()) {
            new BookingHours_Webservice()
                    .bookinghoursWebservice(FilterOnBookActivity.this, strAvailableFor);
        } else {
            Intent intent = new Intent(FilterOnBookActivity.this, NetworkNotAvailable.class);
            transitionflag = StaticClass.transitionflagBack;
            startActivity(intent);
        }

        // Taken when the screen is created. onButtonClick takes them again before the same-day
        // two-hour check.
        currentDate = getCurrentDate();
        Log.d("currentDate", currentDate);

        currentHour  = getCurrentHour();
        currentMinute = getCurrentMinute();
        Log.d("currentTime**", currentHour);
        Log.d("currentMinute**", currentMinute);


    }

    private void initialize() {
        context = FilterOnBookActivity.this;
        cd = new ConnectionDetector(FilterOnBookActivity.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvBookingTitle));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        rlBackLayout.setVisibility(View.GONE);
        btnSearch = (CustomButtonTitilliumSemibold) findViewById(R.id.btnSearch);
        spnrFilterDuration = (NoDefaultSpinner) findViewById(R.id.spnrFilterDuration);

        tvSelectDate = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvSelectDate);
        tvPickUpTime = (CustomTextviewTitilliumWebRegular)findViewById(R.id.tvPickUpTime);

        rlSearchCity = (RelativeLayout)findViewById(R.id.rlSearchCity);
        tvSearchCity = (CustomTextviewTitilliumBold)findViewById(R.id.tvSearchCity);
        // Captured once at creation; it seeds today's date fields and is also the minimum
        // selectable date in DoBDialog.
        mcalendar = Calendar.getInstance();
        day = mcalendar.get(Calendar.DATE);
        year = mcalendar.get(Calendar.YEAR);
        month = mcalendar.get(Calendar.MONTH);

        sharedPrefUser = new SharedPrefUserDetails(FilterOnBookActivity.this);
        // Marks Explore as the active bottom menu entry, both in the stored preference and in the
        // bottom view itself.
        sharedPrefUser.putBottomViewCompany(StaticClass.Menu_Explore);
        bottomview.BottomView(FilterOnBookActivity.this, StaticClass.Menu_Explore);
    }

    private void listener() {
        tvSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoBDialog();
            }
        });
        tvPickUpTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A date is required first because onButtonClick's two-hour rule depends on
                // whether strSelectDate is today.
                if(!TextUtils.isEmpty(strSelectDate)){
                    Log.d("d", "***tvStartTime***");
                    // Kept in a field so that onButtonClick can dismiss it once a time has been
                    // handled.
                    customTimePickerDialog = new CustomTimePickerDialog1(FilterOnBookActivity.this, 24, 60, false);
                    customTimePickerDialog.show();
                }else{
                    new CustomToast(FilterOnBookActivity.this,"Please select date first");
                }

            }
        });
        // The chosen city or state comes back through onActivityResult.
        rlSearchCity.setOnClickListener(v -> startActivityForResult(new Intent(context, SearchCityActivity.class), StaticClass.SearchCityRequestCode));
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidation();
            }
        });
    }

    /**
     * Checks run in order: date, then time, then network; the availability request goes out only
     * when all three pass.
     */
    private void checkValidation() {
        if(TextUtils.isEmpty(strSelectDate)){
            new CustomToast(FilterOnBookActivity.this,"Please select date");
        }else if(TextUtils.isEmpty(strPickUpTime)){
            new CustomToast(FilterOnBookActivity.this,"Please select time");
        } else if (NetWorkStatus.isNetworkAvailable(FilterOnBookActivity.this)) {
            // The fourth argument is sent as an empty string; the duration is sent as
            // strBookingHourValue stands at that moment.
            new BookingAvailablityCheckWebService().bookingAvailablityCheck(FilterOnBookActivity.this,
                                                                                strSelectDate,
                                                                                strPickUpTime,
                                                                                "",
                                                                                strBookingHourValue
                    );
        } else {
            Intent intent = new Intent(FilterOnBookActivity.this, NetworkNotAvailable.class);
            transitionflag = StaticClass.transitionflagBack;
            startActivity(intent);
        }
    }

    @Override
    public void BookingAvailabilityCheck(String result, String message) {
        if (result.equalsIgnoreCase(StaticClass.ErrorResult)) {
            new CustomToast(FilterOnBookActivity.this, message);
        } else if (result.equalsIgnoreCase(StaticClass.SuccessResult)) {
            Intent intent = new Intent(FilterOnBookActivity.this,ExploreActivity.class);
            intent.putExtra("FromDate",strSelectDate);
            intent.putExtra("Duration",strBookingHourValue);
            intent.putExtra("PickUpTime",strPickUpTime);
            // monthName is set only by the date listener; since a date is required before this
            // request is sent, it is filled by the time this runs.
            intent.putExtra("MonthName",monthName);
            intent.putExtra("day",""+day);
            intent.putExtra("strCityId",strCityId);
            intent.putExtra("strStateId",strStateId);
            intent.putExtra("CityName",strCityName);
            startActivity(intent);
        }
    }

    /**
     * Returns today as yyyy-MM-dd in the default time zone, the same pattern as strSelectDate, so
     * the two can be compared directly.
     */
    private String getCurrentDate() {
        Date dateobj = Calendar.getInstance().getTime();
        System.out.println("Current time => " + dateobj);

        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df1.format(dateobj);
        Log.d("formattedDate",formattedDate.trim());
        return formattedDate;
    }

    /**
     * Returns the two-digit 24-hour hour, e.g. "09", which onButtonClick parses with
     * Integer.parseInt.
     */
    private String getCurrentHour() {
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH");
        Date nowTime = new Date();
        String currentTime = sdfTime.format(nowTime);
        return  currentTime;
    }
    private String getCurrentMinute() {
        SimpleDateFormat sdfTime = new SimpleDateFormat("mm");
        Date nowTime = new Date();
        String currentMinute = sdfTime.format(nowTime);
        return currentMinute;
    }
    /**
     * Opens a date picker on the last chosen date (today at first), with dates before the moment
     * stored in mcalendar disabled.
     */
    public void DoBDialog() {

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                Log.d("d", "monthOfYear:" + monthOfYear);
                try {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    // monthOfYear is zero-based, hence the +1. The parts are not padded, so the
                    // fifth of March becomes year-3-5; that unpadded text is what tvSelectDate
                    // shows.
                    String inputString = year+"-"+(monthOfYear +1 )+"-"+dayOfMonth;
                    Date date = sdf1.parse(inputString);

                    tvSelectDate.setText(inputString);

                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                    // Formatting the parsed Date pads it, turning year-3-5 into year-03-05, so
                    // strSelectDate matches currentDate's form.
                    String formattedDate = df1.format(date);
                    strSelectDate = formattedDate;

                    // Picking today clears any time chosen earlier, since it may now break the
                    // two-hour rule; other dates keep their time.
                    if(currentDate.equalsIgnoreCase(strSelectDate)){
                        tvPickUpTime.setText("pick up time");
                        strPickUpTime = "";
                    }
                    Log.d("d","strSelectDate***"+strSelectDate);

                    day = dayOfMonth;
                    month = monthOfYear;
                    FilterOnBookActivity.this.year = year;
                    monthName = StaticClass.MONTHS[monthOfYear];

                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
        };


        DatePickerDialog datepickerdialog = new DatePickerDialog(FilterOnBookActivity.this, listener, year, month, day);
        // Dates earlier than the creation-time calendar cannot be chosen.
        datepickerdialog.getDatePicker().setMinDate(mcalendar.getTimeInMillis());
        datepickerdialog.show();

    }
    @Override
    public void BookingHoursList(ArrayList<BookingHoursModel> arrlisthours) {
        arrlistBookingHours = new ArrayList<>();
        arrlistBookingHours = arrlisthours;
        BookingHoursList();
    }

    /**
     * A null list shows a "duration not found" toast and an empty list does nothing. Otherwise
     * labels are added in list order, so spinner position i matches arrlistBookingHours index i,
     * which onItemSelected relies on.
     */
    private void BookingHoursList() {
        if (arrlistBookingHours != null) {
            listOfBookingHour = new ArrayList<>();
            if (arrlistBookingHours.size() > 0) {
                int bookingHourpos = -1;
                for (int i = 0; i < arrlistBookingHours.size(); i++) {
                    listOfBookingHour.add(arrlistBookingHours.get(i).getLabel());
                    // Ends at the last entry whose value equals the current strBookingHourValue,
                    // so a refill keeps the earlier choice.
                    if (arrlistBookingHours.get(i).getValue().equals(strBookingHourValue))
                        bookingHourpos = i;
                }
                Log.d("d", "Array list vehicle booking hour size::" + arrlistBookingHours.size());

                arrayAdapterBookingHour = new ArrayAdapter<String>(context, R.layout.countryitem, listOfBookingHour);
                arrayAdapterBookingHour.setDropDownViewResource(R.layout.simpledropdownitem);
                spnrFilterDuration.setPrompt(getResources().getString(R.string.tvPlsSelectDuration));
                spnrFilterDuration.setAdapter(arrayAdapterBookingHour);
                spnrFilterDuration
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                       int arg2, long arg3) {
                                // Label and value are read from the model list by position rather
                                // than from the adapter.
                                strBookingHourLabel = arrlistBookingHours.get(arg2).getLabel();
                                strBookingHourValue = arrlistBookingHours.get(arg2).getValue();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                // When no entry matches, no selection is set here.
                if (bookingHourpos != -1)
                    spnrFilterDuration.setSelection(bookingHourpos);
            }
        } else {
            new CustomToast(FilterOnBookActivity.this,getResources().getString(R.string.tvDurationNtFound));
        }
    }
    @Override
    public void onButtonClick(TimePicker mTimePicker, int hour, int minute) {

        System.out.println("*****mTimePicker*****"+mTimePicker);
        System.out.println("*****hour*****"+hour);
        System.out.println("*****minute*****"+minute);
        Log.d("d", "***strPickUptime***" + strPickUpTime);

        selectedHour = hour;
        // the picker reports quarter-hour steps as indexes 0..3
        if(minute == 0){
            minute = 00;
        }else if(minute == 1){
            minute = 15;
        }else if(minute == 2){
            minute = 30;
        }else if(minute ==3){
            minute = 45;
        }
        // Pads to two digits, e.g. hour 9 with index 2 gives "09:30", hour 14 with index 0 gives
        // "14:00"; "0"+minute with minute 0 yields "00".
        if(hour<10 && minute == 00 ){
            strPickUpTime = "0"+hour+":"+"0"+minute;
        }else if(hour<10 ){
            strPickUpTime = "0"+hour+":"+minute;
        }else if(minute ==00){
            strPickUpTime = hour+":"+"0"+minute;
        }else{
            strPickUpTime = hour+":"+minute;
        }
        // Converts to 12-hour form: 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 become 1 to 11 PM,
        // e.g. 14:45 shows as "02:45 PM".
        if (hour == 0) {
            hour += 12;
            format = "AM";
        } else if (hour == 12) {
            format = "PM";
        } else if (hour > 12) {
            hour -= 12;
            format = "PM";
        } else {
            format = "AM";
        }

        String strTime = null;
        if(minute == 00){
            strTime = hour + ":" + "0"+minute + " " + format;
            if(hour<10) {
                strTime = "0" + hour + ":" + "0"+minute + " " + format;
            }
        }else if(hour<10 ){
            strTime = "0" + hour + ":" + minute + " " + format;
        }else {
            strTime = hour + ":" + minute + " " + format;
        }

        // Taken again here so the check uses the time the picker was confirmed, not the screen's
        // creation time.
        currentDate = getCurrentDate();
        currentHour  = getCurrentHour();
        currentMinute = getCurrentMinute();
        Log.d("currentDate",currentDate);
        Log.d("strSelectDate",strSelectDate);
        if(currentDate.equalsIgnoreCase(strSelectDate)){
            Log.d("currentDateEqualSDate","Yes");
            // The earliest hour allowed today is the current hour + 2. From 22:00 on, the
            // threshold stays 24, so every hour today is rejected.
            int currentTimePlushTwoHour = 24;
            if(Integer.parseInt(currentHour) < 22){
                currentTimePlushTwoHour = Integer.parseInt(currentHour) + 2;
            }

            Log.d("currentHourPlusOne",""+currentTimePlushTwoHour);
            // Example: now 13:20 gives threshold 15; 14:45 is rejected, 15:15 is rejected because
            // 15 < 20, while 15:30 and 16:00 are accepted. The minute comparison applies only at
            // the threshold hour itself.
            if(selectedHour < currentTimePlushTwoHour){
                showAlert();
            }else if((selectedHour == currentTimePlushTwoHour) && minute < (Integer.parseInt(currentMinute))){
                showAlert();
            }else {
                tvPickUpTime.setText(strTime);
                tvPickUpTime.setError(null);
            }
        }else {
            tvPickUpTime.setText(strTime);
            tvPickUpTime.setError(null);
        }
        // The picker is dismissed on every path, including when the alert is shown.
        customTimePickerDialog.dismiss();
    }

    /**
     * Non-cancelable, so OK is the only way out; OK clears strPickUpTime and resets the label, and
     * checkValidation then asks for a time again.
     */
    public void showAlert() {
        AlertDialog.Builder builder=new AlertDialog.Builder(FilterOnBookActivity.this);
        builder
                .setMessage("Next available pick up time slot is 2 hours from now. Kindly edit booking details to proceed further. Thank you.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        strPickUpTime = "";
                        tvPickUpTime.setText("pick up time");

                    }
                });
        AlertDialog alert=builder.create();
        alert.show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == StaticClass.SearchCityRequestCode) {
            if (data != null) {
                if (!data.getExtras().getString("CityId").equals("")) {

                    strCityName = data.getExtras().getString("CityName");
                    isState     = data.getExtras().getString("isState");
                    Log.d("d", "City id::::" + strCityId);
                    Log.d("d", "City name::::" + strCityName);
                    // The label is only updated for a name that is neither empty nor the text
                    // "null".
                    if (!"".equals(strCityName) && !"null".equals(strCityName)) {
                        // display selected city
                        tvSearchCity.setText(strCityName);
                    }
                    if(isState.equalsIgnoreCase("N")){
                        strCityId = data.getExtras().getString("CityId");
                        strStateId = "";
                    }else if(isState.equalsIgnoreCase("Y")){
                        strStateId = data.getExtras().getString("CityId");
                        strCityId = "";
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Stops the bottom view's timer; any exception from cancelling is caught and printed
            // so destruction continues.
            bottomview.timer.cancel();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hands the current transition flag to OnPauseSlider for this screen change.
        new OnPauseSlider(FilterOnBookActivity.this, transitionflag);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onPause runs after this method returns, so setting the flag after super still reaches
        // OnPauseSlider.
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the Explore flag each time this screen comes back to the foreground.
        StaticClass.BottomExplore = false;
        // When StaticClass.isLoginFalg is set, this screen closes itself on resume with the back
        // transition.
        if(StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Turns raw screen coordinates into the view's parent space so they can be compared
            // with getLeft, getRight, getTop and getBottom.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

}
