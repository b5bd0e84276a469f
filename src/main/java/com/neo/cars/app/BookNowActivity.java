package com.neo.cars.app;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.neo.cars.app.Interface.BookingHours_Interface;
import com.neo.cars.app.Interface.CallBackCustomTimePicker;
import com.neo.cars.app.Interface.CurrentLatLong_Interface;
import com.neo.cars.app.Interface.HirePurpose_Interface;
import com.neo.cars.app.Interface.VehicleBookingAvailability_Interface;
import com.neo.cars.app.LocationTracker.CurrentLatLong;
import com.neo.cars.app.SetGet.BookingHoursModel;
import com.neo.cars.app.SetGet.HirePurposeModel;
import com.neo.cars.app.SetGet.PickUpLocationModel;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.Emailvalidation;
import com.neo.cars.app.Utils.MessageText;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.NoDefaultSpinner;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.AddStopOverAdapterBooking;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.BeforeProcessBooking_Webservice;
import com.neo.cars.app.Webservice.BookingHours_Webservice;
import com.neo.cars.app.Webservice.HirePurpose_webservice;
import com.neo.cars.app.Webservice.VehicleBookingAvailability_Webservice;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.neo.cars.app.dialog.CustomTimePickerDialog1;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomButtonTitilliumWebRegular;
import com.neo.cars.app.font.CustomEditTextTitilliumWebRegular;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web service and helper classes call back into this activity through the implemented
 * interfaces, so each callback method runs only after its request in onCreate has completed.
 */
public class BookNowActivity extends RootActivity implements BookingHours_Interface, VehicleBookingAvailability_Interface, HirePurpose_Interface, CallBackCustomTimePicker, CurrentLatLong_Interface {
    /**
     * Both the other-pickup and other-drop fields start autocomplete with this one request code,
     * so onActivityResult tells them apart with the selectOtherPick and selectOtherDrop flags, not
     * by the code.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 189;
    private static final String TAG = BookNowActivity.class.getSimpleName();
    private AddStopOverAdapterBooking addStopOverAdapterBooking;
    private CustomTimePickerDialog1 customTimePickerDialog;

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;

    private LinearLayout lladdmore_name_mobno;
    private RelativeLayout rlSpnrFilterDuration, rlParentRelativeLayout, rlSpnrPuposeOfHire, rlSpnrPickUpLoc, rlBackLayout;
    private ScrollView scv_booknow;
    private CustomButtonTitilliumSemibold btnBookNow;
    private CustomButtonTitilliumWebRegular btnAddMMore;

    private ImageButton ibNavigateMenu;
    private NoDefaultSpinner spnrPurposeOfHire;

    private CustomEditTextTitilliumWebRegular tvAdditionalRequests, tvAdditionalInfo, tvName, tvMobNo, tvTravelItinerary;

    private ArrayAdapter<String> arrayAdapterBookingHour, arrayAdapterPickuploc, arrayAdapterDropOffLoc, arrayAdapterHirePurpose;
    private CustomTextviewTitilliumWebRegular tvDate, tvNoOfPassengersNo, tvOtherPickUp, tvPickUpLoc, tvOtherDrop, tvDropOffPoint, tvBookDate, tvBookStartTime, tvBookDuration;
    private ArrayList<BookingHoursModel> arrlistBookingHours;

    //Model
    private Gson gson;
    private UserLoginDetailsModel UserLoginDetails;
    private String struserdetails;
    private SharedPrefUserDetails sharedPref;

    private ArrayList<String> listOfPickUpLocation, listOfBookingHour, listOfHirePurpose;

    /**
     * These strings are the values sent with the booking; each starts as "" so that any field the
     * user never sets is sent empty.
     */
    private String strAvailableFor = "";
    private String strBookingHourLabel = "";
    private String strBookingHourValue = "";
    private String strDate = "";
    private String strVehicleId = "";
    private String strPickUpLocation = "";
    private String strPickUpLocationId = "";
    private String strDropLocation = "";
    private String strDropLocationId = "";
    private String strHirePurpose = "";
    private String strHirePurposeId = "";
    private String strUserId = "";
    private String strDriverId = "";
    private String strAdditionalRequest = "";
    private String strAdditionalInfo = "";
    private String strExpectedRoute = "";
    private String strName = "";
    private String strMobNo = "";
    private String strFinalName = "";
    private String strFinalMobNo = "";
    private String strLocation = "";
    /**
     * Holds the AM or PM suffix last computed in onButtonClick for the 12-hour pickup time.
     */
    private String format = "";
    private String strStartDate = "";
    private String strDuration = "";
    private String strPickUptime = "";
    private Bundle bundle;
    /**
     * Passed to OnPauseSlider in onPause; it switches to the back transition only when the screen
     * is left through the exit confirmation or the login flag in onResume.
     */
    private int transitionflag = com.neo.cars.app.Utils.StaticClass.transitionflagNext;

    //BottomView
    private BottomView bottomview = new BottomView();
    private Context context;
    private ConnectionDetector cd;

    /**
     * Kept as the server's string and parsed only in AddStopOverMethod; with the default "0", the
     * row count check size < 0 is false, so no passenger row can be added until vehicle info
     * arrives.
     */
    private String strMaxAddlPassengerCounter = "0";
    /**
     * Filled by onLatLong from the coordinates that CurrentLatLong reports.
     */
    private String strAddressFromLatLong = "";

    //Add Stop Over
    private ArrayList<String> Al_NameBooking = new ArrayList<String>();
    private ArrayList<String> Al_MobileNoBooking = new ArrayList<String>();

    //Date Picker
    private Calendar mcalendar;
    /**
     * day, year and month seed the date picker with today's date; selectedHour keeps the hour last
     * chosen in the time picker for the "too soon" check.
     */
    private int day, year, month, selectedHour;

    //Get Data from phoneBook
    private String contactID;     // contacts unique ID
    private Uri uriContact;
    /**
     * Request code for a contact picked from the phone book; its result is routed to
     * getContactNumber.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 105;

    /**
     * Records which address field opened autocomplete so the returned place goes into that field
     * only.
     */
    boolean selectOtherPick = false, selectOtherDrop = false;

    /**
     * currentDate (yyyy-MM-dd) and currentHour (HH) are captured once in onCreate and are not
     * refreshed while the screen stays open.
     */
    private String currentDate = "", currentHour = "", time24="";

    /**
     * Counts the passenger rows added in AddStopOverMethod and is sent as a string with the
     * booking.
     */
    private int addlPassengerCounter = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_now);

        // Trip details chosen on the previous screen arrive as extras; if there is no bundle, all
        // of these fields keep their "" defaults.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            strVehicleId = bundle.getString("vehicleId");
            strDriverId = bundle.getString("driverId");
            Log.e("driver_id", strDriverId);
            strLocation = bundle.getString("CityName");
            strStartDate = bundle.getString("FromDate");
            // strDate and strBookingHourValue start as copies of the incoming date and duration,
            // so the booking can be sent with them even if the user changes nothing.
            strDate = strStartDate;
            strBookingHourLabel = bundle.getString("Lebel");
            strDuration = bundle.getString("Duration");
            strBookingHourValue = strDuration;
            strPickUptime = bundle.getString("PickUpTime");
        }

        // Registers the empty row lists before any view is built, so the Book Now handler and the
        // row adapter see lists rather than null.
        StaticClass.setAl_NameBooking(Al_NameBooking);
        StaticClass.setAl_MobileNoBooking(Al_MobileNoBooking);

        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        sharedPref = new SharedPrefUserDetails(BookNowActivity.this);
        struserdetails = sharedPref.getObjectFromPreferenceUserDetails();
        // The logged-in user's details are stored as JSON in shared preferences and are turned
        // back into a model here.
        UserLoginDetails = gson.fromJson(struserdetails, UserLoginDetailsModel.class);

        AnalyticsClass analyticsClass = new AnalyticsClass(this);

        // Initialize must run first: it finds the views and creates cd, and both Listener and the
        // connectivity checks below depend on them.
        Initialize();
        Listener();

        //Webservice for Booking Hours
        if (cd.isConnectingToInternet()) {
            new BookingHours_Webservice().bookinghoursWebservice(this, strAvailableFor);
        } else {
            Intent objIntent = new Intent(BookNowActivity.this, NetworkNotAvailable.class);
            startActivity(objIntent);
        }

        //Webservice for Vehicle Booking Infomation
        if (cd.isConnectingToInternet()) {
            new VehicleBookingAvailability_Webservice().vehicleBookingAvailability(this, strVehicleId);
        } else {
            Intent objIntent = new Intent(BookNowActivity.this, NetworkNotAvailable.class);
            startActivity(objIntent);
        }

        //Webservice for Hire Purpose list
        if (cd.isConnectingToInternet()) {
            new HirePurpose_webservice().hirePurposeListWebservice(this);
        } else {
            Intent objIntent = new Intent(BookNowActivity.this, NetworkNotAvailable.class);
            startActivity(objIntent);
        }

        //Current date and hour, used to check the selected pick-up time
        currentDate = getCurrentDate();
        Log.d("currentDate", currentDate);

        currentHour = getCurrentHour();
        Log.d("currentTime**", currentHour);

    }

    /**
     * Parses 24-hour "H:mm" text and shows it as "hh:mm a"; for example "14:30" becomes "02:30
     * PM". If parsing fails, string2 stays "" and the start time view is cleared.
     */
    public void convert12(String time) {
        String string1 = time;
        Date dt;
        String string2 = "";
        try {
            dt = new SimpleDateFormat("H:mm").parse(string1);
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
            string2 = format.format(dt);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvBookStartTime.setText(string2);
    }

    /**
     * Uses the same yyyy-MM-dd pattern as strStartDate, so onButtonClick can compare the two
     * strings directly.
     */
    private String getCurrentDate() {
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(currentTime);
        Log.d("formattedDate", formattedDate);
        return formattedDate;
    }

    /**
     * Returns the hour of day as two digits, "00" to "23", which onButtonClick parses with
     * Integer.parseInt.
     */
    private String getCurrentHour() {
        Date myDate = new Date();
        return new SimpleDateFormat("HH").format(myDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bottom view's timer may not be running; any exception from cancelling it is caught
        // so the destroy can finish.
        try {
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view and fills the read-only trip summary from the extras. It also resets the
     * shared booking and payment flags for a fresh booking.
     */
    private void Initialize() {
        context = BookNowActivity.this;
        cd = new ConnectionDetector(BookNowActivity.this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is shown through the custom tv_toolbar_title view, so the action bar's own
        // title, home and up buttons are all switched off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvBookNowHeaderText));

        scv_booknow = findViewById(R.id.scv_booknow);
        rlParentRelativeLayout = findViewById(R.id.rlParentRelativeLayout);

        tvAdditionalRequests = findViewById(R.id.tvAdditionalRequests);
        tvAdditionalInfo = findViewById(R.id.tvAdditionalInfo);
        tvName = findViewById(R.id.tvName);
        tvMobNo = findViewById(R.id.tvMobNo);
        tvTravelItinerary = findViewById(R.id.tvTravelItinerary);

        rlSpnrFilterDuration = findViewById(R.id.rlSpnrFilterDuration);
        rlSpnrPuposeOfHire = findViewById(R.id.rlSpnrPuposeOfHire);
        spnrPurposeOfHire = findViewById(R.id.spnrPurposeOfHire);
        btnBookNow = findViewById(R.id.btnBookNow);
        tvNoOfPassengersNo = findViewById(R.id.tvNoOfPassengersNo);
        rlSpnrPickUpLoc = findViewById(R.id.rlSpnrPickUpLoc);

        btnAddMMore = findViewById(R.id.btnAddMMore);
        lladdmore_name_mobno = findViewById(R.id.lladdmore_name_mobno);

        ibNavigateMenu = findViewById(R.id.ibNavigateMenu);
        rlBackLayout = findViewById(R.id.rlBackLayout);

        tvOtherPickUp = findViewById(R.id.tvOtherPickUp);
        tvOtherDrop = findViewById(R.id.tvOtherDrop);

        tvBookDate = findViewById(R.id.tvBookDate);
        tvBookStartTime = findViewById(R.id.tvBookStartTime);
        tvBookDuration = findViewById(R.id.tvBookDuration);
        ivInfoTravelItinerary = findViewById(R.id.ivInfoTravelItinerary);

        //Set data
        if (!TextUtils.isEmpty(strStartDate)) {
            // Converts the incoming yyyy-MM-dd date to dd-MM-yyyy for display.
            tvBookDate.setText(getDateFormat(strStartDate));
        }

        if (!TextUtils.isEmpty(strBookingHourValue)) {
            // The check is on the value, but the label is what is shown to the user.
            tvBookDuration.setText(strBookingHourLabel);
        }

        if (!TextUtils.isEmpty(strPickUptime)) {
            convert12(strPickUptime);
        }

        // A calendar at the current moment supplies the picker's initial date and its minimum
        // selectable date in DoBDialog.
        mcalendar = Calendar.getInstance();
        day = mcalendar.get(Calendar.DAY_OF_MONTH);
        year = mcalendar.get(Calendar.YEAR);
        month = mcalendar.get(Calendar.MONTH);

        //BottomView
        bottomview.BottomView(BookNowActivity.this, StaticClass.Menu_Explore);

        // Arms exactly one submission: the Book Now handler clears this flag before calling the
        // service, so later taps do nothing until Initialize runs again.
        StaticClass.isBookNow = true;
        // A new booking has no payment yet; ThankYouActivity sets this once it is paid.
        StaticClass.IsPaymentDone = false;
    }

    /**
     * Reformats a yyyy-MM-dd string to dd-MM-yyyy; if parsing fails, the exception is printed and
     * "" is returned.
     */
    private String getDateFormat(String strDate) {
        // Here we are going to change the date format in string.
        String date = "";
        try {
            String dateStr = strDate;
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
            Date dateObj = null;
            dateObj = curFormater.parse(dateStr);

            SimpleDateFormat postFormater = new SimpleDateFormat("dd-MM-yyyy");

            date = postFormater.format(dateObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    protected void onResume() {
        // The three shared flags are checked in order, and each one closes the screen. The login
        // case also switches to the back transition, so onPause animates the screen as a return.
        super.onResume();
        if (StaticClass.IsPaymentDone) {
            finish();
        }
        if (StaticClass.BottomExplore) {
            finish();
        }
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }

        // The location check runs on every resume, including the return from the location settings
        // screen, until the user picks Cancel in the alert. A resolved location is reported
        // through onLatLong.
        if (!isLocationEnableCancelled) {
            if(!isLocationEnable()) {
                locationAlert();
            } else {
                CurrentLatLong currentLatLong = new CurrentLatLong();
                currentLatLong.currentlatlong(BookNowActivity.this);
            }
        }
    }

    /**
     * Set only by the alert's Cancel button; once true, this instance never prompts for location
     * or requests the position again.
     */
    private boolean isLocationEnableCancelled = false;

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must either open location
     * settings or cancel.
     */
    private void locationAlert() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);
        myAlertDialog.setMessage("Please enable your device location.");
        myAlertDialog.setCancelable(false);

        myAlertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });

        myAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isLocationEnableCancelled = true;
            }
        });
        myAlertDialog.show();
    }

    /**
     * Attaches every click handler; it relies on the views found in Initialize, so it must be
     * called after it.
     */
    private void Listener() {
        ivInfoTravelItinerary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomToast(BookNowActivity.this,getResources().getString(R.string.msg_expeted_travel));
            }
        });

        btnBookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Free-text fields are read only at submit time, so edits made at any point before
                // the tap are included.
                strAdditionalRequest = tvAdditionalRequests.getText().toString();
                strAdditionalInfo = tvAdditionalInfo.getText().toString();
                strExpectedRoute = tvTravelItinerary.getText().toString();
                strName = tvName.getText().toString();
                strMobNo = tvMobNo.getText().toString();

                ArrayList<String> arr_name = new ArrayList<>();
                ArrayList<String> arr_number = new ArrayList<>();

                // If StaticClass has no lists, empty ones are used, which gives an empty JSON
                // array.
                if (StaticClass.getAl_NameBooking() != null) {
                    arr_name = StaticClass.getAl_NameBooking();
                }

                if (StaticClass.getAl_MobileNoBooking() != null) {
                    arr_number = StaticClass.getAl_MobileNoBooking();
                }

                // Builds one {"name", "contact_no"} object per row from the trimmed values, with
                // blanks sent as "". The mobile list is indexed by the name list's positions, so
                // the two must have the same length, which AddStopOverMethod keeps true.
                JSONArray jsonArrayNameMobNo = new JSONArray();

                try {
                    for (int i = 0; i < arr_name.size(); i++) {
                        JSONObject jsonObv = new JSONObject();
                        if (!arr_name.get(i).trim().equalsIgnoreCase("")) {
                            jsonObv.put("name", arr_name.get(i).trim());
                        } else {
                            jsonObv.put("name", "");
                        }

                        if (!arr_number.get(i).trim().equalsIgnoreCase("")) {
                            jsonObv.put("contact_no", arr_number.get(i).trim());
                        } else {
                            jsonObv.put("contact_no", "");
                        }
                        jsonArrayNameMobNo.put(jsonObv);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                System.out.println("jsonArrayNameMobNo: " + jsonArrayNameMobNo);

                // Only non-blank numbers are validated; each invalid number shows its own toast
                // and blocks the send. A row with a name but no number passes.
                boolean mobCheck = true;
                for (int j = 0; j < arr_number.size(); j++) {

                    if (!arr_number.get(j).trim().equalsIgnoreCase("")) {
                        String phone = arr_number.get(j).trim();
                        Emailvalidation emailvalidation = new Emailvalidation();
                        if (!emailvalidation.phone_validation(phone)) {
                            new CustomToast(BookNowActivity.this, "Please enter valid phone number");
                            mobCheck = false;
                        }
                    }
                }

                // Order of gates: connectivity, then the phone checks, then the one-shot isBookNow
                // flag. The passenger counter is sent as its decimal string, for example "2".
                if (cd.isConnectingToInternet()) {
                    if (mobCheck) {
                        if (StaticClass.isBookNow) {
                            StaticClass.isBookNow = false;
                            new BeforeProcessBooking_Webservice().beforeProcessBooking(BookNowActivity.this, strVehicleId, strDriverId, strDate, strPickUptime, strPickUpLocation, strDropLocation, strBookingHourLabel, strBookingHourValue, strHirePurpose, strHirePurposeId, strPickUpLocationId, strDropLocationId, jsonArrayNameMobNo.toString(), strAdditionalRequest, strAdditionalInfo, strExpectedRoute, strLocation,String.valueOf(addlPassengerCounter));
                        }
                    }
                } else {
                    Intent objIntent = new Intent(BookNowActivity.this, NetworkNotAvailable.class);
                    startActivity(objIntent);
                }
            }
        });

        // The on-screen back control asks the same exit confirmation as the system back button.
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(BookNowActivity.this, getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation), getResources().getString(R.string.yes), getResources().getString(R.string.no));
                alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogYESNO.dismiss();
                        transitionflag = StaticClass.transitionflagBack;
                        finish();
                    }
                });
                alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogYESNO.dismiss();
                    }
                });
                alertDialogYESNO.show();
            }
        });

        btnAddMMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddStopOverMethod();
            }
        });

        ConnectionDetector connectionDetector = new ConnectionDetector(this);

        // Sets the flags before launching autocomplete so the result is written to the pickup
        // field. Places is initialised on every tap, and results are limited to India ("IN") with
        // only ID, name and address returned.
        tvOtherPickUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOtherPick = true;
                selectOtherDrop = false;
                // When offline, the network screen opens instead of autocomplete; any exception
                // while building the autocomplete intent is printed and the tap does nothing.
                if (NetWorkStatus.isNetworkAvailable(BookNowActivity.this)) {
                    // Initialize Places.
                    Places.initialize(getApplicationContext(), getString(R.string.API_KEY));

                    // Create a new Places client instance
                    Places.createClient(BookNowActivity.this);
                    // Set the fields to specify which types of place data to
                    // return after the user has made a selection.
                    try {
                        List<Place.Field> fields = Arrays
                                .asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS);
                        // Start the autocomplete intent.
                        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN").build(BookNowActivity.this);
                        startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(BookNowActivity.this, NetworkNotAvailable.class));
                }
            }
        });

        // Mirrors the pickup handler but flags the drop field, so the chosen address lands in
        // strDropLocation.
        tvOtherDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOtherDrop = true;
                selectOtherPick = false;
                if (NetWorkStatus.isNetworkAvailable(BookNowActivity.this)) {
                    // Initialize Places.
                    Places.initialize(getApplicationContext(), getString(R.string.API_KEY));
                    // Create a new Places client instance
                    Places.createClient(BookNowActivity.this);
                    // Set the fields to specify which types of place data to
                    // return after the user has made a selection.
                    try {
                        List<Place.Field> fields = Arrays
                                .asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS);
                        // Start the autocomplete intent.
                        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN").build(BookNowActivity.this);
                        startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startActivity(new Intent(BookNowActivity.this, NetworkNotAvailable.class));
                }
            }
        });

    }

    /**
     * Adds one blank name and mobile row when the row count is below the server's maximum and
     * every existing row with a non-blank number passes phone validation. Fully blank rows and
     * name-only rows do not block adding. Example: with a maximum of "2" and one valid row, a tap
     * adds a second row; the next tap finds 2 < 2 false and shows the maximum-reached toast.
     */
    private void AddStopOverMethod() {
        try {
            // StaticClass returns the lists registered from this activity, so this size matches
            // Al_NameBooking. A non-numeric maximum throws NumberFormatException, which is caught,
            // and no row is added.
            if (StaticClass.getAl_NameBooking().size() < Integer.parseInt(strMaxAddlPassengerCounter)) {
                if (Al_NameBooking.size() > 0 || Al_MobileNoBooking.size() > 0) {
                    boolean blank_nameno_check=true;

                    for (int i = 0; i < Al_NameBooking.size(); i++) {
                        // A row that is completely blank is accepted as is; only a row with a
                        // mobile number is checked.
                        if (Al_NameBooking.get(i).equals("")&&Al_MobileNoBooking.get(i).equals("")) {

                        }else {
                            if (Al_MobileNoBooking.get(i).equals("")) {

                            } else {
                                Emailvalidation emailvalidation = new Emailvalidation();
                                if (!emailvalidation.phone_validation(Al_MobileNoBooking.get(i).trim())) {
                                    blank_nameno_check = false;
                                }
                            }
                        }
                    }
                    // Appends to both lists together to keep them index-aligned, then re-registers
                    // them and rebuilds the adapter, which redraws the rows in
                    // lladdmore_name_mobno.
                    if (blank_nameno_check) {
                        addlPassengerCounter++;
                        Al_MobileNoBooking.add("");
                        Al_NameBooking.add("");
                        StaticClass.setAl_MobileNoBooking(Al_MobileNoBooking);
                        StaticClass.setAl_NameBooking(Al_NameBooking);
                        addStopOverAdapterBooking = new AddStopOverAdapterBooking(this, lladdmore_name_mobno);
                    } else {
                        CustomToast toast = new CustomToast(BookNowActivity.this, MessageText.Enter_name_mobno);
                    }
                } else {
                    addlPassengerCounter++;
                    Al_MobileNoBooking.add("");
                    Al_NameBooking.add("");
                    StaticClass.setAl_MobileNoBooking(Al_MobileNoBooking);
                    StaticClass.setAl_NameBooking(Al_NameBooking);
                    addStopOverAdapterBooking = new AddStopOverAdapterBooking(this, lladdmore_name_mobno);
                }
            } else {
                new CustomToast(BookNowActivity.this, getResources().getString(R.string.tvMaxAdditionalPassenger));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a date picker that starts at today and blocks past days; the chosen date updates
     * strDate, strStartDate and the date label.
     */
    public void DoBDialog() {
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Log.d("d", "monthOfYear:" + monthOfYear);

                try {
                    String sDate = "";
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // monthOfYear is zero-based, so 1 is added; strDate keeps the unpadded form,
                    // such as year-3-7, while strStartDate below is re-formatted to a padded
                    // yyyy-MM-dd.
                    Date date = sdf.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    sDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    strDate = sDate;
                    String displayDate = "";

                    // monthOfYear < 9 means months 1 to 9, which need a leading zero; the four
                    // branches together produce dd/MM/yyyy, for example 7 and 2 become "07/03/".
                    if (dayOfMonth < 10 && monthOfYear < 9) {
                        displayDate = "0" + dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/" + year;
                    } else if (dayOfMonth < 10) {
                        displayDate = "0" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    } else if (monthOfYear < 9) {
                        displayDate = dayOfMonth + "/" + "0" + (monthOfYear + 1) + "/" + year;
                    } else {
                        displayDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    }

                    tvDate.setText(displayDate);

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String formattedDate = df.format(date);
                    strStartDate = formattedDate;
                    Log.d("d", "Date: " + strDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };
        DatePickerDialog mDatePicker = new DatePickerDialog(BookNowActivity.this, dateListener, year, month, day);
        // Uses the calendar captured in Initialize as the earliest selectable date, so days before
        // the screen opened cannot be chosen.
        mDatePicker.getDatePicker().setMinDate(mcalendar.getTimeInMillis());
        mDatePicker.show();
    }

    /**
     * Back does not close the screen directly; finish runs only after the user accepts the
     * confirmation, with the back transition set first.
     */
    @Override
    public void onBackPressed() {
        final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(this, getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation), getResources().getString(R.string.yes), getResources().getString(R.string.no));
        alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogYESNO.dismiss();
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogYESNO.dismiss();
            }
        });
        alertDialogYESNO.show();
    }

    //Booking Hours List
    @Override
    public void BookingHoursList(final ArrayList<BookingHoursModel> arrlistBookingHours) {
        this.arrlistBookingHours = new ArrayList<>();
        this.arrlistBookingHours = arrlistBookingHours;
        if (this.arrlistBookingHours != null) {
            listOfBookingHour = new ArrayList<>();
            if (this.arrlistBookingHours.size() > 0) {
                for (int i = 0; i < this.arrlistBookingHours.size(); i++) {
                    listOfBookingHour.add(this.arrlistBookingHours.get(i).getLabel());
                    if (this.arrlistBookingHours.get(i).getValue().equals(strBookingHourValue)) {
                    }
                }

                Log.d("d", "Array list vehicle booking hour size::" + this.arrlistBookingHours.size());
                String tvhintBookingLoc = getResources().getString(R.string.tvDurationDropDownBox);
                String colourStarPickUpLoc = "<font color='#FF0202'> " + getResources().getString(R.string.tvhintPurposeOfHireStar) + "</font>";
                arrayAdapterBookingHour = new ArrayAdapter<>(context, R.layout.countryitem, listOfBookingHour);
                arrayAdapterBookingHour.setDropDownViewResource(R.layout.simpledropdownitem);
            }
        } else {
            CustomToast toast = new CustomToast(BookNowActivity.this, getResources().getString(R.string.tvDurationNtFound));
        }
    }

    //Vehicle Booking Infomation
    @Override
    public void vehiclebookingavailabilityinfo(final VehicleTypeModel vehicleTypeModel) {

        // Both "" and the literal text "null" are treated as missing, and in that case
        // strMaxAddlPassengerCounter keeps "0".
        if (!vehicleTypeModel.getMax_addl_passenger().equals("") && !vehicleTypeModel.getMax_addl_passenger().equals("null")) {
            tvNoOfPassengersNo.setText(" (Maximum " + vehicleTypeModel.getMax_addl_passenger() + ")");
            strMaxAddlPassengerCounter = vehicleTypeModel.getMax_addl_passenger();
        }

        //******************************Pick Up Location******************************//
        //adding elements to pickup location list array
        if (vehicleTypeModel.getArr_PickUpLocationModel().size() > 0) {

            listOfPickUpLocation = new ArrayList<>();
            for (int i = 0; i < vehicleTypeModel.getArr_PickUpLocationModel().size(); i++) {
                listOfPickUpLocation.add(((PickUpLocationModel) vehicleTypeModel.getArr_PickUpLocationModel().get(i)).getPickup_location());
            }

            Log.d("d", "Array list vehicle booking pick up location size::" + vehicleTypeModel.getArr_PickUpLocationModel().size());
            String tvhintPickUpLoc = getResources().getString(R.string.tvhintPickUpLoc);
            String colourStarPickUpLoc = "<font color='#FF0202'> " + getResources().getString(R.string.tvhintPurposeOfHireStar) + "</font>";
            arrayAdapterPickuploc = new ArrayAdapter<>(context, R.layout.countryitem, listOfPickUpLocation);
            arrayAdapterPickuploc.setDropDownViewResource(R.layout.simpledropdownitem);

            //******************************Drop Off Location******************************//
            //drop off adapter uses the same location list
            String tvhintDropOffLoc = getResources().getString(R.string.tvhintDropOffLoc);
            String colourStarDropOffLoc = "<font color='#FF0202'> " + getResources().getString(R.string.tvhintPurposeOfHireStar) + "</font>";
            // The drop adapter is built over the same listOfPickUpLocation object as the pickup
            // adapter, so both offer identical entries.
            arrayAdapterDropOffLoc = new ArrayAdapter<>(context, R.layout.countryitem, listOfPickUpLocation);
            arrayAdapterDropOffLoc.setDropDownViewResource(R.layout.simpledropdownitem);

            // if the Pick Up Location List And Drop Off Location List is empty, message should display no content found
        } else {
            CustomToast toast = new CustomToast(BookNowActivity.this, getResources().getString(R.string.tvLocNotFound));
        }
    }

    /**
     * Shown only when StaticClass.isLocationPermissionCanceled is false. Settings opens this app's
     * details page in a new task, and Cancel only closes the dialog.
     */
    public void showAlertLocation() {
        if (!StaticClass.isLocationPermissionCanceled) {
            new AlertDialog.Builder(this)
                    .setTitle("Permissions Required")
                    .setMessage("You have forcefully denied some of the required permissions for this action. Please open settings, go to permissions and allow them.")
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Open the specific App Info page:
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    //Hire Purpose List
    @Override
    public void HirePurposeList(final ArrayList<HirePurposeModel> arrlistHirePurpose) {

        // Builds the purpose spinner: the prompt is the hint text followed by a red star rendered
        // from HTML, and the adapter holds the purpose strings in the order of the models.
        if (arrlistHirePurpose != null) {
            listOfHirePurpose = new ArrayList<>();
            if (arrlistHirePurpose.size() > 0) {
                for (int i = 0; i < arrlistHirePurpose.size(); i++) {
                    listOfHirePurpose.add(arrlistHirePurpose.get(i).getPurpose());
                }

                Log.d("d", "Array list hire purpose size::" + arrlistHirePurpose.size());
                String tvhintPurposeOfHire = getResources().getString(R.string.tvhintPurposeOfHire);
                String colourStarPurposeOfHire = "<font color='#FF0202'> " + getResources().getString(R.string.tvhintPurposeOfHireStar) + "</font>";
                arrayAdapterHirePurpose = new ArrayAdapter<>(context, R.layout.countryitem, listOfHirePurpose);
                arrayAdapterHirePurpose.setDropDownViewResource(R.layout.simpledropdownitem);
                spnrPurposeOfHire.setPrompt(Html.fromHtml(tvhintPurposeOfHire + colourStarPurposeOfHire));
                spnrPurposeOfHire.setAdapter(arrayAdapterHirePurpose);

                spnrPurposeOfHire.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        // The position is used to index the original model list; this works
                        // because listOfHirePurpose was filled in the same order, giving both the
                        // purpose text and its id.
                        strHirePurpose = arrlistHirePurpose.get(position).getPurpose();
                        strHirePurposeId = arrlistHirePurpose.get(position).getId();
                        Log.d("d", "***strHirePurposeId***" + strHirePurposeId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
        } else {
            CustomToast toast = new CustomToast(BookNowActivity.this, getResources().getString(R.string.tvHireNotFound));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs the slide animation chosen by transitionflag every time the screen pauses.
        new OnPauseSlider(BookNowActivity.this, transitionflag);
    }

    //Hides the keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        boolean returnValue = super.dispatchTouchEvent(ev);
        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Moves the raw screen point into the view's parent coordinates (raw position plus
            // left/top, minus the on-screen origin), so it can be compared with
            // getLeft/getRight/getTop/getBottom.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return returnValue;
    }

    /**
     * Receives the hour (0 to 23) and a minute index from the custom picker and builds
     * strPickUptime as zero-padded HH:mm plus a 12-hour string in time24. If the booking date is
     * today and the hour is too soon, it alerts the user.
     */
    @Override
    public void onButtonClick(TimePicker view, int hourOfDay, int minute) {
        System.out.println("*****mTimePicker*****" + view);
        System.out.println("*****hour*****" + hourOfDay);
        System.out.println("*****minute*****" + minute);
        final int selectedHour1 = hourOfDay;

        selectedHour = selectedHour1;
        Log.d("d", "***strPickUptime***" + strPickUptime);
        final int cHourPlusThree;

        //The picker returns the minute as an index of 15 minute steps
        if(minute==0) {
            minute = 0;
        } else if(minute==1) {
            minute = 15;
        } else if(minute==2) {
            minute = 30;
        } else if(minute==3) {
            minute = 45;
        }
        time24 = "";
        // Pads the hour below 10 and a zero minute; for example hour 9 with index 2 gives "09:30",
        // and hour 14 with index 0 gives "14:00".
        if (hourOfDay < 10 && minute==0) {
            strPickUptime = "0" + hourOfDay + ":" + "0" +minute;
        } else if(hourOfDay < 10){
            strPickUptime = "0" + hourOfDay + ":" +minute;
        } else if(minute==0) {
            strPickUptime = hourOfDay +  ":" + "0" + minute;
        } else {
            strPickUptime = hourOfDay+  ":" + minute;
        }

        // Converts to 12-hour form: 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 drop by 12 as PM.
        // For example, 15 with index 1 gives time24 "03:15 PM".
        if (hourOfDay == 0) {
            //For 12 Hour format
            hourOfDay += 12;
            format = "AM";
        } else if (hourOfDay == 12) {
            //For 12 Hour format
            format = "PM";
        } else if (hourOfDay > 12) {
            //For 12 Hour format
            hourOfDay -= 12;
            format = "PM";
        } else {
            format = "AM";
        }
        if(minute==0) {
            time24 = hourOfDay +  ":" + "0" + minute + " " + format;
            if(hourOfDay < 10) {
                time24 = "0" + hourOfDay +  ":" + "0" + minute + " " + format;
            }
        } else if(hourOfDay < 10) {
            time24 = "0" + hourOfDay +  ":" + minute + " " + format;
        } else {
            time24 = hourOfDay +  ":" + minute + " " + format;
        }

        // Only a booking for today's date is checked: the minimum is the current hour plus 3, so
        // at currentHour "10" any selected hour below 13 shows the alert.
        if (currentDate.equalsIgnoreCase(strStartDate)) {
            Log.d("currentDateEqualSDate", "Yes");
            if (Integer.parseInt(currentHour) < 24) {
                cHourPlusThree = Integer.parseInt(currentHour) + 3;
            } else {
                cHourPlusThree = 1;
            }
            Log.d("currentHourPlusOne", ""+cHourPlusThree);
            if(selectedHour < cHourPlusThree) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BookNowActivity.this);
                builder.setMessage("Please select two hour forward time from current time")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // Pressing OK clears strPickUptime, so a rejected hour is not sent
                            // with the booking.
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'OK' Button
                                strPickUptime = "";
                            }
                        });

                android.app.AlertDialog alert = builder.create();
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.show();
            }
        }

        // The picker is closed after every selection, whether or not it was accepted.
        customTimePickerDialog.dismiss();
    }

    /**
     * Only RESULT_OK results are handled; a cancelled contact pick or autocomplete leaves every
     * field unchanged.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            System.out.println("requestCode: " + reqCode);
            System.out.println("data: " + data);
            switch (reqCode) {
                case REQUEST_CODE_PICK_CONTACTS:
                    Log.d(TAG, "Response: " + data.toString());
                    uriContact = data.getData();
                    // Passes the intent on so the number is looked up from the contact's URI and
                    // written into the row at StaticClass.book_now_contact_pos.
                    getContactNumber(data, context);
                    break;

                case PLACE_AUTOCOMPLETE_REQUEST_CODE:
                    if (resultCode == RESULT_OK) {
                        Place place = Autocomplete.getPlaceFromIntent(data);
                        Log.i(TAG, "Place: " + place.getName() + ", " + place.getAddress());

                        // The place's address goes into whichever field set its flag, and that
                        // flag is cleared; if neither flag is set, the result is dropped.
                        if (selectOtherPick) {
                            tvOtherPickUp.setText(place.getAddress());
                            selectOtherPick = false;
                            strPickUpLocation = place.getAddress();
                        } else if (selectOtherDrop) {
                            tvOtherDrop.setText(place.getAddress());
                            selectOtherDrop = false;
                            strDropLocation = place.getAddress();
                        }
                    } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                        Status status = Autocomplete.getStatusFromIntent(data);
                        Log.i(TAG, status.getStatusMessage());
                    }
                    break;
            }

        }
    }

    /**
     * Reads the first phone number of the picked contact by querying the phone table for rows
     * whose contact id equals the last segment of the returned URI.
     */
    public void getContactNumber(Intent data, Context context) {
        String contactNumber = null;

        Cursor cursor = null;
        try {
            // getData() method will have the Content Uri of the selected contact
            Uri uri = data.getData();
            //Query the content uri
            String contactId = uri.getLastPathSegment();
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                contactNumber = cursor.getString(columnIndex);
            }
            Log.d(TAG, "Contact Phone Number: " + contactNumber);

            // Removes every character except digits and '+', so spaces, dashes and brackets
            // disappear before validation.
            String phoneNumber = contactNumber.replaceAll("[^0-9\\+]", "");

            Emailvalidation emailvalidation = new Emailvalidation();

            // A valid number replaces the mobile value of the row being edited. An invalid one
            // clears both the name and the number of that row and shows a toast, so the pair stays
            // consistent.
            if (phoneNumber != null && emailvalidation.phone_validation(phoneNumber)) {
            Al_MobileNoBooking.set(StaticClass.book_now_contact_pos, phoneNumber);
            StaticClass.setAl_MobileNoBooking(Al_MobileNoBooking);
            StaticClass.setAl_NameBooking(Al_NameBooking);
            } else {
                new CustomToast(BookNowActivity.this,getResources().getString(R.string.txt_message_mobile_no));
                Al_MobileNoBooking.set(StaticClass.book_now_contact_pos, "");
                Al_NameBooking.set(StaticClass.book_now_contact_pos, "");
                StaticClass.setAl_MobileNoBooking(Al_MobileNoBooking);
                StaticClass.setAl_NameBooking(Al_NameBooking);
            }
            // Rebuilds the row views so the updated list values appear on screen.
            addStopOverAdapterBooking = new AddStopOverAdapterBooking(this, lladdmore_name_mobno);

        } catch (Exception e) {
            // contact could not be read; ignored
        } finally {
            // The cursor is closed in every case, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    //Current Lat Long
    @Override
    public void onLatLong(Double latitude, Double longitude) {
        System.out.println("Latitude****" + latitude);
        System.out.println("Longitude****" + longitude);
        strAddressFromLatLong = getCompleteAddressString(latitude, longitude);
    }

    /**
     * Info icon next to the travel itinerary field; it is bound in Initialize, and tapping it
     * shows the expected-travel explanation as a toast.
     */
    private ImageView ivInfoTravelItinerary;
}
