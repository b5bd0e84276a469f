/*
 * Loads the rider rating once in onCreate through ReviewRatingList_Webservice and shows the reply
 * in onRatingReviewList. The average appears as text and on a read-only RatingBar. The reviews go
 * in a RecyclerView or, when there are none, a no-review text replaces it. The toolbar, the bottom
 * bar and the closing rules come from ProfileMenuActivity.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.Adapter.RatingReviewAdapter;
import com.neo.cars.app.Interface.RatingReviewList_Interface;
import com.neo.cars.app.SetGet.RatingReviewListModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.ReviewRatingList_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * The rating the user received as a rider: the average and the owners' reviews
 * (rider_review_rating_list).
 */
public class RiderRatingDetailsActivity extends ProfileMenuActivity implements RatingReviewList_Interface {

    private CustomTextviewTitilliumWebRegular tvRiderAvgRating, tvNoRiderReviewFound;
    private RatingBar ratingBarRider;
    private RecyclerView rcvRiderReviews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rider_rating_details);
        new AnalyticsClass(this);

        setToolbar(R.string.bk_rider_rating);

        tvRiderAvgRating = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvRiderAvgRating);
        tvNoRiderReviewFound = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvNoRiderReviewFound);
        ratingBarRider = (RatingBar) findViewById(R.id.ratingBarRider);
        // Indicator mode makes the bar display-only, so a touch cannot change the shown rating.
        ratingBarRider.setIsIndicator(true);
        rcvRiderReviews = (RecyclerView) findViewById(R.id.rcvRiderReviews);
        // The layout manager is set now; the adapter is set only when a reply with reviews
        // arrives.
        rcvRiderReviews.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        bottomview.BottomView(this, StaticClass.Menu_profile);

        // Requested only in onCreate, so the data is not refreshed on resume.
        if (NetWorkStatus.isNetworkAvailable(this)) {
            new ReviewRatingList_Webservice().riderReviewRatingList(this);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    @Override
    public void onRatingReviewList(RatingReviewListModel ratingReviewListModel) {
        // An empty or null average leaves both the text and the bar untouched. For example, "4.5"
        // sets both, while a non-numeric value still shows as text but fails to parse, so the bar
        // keeps its rating.
        if (!TextUtils.isEmpty(ratingReviewListModel.getAvg_rating())) {
            tvRiderAvgRating.setText(ratingReviewListModel.getAvg_rating());
            try {
                ratingBarRider.setRating(Float.parseFloat(ratingReviewListModel.getAvg_rating()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A null review list is treated like an empty one.
        if (ratingReviewListModel.getArr_RatingReviewAllListModel() != null && ratingReviewListModel.getArr_RatingReviewAllListModel().size() > 0) {
            rcvRiderReviews.setVisibility(View.VISIBLE);
            tvNoRiderReviewFound.setVisibility(View.GONE);
            rcvRiderReviews.setAdapter(new RatingReviewAdapter(this, ratingReviewListModel.getArr_RatingReviewAllListModel()));
        } else {
            rcvRiderReviews.setVisibility(View.GONE);
            tvNoRiderReviewFound.setVisibility(View.VISIBLE);
        }
    }
}
