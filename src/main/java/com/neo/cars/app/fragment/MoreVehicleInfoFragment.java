/*
 * Shows the details of one vehicle, chosen by the "vehicleId" fragment argument. onCreateView
 * reads that argument, binds the views in Initialize and then calls getVehicleInfo, which asks
 * MoreVehicleInfo_Webservice for the data and passes this fragment as the
 * MoreVehicleInfo_Interface callback. The result arrives in MoreVehicleInfo(VehicleTypeModel),
 * which fills the text fields, shows document file names with check icons and builds an image
 * gallery. listOfVehicleImage feeds both the inner MyViewPagerAdapter and the dot indicator, so it
 * is rebuilt before the adapter is set and before addBottomDots runs. onResume fetches again, so
 * the data is reloaded each time the fragment resumes.
 */
package com.neo.cars.app.fragment;

import android.content.Context;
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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.neo.cars.app.ImageFullActivity;
import com.neo.cars.app.Interface.MoreVehicleInfo_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.VehicleGalleryModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Webservice.MoreVehicleInfo_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;

/**
 * Receives the vehicle data through MoreVehicleInfo, which it implements as the webservice
 * callback.
 */
public class MoreVehicleInfoFragment extends Fragment implements MoreVehicleInfo_Interface
{
    /**
     * Root layout inflated in onCreateView; Initialize and the callback reach every child view
     * through it.
     */
    private View view;

    private Context context;
    private Toolbar toolbar;

    private ConnectionDetector cd;

    private ViewPager view_pager;
    private int[] layouts;

    private ScrollView scvCarDetails;
    /**
     * Filled from the model in MoreVehicleInfo; when a value fails its check the view keeps its
     * earlier text.
     */
    private CustomTextviewTitilliumWebRegular tvLocation, tvTypeName, tvBrandName, tvVehicleMake, tvYrManufacture, tvTotalKm, tvMaxPassengers, tvMaxLuggage, tvSpecialInfo;
    private CustomTextviewTitilliumWebRegular tvPickLoc, tvLicensePlate, tvTaxToken, tvPUCPaper, tvRegionalTransportPermit, tvRegistrationCertificateFront, tvRegistrationCertificateBack,
            tvFitnessCertificate, tvInsuranceCertificate;
    /**
     * Check icons, each made visible only when the matching document path in the model is
     * non-empty.
     */
    private ImageView ivPucSuccess, ivTaxSuccess, ivRegionalTransportSuccess, ivRegistrationCertificateSuccessFront, ivRegistrationCertificateSuccessBack, ivFitnessCertificateSuccess,
            ivInsuranceCertificateSuccess;

    private LinearLayout dotsLayout;
    /**
     * One bullet TextView per gallery image, rebuilt from scratch on every page change.
     */
    private TextView[] dots;
    private ArrayList<VehicleGalleryModel> listOfVehicleGallery;
    /**
     * Image paths taken from the gallery models; the adapter's page count, the dot count and the
     * full-screen intent all read this list, which stays null until the first callback.
     */
    private ArrayList<String> listOfVehicleImage;

    private RelativeLayout rlFirstRelativeLayout;

    /**
     * Starts as "" and is replaced by the "vehicleId" argument; Bundle.getString returns null when
     * that key is missing.
     */
    private String strvehicleId = "";

    private MyViewPagerAdapter myViewPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // reuse the previously inflated view, detached from its old parent
        if (view != null) {
            // A view left over from an earlier creation may still sit in its old container, so it
            // is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        try {

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_more_vehicle_info, container, false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } catch (InflateException e) {
            // The exception is only logged; view keeps whatever it held before, and the steps
            // below run against that.
            e.printStackTrace();
        }

        // MoreVehicleListPager sets this argument under the "vehicleId" key when it creates the
        // fragment.
        if (getArguments() != null)
        {
            //get intent data
            strvehicleId = getArguments().getString("vehicleId");
            Log.d("d", "Get strvehicleId: " + strvehicleId);
        }

        // Views are bound before the request is sent because the callback writes straight into
        // them.
        Initialize(view);
        Listener();
        // onResume also calls getVehicleInfo, so when the fragment is first shown the data is
        // requested twice: once here and once on resume.
        getVehicleInfo();

        return view;
    }

    /**
     * Sends the vehicle request only when a network is available, using strvehicleId as the key;
     * otherwise it opens the NetworkNotAvailable screen and sends nothing.
     */
    public void getVehicleInfo()
    {
        // Comparing with != false is the same as testing for true.
        if (NetWorkStatus.isNetworkAvailable(getActivity()) != false)
        {
            new MoreVehicleInfo_Webservice().moreVehicleInfo(getActivity(), this, strvehicleId);
        }
        else
        {
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
    }

    /**
     * Looks up every view the callback writes to; it must run before any response can arrive.
     */
    private void Initialize(View view)
    {
        context = getActivity();

        cd = new ConnectionDetector(getActivity());

        view_pager =  view.findViewById(R.id.view_pagers);

        scvCarDetails =  view.findViewById(R.id.scvCarDetails);
        rlFirstRelativeLayout =  view.findViewById(R.id.rlFirstRelativeLayout);

        dotsLayout =  view.findViewById(R.id.layoutDots);

        tvLocation =  view.findViewById(R.id.tvLocation);
        tvTypeName =  view.findViewById(R.id.tvTypeName);
        tvBrandName =  view.findViewById(R.id.tvBrandName);
        tvVehicleMake =  view.findViewById(R.id.tvVehicleMake);

        tvYrManufacture =  view.findViewById(R.id.tvYrManufacture);
        tvTotalKm =  view.findViewById(R.id.tvTotalKm);
        tvMaxPassengers =  view.findViewById(R.id.tvMaxPassengers);
        tvMaxLuggage =  view.findViewById(R.id.tvMaxLuggage);
        tvSpecialInfo =  view.findViewById(R.id.tvSpecialInfo);

        tvPickLoc =  view.findViewById(R.id.tvPickLoc);
        tvLicensePlate =  view.findViewById(R.id.tvLicensePlate);
        tvTaxToken =  view.findViewById(R.id.tvTaxToken);
        tvPUCPaper =  view.findViewById(R.id.tvPUCPaper);
        tvRegionalTransportPermit =  view.findViewById(R.id.tvRegionalTransportPermit);
        tvRegistrationCertificateFront = view.findViewById(R.id.tvRegistrationCertificateFront);
        tvRegistrationCertificateBack = view.findViewById(R.id.tvRegistrationCertificateBack);
        tvFitnessCertificate = view.findViewById(R.id.tvFitnessCertificate);
        tvInsuranceCertificate = view.findViewById(R.id.tvInsuranceCertificate);


        ivPucSuccess =  view.findViewById(R.id.ivPucSuccess);
        ivTaxSuccess =  view.findViewById(R.id.ivTaxSuccess);
        ivRegionalTransportSuccess =  view.findViewById(R.id.ivRegionalTransportSuccess);
        ivRegistrationCertificateSuccessFront= view.findViewById(R.id.ivRegistrationCertificateSuccessFront);
        ivRegistrationCertificateSuccessBack= view.findViewById(R.id.ivRegistrationCertificateSuccessBack);
        ivFitnessCertificateSuccess =  view.findViewById(R.id.ivFitnessCertificateSuccess);
        ivInsuranceCertificateSuccess =  view.findViewById(R.id.ivInsuranceCertificateSuccess);
    }


    private void Listener()
    {
    }

    @Override
    public void onResume()
    {
        // Refetching on resume reloads the vehicle when the user comes back to this screen.
        super.onResume();

        getVehicleInfo();
    }

    @Override
    public void MoreVehicleInfo(VehicleTypeModel vehicleTypeModel)
    {
        // The city uses TextUtils.isEmpty, while the fields below are compared against both "" and
        // the literal text "null".
        if (!TextUtils.isEmpty(vehicleTypeModel.getCity_name()))
        {
            tvLocation.setText(vehicleTypeModel.getCity_name());
        }

        if (!vehicleTypeModel.getVehicle_type_name().equals("") && !vehicleTypeModel.getVehicle_type_name().equals("null"))
        {
            tvTypeName.setText(vehicleTypeModel.getVehicle_type_name());
        }

        if (!vehicleTypeModel.getModel_name().equals("") && !vehicleTypeModel.getModel_name().equals("null"))
        {
            tvBrandName.setText(vehicleTypeModel.getModel_name());
        }

        if (!vehicleTypeModel.getBrand_name().equals("") && !vehicleTypeModel.getBrand_name().equals("null"))
        {
            tvVehicleMake.setText(vehicleTypeModel.getBrand_name());
        }


        if (!vehicleTypeModel.getYear().equals("") && !vehicleTypeModel.getYear().equals("null"))
        {
            tvYrManufacture.setText(vehicleTypeModel.getYear());
        }

        if (!vehicleTypeModel.getKm_travelled().equals("") && !vehicleTypeModel.getKm_travelled().equals("null"))
        {
            tvTotalKm.setText(vehicleTypeModel.getKm_travelled());
        }

        if (!vehicleTypeModel.getMax_passenger().equals("") && !vehicleTypeModel.getMax_passenger().equals("null"))
        {
            tvMaxPassengers.setText(vehicleTypeModel.getMax_passenger());
        }

        if (!vehicleTypeModel.getMax_luggage().equals("") && !vehicleTypeModel.getMax_luggage().equals("null"))
        {
            tvMaxLuggage.setText(vehicleTypeModel.getMax_luggage());
        }


        // Unlike the other fields, the description falls back to "N/A" instead of keeping the
        // layout's text.
        if (!vehicleTypeModel.getDescription().equals("") && !vehicleTypeModel.getDescription().equals("null"))
        {
            tvSpecialInfo.setText(vehicleTypeModel.getDescription());
        }
        else
        {
            tvSpecialInfo.setText("N/A");
        }

        // Joins pickup locations with ", "; the i == 0 case avoids a leading comma, so entries A,
        // B, C give "A, B, C".
        if (vehicleTypeModel.getArr_PickUpLocationModel().size() > 0)
        {
            String strPackingSpecification = "";
            for (int i = 0; i < vehicleTypeModel.getArr_PickUpLocationModel().size(); i++)
            {
                if (i == 0)
                {
                    strPackingSpecification = vehicleTypeModel.getArr_PickUpLocationModel().get(i).getPickup_location();
                }
                else
                {
                    strPackingSpecification = strPackingSpecification + ", " + vehicleTypeModel.getArr_PickUpLocationModel().get(i).getPickup_location();
                }
            }
            tvPickLoc.setText(strPackingSpecification);
        }
        else
        {
            // With no pickup locations, the two string resources are shown joined with ", ".
            tvPickLoc.setText(getResources().getString(R.string.tvAirport) + ", " + getResources().getString(R.string.tvRailwaystation));
        }

        if (!vehicleTypeModel.getLicense_plate_no().equals("") && !vehicleTypeModel.getLicense_plate_no().equals("null"))
        {
            tvLicensePlate.setText(vehicleTypeModel.getLicense_plate_no());
        }

        //vehicle document
        if (!TextUtils.isEmpty(vehicleTypeModel.getTax_token_image()))
        {
            // Only the last path segment is shown as the file name: "docs/tax/t1.jpg" gives
            // "t1.jpg", and a path with no "/" is shown whole. If the path is empty the icon is
            // hidden and the text is left as it was.
            String result[] = vehicleTypeModel.getTax_token_image().split("/");
            tvTaxToken.setText(result[result.length - 1]);

            ivTaxSuccess.setVisibility(View.VISIBLE);
        }
        else
        {
            ivTaxSuccess.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vehicleTypeModel.getPcu_paper_image()))
        {
            String result[] = vehicleTypeModel.getPcu_paper_image().split("/");
            tvPUCPaper.setText(result[result.length - 1]);

            ivPucSuccess.setVisibility(View.VISIBLE);
        }
        else
        {
            ivPucSuccess.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vehicleTypeModel.getValid_permit()))
        {
            String result[] = vehicleTypeModel.getValid_permit().split("/");
            tvRegionalTransportPermit.setText(result[result.length - 1]);

            ivRegionalTransportSuccess.setVisibility(View.VISIBLE);
        }
        else
        {
            ivRegionalTransportSuccess.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vehicleTypeModel.getRegistration_certificate()))
        {
            String result[] = vehicleTypeModel.getRegistration_certificate().split("/");
            tvRegistrationCertificateFront.setText(result[result.length - 1]);

            ivRegistrationCertificateSuccessFront.setVisibility(View.VISIBLE);
        }
        else
        {
            ivRegistrationCertificateSuccessFront.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vehicleTypeModel.getRegistration_certificate_back()))
        {
            String result[] = vehicleTypeModel.getRegistration_certificate_back().split("/");
            tvRegistrationCertificateBack.setText(result[result.length - 1]);

            ivRegistrationCertificateSuccessBack.setVisibility(View.VISIBLE);
        }
        else
        {
            ivRegistrationCertificateSuccessBack.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vehicleTypeModel.getFitness_certificate()))
        {
            String result[] = vehicleTypeModel.getFitness_certificate().split("/");
            tvFitnessCertificate.setText(result[result.length - 1]);

            ivFitnessCertificateSuccess.setVisibility(View.VISIBLE);
        }
        else
        {
            ivFitnessCertificateSuccess.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(vehicleTypeModel.getInsurance_certificate()))
        {
            String result[] = vehicleTypeModel.getInsurance_certificate().split("/");
            tvInsuranceCertificate.setText(result[result.length - 1]);

            ivInsuranceCertificateSuccess.setVisibility(View.VISIBLE);
        }
        else
        {
            ivInsuranceCertificateSuccess.setVisibility(View.GONE);
        }


        //call gallery page
        listOfVehicleGallery = vehicleTypeModel.getArr_VehicleGalleryModel();

        // A new list on every callback, so repeated resumes do not pile up duplicate images.
        listOfVehicleImage = new ArrayList<String>();

        for (int i = 0; i < listOfVehicleGallery.size(); i++)
        {
            listOfVehicleImage.add(listOfVehicleGallery.get(i).getImage_file());
            Log.d("d", "Vehicle arraylist image:: " + listOfVehicleImage.get(i));
        }

        Log.d("d", "Vehicle arraylist size: " + listOfVehicleImage.size());

        // Each callback makes a new adapter so the pager rereads getCount from the fresh list.
        myViewPagerAdapter = new MyViewPagerAdapter();
        view_pager.setAdapter(myViewPagerAdapter);
        // The listener is added again on each callback, so after n callbacks a page change runs
        // addBottomDots n times; each run rebuilds the same dots.
        view_pager.addOnPageChangeListener(viewPagerPageChangeListener);
        // Draws the dots with the first page marked active, matching the pager's starting page.
        addBottomDots(0);

    }

    /**
     * Only onPageSelected acts; it moves the active dot to the selected page.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener()
    {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            //Empty method
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            //Empty method
        }
    };

    /**
     * Rebuilds the dot row: one bullet per image, all drawn in the inactive colour, then the
     * current page's dot in the active colour. Both colour arrays are indexed by the page number,
     * not by the dot, so each needs an entry for every page; a shorter array throws, and the catch
     * only logs it, leaving the row partly built.
     */
    private void addBottomDots(int currentPage) {

        try
        {
            dots = new TextView[listOfVehicleImage.size()];

            int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
            int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

            // Old dots are removed first; without this every page change would add another full
            // row.
            dotsLayout.removeAllViews();
            try
            {
                for (int i = 0; i < dots.length; i++) {

                    dots[i] = new TextView(getActivity());
                    // Each dot is a bullet character parsed through Html.fromHtml and drawn at
                    // text size 35.
                    dots[i].setText(Html.fromHtml("&#8226;"));
                    dots[i].setTextSize(35);
                    dots[i].setTextColor(colorsInactive[currentPage]);
                    dotsLayout.addView(dots[i]);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // With no images the array is empty and there is no current dot to mark.
            if (dots.length > 0)
            {
                dots[currentPage].setTextColor(colorsActive[currentPage]);
            }
        }
        catch (Exception  e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Pager adapter with one page per entry in listOfVehicleImage; each page loads its image with
     * Glide and opens it full screen when tapped.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        private ImageView ivVehicleGallery;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = layoutInflater.inflate(R.layout.view_pager_vehicle_gallery, container, false);

            ImageView ivVehicleGallery = (ImageView)view.findViewById(R.id.ivVehicleGallery);
            ivVehicleGallery.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads the path or URL at this position into the page's ImageView.
            Glide.with(getActivity()).load(listOfVehicleImage.get(position)).fitCenter().into(ivVehicleGallery);

            // The click reuses the captured position, so the full-screen screen gets the same
            // entry under "imgUrl".
            ivVehicleGallery.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getActivity(), ImageFullActivity.class);
                    intent.putExtra("imgUrl", listOfVehicleImage.get(position));
                    startActivity(intent);
                }
            });

            // The page must be added to the container here; the returned view also serves as the
            // key that isViewFromObject checks.
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            // The page count follows the image list, which is always built before this adapter is
            // created.
            return listOfVehicleImage.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Works because instantiateItem returns the page view itself as the key.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the page view that instantiateItem added.
            View view = (View) object;
            container.removeView(view);
        }
    }
}
