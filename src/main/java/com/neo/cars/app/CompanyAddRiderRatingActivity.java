/*
 * Collects a whole-star rating and optional review text for one rider and booking, and posts them
 * only when a star is chosen and a network is present. The AddRiderRatingInterface callback ends
 * the screen. Each exit below first sets transitionflag to the back value, so onPause passes
 * OnPauseSlider the direction of the move away. The field otherwise keeps the forward value it
 * starts with.
 */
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

import com.neo.cars.app.Interface.AddRiderRatingInterface;
import com.neo.cars.app.SetGet.AddRiderRatingModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.OwnerAddReview_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;

/**
 * The company rates the rider of a past booking ("rider_id", "booking_id") with stars and a
 * review, sent through OwnerAddReview_Webservice. On success the past list is flagged for reload
 * and the screen closes.
 */
public class CompanyAddRiderRatingActivity extends AppCompatActivity implements AddRiderRatingInterface {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private RatingBar ratingRider;
    private EditText etRiderReview;
    private Button btnSubmitRating;
    /**
     * Empty defaults mean a launch without extras sends empty ids. A launch with extras but a
     * missing key gets null from getStringExtra.
     */
    private String strRiderId = "", strBookingId = "";
    /**
     * Read only in onPause. It stays at the forward value unless an exit path switches it to back.
     */
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_add_rider_rating);
        new AnalyticsClass(this);

        // Extras are read only when a bundle exists; otherwise the empty defaults stay.
        if (getIntent().getExtras() != null) {
            strRiderId = getIntent().getStringExtra("rider_id");
            strBookingId = getIntent().getStringExtra("booking_id");
        }
        Initialize();
        Listener();
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.cs_rate_rider));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        ratingRider = (RatingBar) findViewById(R.id.ratingRider);
        etRiderReview = (EditText) findViewById(R.id.etRiderReview);
        btnSubmitRating = (Button) findViewById(R.id.btnSubmitRating);
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        btnSubmitRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRating returns a float and the cast truncates it. For example, 3.5 stars
                // sends 3, and 0.5 stars becomes 0, which is treated as no rating.
                int rating = (int) ratingRider.getRating();
                if (rating == 0) {
                    new CustomToast(CompanyAddRiderRatingActivity.this, getResources().getString(R.string.cs_select_rating));
                } else if (NetWorkStatus.isNetworkAvailable(CompanyAddRiderRatingActivity.this)) {
                    // The rating goes as text, for example "4". The review is trimmed and may be
                    // empty, because only the star count is checked.
                    new OwnerAddReview_Webservice().ownerAddReview(CompanyAddRiderRatingActivity.this, strRiderId, strBookingId,
                            String.valueOf(rating), etRiderReview.getText().toString().trim());
                } else {
                    startActivity(new Intent(CompanyAddRiderRatingActivity.this, NetworkNotAvailable.class));
                }
            }
        });
    }

    @Override
    public void onAddRiderRating(ArrayList<AddRiderRatingModel> rateingList) {
        StaticClass.MyBookingListFlag = true;
        // Set before finish so the onPause that follows sees the back value.
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isLoginFalg is shared static state. When it is set, this screen closes as soon as it
        // comes to the front.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is set after super.onBackPressed has called finish, but onPause runs later, so it
        // still reads the back value.
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A new OnPauseSlider is given whatever direction is recorded at this moment.
        new OnPauseSlider(this, transitionflag);
    }
}
