/*
 * Shows one vehicle's details and its image gallery, built from a JSON string passed in the
 * fragment arguments under "vehicleInformation". onCreateView parses that JSON with Gson into a
 * model. Initialize then finds the views, SetData fills the text fields, and a ViewPager adapter
 * plus a row of indicator dots are built from the model's image gallery list. The adapter and the
 * dots read the same gallery list, so the model must be parsed before either is created. A
 * page-change listener redraws the dots for the selected page, and tapping a gallery image opens a
 * full-screen activity with that image's URL.
 */
package com.neo.cars.app.fragment;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.neo.cars.app.ImageFullActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.VehicleInformationModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;

public class VehicleInformationFragment extends Fragment {
    private View mView;

    private VehicleInformationModel vehicleInformationModel;
    private SharedPrefUserDetails prefs;
    private Gson gson;

    private RelativeLayout rlFirstRelativeLayout;
    private ScrollView scvCarDetails;

    private String strKm="", vehicleInformation;

    private TextView tvTypeName, tvHourlyRate,tvHourlyRateHeader,tvLicensePlateNo,tvBrandName, tvVehicleMake,tvYrManufacture,tvTotalKm,tvMaxPassengers;
    private TextView tvMaxLuggage;

    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private int[] layouts;
    private ViewPager view_pager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If an earlier view is still attached to a parent, it is detached before mView is
        // replaced by a fresh inflation.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        try {
            mView = inflater.inflate(R.layout.fragment_vehicle_information, container, false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        // The "vehicleInformation" argument is expected to hold the vehicle JSON, because every
        // later step reads the model parsed from it.
        if (getArguments() != null) {
            vehicleInformation = getArguments().getString("vehicleInformation");
            Log.d("d", "Get strvehicleId: "+vehicleInformation);
        }
        gson = new Gson();
        vehicleInformationModel = new VehicleInformationModel();
        // Gson builds the model from the JSON. This must come before Initialize and SetData, since
        // SetData reads both the model and the views that Initialize looks up.
        vehicleInformationModel=gson.fromJson(vehicleInformation, VehicleInformationModel.class);

        Initialize();
        SetData();

        // Dots are drawn for page 0 first, which matches the pager's starting page before any
        // selection event arrives.
        addBottomDots(0);
        myViewPagerAdapter = new MyViewPagerAdapter();
        view_pager.setAdapter(myViewPagerAdapter);
        view_pager.addOnPageChangeListener(viewPagerPageChangeListener);
        return mView;

    }
    /**
     * Rebuilds one bullet TextView per gallery image on every call. Every dot gets the inactive
     * color at index currentPage, then the current dot is recolored with the active color at that
     * same index. Both color arrays therefore need at least as many entries as there are pages. An
     * index past either array throws, and the exception is caught and printed. Example: with 3
     * images and currentPage 1, three dots are colored colorsInactive[1], then dot 1 becomes
     * colorsActive[1].
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[vehicleInformationModel.getImage_gallery().size()];

        try {
            int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
            int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
            // Old dots are removed first, so repeated page changes do not stack extra rows of
            // bullets.
            dotsLayout.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getActivity());
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(35);
                dots[i].setTextColor(colorsInactive[currentPage]);
                dotsLayout.addView(dots[i]);
            }

            // With an empty gallery no dot exists, so the active highlight is skipped.
            if (dots.length > 0)
                dots[currentPage].setTextColor(colorsActive[currentPage]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    /**
     * Looks up every view by id inside mView, so it must run after inflation.
     */
    public void Initialize() {
        prefs = new SharedPrefUserDetails(getActivity());

        view_pager=(ViewPager)mView.findViewById(R.id.view_pager);
        scvCarDetails=(ScrollView)mView.findViewById(R.id.scvCarDetails);
        rlFirstRelativeLayout=(RelativeLayout)mView.findViewById(R.id.rlFirstRelativeLayout);

        dotsLayout=(LinearLayout)mView.findViewById(R.id.layoutDots);

        tvTypeName=(TextView)mView.findViewById(R.id.tvTypeName);

        tvHourlyRate=(TextView)mView.findViewById(R.id.tvHourlyRate);
        tvHourlyRateHeader=(TextView)mView.findViewById(R.id.tvHourlyRateHeader);
        tvLicensePlateNo=(TextView)mView.findViewById(R.id.tvLicensePlateNo);
        tvBrandName=(TextView)mView.findViewById(R.id.tvBrandName);
        tvVehicleMake=(TextView)mView.findViewById(R.id.tvVehicleMake);
        tvYrManufacture=(TextView)mView.findViewById(R.id.tvYrManufacture);
        tvTotalKm=(TextView)mView.findViewById(R.id.tvTotalKm);

        tvMaxPassengers=(TextView)mView.findViewById(R.id.tvMaxPassengers);
        tvMaxLuggage=(TextView)mView.findViewById(R.id.tvMaxLuggage);
     }

    /**
     * Copies model fields into the text views. Max passengers and max luggage are set only when
     * the value is non-empty, so otherwise the layout's own text stays. All other fields are set
     * unconditionally.
     */
    public void SetData() {
        Log.d("vehicleIBrandName", vehicleInformationModel.getVehicle_make());
        Log.d("vehicleModelName", vehicleInformationModel.getVehicle_model());

        tvLicensePlateNo.setText(vehicleInformationModel.getLicense_plate_no());


        // The rate is shown as the R.string.Rs text, a space, then the raw value; a rate of "500"
        // shows as that currency text followed by " 500".
        tvHourlyRate.setText(getResources().getString(R.string.Rs)+" "+vehicleInformationModel.getHourly_rate());

        tvTypeName.setText( vehicleInformationModel.getVehicle_type());

        tvBrandName.setText(vehicleInformationModel.getVehicle_model());
        tvVehicleMake.setText(vehicleInformationModel.getVehicle_make());
        tvYrManufacture.setText(vehicleInformationModel.getVehicle_year());
        tvTotalKm.setText(vehicleInformationModel.getVehicle_km_travelled());
        if (!TextUtils.isEmpty(vehicleInformationModel.getMax_passenger()))
        tvMaxPassengers.setText(vehicleInformationModel.getMax_passenger());
        if (!TextUtils.isEmpty(vehicleInformationModel.getMax_luggage()))
            tvMaxLuggage.setText(vehicleInformationModel.getMax_luggage());

    }

    /**
     * Creates one page per gallery entry. Each page's inflated view is also its key object, which
     * is why isViewFromObject compares by identity. A page is added to the container in
     * instantiateItem and removed in destroyItem.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // The inflater is fetched from the hosting activity each time a page is created.
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.view_pager_vehicle_gallery, container, false);
            //declaration of layout item
            ImageView ivVehicleGallery= (ImageView)view.findViewById(R.id.ivVehicleGallery);

            // Glide loads the entry's image file URL into the page, scaling it with fitCenter to
            // fit inside the view.
            Glide.with(getActivity())
                    .load(vehicleInformationModel.getImage_gallery().get(position).getImage_file())
                    .fitCenter()
                    .into(ivVehicleGallery);

            //Image pager onclick listener event
            ivVehicleGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startFullScreenActivity = new Intent(getActivity(), ImageFullActivity.class);
                    // position is captured as final, so each page's click opens its own image,
                    // passed under the extra "imgUrl".
                    startFullScreenActivity.putExtra("imgUrl",vehicleInformationModel.getImage_gallery().get(position).getImage_file());
                    startActivity(startFullScreenActivity);
                }
            });


            // PagerAdapter requires instantiateItem to add the page view itself; returning that
            // same view makes it the key.
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return vehicleInformationModel.getImage_gallery().size();
        }

        @Override
        public boolean isViewFromObject(View view, @NonNull Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

}
