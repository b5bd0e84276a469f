/*
 * Shows the signed-in user's profile screen, with a menu of rows that open other screens. On each
 * resume it asks MyProfile_Webservice for the profile when a connection is present, reads the
 * cached user details from shared preferences with Gson, and sets up the bottom navigation bar.
 * The fetched profile comes back through MyProfile, which fills the name, email, phone and picture
 * and shows or hides the incomplete-profile alert. Most clicks set transitionflag before starting
 * another activity, and onPause passes that flag to OnPauseSlider so the animation matches forward
 * or back movement. Flags in StaticClass are read and reset on resume to decide whether to go to
 * login or to Explore.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.neo.cars.app.Interface.Profile_Interface;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CircularImageViewBorder;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.ImageUtils;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.MyProfile_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Picasso;

public class HomeProfileActivity extends AppCompatActivity implements Profile_Interface {
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private ImageButton ibNavigateMenu;
    private ImageView iVsmallLogo;
    private Toolbar toolbar;
    private Context context;
    /**
     * Starts at the forward value and is read by onPause, so each path that leaves the screen
     * should set it first.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * Created with the field so onDestroy has an instance whose timer it can cancel even before
     * onResume builds a new bar.
     */
    private BottomView bottomview = new BottomView();
    private ConnectionDetector cd;

    private TextView tvUsername, tvEmail, tvEmailHeader, tvPhoneHeader, tvPhone, tvTrips, tvMyVehicle, tvSettings, tvHelp, tvInviteFriends, tvManageCoupons, tvYourRating, tvGSTNo, tvGSTNoHeader;
    private CircularImageViewBorder civProfilePic;
    private ImageView ibEdit;
    private RelativeLayout rlUserDetails;
    /**
     * Replaced first by the cached copy in onResume and later by the server copy in MyProfile; the
     * picture click reads its image URL from whichever came last.
     */
    private UserLoginDetailsModel UserLoginDetails;
    private Gson gson;
    private SharedPrefUserDetails sharedPref;
    private RelativeLayout rlALert;
    private TextView tvAlertText;
    //ResultValue...
    private int resultValue = 11;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_profile);
        // The analytics helper is built with this activity and not kept.
        new AnalyticsClass(this);
        // Initialize must run before Listener, because Listener attaches handlers to views that
        // Initialize looks up.
        Initialize();
        Listener();
    }

    private void Initialize() {
        context = this;
        sharedPref = new SharedPrefUserDetails(this);
        cd = new ConnectionDetector(this);
        // An empty model keeps UserLoginDetails non-null until onResume or MyProfile replaces it.
        UserLoginDetails = new UserLoginDetailsModel();
        rlALert = findViewById(R.id.rlALert);
        tvAlertText = findViewById(R.id.tvAlertText);
        // Profile...
        tvEmail = findViewById(R.id.tvEmail);
        tvEmailHeader = findViewById(R.id.tvEmailHeader);
        tvPhoneHeader = findViewById(R.id.tvPhoneHeader);
        tvUsername = findViewById(R.id.tvUsername);
        tvPhone = findViewById(R.id.tvPhone);
        tvGSTNo = findViewById(R.id.tvGSTNo);
        tvGSTNoHeader = findViewById(R.id.tvGSTNoHeader);
        civProfilePic = findViewById(R.id.civProfilePic);
        ibEdit = findViewById(R.id.ibEdit);
        rlUserDetails = findViewById(R.id.rlUserDetails);

        tvTrips = findViewById(R.id.tvTrips);
        tvMyVehicle = findViewById(R.id.tvMyVehicle);
        tvSettings = findViewById(R.id.tvSettings);
        tvHelp = findViewById(R.id.tvHelp);
        tvInviteFriends = findViewById(R.id.tvInviteFriends);
        tvManageCoupons = findViewById(R.id.tvManageCoupons);
        tvYourRating = findViewById(R.id.tvYourRating);

        toolbar = findViewById(R.id.toolbar);
        // The custom toolbar becomes the action bar, with its default title and home or up buttons
        // hidden so only tv_toolbar_title shows.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.app_name));
        rlBackLayout = findViewById(R.id.rlBackLayout);
        // INVISIBLE hides the back control but keeps its space in the toolbar; Inbox uses GONE
        // instead.
        rlBackLayout.setVisibility(View.INVISIBLE);

        iVsmallLogo = findViewById(R.id.iVsmallLogo);
        iVsmallLogo.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bottom bar's timer once the screen is gone; any exception, for example from a
        // null timer, is printed and ignored.
        try {
            //Stops the bottom view timer...
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each row opens its screen with a plain intent, and setting the forward flag first makes
     * onPause play the forward animation.
     */
    private void Listener() {
        rlUserDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagNext;
                Intent i = new Intent(HomeProfileActivity.this, ViewUserProfile.class);
                startActivity(i);
            }
        });
        tvTrips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                Intent i = new Intent(HomeProfileActivity.this, MyBookingActivity.class);
                HomeProfileActivity.this.startActivity(i);
            }
        });
        // Payment history belongs to the profile stack (its screen carries the profile tab).
        findViewById(R.id.tvPaymentInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                startActivity(new Intent(HomeProfileActivity.this, PaymentInformation.class));
            }
        });
        tvMyVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                Intent i = new Intent(HomeProfileActivity.this, MyVehicleActivity.class);
                HomeProfileActivity.this.startActivity(i);
            }
        });
        // The owner's menu of vehicles and payouts (EnlistVehicleActivity) is a profile entry.
        findViewById(R.id.tvEnlistVehicle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                startActivity(new Intent(HomeProfileActivity.this, EnlistVehicleActivity.class));
            }
        });
        tvSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                Intent i = new Intent(HomeProfileActivity.this, SettingsActivity.class);
                HomeProfileActivity.this.startActivity(i);
            }
        });
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                Intent i = new Intent(HomeProfileActivity.this, HelpActivity.class);
                HomeProfileActivity.this.startActivity(i);
            }
        });
        tvInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                Intent i = new Intent(HomeProfileActivity.this, InviteFriendsActivity.class);
                HomeProfileActivity.this.startActivity(i);
            }
        });
        tvManageCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                Intent i = new Intent(HomeProfileActivity.this, ManageCouponsActivity.class);
                HomeProfileActivity.this.startActivity(i);
            }
        });
        tvYourRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                Intent i = new Intent(HomeProfileActivity.this, RiderRatingDetailsActivity.class);
                HomeProfileActivity.this.startActivity(i);
            }
        });

        // Unlike the rows, this click leaves transitionflag unchanged, so onPause uses its last
        // value; the extra "imgUrl" comes from the empty model if no profile has loaded yet.
        civProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomeProfileActivity.this, ImageFullActivity.class);
                i.putExtra("imgUrl", UserLoginDetails.getProfile_pic());
                startActivity(i);
            }
        });
    }


    /**
     * onPause runs whenever another activity starts or this one finishes, so OnPauseSlider sees
     * the flag set just before that navigation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //Overrides Animations...
        new OnPauseSlider(HomeProfileActivity.this, transitionflag);

    }


    @Override
    public void onBackPressed() {
        // The back value is set before finish so the later onPause plays the backward animation;
        // super.onBackPressed is not called.
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the profile-tab flag each time this screen comes to the front.
        StaticClass.BottomProfile = false;
        // Without a connection the network screen is started, but the rest of onResume still runs,
        // so the cached details and bottom bar are still set up.
        if (cd.isConnectingToInternet()) {
            new MyProfile_Webservice().MyProfile(this);
        } else {
            Intent intent = new Intent(HomeProfileActivity.this, NetworkNotAvailable.class);
            startActivity(intent);
            transitionflag = StaticClass.transitionflagBack;
        }
        // A set login flag clears the stored user details, is reset so it acts once, and swaps
        // this screen for the login screen.
        if (StaticClass.isLoginFalg) {
            sharedPref.setClear();
            StaticClass.isLoginFalg = false;
            transitionflag = StaticClass.transitionflagBack;
            Intent loginIntent = new Intent(HomeProfileActivity.this, LoginStepOneActivity.class);
            startActivity(loginIntent);
            finish();
        } else {
            // Otherwise the cached details JSON is parsed, giving the screen data while the server
            // request is still pending.
            gson = new Gson();
            String jsonText = sharedPref.getObjectFromPreferenceUserDetails();
            UserLoginDetails = gson.fromJson(jsonText, UserLoginDetailsModel.class);
        }
        // After a saved profile edit the flag is consumed, Explore is stored as the selected tab
        // and Explore opens; otherwise the profile tab is stored and a new bottom bar is built for
        // it.
        if (StaticClass.EditProfileIsSave) {
            StaticClass.EditProfileIsSave = false;
            sharedPref.putBottomView(StaticClass.Menu_Explore);
            Intent intent = new Intent(HomeProfileActivity.this, ExploreActivity.class);
            startActivity(intent);
        } else {
            sharedPref.putBottomView(StaticClass.Menu_profile);
            bottomview = new BottomView();
            bottomview.BottomView(HomeProfileActivity.this, StaticClass.Menu_profile);
        }
        // Runs on every resume, whichever branch above was taken.
        ImageUtils.deleteImageGallery();
    }


    @Override
    public void MyProfile(UserLoginDetailsModel userLoginDetails) {
        // The server copy replaces the cached one, so later picture clicks use this URL.
        UserLoginDetails = userLoginDetails;
        // The alert changes only when the completeness flag is neither empty nor the text "null";
        // then "Y" hides it and any other value, such as "N", shows it with the server message. In
        // the skipped cases it keeps its earlier visibility.
        if (!(userLoginDetails.getIs_profile_complete().equals("")) && !(userLoginDetails.getIs_profile_complete().equals("null"))) {
            if (userLoginDetails.getIs_profile_complete().equals("Y")) {
                rlALert.setVisibility(View.GONE);
            } else {
                rlALert.setVisibility(View.VISIBLE);
                tvAlertText.setText(userLoginDetails.getProfile_incomplete_message());
            }
        }

        tvUsername.setText(UserLoginDetails.getProfile_name());
        tvEmail.setText(UserLoginDetails.getEmail());
        tvPhone.setText(UserLoginDetails.getMobile());
        // PrintClass is given the picture URL; the instance is not kept.
        new PrintClass(UserLoginDetails.getProfile_pic());


        // Picasso loads the picture URL into the circular view; an exception from the load call is
        // printed so the text fields set above stay filled.
        try {
            Picasso.get().load(UserLoginDetails.getProfile_pic()).into(civProfilePic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
