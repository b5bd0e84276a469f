/*
 * onCreateView inflates the layout and Initialize caches its widgets. onResume then calls
 * getDriverInfo, which asks MoreDriverInfo_Webservice for the driver, and the reply arrives in
 * MoreDriverInfo, which writes into those cached widgets. Because every resume repeats the
 * request, the document list is cleared before it is rebuilt. strDriverId, read from the arguments
 * on each view creation, is the only input to the request.
 */
package com.neo.cars.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.neo.cars.app.ImageFullActivity;
import com.neo.cars.app.Interface.MoreDriverInfo_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.DriverDataModel;
import com.neo.cars.app.SetGet.UserDocumentModel;
import com.neo.cars.app.Utils.CropCircleTransformation;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Webservice.MoreDriverInfo_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Picasso;

/**
 * Shows one driver's details, photo and documents (driver tab of CompanyDriverListPager and
 * MoreVehicleListPager). The data is fetched with MoreDriverInfo_Webservice for the "driverId"
 * argument on every resume. A document row opens the image full screen.
 */
public class MoreDriverInfoFragment extends Fragment implements MoreDriverInfo_Interface {

    /**
     * Kept across view creations; an earlier view is detached from its old parent before a new one
     * is inflated.
     */
    private View view;
    /**
     * Driver to fetch. The argument replaces this default and is null if the key is absent.
     */
    private String strDriverId = "";
    private ImageView ivDriverPic;
    private CustomTextviewTitilliumWebRegular tvDriverName, tvDriverDob, tvDriverGender, tvDriverContact, tvDriverAddress,
            tvDriverNationality, tvDriverEmploymentSince, tvDriverFatherName, tvDriverMaritalStatus, tvDriverSpouse,
            tvDriverChildren, tvDriverAdditionalInfo;
    private LinearLayout llDriverDocuments;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detaching first means a view returned from here never still has a parent. If the
        // inflation below throws, that detached earlier view is what gets returned.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.fragment_more_driver_info, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        // Without arguments the id keeps its empty default.
        if (getArguments() != null) {
            strDriverId = getArguments().getString("driverId");
            Log.d("d", "Get strDriverId: " + strDriverId);
        }

        Initialize(view);
        return view;
    }

    /**
     * Must run before any reply arrives, since MoreDriverInfo writes into these fields.
     */
    private void Initialize(View view) {
        ivDriverPic = view.findViewById(R.id.ivDriverPic);
        tvDriverName = view.findViewById(R.id.tvDriverName);
        tvDriverDob = view.findViewById(R.id.tvDriverDob);
        tvDriverGender = view.findViewById(R.id.tvDriverGender);
        tvDriverContact = view.findViewById(R.id.tvDriverContact);
        tvDriverAddress = view.findViewById(R.id.tvDriverAddress);
        tvDriverNationality = view.findViewById(R.id.tvDriverNationality);
        tvDriverEmploymentSince = view.findViewById(R.id.tvDriverEmploymentSince);
        tvDriverFatherName = view.findViewById(R.id.tvDriverFatherName);
        tvDriverMaritalStatus = view.findViewById(R.id.tvDriverMaritalStatus);
        tvDriverSpouse = view.findViewById(R.id.tvDriverSpouse);
        tvDriverChildren = view.findViewById(R.id.tvDriverChildren);
        tvDriverAdditionalInfo = view.findViewById(R.id.tvDriverAdditionalInfo);
        llDriverDocuments = view.findViewById(R.id.llDriverDocuments);
    }

    /**
     * Offline, the network screen opens; returning from it resumes this fragment, which retries
     * the request.
     */
    public void getDriverInfo() {
        if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            new MoreDriverInfo_Webservice().driverInfo(getActivity(), this, strDriverId);
        } else {
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
    }

    /**
     * Refetches on every resume, so the data is reloaded after the user comes back from another
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDriverInfo();
    }

    @Override
    public void MoreDriverInfo(DriverDataModel driverDataModel) {
        // First and last name are joined with a single space.
        tvDriverName.setText(driverDataModel.getFirst_name() + " " + driverDataModel.getLast_name());
        tvDriverDob.setText(driverDataModel.getDob());
        // "M" and "F" in any case map to localized labels; any other code is shown as sent.
        if ("M".equalsIgnoreCase(driverDataModel.getGender())) {
            tvDriverGender.setText(getResources().getString(R.string.cs_male));
        } else if ("F".equalsIgnoreCase(driverDataModel.getGender())) {
            tvDriverGender.setText(getResources().getString(R.string.cs_female));
        } else {
            tvDriverGender.setText(driverDataModel.getGender());
        }
        tvDriverContact.setText(driverDataModel.getContact_no());
        tvDriverAddress.setText(driverDataModel.getAddress());
        tvDriverNationality.setText(driverDataModel.getNationality());
        tvDriverEmploymentSince.setText(driverDataModel.getIn_employment_since());
        tvDriverFatherName.setText(driverDataModel.getFathers_name());
        // Only "Y" counts as married; any other value, empty included, shows unmarried.
        tvDriverMaritalStatus.setText("Y".equalsIgnoreCase(driverDataModel.getMarital_status())
                ? getResources().getString(R.string.cs_married) : getResources().getString(R.string.cs_unmarried));
        tvDriverSpouse.setText(driverDataModel.getName_of_spouse());
        tvDriverChildren.setText(driverDataModel.getName_of_childrens());
        tvDriverAdditionalInfo.setText(driverDataModel.getAdditional_info());

        // Without a photo URL the image view keeps whatever it showed before, for example from an
        // earlier resume.
        if (!TextUtils.isEmpty(driverDataModel.getRecent_photograph())) {
            Picasso.get().load(driverDataModel.getRecent_photograph()).transform(new CropCircleTransformation()).into(ivDriverPic);
        }

        // Cleared first because each resume delivers the full list again, and without this the
        // rows would double.
        llDriverDocuments.removeAllViews();
        if (driverDataModel.getArr_UserDocumentModel() != null) {
            for (final UserDocumentModel document : driverDataModel.getArr_UserDocumentModel()) {
                CustomTextviewTitilliumWebRegular tvDocument = new CustomTextviewTitilliumWebRegular(getActivity());
                // The row label is the document type, a space, then its side.
                tvDocument.setText(document.getDocument_type() + " " + document.getDocument_side());
                // These padding values are pixels, not dp.
                tvDocument.setPadding(0, 12, 0, 12);
                // Each listener captures its own document, so a tap opens that row's file URL full
                // screen.
                tvDocument.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ImageFullActivity.class);
                        intent.putExtra("imgUrl", document.getDocument_file());
                        startActivity(intent);
                    }
                });
                llDriverDocuments.addView(tvDocument);
            }
        }
    }
}
