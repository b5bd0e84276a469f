/*
 * Shows one vehicle by its VehicleId. onCreate reads the extras, builds the views, draws the heart
 * from any WishlistId, and starts three requests. Each request is passed this activity, which
 * implements the MoreVehicleInfo, onRatingReviewList and OnWishlist callbacks that fill the
 * screen. strWishlistId is the shared heart state: empty means a tap adds the vehicle, a value
 * means a tap deletes that entry, and the listing and delete replies reset it. The gallery pager
 * reads arrGallery, which starts empty and is replaced when details arrive.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.neo.cars.app.Adapter.RatingReviewAdapter;
import com.neo.cars.app.Interface.AddRemoveWishlist_Interface;
import com.neo.cars.app.Interface.MoreVehicleInfo_Interface;
import com.neo.cars.app.Interface.RatingReviewList_Interface;
import com.neo.cars.app.Interface.WishlistInterface;
import com.neo.cars.app.SetGet.RatingReviewListModel;
import com.neo.cars.app.SetGet.VehicleGalleryModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.SetGet.WishlistModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.MoreVehicleInfo_Webservice;
import com.neo.cars.app.Webservice.ReviewRatingList_Webservice;
import com.neo.cars.app.Webservice.WishlistAdd_webservice;
import com.neo.cars.app.Webservice.WishlistDelete_Webservice;
import com.neo.cars.app.Webservice.WishlistListing_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;

/**
 * Vehicle details for a car seeker: gallery, specifications, reviews and the wishlist heart.
 * "Book now" goes through SearchActivity with the VehicleId, which checks date, time and duration
 * before BookNowActivity, as the wishlist's own Book now does.
 */
public class BookACarActivity extends AppCompatActivity implements MoreVehicleInfo_Interface, RatingReviewList_Interface,
        WishlistInterface, AddRemoveWishlist_Interface {

    /**
     * Handed to OnPauseSlider on each pause. It stays forward until a back path sets it, and the
     * Book now tap sets it forward again.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private SharedPrefUserDetails sharedPref;
    /**
     * Set up in Initialize with the tab matching where the user came from; its timer is cancelled
     * in onDestroy.
     */
    private BottomView bottomview = new BottomView();

    private String strVehicleId = "", strIsComingFrom = "", strWishlistId = "";

    private RelativeLayout rlBackLayout;
    private ViewPager vpCarGallery;
    private CustomTextviewTitilliumWebRegular tvCarBrandModel, tvCarType, tvCarHourlyRate, tvCarYear, tvCarKm, tvCarPassengers,
            tvCarLuggage, tvCarCity, tvCarDescription, tvWishlistHeart, tvAvgRating, tvNoReviewFound;
    private RecyclerView rcvReviews;
    private Button btnBookACar;
    /**
     * Empty until MoreVehicleInfo replaces it, so the pager has no pages before details arrive.
     */
    private ArrayList<VehicleGalleryModel> arrGallery = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_a_car);
        new AnalyticsClass(this);
        sharedPref = new SharedPrefUserDetails(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when the key is missing; OnWishlist checks for that before
            // comparing.
            strVehicleId = bundle.getString("VehicleId");
            // The defaulted getString keeps these as "" when absent, so the later equals and
            // isEmpty checks need no null test.
            strIsComingFrom = bundle.getString("IsComingFrom", "");
            // only the wishlist sends its entry id; the listing below fills it for the others
            strWishlistId = bundle.getString("WishlistId", "");
        }

        // Initialize comes first because Listener and showHeart use the views it finds, and its
        // bottom-tab choice needs strIsComingFrom read above.
        Initialize();
        Listener();
        showHeart();

        // Without network none of the requests start. The screen keeps empty details and the heart
        // drawn from the extras, beneath NetworkNotAvailable.
        if (NetWorkStatus.isNetworkAvailable(this)) {
            new MoreVehicleInfo_Webservice().moreVehicleInfo(this, this, strVehicleId);
            new ReviewRatingList_Webservice().vehicleReviewRatingList(this, strVehicleId);
            new WishlistListing_Webservice().WishlistListing(this);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    private void Initialize() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title)).setText(getResources().getString(R.string.bk_vehicle_details));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        vpCarGallery = (ViewPager) findViewById(R.id.vpCarGallery);
        tvCarBrandModel = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvCarBrandModel);
        tvCarType = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvCarType);
        tvCarHourlyRate = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvCarHourlyRate);
        tvCarYear = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvCarYear);
        tvCarKm = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvCarKm);
        tvCarPassengers = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvCarPassengers);
        tvCarLuggage = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvCarLuggage);
        tvCarCity = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvCarCity);
        tvCarDescription = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvCarDescription);
        tvWishlistHeart = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvWishlistHeart);
        tvAvgRating = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvAvgRating);
        tvNoReviewFound = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvNoReviewFound);
        rcvReviews = (RecyclerView) findViewById(R.id.rcvReviews);
        rcvReviews.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvReviews.setNestedScrollingEnabled(false);
        btnBookACar = (Button) findViewById(R.id.btnBookACar);

        // Opened from the wishlist, the wishlist tab is highlighted; from anywhere else, including
        // with no extras, the explore tab.
        bottomview.BottomView(this, StaticClass.Wishlist.equals(strIsComingFrom) ? StaticClass.Menu_Wishlist : StaticClass.Menu_Explore);
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        tvWishlistHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked on every tap. Opened from the wishlist with WishlistId "12",
                // a tap calls delete with "12". Once its reply clears the id, the next tap calls
                // add with the vehicle id.
                if (!NetWorkStatus.isNetworkAvailable(BookACarActivity.this)) {
                    startActivity(new Intent(BookACarActivity.this, NetworkNotAvailable.class));
                } else if (TextUtils.isEmpty(strWishlistId)) {
                    new WishlistAdd_webservice().wishlistAdd(BookACarActivity.this, sharedPref.getUserid(), strVehicleId);
                } else {
                    new WishlistDelete_Webservice().wishlistDelete(BookACarActivity.this, sharedPref.getUserid(), strWishlistId);
                }
            }
        });

        btnBookACar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward is what OnPauseSlider receives when SearchActivity covers this screen.
                transitionflag = StaticClass.transitionflagNext;
                Intent intent = new Intent(BookACarActivity.this, SearchActivity.class);
                intent.putExtra("VehicleId", strVehicleId);
                startActivity(intent);
            }
        });
    }

    private void showHeart() {
        // isEmpty treats null like "", so only a non-empty entry id shows the remove label.
        tvWishlistHeart.setText(getResources().getString(TextUtils.isEmpty(strWishlistId) ? R.string.bk_wishlist_add : R.string.bk_wishlist_remove));
    }

    @Override
    public void MoreVehicleInfo(VehicleTypeModel vehicleTypeModel) {
        tvCarBrandModel.setText(vehicleTypeModel.getBrand_name() + " " + vehicleTypeModel.getModel_name());
        tvCarType.setText(vehicleTypeModel.getVehicle_type_name());
        // Without a rate, the price view keeps the layout's text. With "250" it shows the currency
        // text, " 250" and the per-hour text, joined with no space before the last.
        if (!TextUtils.isEmpty(vehicleTypeModel.getHourly_rate())) {
            tvCarHourlyRate.setText(getResources().getString(R.string.Rs) + " " + vehicleTypeModel.getHourly_rate() + getResources().getString(R.string.bk_per_hour));
        }
        tvCarYear.setText(vehicleTypeModel.getYear());
        tvCarKm.setText(vehicleTypeModel.getKm_travelled());
        tvCarPassengers.setText(vehicleTypeModel.getMax_passenger());
        tvCarLuggage.setText(vehicleTypeModel.getMax_luggage());
        tvCarCity.setText(vehicleTypeModel.getCity_name());
        // A null or empty description shows "N/A".
        tvCarDescription.setText(TextUtils.isEmpty(vehicleTypeModel.getDescription()) ? "N/A" : vehicleTypeModel.getDescription());
        // A null gallery keeps the current list, so a later call without images keeps the earlier
        // pictures.
        if (vehicleTypeModel.getArr_VehicleGalleryModel() != null) {
            arrGallery = vehicleTypeModel.getArr_VehicleGalleryModel();
        }
        // A fresh adapter on each call makes the pager read the new count.
        vpCarGallery.setAdapter(new GalleryPagerAdapter());
    }

    @Override
    public void onRatingReviewList(RatingReviewListModel ratingReviewListModel) {
        // An empty or null average leaves the layout's text in place.
        if (!TextUtils.isEmpty(ratingReviewListModel.getAvg_rating())) {
            tvAvgRating.setText(ratingReviewListModel.getAvg_rating());
        }
        // A null or empty review list hides the list and shows the no-review text instead.
        if (ratingReviewListModel.getArr_RatingReviewAllListModel() != null && ratingReviewListModel.getArr_RatingReviewAllListModel().size() > 0) {
            rcvReviews.setVisibility(View.VISIBLE);
            tvNoReviewFound.setVisibility(View.GONE);
            rcvReviews.setAdapter(new RatingReviewAdapter(this, ratingReviewListModel.getArr_RatingReviewAllListModel()));
        } else {
            rcvReviews.setVisibility(View.GONE);
            tvNoReviewFound.setVisibility(View.VISIBLE);
        }
    }

    // the user's wishlist tells whether this vehicle is in it, and under which entry id
    @Override
    public void OnWishlist(ArrayList<WishlistModel> wishListModel) {
        // Cleared first so that a vehicle no longer in the listing goes back to the add label. If
        // several entries match, the last one's id is kept.
        strWishlistId = "";
        for (WishlistModel wishlistModel : wishListModel) {
            // strVehicleId is null when the VehicleId extra was missing. Then nothing matches and
            // the heart stays on add.
            if (strVehicleId != null && strVehicleId.equals(wishlistModel.getVehicle_id())) {
                strWishlistId = wishlistModel.getWishlist_id();
            }
        }
        showHeart();
    }

    // WishlistAdd / WishlistDelete pass (message, tag)
    @Override
    public void wishlistAddRemoveInterface(String message, String tag) {
        new CustomToast(this, message);
        // Only the delete tag clears the id locally. Any other tag is treated as an add, whose id
        // is learned by re-reading the listing.
        if (StaticClass.Explore_Whishlist_Delete.equals(tag)) {
            strWishlistId = "";
            showHeart();
        } else {
            // the add reply carries no entry id, so the listing is read again
            new WishlistListing_Webservice().WishlistListing(this);
        }
    }

    /**
     * Builds one page per gallery image when the pager asks and removes pages it drops.
     */
    private class GalleryPagerAdapter extends PagerAdapter {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Inflated without attaching, then added once below. Returning the view makes it the
            // page key, which isViewFromObject compares by identity.
            View view = LayoutInflater.from(BookACarActivity.this).inflate(R.layout.view_pager_vehicle_gallery, container, false);
            ImageView ivVehicleGallery = (ImageView) view.findViewById(R.id.ivVehicleGallery);
            Glide.with(BookACarActivity.this).load(arrGallery.get(position).getImage_file()).fitCenter().into(ivVehicleGallery);
            // Position is fixed per page, so the tap opens that page's image URL in
            // ImageFullActivity.
            ivVehicleGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BookACarActivity.this, ImageFullActivity.class);
                    intent.putExtra("imgUrl", arrGallery.get(position).getImage_file());
                    startActivity(intent);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return arrGallery.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag. When set, returning here closes the screen without changing transitionflag,
        // so OnPauseSlider gets whatever value it held. The login flag below closes with the back
        // value instead.
        if (StaticClass.BottomExplore) {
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
        // Runs on every pause, including when SearchActivity, NetworkNotAvailable or the full
        // image opens over this screen.
        new OnPauseSlider(this, transitionflag);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onPause runs after this method returns, so it sees the back value.
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from the cancel, such as a null timer, is printed and ignored so the
        // destroy still completes.
        try {
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
