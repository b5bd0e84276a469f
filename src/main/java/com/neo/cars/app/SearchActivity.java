/*
 * Runs the vehicle search form: the user picks a date, a pick-up time and a booking duration,
 * optionally a city, and then asks a web service whether that slot is available. onCreate reads
 * the optional vehicle id and binds the views, then requests the duration list, which arrives in
 * BookingHoursList(ArrayList). It then fills in a default date and time. Pick-up times come back
 * from a custom time picker through onButtonClick, which refuses same-day times less than two
 * hours ahead. On a successful availability check the screen opens the booking screen when a
 * vehicle id was passed in, and the search results otherwise. Shared string fields carry the
 * chosen values between these callbacks, both as display text and in the form sent to the server.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.neo.cars.app.Interface.BookingAvailabilityCheckInterface;
import com.neo.cars.app.Interface.BookingHours_Interface;
import com.neo.cars.app.Interface.CallBackCustomTimePicker;
import com.neo.cars.app.SetGet.BookingHoursModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.NoDefaultSpinner;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.BookingAvailablityCheckWebService;
import com.neo.cars.app.Webservice.BookingHours_Webservice;
import com.neo.cars.app.dialog.CustomTimePickerDialog1;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Passes itself to the two web services and the time picker dialog; the three interface methods
 * BookingHoursList, BookingAvailabilityCheck and onButtonClick are where their results come back.
 */
public class SearchActivity extends AppCompatActivity implements BookingHours_Interface, BookingAvailabilityCheckInterface,CallBackCustomTimePicker {

    private RelativeLayout rlBackLayout,rlSearchCity;
    /**
     * Read by OnPauseSlider in onPause. It is set to back before leaving for the network screen
     * and on back or finish, and set to next before opening the booking screen.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private TextView tvSearchCity,tvSelectDuration,tvSelectDate,tvPickUpTime,tv_toolbar_title;
    private NoDefaultSpinner spnrFilterDuration;
    private CustomDialog pdCusomeDialog;
    private Button btnSearch;
    private Context context;
    private ArrayList<String> listOfBookingHour;
    private ArrayList<BookingHoursModel> arrlistBookingHours;
    private ArrayAdapter<String> arrayAdapterBookingHour;
    /**
     * strBookingHourValue stays empty until a duration is chosen, and checkValidation blocks the
     * search while it is empty. strAvailableFor is sent to the booking-hours service as an empty
     * string.
     */
    private String strAvailableFor = "",strBookingHourLabel = "",strBookingHourValue = "";
    private ConnectionDetector cd;
    private Calendar mcalendar;
    /**
     * day, month and year seed the date picker and are replaced on each pick, with month
     * zero-based. selectedHour is a 24-hour value.
     */
    private int day, year,month,start,end,selectedHour;
    /**
     * strCityId and strCityName start as a preset pair used when no city is chosen. After a city
     * pick, only one of strCityId and strStateId is non-empty. strSelectDate is display text in
     * "dd MMMM yyyy" form and strSelectDate2Send is "yyyy-MM-dd". strPickUpTime's form depends on
     * which method wrote it last, so the search button reloads it from the screen.
     */
    private String strCityId = "5583", strCityName = "Kolkata(West Bengal)",isState = "",strStateId = "",strSelectDate = "",strSelectDate2Send = "",strPickUpTime = "",
            strPickUpTime2Send = "",format = "",currentDate = "",currentTime = "",currentHour = "",currentMinute = "",monthName,vehicleId = "";
    private  SharedPrefUserDetails sharedPrefUser;
    private Toolbar toolbar;
    private CustomTimePickerDialog1 customTimePickerDialog;
    private SpannableStringBuilder builder;
    /**
     * Its timer is cancelled in onDestroy.
     */
    private BottomView bottomview = new BottomView();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);


        // Without extras vehicleId stays empty. Bundle.getString returns null when the key is
        // absent, which is why initialize and BookingAvailabilityCheck test for null as well as
        // empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            vehicleId = extras.getString("VehicleId");

        }

        new AnalyticsClass(SearchActivity.this);

        // Must run before the connectivity check, because cd is created inside initialize.
        initialize();

        if (cd.isConnectingToInternet()) {
            // The duration list arrives later through BookingHoursList. When this branch is
            // skipped, no list is stored and the duration sheet opens with no rows.
            new BookingHours_Webservice().bookinghoursWebservice(SearchActivity.this, strAvailableFor);
        }
        else{
            Intent intent = new Intent(SearchActivity.this, NetworkNotAvailable.class);
            transitionflag = StaticClass.transitionflagBack;
            startActivity(intent);
        }

        // strPickUpTime is set here to now plus two hours in "hh:mm a" form, but listener
        // overwrites it before reading it.
        currentDate = getCurrentDate();
        strPickUpTime = getCurrentTime();
        Log.d("currentDate",currentDate);
        Log.d("strPickUpTime",strPickUpTime);
        // currentHour is the zero-padded 24-hour hour ("HH"). listener parses both values as
        // integers.
        currentHour = getCurrentHour();
        currentMinute = getCurrentMinute();
        Log.d("currentTime**",currentHour);
        Log.d("currentMinute**",currentMinute);

        // Must come after the current values are set, because it parses currentHour and
        // currentMinute.
        listener();

    }

    private void initialize() {
        context = SearchActivity.this;
        cd = new ConnectionDetector(context);
        btnSearch = findViewById(R.id.btnSearch);
        spnrFilterDuration = findViewById(R.id.spnrFilterDuration);
        tvSelectDate = findViewById(R.id.tvSelectDate);
        tvSelectDuration = findViewById(R.id.tvSelectDuration);
        tvPickUpTime = findViewById(R.id.tvPickUpTime);
        rlSearchCity = findViewById(R.id.rlSearchCity);
        tvSearchCity = findViewById(R.id.tvSearchCity);

        // This calendar is captured once. It also sets the earliest date the date picker allows.
        mcalendar = Calendar.getInstance();
        day = mcalendar.get(Calendar.DAY_OF_MONTH);
        year = mcalendar.get(Calendar.YEAR);
        month = mcalendar.get(Calendar.MONTH);

        sharedPrefUser = new SharedPrefUserDetails(this);
        sharedPrefUser.putBottomViewCompany(StaticClass.Menu_Explore);
        bottomview.BottomView(this, StaticClass.Menu_Explore);
        btnSearch.setText(R.string.search);

        // When a vehicle id came in, the button text changes and the bottom view is set up again
        // with the extra true flag.
        if(vehicleId != null && !vehicleId.isEmpty()) {
            btnSearch.setText(R.string.tvbottomExplore);
            bottomview.BottomView(this, StaticClass.Menu_Explore,true);
        }

    }



    private void listener() {

        // This call runs before the next line and rewrites strPickUpTime as a 24-hour "HH:mm"
        // value, which the next line reads by its first two characters.
        tvPickUpTime.setText(setTimewith15MinInterval(Integer.parseInt(currentHour), Integer.parseInt(currentMinute)));
        // A default pick-up hour smaller than the current hour means the two-hour lead wrapped
        // past midnight, so tomorrow is shown. Example: at 22:50 the default is 01:00, and 1 < 22
        // gives the next date. At 14:20 the default is 16:30, and 16 ≥ 14 keeps today.
        tvSelectDate.setText(Integer.parseInt(strPickUpTime.substring(0, 2)) < Integer.parseInt(currentHour) ? getNextDate() : currentDate);


        tvSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoBDialog();

            }
        });

        tvPickUpTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This snapshot of the date text is what onButtonClick compares with today's date
                // when it applies the two-hour rule.
                strSelectDate = tvSelectDate.getText().toString();
                if (!TextUtils.isEmpty(strSelectDate)) {
                    Log.d("d", "***tvStartTime***");
                    // onButtonClick dismisses the dialog through this field, so the field must
                    // hold the dialog that is showing.
                    customTimePickerDialog = new CustomTimePickerDialog1(SearchActivity.this, 24, 60, false);
                    customTimePickerDialog.show();

                } else {
                    new CustomToast(SearchActivity.this, "Please select date first");
                }
            }

        });

        tvSelectDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown first; setBottomSheetDuration hides it once the
                // sheet is built.
                showProgressDialog();
                setBottomSheetDuration();
            }
        });

        // The chosen city comes back in onActivityResult, which checks the result against the same
        // request code constant.
        rlSearchCity.setOnClickListener(v -> startActivityForResult(new Intent(context, SearchCityActivity.class), StaticClass.SearchCityRequestCode));
        findViewById(R.id.tvExploreByCity).setOnClickListener(v -> startActivity(new Intent(context, FilterOnBookActivity.class)));

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads everything from the screen. The date becomes "yyyy-MM-dd" and the time
                // goes from "hh:mm a" to "HH:mm". If the time text does not parse, the converted
                // value is empty and validation stops at "Please select time".
                strSelectDate2Send = convertDateFormat(tvSelectDate.getText().toString());
                strSelectDate = tvSelectDate.getText().toString();
                strPickUpTime = tvPickUpTime.getText().toString();
                strPickUpTime2Send = convertTimeFormat(strPickUpTime);
                checkValidation();
            }
        });



    }

    // Default pick-up time: two hours from now, rounded up to the next quarter hour
    private String setTimewith15MinInterval( int hour, int mins) {
        // Records the current hour, not the default pick-up hour.
        selectedHour = hour;
        // Example: 14:20 becomes 16 plus a minute rounded to 30, which gives "16:30" and returns
        // "04:30 PM". A minute already on a quarter still moves up, so 14:00 gives 16:15.
        hour = hour + 2;
        String time1 = "";

        if (mins < 15){
            mins = 15;
        } else if (mins > 14 && mins < 30) {
            mins = 30;
        } else if (mins > 29 && mins < 45) {
            mins = 45;
        } else if (mins > 44 && mins < 60) {
            // Minutes from 45 to 59 become :00 of the following hour.
            mins = 0;
            hour++; }

        // The hour can reach 26 (at 23:50, 25 plus the rollover), and this wraps it to 02.
        if (hour > 23) {
            hour = hour - 24;
        }

        // Zero-padded "HH:mm", so listener can take the hour from the first two characters.
        if(hour < 10 && mins == 0) {
            strPickUpTime = "0" + hour + ":" + "0" + mins;
        } else if(hour < 10) {
            strPickUpTime = "0" + hour + ":" + mins;
        } else {
            if(mins == 0) {
                strPickUpTime = hour + ":" + "0" + mins;
            } else {
                strPickUpTime = hour + ":" + mins;
            }
        }

        // Hour 0 shows as 12 AM, 12 stays 12 PM, and 13 to 23 drop by 12.
        if (hour == 0) {
            hour =  hour + 12;
            format = "AM";
        }
        else if (hour == 12)
            format = "PM";
        else if (hour > 12) {
            hour = hour - 12;
            format = "PM";
        }
        else
            format = "AM";


        // Zero-padded "hh:mm a", the same pattern that convertTimeFormat parses.
        if(mins == 0) {
            time1 = hour + ":" + "0" + mins + " " + format;
            if(hour < 10) {
                time1 = "0" + hour + ":" + "0" + mins + " " + format;
            }
        }
        else {

            if(hour < 10) {
                time1 = "0" + hour + ":" + mins + " " + format;
            } else {
                time1 = hour + ":" + mins + " " + format;
            }

        }
        return time1;
    }

    private void checkValidation() {
        // The checks run in a fixed order (date, time, duration), so only the first missing value
        // is reported. The fields must have just been refreshed by the search button.
        if (TextUtils.isEmpty(strSelectDate)) {
            new CustomToast(SearchActivity.this, "Please select date");
        } else if (TextUtils.isEmpty(strPickUpTime) || TextUtils.isEmpty(strPickUpTime2Send)) {
            new CustomToast(SearchActivity.this, "Please select time");
        } else if (TextUtils.isEmpty(strBookingHourValue)) {
            new CustomToast(SearchActivity.this, "Please select duration");
          } else {
            if (NetWorkStatus.isNetworkAvailable(SearchActivity.this)) {
                // Sends the server forms of date and time together with the duration value.
                // vehicleId may be empty or null here. The answer comes back in
                // BookingAvailabilityCheck.
                new BookingAvailablityCheckWebService().bookingAvailablityCheck(SearchActivity.this, strSelectDate2Send, strPickUpTime2Send,vehicleId,strBookingHourValue);
            } else {
                Intent intent = new Intent(SearchActivity.this, NetworkNotAvailable.class);
                transitionflag = StaticClass.transitionflagBack;
                startActivity(intent);
            }
        }
    }

    @Override
    public void BookingAvailabilityCheck(String result, String message) {
        // Any result other than the error or success constant is ignored.
        if (result.equalsIgnoreCase(StaticClass.ErrorResult)) {
            new CustomToast(SearchActivity.this, message);
        } else if (result.equalsIgnoreCase(StaticClass.SuccessResult)) {
            // The booking path sends converted "yyyy-MM-dd" and "HH:mm" values and a fixed city
            // name. The results path sends the display text instead, plus monthName (null unless a
            // date was picked in the dialog) and day (today's day until a date is picked).
            if(vehicleId != null && !vehicleId.isEmpty()) {

                transitionflag = StaticClass.transitionflagNext;
                Intent intent = new Intent(SearchActivity.this, BookNowActivity.class);
                intent.putExtra("vehicleId", vehicleId);
                intent.putExtra("CityName", "Kolkata");
                intent.putExtra("Duration",strBookingHourValue);
                intent.putExtra("Lebel",strBookingHourLabel);
                intent.putExtra("FromDate",convertDateFormat(strSelectDate));
                intent.putExtra("PickUpTime", convertTimeFormat(strPickUpTime));
                intent.putExtra("driverId","");
                startActivity(intent);
            } else {
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("FromDate",strSelectDate);
                intent.putExtra("Duration",strBookingHourValue);
                intent.putExtra("Lebel",strBookingHourLabel);
                intent.putExtra("PickUpTime", strPickUpTime);
                intent.putExtra("MonthName",monthName);
                intent.putExtra("day",""+day);
                intent.putExtra("strCityId",strCityId);
                intent.putExtra("strStateId",strStateId);
                intent.putExtra("CityName",strCityName);
                startActivity(intent);
            }

        }
    }

    /**
     * Uses Locale.US, so the month name is English and convertDateFormat can parse it. The equality
     * checks against strSelectDate compare this exact text.
     */
    private String getCurrentDate(){
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        String formattedDate = df.format(c);
        Log.d("formattedDate",formattedDate.trim());

        return formattedDate;

    }

    /**
     * Tomorrow in the same "dd MMMM yyyy" form, shown when the default pick-up time wraps past
     * midnight.
     */
    private String getNextDate(){
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(next.getTime());
    }

    /**
     * Now plus two hours in the default time zone, formatted "hh:mm a". Adding Calendar.HOUR moves
     * the clock the same as adding HOUR_OF_DAY.
     */
    private String getCurrentTime(){
        Calendar utcCalendar = Calendar.getInstance();
        utcCalendar.add(Calendar.HOUR, 2);

        Date c = utcCalendar.getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("hh:mm a", Locale.US);
        String formattedDate = df.format(c);
        Log.d("formattedDate",formattedDate.trim());

        return formattedDate;

    }

    /**
     * Turns "dd MMMM yyyy" text into "yyyy-MM-dd". Any parse failure, including the placeholder
     * text, returns an empty string.
     */
    public String convertDateFormat(String strdate) {
        String formattedDate = "";
        try {
            SimpleDateFormat spf = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
            Date newDate = spf.parse(strdate);

            spf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            formattedDate = spf.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Turns "hh:mm a" into 24-hour "HH:mm", so "04:30 PM" gives "16:30". Input without AM or PM,
     * such as "16:30", fails to parse and returns an empty string.
     */
    public String convertTimeFormat(String strdate) {
        String formattedDate = "";
        try {
            SimpleDateFormat spf = new SimpleDateFormat("hh:mm a", Locale.US);
            Date newDate = spf.parse(strdate);

            spf = new SimpleDateFormat("HH:mm", Locale.US);
            formattedDate = spf.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Uses the default locale. The two-digit result is parsed with Integer.parseInt by its
     * callers.
     */
    private String getCurrentHour(){
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        Date resultdate = new Date();
        return sdf.format(resultdate);
    }

    private String getCurrentMinute(){
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        Date resultdate = new Date();
        return sdf.format(resultdate);
    }

    /**
     * Opens at the stored year, month and day and blocks dates before the time mcalendar was
     * created.
     */
    public void DoBDialog() {

        DatePickerDialog.OnDateSetListener mDateSetListener =
                new DatePickerDialog.OnDateSetListener() {


                    @Override
                    public void onDateSet(DatePicker view, int year,int monthOfYear,int dayOfMonth) {
                        Log.d("d", "monthOfYear:"+monthOfYear);

                        try {

                            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
                            Date d = null;
                            // monthOfYear is zero-based, hence the +1. The text is unpadded, for
                            // example year-3-5, which the "yyyy-MM-dd" parser still reads.
                            String dateInString = year + "-" +(monthOfYear + 1) + "-" +  + dayOfMonth;
                            d = output.parse(dateInString);

                            SimpleDateFormat df2 = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
                            String formattedDate = df2.format(d);

                            // Kept in sync here, although the search button recomputes it from the
                            // date text anyway.
                            strSelectDate2Send = convertDateFormat(formattedDate);

                            tvSelectDate.setText(formattedDate);
                            // Choosing today clears the time so a new pick must pass the two-hour
                            // check. Other dates keep the time already shown.
                            if(currentDate.equalsIgnoreCase(formattedDate)){
                                tvPickUpTime.setText(getResources().getString(R.string.tvPickUpTimeCaps));
                                strPickUpTime = "";
                            }
                            Log.d("d", "strSelectDate***" + strSelectDate);
                            day = dayOfMonth;
                            month = monthOfYear;
                            SearchActivity.this.year = year;
                            // StaticClass.MONTHS is indexed by the zero-based month.
                            monthName = StaticClass.MONTHS[monthOfYear];

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                };

        DatePickerDialog dpDialog = new DatePickerDialog(SearchActivity.this, mDateSetListener, year, month, day);

        dpDialog.getDatePicker().setMinDate(mcalendar.getTimeInMillis());
        dpDialog.show();
    }


    /**
     * Stores the list reference as given. setBottomSheetDuration treats null as having no entries.
     */
    @Override
    public void BookingHoursList(ArrayList<BookingHoursModel> arrlistBookingHours) {
        this.arrlistBookingHours = new ArrayList<>();
        this.arrlistBookingHours = arrlistBookingHours;

    }

    /**
     * Builds one row per entry through addViewSort. A null or empty list gives an empty sheet. The
     * progress dialog is hidden in every case.
     */
    private void setBottomSheetDuration() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_layout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(view);

        LinearLayout llSortOption = view.findViewById(R.id.ll_sort_option);
        llSortOption.removeAllViews();
        if(arrlistBookingHours != null) {
            for (int position = 0; position < arrlistBookingHours.size(); position++) {
                View sort = addViewSort(position,dialog);
                llSortOption.addView(sort);
            }
        }
        hideProgressDialog();
        dialog.show();
    }


    /**
     * position is captured so that each row's listener reads its own entry. A tap sets the shown
     * label and the label and value fields that checkValidation and the next screens use, then
     * closes the sheet.
     */
    private View addViewSort(final int position, final BottomSheetDialog dialog) {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_duration, null);
        TextView tvDuration = view.findViewById(R.id.tv_duration);
        tvDuration.setText(arrlistBookingHours.get(position).getLabel());
        tvDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSelectDuration.setText(arrlistBookingHours.get(position).getLabel());
                strBookingHourLabel = arrlistBookingHours.get(position).getLabel();
                strBookingHourValue = arrlistBookingHours.get(position).getValue();


                dialog.dismiss();
            }
        });

        return view;
    }


    /**
     * Failures are only logged. If creation fails, pdCusomeDialog keeps its previous value, and
     * the try block in hideProgressDialog absorbs a null.
     */
    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialog(SearchActivity.this, getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills a spinner with the duration labels and restores the current choice: the last entry
     * whose value equals strBookingHourValue is selected. A null list shows a toast; an empty list
     * does nothing.
     */
    private void BookingHoursList() {

        if (null != arrlistBookingHours) {
            listOfBookingHour = new ArrayList<String>();

            if (arrlistBookingHours.size() > 0) {
                int selectedIndex = -1;
                for (int i = 0; i < arrlistBookingHours.size(); i++) {
                    listOfBookingHour.add(arrlistBookingHours.get(i).getLabel());
                    if (arrlistBookingHours.get(i).getValue().equals(strBookingHourValue)) {
                        selectedIndex = i;
                    }
                }
                Log.d("d", "Array list vehicle booking hour size::" + arrlistBookingHours.size());

                arrayAdapterBookingHour = new ArrayAdapter<String>(context, R.layout.countryitem, listOfBookingHour);
                arrayAdapterBookingHour.setDropDownViewResource(R.layout.simpledropdownitem);

                spnrFilterDuration.setAdapter(arrayAdapterBookingHour);
                spnrFilterDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long l) {
                        // Once the spinner reports a choice, the text prompt is hidden and the
                        // label and value fields are replaced.
                        tvSelectDuration.setVisibility(View.INVISIBLE);
                        strBookingHourLabel = arrlistBookingHours.get(position).getLabel();
                        strBookingHourValue = arrlistBookingHours.get(position).getValue();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                if (selectedIndex != -1) {
                    spnrFilterDuration.setSelection(selectedIndex);
                }
            }
        } else {
            new CustomToast(context, getResources().getString(R.string.tvDurationNtFound));
        }

    }

    @Override
    public void onButtonClick(TimePicker mTimePicker, int hour, int minute) {
        System.out.println("*****mTimePicker*****"+ mTimePicker);
        System.out.println("*****hour*****"+ hour);
        System.out.println("*****minute*****"+ minute);
        Log.d("d", "***strPickUptime***" + strPickUpTime);
        // The 24-hour hour as picked, used below by the two-hour check.
        selectedHour = hour;

        // The picker reports the minute as a quarter-hour slot index
        int mins = minute;
        // Slot indexes 0 to 3 map to 0, 15, 30 and 45. Any other value passes through unchanged.
        int newHour = hour;
        if (mins == 0){
            mins = 0;
        } else if (mins == 1) {
            mins = 15;
        } else if (mins == 2) {
            mins = 30;
        }
        else if (mins == 3) {
            mins = 45;
        }

        // Stored as zero-padded 24-hour "HH:mm".
        if(newHour < 10 && mins == 0) {
            strPickUpTime = "0" + newHour + ":" + "0" + mins;
        } else if(newHour < 10) {
            strPickUpTime = "0" + newHour + ":" + mins;
        } else {
            if(mins == 0) {
                strPickUpTime = newHour + ":" + "0" + mins;
            } else {
                strPickUpTime = newHour + ":" + mins;
            }
        }


        // Converts to 12-hour form: 0 shows as 12 AM, 12 stays PM, and 13 to 23 drop by 12.
        if (newHour == 0) {
            newHour =  newHour + 12;
            format = "AM";
        }
        else if (newHour == 12)
            format = "PM";
        else if (newHour > 12) {
            newHour = newHour - 12;
            format = "PM";
        }
        else
            format = "AM";

        String dateTime ="";

        if(mins == 0) {
            dateTime = newHour + ":" + "0" + mins + " " + format;
            if(newHour < 10) {
                dateTime = "0" + newHour + ":" + "0" + mins + " " + format;
            }
        }
        else {

            if(newHour < 10) {
                dateTime = "0" + newHour + ":" + mins + " " + format;
            } else {
                dateTime = newHour + ":" + mins + " " + format;
            }

        }

        // Refreshed at the moment of the pick, so the check uses the current clock rather than the
        // clock when the screen opened.
        currentDate = getCurrentDate();
        currentHour = getCurrentHour();
        currentMinute = getCurrentMinute();
        Log.d("currentDate",currentDate);
        Log.d("strSelectDate",strSelectDate);

        // Same-day picks must be at least two hours ahead. strSelectDate holds the date text read
        // when the time field was tapped. From 22:00 on, the earliest hour becomes 24, so every
        // same-day time is refused.
        // Example: at 14:20 the earliest hour is 16; 16:15 is refused because 15 < 20, while 16:30
        // is accepted.
        if(currentDate.equalsIgnoreCase(strSelectDate)) {

            Log.d("currentDateEqualSDate","Yes");
            int currentHourPlusTwo = 24;

            if(Integer.parseInt(currentHour) < 22) {
                currentHourPlusTwo = Integer.parseInt(currentHour) + 2;
            }

            Log.d("currentHourPlusTwo", "" + currentHourPlusTwo);
            if(selectedHour < currentHourPlusTwo) {
                showAlert();
            }
            else if(selectedHour == currentHourPlusTwo) {
                // Compares the quarter-hour minute with the current minute. An equal minute is
                // accepted.
                if(mins < Integer.parseInt(currentMinute)) {
                    showAlert();
                }
                else {
                    tvPickUpTime.setText(dateTime);
                    tvPickUpTime.setError(null);

                }
            }
            else {
                tvPickUpTime.setText(dateTime);
                tvPickUpTime.setError(null);
            }
        } else {

            tvPickUpTime.setText(dateTime);
            tvPickUpTime.setError(null);
        }

        // Runs on every path, including a refusal where showAlert has already been called.
        customTimePickerDialog.dismiss();
    }

    /**
     * The alert cannot be cancelled. Until OK is pressed, the time field keeps its earlier text;
     * OK clears strPickUpTime and restores the placeholder.
     */
    public void showAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
        builder.setMessage("Next available pick up time slot is 2 hours from now. Kindly edit booking details to proceed further. Thank you.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        strPickUpTime = "";
                        tvPickUpTime.setText(getResources().getString(R.string.tvPickUpTimeCaps));
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == StaticClass.SearchCityRequestCode) {
            if (data != null) {
                // Assumes the result intent has extras. An empty CityId leaves the city choice
                // unchanged.
                if(!data.getExtras().getString("CityId").equals("")) {

                    strCityName = data.getExtras().getString("CityName");
                    isState = data.getExtras().getString("isState");
                    Log.d("d", "City id::::" + strCityId);
                    Log.d("d", "City name::::" + strCityName);

                    // The literal text "null" is treated as no name, so the shown city is kept.
                    if (!"".equals(strCityName) && !"null".equals(strCityName)) {
                        tvSearchCity.setText(strCityName);

                    }

                    // "N" stores the id as a city id and clears the state id. "Y" stores it as a
                    // state id and clears the city id. Any other value leaves both ids as they
                    // were.
                    if(isState.equalsIgnoreCase("N")) {
                        strCityId = data.getExtras().getString("CityId");
                        strStateId = "";
                    }
                    else if(isState.equalsIgnoreCase("Y")) {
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
        try{
            // Wrapped in try, so a failure to cancel the timer is only logged.
            bottomview.timer.cancel();
        }catch(Exception e){ e.printStackTrace();}
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(SearchActivity.this, transitionflag);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after the default back handling, and then finish runs the override
        // below.
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the login flag was raised while this screen was in the background, the screen closes,
        // and finish sends the user to login.
        StaticClass.BottomExplore = false;

        if (StaticClass.isLoginFalg == true) {
            transitionflag = StaticClass.transitionflagBack;
            finish();

        }
    }

    // The bottom screen: a session that ended here or above (the login flag) goes back to login,
    // as the profile roots do, for no screen below would.
    @Override
    public void finish() {
        if (StaticClass.isLoginFalg) {
            // The stored user details are cleared and the flag is reset before login starts, so a
            // later onResume does not repeat the redirect.
            sharedPrefUser.setClear();
            StaticClass.isLoginFalg = false;
            startActivity(new Intent(this, LoginStepOneActivity.class));
        }
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before the event is dispatched, because the touch itself can move focus.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        // Hide the keyboard when a touch ends outside the focused text field
        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the coordinate space of the view's parent, so it
            // can be compared with getLeft, getRight, getTop and getBottom.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            // Only a finger lift outside the field's bounds hides the keyboard. Touches inside the
            // field keep it open.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {

                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getApplicationWindowToken(),
                            0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

}
