/*
 * Shows the driver on a company booking and, when allowed, assigns another of the company's
 * drivers to it. Both models arrive as JSON strings in the arguments and are parsed with Gson
 * before the views are bound, filled and wired, in that order. setDriverData fills
 * availableDrivers and a spinner of their names in the same order. The spinner's selected position
 * therefore indexes that list both on the assign tap and when VehicleDriverAssociationWebService
 * calls companyDriverSave back with the result.
 */
package com.neo.cars.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.neo.cars.app.Interface.CompanyDriverSave_interfae;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.BookingInformationModel;
import com.neo.cars.app.SetGet.CompanyAvailableDrivermodel;
import com.neo.cars.app.SetGet.DriverDataModel;
import com.neo.cars.app.Utils.CropCircleTransformation;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.VehicleDriverAssociationWebService;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Driver tab of BookingInfoPager for a company's upcoming booking. It shows the assigned driver,
 * and when the server allows it (can_assign_driver "Y") lets the company pick one of its available
 * drivers and assign it with VehicleDriverAssociationWebService.
 */
public class CompanyDriverInformationFragment extends Fragment implements CompanyDriverSave_interfae {

    private View mView;
    /**
     * Parsed from the "driverdata" argument, it holds the assigned driver, the can_assign_driver
     * flag and the available drivers.
     */
    private DriverDataModel driverDataModel;
    /**
     * Parsed from the "bookingInformation" argument; only its booking id is sent when assigning.
     */
    private BookingInformationModel bookingInformationModel;
    private ImageView ivDriverPic;
    private CustomTextviewTitilliumWebRegular tvDriverName, tvDriverContact, tvDriverAddress, tvNoDriverAssigned;
    private LinearLayout llDriverInfo, llAssignDriver;
    private Spinner spnrAvailableDriver;
    private Button btnAssignDriver;
    /**
     * Starts empty and stays so when the server sends no list, which keeps the assign panel
     * hidden.
     */
    private ArrayList<CompanyAvailableDrivermodel> availableDrivers = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view from an earlier creation is detached from its old parent before a new one is
        // inflated.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        try {
            mView = inflater.inflate(R.layout.fragment_company_driver_information, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();
        // The values were stored as strings under Serializable keys, hence the cast before Gson
        // parses them.
        driverDataModel = gson.fromJson((String) getArguments().getSerializable("driverdata"), DriverDataModel.class);
        bookingInformationModel = gson.fromJson((String) getArguments().getSerializable("bookingInformation"), BookingInformationModel.class);

        Initialize();
        setDriverData();
        Listener();
        return mView;
    }

    private void Initialize() {
        ivDriverPic = mView.findViewById(R.id.ivDriverPic);
        tvDriverName = mView.findViewById(R.id.tvDriverName);
        tvDriverContact = mView.findViewById(R.id.tvDriverContact);
        tvDriverAddress = mView.findViewById(R.id.tvDriverAddress);
        tvNoDriverAssigned = mView.findViewById(R.id.tvNoDriverAssigned);
        llDriverInfo = mView.findViewById(R.id.llDriverInfo);
        llAssignDriver = mView.findViewById(R.id.llAssignDriver);
        spnrAvailableDriver = mView.findViewById(R.id.spnrAvailableDriver);
        btnAssignDriver = mView.findViewById(R.id.btnAssignDriver);
    }

    private void setDriverData() {
        // An empty driver name means no driver is assigned yet, so the no-driver text shows
        // instead.
        if (!TextUtils.isEmpty(driverDataModel.getName())) {
            llDriverInfo.setVisibility(View.VISIBLE);
            tvNoDriverAssigned.setVisibility(View.GONE);
            tvDriverName.setText(driverDataModel.getName());
            tvDriverContact.setText(driverDataModel.getContact_no());
            tvDriverAddress.setText(driverDataModel.getAddress());
            // The photo loads only when a URL is given, cropped to a circle by
            // CropCircleTransformation.
            if (!TextUtils.isEmpty(driverDataModel.getRecent_photograph())) {
                Picasso.get().load(driverDataModel.getRecent_photograph()).transform(new CropCircleTransformation()).into(ivDriverPic);
            }
        } else {
            llDriverInfo.setVisibility(View.GONE);
            tvNoDriverAssigned.setVisibility(View.VISIBLE);
        }

        if (driverDataModel.getArr_CompanyAvailableDrivermodel() != null) {
            availableDrivers = driverDataModel.getArr_CompanyAvailableDrivermodel();
        }
        // The panel needs both the server's Y flag, case ignored, and at least one driver; with
        // either missing it stays hidden, so the assign tap never reads an empty list.
        if ("Y".equalsIgnoreCase(driverDataModel.getCan_assign_driver()) && availableDrivers.size() > 0) {
            ArrayList<String> driverNames = new ArrayList<>();
            for (int i = 0; i < availableDrivers.size(); i++) {
                driverNames.add(availableDrivers.get(i).getDriver_name());
            }
            // Names are added in list order, so spinner position i is availableDrivers entry i.
            ArrayAdapter<String> driverAdapter = new ArrayAdapter<String>(getActivity(), R.layout.countryitem, driverNames);
            driverAdapter.setDropDownViewResource(R.layout.simpledropdownitem);
            spnrAvailableDriver.setAdapter(driverAdapter);
            llAssignDriver.setVisibility(View.VISIBLE);
        } else {
            llAssignDriver.setVisibility(View.GONE);
        }
    }

    private void Listener() {
        btnAssignDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from availableDrivers at the spinner's position, e.g. picking the
                // second name sends the second driver's id.
                String strDriverId = availableDrivers.get(spnrAvailableDriver.getSelectedItemPosition()).getDriver_id();
                if (NetWorkStatus.isNetworkAvailable(getActivity())) {
                    new VehicleDriverAssociationWebService().vehicleDriverAssociationWebService(getContext(), getActivity(),
                            CompanyDriverInformationFragment.this, strDriverId, bookingInformationModel.getBooking_id());
                } else {
                    // When offline, a toast is shown here rather than the network screen.
                    new CustomToast(getActivity(), getResources().getString(R.string.Network_not_availabl));
                }
            }
        });
    }

    @Override
    public void companyDriverSave(String status, String message) {
        // The server's message is shown as it is.
        new CustomToast(getActivity(), message);
        // The chosen driver is now on the booking; the lists read it on their next load.
        StaticClass.MyBookingListFlag = true;
        llDriverInfo.setVisibility(View.VISIBLE);
        tvNoDriverAssigned.setVisibility(View.GONE);
        // Only the name is known from the available-driver list, so contact and address are
        // blanked rather than left showing the previous driver.
        tvDriverName.setText(availableDrivers.get(spnrAvailableDriver.getSelectedItemPosition()).getDriver_name());
        tvDriverContact.setText("");
        tvDriverAddress.setText("");
    }
}
