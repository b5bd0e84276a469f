/*
 * Reads the booking, vehicle and driver ids from the extras. On submit it requires both star
 * ratings before calling AddRating_Webservice with the ratings as text and the trimmed reviews.
 * setToolbar and bottomview are inherited from ProfileMenuActivity. Without network, the submit
 * opens NetworkNotAvailable and leaves this screen open beneath it.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.AddRating_Webservice;

/**
 * Rates the vehicle and the driver of a finished trip (opened by PastBookingAdapter with
 * vehicle_id, driver_id and booking_id). AddRating_Webservice closes the screen on success.
 */
public class AddRatingActivity extends ProfileMenuActivity {

    /**
     * Bundle.getString returns null for a missing key, so these "" defaults survive only when the
     * intent has no extras at all.
     */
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

        setToolbar(R.string.bk_add_rating);

        ratingBarVehicle = (RatingBar) findViewById(R.id.ratingBarVehicle);
        ratingBarDriver = (RatingBar) findViewById(R.id.ratingBarDriver);
        etVehicleReview = (EditText) findViewById(R.id.etVehicleReview);
        etDriverReview = (EditText) findViewById(R.id.etDriverReview);

        ((Button) findViewById(R.id.btnSubmitRating)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RatingBar reads 0 until touched, so leaving either bar empty stops the submit
                // with a toast.
                if (ratingBarVehicle.getRating() == 0 || ratingBarDriver.getRating() == 0) {
                    new CustomToast(AddRatingActivity.this, getResources().getString(R.string.bk_rate_both));
                } else if (NetWorkStatus.isNetworkAvailable(AddRatingActivity.this)) {
                    // String.valueOf on the float gives "4.0" for four stars or "3.5" for three
                    // and a half. Either review may be an empty string after trimming.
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
}
