/*
 * Confirmation screen for a booking. onCreate marks payment as done in StaticClass and reads the
 * booking date, duration label, pickup location, payable amount and city from the intent extras,
 * plus the start and end times from shared preferences. Initialize then writes these into the text
 * views and builds the bottom menu with Explore selected. Continue exploring restarts the app task
 * on the search screen, Back and the back layout only close this screen, and onResume closes it
 * when the bottom Explore or login flag is set. onDestroy stops the bottom menu's timer.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ThankYouActivity extends AppCompatActivity {
     private Toolbar toolbar;
     private CustomTextviewTitilliumWebRegular tv_toolbar_title,tvTripsTab;
     private int transitionflag = StaticClass.transitionflagNext;
     private RelativeLayout rlBackLayout;
     private Context context;
     private BottomView bottomview = new BottomView();
     private ImageButton ibNavigateMenu;
     private  CustomButtonTitilliumSemibold btnContinueExploring;
     private CustomTextviewTitilliumWebRegular tvDate,tvDuration,tvStartTime,tvEndTime,tvPickUpLoc,tvTotalAmount,tvLocation;
     //Strings
    private  String booking_date="",start_time="",end_time="",duration="",pickup_location="",total_amount="",strVehiclecityName="",lebel;
     //Sharedpreferences
    private SharedPrefUserDetails sharedPref;

     @Override
     protected void onCreate(@Nullable Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_thankyou);
         sharedPref=new SharedPrefUserDetails(ThankYouActivity.this);
         new AnalyticsClass(ThankYouActivity.this);
         // Set as soon as the screen is created, before any extra is read.
         StaticClass.IsPaymentDone =true;
         // Bundle.getString returns null for a missing key, which replaces the empty-string
         // defaults of these fields.
         booking_date=getIntent().getExtras().getString("booking_date");
         // Start and end times come from shared preferences, not from the intent like the other
         // values.
         start_time=sharedPref.getStartTime();
         end_time=sharedPref.getEndTime();
         Log.d("****start_time*****",start_time);
         duration=getIntent().getExtras().getString("duration");
         lebel=getIntent().getExtras().getString("Lebel");
         pickup_location=getIntent().getExtras().getString("pickup_location");
         total_amount=getIntent().getExtras().getString("net_payable_amount");
         strVehiclecityName=getIntent().getExtras().getString("vehicle_city_name");
         Initialize();
         Listener();
     }

    private void Initialize() {
        context=this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tvTripsTab = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvTripsTab);
        tv_toolbar_title.setText(getResources().getString(R.string.tvDetails));

        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        ibNavigateMenu = (ImageButton) findViewById(R.id.ibNavigateMenu);
        btnContinueExploring = (CustomButtonTitilliumSemibold) findViewById(R.id.btnContinueExploring);
        tvDate = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvDate);
        tvDuration = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvDuration);
        tvStartTime = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvStartTime);
        tvEndTime = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEndTime);
        tvPickUpLoc = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvPickUpLoc);
        tvTotalAmount = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvTotalAmount);
        tvLocation = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvLocation);
        // Parsing and formatting with the same pattern zero-pads a one-digit month or day. It also
        // drops any text after the day, because parse stops reading once the pattern is matched.
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd");
        Date myDate = null;
        try {
            myDate = format.parse(booking_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String newDate = format.format(myDate);
        tvDate.setText(newDate);
        tvDuration.setText(lebel);
        tvStartTime.setText(start_time);
        tvEndTime.setText(end_time);
        tvPickUpLoc.setText(pickup_location);
        tvTotalAmount.setText(getResources().getString(R.string.Rs)+" "+total_amount);
        tvLocation.setText(strVehiclecityName);
        // fromHtml renders the b tag, so TRIPS appears in bold.
        tvTripsTab.setText(Html.fromHtml("View complete details in the <b>TRIPS</b> tab"));

        // Builds the bottom menu with Explore as the selected item; the timer it exposes is
        // cancelled in onDestroy.
        bottomview.BottomView(ThankYouActivity.this, StaticClass.Menu_Explore);
     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The catch absorbs any exception here, including a timer field that is still null.
            bottomview.timer.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Activity onclick listener
     private void Listener() {
         //Back layout
         rlBackLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 transitionflag = StaticClass.transitionflagBack;
                 finish();
             }
         });
         btnContinueExploring.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Saves Explore as the bottom menu selection before the search screen opens.
                 sharedPref.putBottomView(StaticClass.Menu_Explore);

                 Intent Intent = new Intent(ThankYouActivity.this, SearchActivity.class);
                 Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 Intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                 // CLEAR_TASK with NEW_TASK empties the current task, so SearchActivity becomes
                 // its only activity and Back cannot return to this or earlier screens. CLEAR_TOP
                 // and SINGLE_TOP add nothing once the task is cleared.
                 Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                 Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 startActivity(Intent);
                 finish();
             }
         });

     }

     @Override
     protected void onPause() {
         super.onPause();
         // transitionflag is back only where a path sets it before finish; the BottomExplore close
         // in onResume and the continue path leave it at next.
         new OnPauseSlider(ThankYouActivity.this, transitionflag);
     }

     @Override
     protected void onResume() {
         super.onResume();
         //Close the activity if bottom menu explore clicked
         if (StaticClass.BottomExplore){
             finish();
         }
         // Checked after the BottomExplore test, so this still sets the back flag when that test
         // has already called finish.
         if (StaticClass.isLoginFalg) {
             transitionflag = StaticClass.transitionflagBack;
             finish();
         }
     }

     @Override
     public void onBackPressed() {
         transitionflag = StaticClass.transitionflagBack;
         finish();
     }

     //Hide keyboard on outside click of edittext
     public boolean dispatchTouchEvent(MotionEvent ev) {
         View view = getCurrentFocus();
         // The event is dispatched first so the tap still works. Then a touch that lifts outside
         // the focused EditText hides the keyboard.
         boolean ret = super.dispatchTouchEvent(ev);
         if (view instanceof EditText && getCurrentFocus() != null) {
             View w = getCurrentFocus();
             int scrcoords[] = new int[2];
             w.getLocationOnScreen(scrcoords);
             // Converts the screen touch into the parent's coordinates. For example, a view at
             // screen x 100 with left 20 and width 150, so right 170, gets a raw x of 300 as 300 +
             // 20 - 100 = 220, which is at or past 170, so it counts as outside.
             float x = ev.getRawX() + w.getLeft() - scrcoords[0];
             float y = ev.getRawY() + w.getTop() - scrcoords[1];

             if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w
                     .getBottom())) {
                 try {
                     InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                     im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
         }
         return ret;
     }
}
