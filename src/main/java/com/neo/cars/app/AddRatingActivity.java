package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.AddRating_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * Rates the vehicle and the driver of a finished trip (opened by PastBookingAdapter with
 * vehicle_id, driver_id and booking_id). AddRating_Webservice closes the screen on success.
 */
public class AddRatingActivity extends AppCompatActivity {

    private int transitionflag = StaticClass.transitionflagNext;
    private BottomView bottomview = new BottomView();
    private String strVehicleId = "", strDriverId = "", strBookingId = "";
    private RatingBar ratingBarVehicle, ratingBarDriver;
    private EditText etVehicleReview, etDriverReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rating);
        new AnalyticsClass(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strVehicleId = bundle.getString("vehicle_id");
            strDriverId = bundle.getString("driver_id");
            strBookingId = bundle.getString("booking_id");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title)).setText(getResources().getString(R.string.bk_add_rating));
        ((RelativeLayout) findViewById(R.id.rlBackLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        ratingBarVehicle = (RatingBar) findViewById(R.id.ratingBarVehicle);
        ratingBarDriver = (RatingBar) findViewById(R.id.ratingBarDriver);
        etVehicleReview = (EditText) findViewById(R.id.etVehicleReview);
        etDriverReview = (EditText) findViewById(R.id.etDriverReview);

        ((Button) findViewById(R.id.btnSubmitRating)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingBarVehicle.getRating() == 0 || ratingBarDriver.getRating() == 0) {
                    new CustomToast(AddRatingActivity.this, getResources().getString(R.string.bk_rate_both));
                } else if (NetWorkStatus.isNetworkAvailable(AddRatingActivity.this)) {
                    new AddRating_Webservice().addRating(AddRatingActivity.this, strBookingId, strVehicleId, strDriverId,
                            String.valueOf(ratingBarVehicle.getRating()), etVehicleReview.getText().toString().trim(),
                            String.valueOf(ratingBarDriver.getRating()), etDriverReview.getText().toString().trim());
                } else {
                    startActivity(new Intent(AddRatingActivity.this, NetworkNotAvailable.class));
                }
            }
        });

        bottomview.BottomView(this, StaticClass.Menu_profile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StaticClass.BottomProfile) {
            finish();
        }
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
