/*
 * Collects the details for extending an existing booking (extra duration, expected time, route,
 * reason, baggage, extra passengers) and submits them through BeforeOvertimeBooking_webservice.
 * The booking id, duration, duration label and passenger limit arrive as intent extras. The
 * passenger rows are kept in two parallel lists, one for names and one for mobile numbers, which
 * are mirrored into StaticClass after every change. AddStopOverAdapterBooking rebuilds the rows
 * from those lists, and the submit handler reads them back from StaticClass. The time-picker
 * callback fills both a 24-hour value that is sent and a 12-hour display string that must be set
 * before submission is allowed.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.CallBackCustomTimePicker;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.Emailvalidation;
import com.neo.cars.app.Utils.MessageText;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.AddStopOverAdapterBooking;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.BeforeOvertimeBooking_webservice;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.neo.cars.app.dialog.CustomTimePickerDialog1;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomButtonTitilliumWebRegular;
import com.neo.cars.app.font.CustomEditTextTitilliumWebRegular;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the CallBackCustomTimePicker for its own time dialog, so onButtonClick receives the
 * picked hour and minute.
 */
public class OvertimeBookingActivity extends AppCompatActivity implements CallBackCustomTimePicker {
    /**
     * Request code that onActivityResult matches to route a picked contact into getContactNumber.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 105;
    private static final String TAG = OvertimeBookingActivity.class.getSimpleName();
    ConnectionDetector cd;
    Context context;
    CustomEditTextTitilliumWebRegular tvAdditionalInfo, tvBaggage, tvExpectedTravelRoutes, tvReasonForExtension;
    CustomTextviewTitilliumWebRegular tv_toolbar_title, tvDuration, tvExpectedtime, tvNoOfPassengers;
    Bundle bundle;
    RelativeLayout rlBackLayout;
    CustomButtonTitilliumSemibold btnOvertimeBook;
    CustomButtonTitilliumWebRegular btnAddMMore;
    /**
     * strDuration and strBookingId come from the intent; the other strings are read from the form
     * when the book button is pressed.
     */
    String strDuration = "", strBookingId = "", strExpectedRoute = "", strExtensionReason = "", strExpectedTime = "", strAddlInfo = "", strBaggage = "", strName = "",
            strMobNo = "", strMaxPassengers = "", strLabel = "";
    /**
     * time24 holds the 12-hour text shown in tvExpectedtime, and format holds its AM/PM suffix; an
     * empty time24 means no time has been picked yet.
     */
    String time24 = "", format = "";
    BottomView bottomview = new BottomView();
    /**
     * transitionflag is set to StaticClass.transitionflagBack only when the user confirms leaving
     * or a login flag ends the screen.
     */
    int transitionflag = StaticClass.transitionflagNext, selectedHour;
    private Toolbar toolbar;
    private LinearLayout llPassengerLayout;
    private LinearLayout lladdmore_name_mobno;
    private AddStopOverAdapterBooking addStopOverAdapterBooking;
    /**
     * Parallel lists: index i of the name list and index i of the mobile list describe the same
     * extra passenger, so both are always grown or cleared together.
     */
    private ArrayList<String> Al_NameBooking = new ArrayList<>();
    private ArrayList<String> Al_MobileNoBooking = new ArrayList<>();
    /**
     * Contact URI saved from the picker result, read later by retrieveContactNumber.
     */
    private Uri uriContact;
    private String contactID;
    private CustomTimePickerDialog1 customTimePickerDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overtime_booking);
        // Without extras, every string field keeps its "" default, so the book button reports the
        // missing duration instead of sending a request.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            strDuration = bundle.getString("Duration");
            strBookingId = bundle.getString("BookingId");
            strLabel = bundle.getString("DurationLabel");
            strMaxPassengers = bundle.getString("strMaxPassengers");

            Log.d("d", "Duration::" + strDuration);
            Log.d("d", "BookingId::" + strBookingId);
            Log.d("d", "strMaxPassengers::" + strMaxPassengers);
        }
        AnalyticsClass analyticsClass = new AnalyticsClass(this);
        // Initialize must run before Listener because the listeners are attached to views that
        // Initialize looks up; it also shows strMaxPassengers, which is read from the extras just
        // above.
        Initialize();
        Listener();

        // The label extra, not the raw duration, is what the user sees.
        if (!strDuration.equals("") && !strDuration.equals("null")) {
            tvDuration.setText(strLabel);
        }

        // Registers this screen's empty lists in StaticClass, replacing any rows a previous screen
        // left there.
        StaticClass.setAl_NameBooking(Al_NameBooking);
        StaticClass.setAl_MobileNoBooking(Al_MobileNoBooking);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from cancelling the bottom view's timer is printed and ignored, so
        // destruction always completes.
        try {
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only "yes" sets the back transition flag and closes the
        // screen, and "no" just dismisses the dialog.
        final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(this, getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation),
                getResources().getString(R.string.yes), getResources().getString(R.string.no));
        alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogYESNO.dismiss();
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogYESNO.dismiss();
            }
        });
        alertDialogYESNO.show();
    }

    private void Listener() {
        // The toolbar back area shows the same confirmation dialog as the system back button.
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(OvertimeBookingActivity.this, getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation),
                        getResources().getString(R.string.yes), getResources().getString(R.string.no));
                alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogYESNO.dismiss();
                        transitionflag = StaticClass.transitionflagBack;
                        finish();
                    }
                });
                alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogYESNO.dismiss();
                    }
                });
                alertDialogYESNO.show();
            }
        });

        btnOvertimeBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeforeOvertimeBooking_webservice overtimeBooking;
                // Baggage is read before validation, while the other text fields are read only
                // after both checks pass.
                strBaggage = tvBaggage.getText().toString();

                // Two checks come before anything else: a duration must have been passed in, and a
                // time must have been picked, since time24 is filled only by onButtonClick.
                if (strDuration.equals("") || strDuration.equals("null")) {
                    new CustomToast(OvertimeBookingActivity.this, getResources().getString(R.string.error_field_required));

                } else if (TextUtils.isEmpty(time24)) {
                    new CustomToast(OvertimeBookingActivity.this, getResources().getString(R.string.select_expected_time));

                } else {

                    strExpectedRoute = tvExpectedTravelRoutes.getText().toString();
                    strExtensionReason = tvReasonForExtension.getText().toString();
                    strAddlInfo = tvAdditionalInfo.getText().toString();

                    // Start with empty lists so the loops below still run safely when StaticClass
                    // holds no rows.
                    ArrayList<String> Al_Name_Booking = new ArrayList<>();
                    ArrayList<String> Al_MobileNo_Booking = new ArrayList<>();

                    if (StaticClass.getAl_NameBooking() != null)
                    {
                        Al_Name_Booking = StaticClass.getAl_NameBooking();
                    }

                    if (StaticClass.getAl_MobileNoBooking() != null)
                    {
                        Al_MobileNo_Booking = StaticClass.getAl_MobileNoBooking();
                    }

                    JSONObject jsonObjectNameMobNo;
                    JSONArray jsonArrayNameMobNo = new JSONArray();

                    try {
                            // Builds one JSON object per passenger row, leaving out "name" or
                            // "contact_no" when that value is blank, so a row with both blank
                            // becomes {}; for example the rows ("Ann","") and ("","5551234567")
                            // give [{"name":"Ann"},{"contact_no":"5551234567"}].
                            for (int i = 0; i < Al_Name_Booking.size(); i++) {
                                jsonObjectNameMobNo = new JSONObject();
                                if (!Al_Name_Booking.get(i).trim().equalsIgnoreCase(""))
                                    jsonObjectNameMobNo.put("name", Al_Name_Booking.get(i).trim());
                                if (!Al_MobileNo_Booking.get(i).trim().equalsIgnoreCase(""))
                                    jsonObjectNameMobNo.put("contact_no", Al_MobileNo_Booking.get(i).trim());
                                jsonArrayNameMobNo.put(jsonObjectNameMobNo);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    System.out.println("jsonArrayNameMobNo: " + jsonArrayNameMobNo);

                    // Every non-blank mobile number must pass phone_validation; blank numbers are
                    // allowed, and each failing number shows its own toast.
                    boolean isValid = true;
                    for (int i = 0; i < Al_MobileNo_Booking.size(); i++) {
                        if (!Al_MobileNo_Booking.get(i).trim().equalsIgnoreCase("")) {
                            String text1 = Al_MobileNo_Booking.get(i).trim();
                            if (!new Emailvalidation().phone_validation(text1)) {
                                new CustomToast(OvertimeBookingActivity.this, "Please enter valid phone number");
                                isValid = false;
                            }
                        }
                    }

                    // Offline, the network-unavailable screen opens instead, and isBookNow is left
                    // unchanged so the user can try again.
                    if (cd.isConnectingToInternet()) {
                        // isBookNow is set to true in Initialize and cleared here before the
                        // request starts, so repeated taps send at most one booking per visit to
                        // this screen.
                        if (isValid && StaticClass.isBookNow) {
                            StaticClass.isBookNow = false;

                            overtimeBooking = new BeforeOvertimeBooking_webservice();
                            // strExpectedTime, the 24-hour form, is sent rather than the 12-hour
                            // display text; the passengers go as the JSON array string built
                            // above.
                            overtimeBooking.processOvertimeBooking(OvertimeBookingActivity.this, strBookingId, strDuration, strExpectedRoute,
                                    strExtensionReason, strExpectedTime, strAddlInfo, strBaggage, jsonArrayNameMobNo.toString());
                        }
                    } else {
                        Intent intent = new Intent(OvertimeBookingActivity.this, NetworkNotAvailable.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // Expected Travel Time
        tvExpectedtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // The dialog reports back through onButtonClick, which also dismisses it.
             customTimePickerDialog = new CustomTimePickerDialog1(OvertimeBookingActivity
                     .this, 24, 60, false);

                customTimePickerDialog.show();
            }
        });

        // Add more button
        btnAddMMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds an empty passenger row if the limit and row checks allow it.
                AddStopOverMethod();
            }
        });
    }

    private void AddStopOverMethod() {
        try {
            Log.d("Al_NameBookingsize", "" + StaticClass.getAl_NameBooking().size());
            // The passenger limit comes from the strMaxPassengers extra; if that is not a number,
            // parseInt throws, the exception is caught below and no row is added.
            if (StaticClass.getAl_NameBooking().size() < Integer.parseInt(strMaxPassengers)) {
                // The first row is always added without checks; later rows must pass the loop
                // below.
                if (Al_NameBooking.size() <= 0 && Al_MobileNoBooking.size() <= 0) {
                    Al_MobileNoBooking.add("");
                    Al_NameBooking.add("");

                    StaticClass.setAl_MobileNoBooking(Al_MobileNoBooking);
                    StaticClass.setAl_NameBooking(Al_NameBooking);
                    addStopOverAdapterBooking = new AddStopOverAdapterBooking(this, lladdmore_name_mobno);
                } else {
                    Log.d("Al_NameBookingSize", "" + Al_NameBooking.size());
                    boolean isAddMore = true;
                    // A new row is refused if any existing row is fully blank, or has a mobile
                    // number that fails phone_validation; && binds tighter than ||, so both
                    // conditions are checked per row. For example, with rows ("Ann","") and
                    // ("",""), the second row blocks adding.
                    for (int i = 0; i < Al_NameBooking.size(); i++) {
                       if (Al_NameBooking.get(i).equals("") && Al_MobileNoBooking.get(i).equals("") || !Al_MobileNoBooking.get(i).equals("") && !( new Emailvalidation().phone_validation(Al_MobileNoBooking.get(i).trim()) )) {
                            isAddMore = false;
                        }
                    }
                    // Both lists grow by one blank entry together, are copied back to StaticClass,
                    // and the adapter is rebuilt over lladdmore_name_mobno to show the new row.
                    if (isAddMore) {
                        Al_MobileNoBooking.add("");
                        Al_NameBooking.add("");
                        StaticClass.setAl_MobileNoBooking(Al_MobileNoBooking);
                        StaticClass.setAl_NameBooking(Al_NameBooking);
                        addStopOverAdapterBooking = new AddStopOverAdapterBooking(this, lladdmore_name_mobno);
                    } else {
                        new CustomToast(this, MessageText.Enter_name_mobno);
                    }
                }
            } else {
                // The passenger limit has been reached.
                new CustomToast(OvertimeBookingActivity.this, getResources().getString(R.string.tvMaxAdditionalPassenger));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and only the contact-pick request code leads
        // anywhere.
        if (resultCode == RESULT_OK) {
            System.out.println("requestCode: " + requestCode);
            System.out.println("data: " + data);
            switch (requestCode) {
                case REQUEST_CODE_PICK_CONTACTS:
                    Log.d(TAG, "Response: " + data.toString());
                    uriContact = data.getData();
                    // Passes the context field assigned in Initialize, which is this activity.
                    getContactNumber(data, context);
                    break;
            }
        }
    }

    private void retrieveContactNumber() {

        // Uses two lookups: first the contact id from uriContact, then that contact's first
        // mobile-type phone number.
        String contactNumber = null;

        // getting contacts ID
        Cursor cursorID = getContentResolver().query(uriContact,
                new String[]{ContactsContract.Contacts._ID},
                null, null, null);

        // contactID keeps its previous value if the contact query returns no row.
        if (cursorID.moveToFirst()) {
            contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
        }
        cursorID.close();
        Log.d(TAG, "Contact ID: " + contactID);

        // Using the contact ID now we will get contact phone number

        Cursor cursorPhone = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{contactID}, null);

        // Only the first matching mobile number is used.
        if (cursorPhone.moveToFirst()) {
            contactNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        cursorPhone.close();
        Log.d(TAG, "Contact Phone Number: " + contactNumber);
        if (contactNumber != null) {

            // Keep only digits and '+'
            String regex = "[^0-9\\+]";
            // Strips everything except digits and '+', so "(555) 123-4567" becomes "5551234567",
            // and stores it in the row the picker was opened for,
            // StaticClass.book_now_contact_pos.
            contactNumber = contactNumber.replaceAll(regex, "");
            Al_MobileNoBooking.set(StaticClass.book_now_contact_pos, contactNumber);
            StaticClass.setAl_MobileNoBooking(Al_MobileNoBooking);
            StaticClass.setAl_NameBooking(Al_NameBooking);
        } else {

            // With no mobile number found, both the name and the mobile number of that row are
            // cleared.
            Al_MobileNoBooking.set(StaticClass.book_now_contact_pos, "");
            Al_NameBooking.set(StaticClass.book_now_contact_pos, "");
            StaticClass.setAl_MobileNoBooking(Al_MobileNoBooking);
            StaticClass.setAl_NameBooking(Al_NameBooking);
        }


        // Rebuilds the passenger rows so the updated number appears.
        addStopOverAdapterBooking = new AddStopOverAdapterBooking(this, lladdmore_name_mobno);

    }

    public void getContactNumber(Intent intent, Context context) {
        Cursor cursor = null;
        String phoneNo = null;
        try {
            // getData() method will have the Content Uri of the selected contact
            Uri uri = intent.getData();
            // The last path segment of the picked contact URI is used as the contact id for the
            // phone-number query.
            String contactId = uri.getLastPathSegment();

            //Query the content uri
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            // Takes the number from the first phone row of that contact, whatever its type.
            if (cursor.moveToFirst()) {
                phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            Log.d(TAG, "Contact Phone Number: " + phoneNo);
            // Keeps only digits and '+' before validation, so separators such as spaces, brackets
            // and dashes do not fail the check.
            String regex = "[^0-9\\+]";
            if (phoneNo != null) {
                phoneNo = phoneNo.replaceAll(regex, "");
            }
            // A valid number fills only the mobile entry of the row at book_now_contact_pos; the
            // name the user typed is kept.
            if (phoneNo != null && new Emailvalidation().phone_validation(phoneNo)) {
                Al_MobileNoBooking.set(StaticClass.book_now_contact_pos, phoneNo);
                StaticClass.setAl_MobileNoBooking(Al_MobileNoBooking);
                StaticClass.setAl_NameBooking(Al_NameBooking);
            } else {
                // An invalid or missing number shows a toast and clears both the name and the
                // number of that row.
                new CustomToast(this, getResources().getString(R.string.txt_message_mobile_no));
                Al_MobileNoBooking.set(StaticClass.book_now_contact_pos, "");
                Al_NameBooking.set(StaticClass.book_now_contact_pos, "");
                StaticClass.setAl_MobileNoBooking(Al_MobileNoBooking);
                StaticClass.setAl_NameBooking(Al_NameBooking);
            }
            addStopOverAdapterBooking = new AddStopOverAdapterBooking(this, lladdmore_name_mobno);
        } catch (Exception e) {}
        finally {
            // Any exception in the lookup is swallowed, but the cursor is still closed here.
            if(cursor!=null)
                cursor.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // OverTimeBookingFlag is reset before finishing, so it closes only this one screen when it
        // is next resumed.
        if (StaticClass.OverTimeBookingFlag) {
            StaticClass.OverTimeBookingFlag = false;
            finish();
        }
        // BottomProfile is not reset here, so this screen closes on every resume while it stays
        // set.
        if (StaticClass.BottomProfile) {
            finish();
        }

        // A set login flag closes the screen with the back transition.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The focus is captured before dispatching the touch, so v is the view that had focus when
        // the touch began.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch point into the focused view's parent coordinates, so
            // it can be compared with getLeft/getRight/getTop/getBottom.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // Hide the keyboard when the touch ends outside the focused field
            if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {

                // Any failure while hiding the keyboard is printed and ignored, so touch handling
                // still returns normally.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return ret;
    }

    private void Initialize() {

        // context and cd must be set here before any listener or onActivityResult uses them.
        context = this;
        cd = new ConnectionDetector(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvMyBookingsHeader));


        tvDuration = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvDuration);
        tvExpectedTravelRoutes = (CustomEditTextTitilliumWebRegular) findViewById(R.id.tvExpectedTravelRoutes);
        tvExpectedTravelRoutes = (CustomEditTextTitilliumWebRegular) findViewById(R.id.tvExpectedTravelRoutes);
        tvReasonForExtension = (CustomEditTextTitilliumWebRegular) findViewById(R.id.tvReasonForExtension);
        tvExpectedtime = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvExpectedtime);
        tvAdditionalInfo = (CustomEditTextTitilliumWebRegular) findViewById(R.id.tvAdditionalInfo);

        llPassengerLayout = (LinearLayout) findViewById(R.id.llPassengerLayout);
        tvNoOfPassengers = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvNoOfPassengers);
        tvBaggage = (CustomEditTextTitilliumWebRegular) findViewById(R.id.tvBaggage);
        btnOvertimeBook = (CustomButtonTitilliumSemibold) findViewById(R.id.btnOvertimeBook);
        btnAddMMore = (CustomButtonTitilliumWebRegular) findViewById(R.id.btnAddMMore);
        lladdmore_name_mobno = (LinearLayout) findViewById(R.id.lladdmore_name_mobno);

        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        // strMaxPassengers is shown as the raw text from the intent.
        tvNoOfPassengers.setText("(maximum " + strMaxPassengers + ")");

        bottomview.BottomView(OvertimeBookingActivity.this, StaticClass.Menu_profile);
        // Opens the single-submission guard that the book button checks and clears.
        StaticClass.isBookNow = true;
    }

    @Override
    public void onButtonClick(TimePicker timePicker, int hour, int minute) {

        System.out.println("*****mTimePicker*****" + timePicker);
        System.out.println("*****hour*****" + hour);
        System.out.println("*****minute*****" + minute);
        // selectedHour keeps the raw 24-hour hour before it is converted to 12-hour form below.
        selectedHour = hour;
        Log.d("d", "***strPickUptime***" + strExpectedTime);

        // The picker reports the minute as an index of 15-minute steps
        if (minute == 0) {
            minute = 0;
        } else if (minute == 1) {
            minute = 15;
        } else if (minute == 2) {
            minute = 30;
        } else if (minute == 3) {
            minute = 45;
        }

        // Minute indexes 0–3 have been mapped to 0, 15, 30 and 45 just above; any other minute
        // value is left unchanged. Below, strExpectedTime gets the zero-padded 24-hour form, for
        // example hour 9 and index 0 give "09:00", and hour 14 and index 2 give "14:30".
        time24 = "";
        if (hour < 10 && minute == 0) {
            strExpectedTime = "0" + hour + ":" + "0" + minute;
        } else if (hour < 10) {
            strExpectedTime = "0" + hour + ":" + minute;
        } else if (minute == 0) {
            strExpectedTime = hour + ":" + "0" + minute;
        } else {
            strExpectedTime = hour + ":" + minute;
        }


        // Converts to 12-hour form: 0 becomes 12 AM, 12 stays as 12 PM, 13–23 lose 12 and become
        // PM, and 1–11 stay AM.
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


        // Builds the padded 12-hour display text; for example hour 14 and index 2 become hour 2
        // with minute 30, giving "02:30 PM", and hour 0 with minute 0 gives "12:00 AM".
        if (minute == 0) {
            time24 = hour + ":" + 0 + minute + " " + format;
            if (hour < 10) {
                time24 = 0 + "" + hour + ":" + 0 + minute + " " + format;
            }
        } else if (hour < 10) {
            time24 = 0 + "" + hour + ":" + minute + " " + format;
        } else {
            time24 = hour + ":" + minute + " " + format;
        }
        tvExpectedtime.setText(time24);
        // The dialog closes only after time24 is set, which is what unlocks the book button's time
        // check.
        customTimePickerDialog.dismiss();

    }

}
