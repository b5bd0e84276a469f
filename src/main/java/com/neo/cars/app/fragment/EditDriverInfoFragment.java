/*
 * Reuses the add-driver form built by the superclass. When a driver id arrives, it asks
 * MoreDriverInfo_Webservice for that driver, and the reply comes back through MoreDriverInfo,
 * which copies each value into the inherited inputs. The request starts only after
 * super.onCreateView, so the fields it fills already exist.
 */
package com.neo.cars.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.neo.cars.app.Interface.MoreDriverInfo_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.DriverDataModel;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Webservice.MoreDriverInfo_Webservice;

/**
 * Driver tab of MoreEditDetailsActivity (arguments "strVehicleId", "strDriverId"): the driver
 * form filled from the driver details and saved with the driver's id. A vehicle without a driver
 * ("" id) gets an empty form that adds one.
 */
public class EditDriverInfoFragment extends AddDriverInfofragment implements MoreDriverInfo_Interface {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A missing argument leaves strDriverId as the superclass set it.
        if (getArguments() != null && getArguments().getString("strDriverId") != null) {
            strDriverId = getArguments().getString("strDriverId");
        }
        // Only a non-empty id sends a request. Offline, the network screen opens and the form is
        // left unfilled.
        if (!strDriverId.equals("")) {
            if (NetWorkStatus.isNetworkAvailable(getActivity())) {
                new MoreDriverInfo_Webservice().driverInfo(getActivity(), this, strDriverId);
            } else {
                startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
            }
        }
        return view;
    }

    /**
     * Reply handler that fills every inherited input from the driver. Gender "F" in any case
     * selects the female button, and every other value, empty included, selects male. Only marital
     * status "Y" in any case ticks married.
     */
    @Override
    public void MoreDriverInfo(DriverDataModel driver) {
        etDriverFirstName.setText(driver.getFirst_name());
        etDriverLastName.setText(driver.getLast_name());
        rgDriverSex.check("F".equalsIgnoreCase(driver.getGender()) ? R.id.rbDriverFemale : R.id.rbDriverMale);
        etDriverAddress.setText(driver.getAddress());
        setNationality(driver.getNationality());
        etDriverEmploymentSince.setText(driver.getIn_employment_since());
        etDriverFatherName.setText(driver.getFathers_name());
        etDriverContactNo.setText(driver.getContact_no());
        chkDriverMarried.setChecked("Y".equalsIgnoreCase(driver.getMarital_status()));
        etDriverSpouse.setText(driver.getName_of_spouse());
        etDriverChildren.setText(driver.getName_of_childrens());
        etDriverAddInfo.setText(driver.getAdditional_info());
        setDob(driver.getDob());
        // Slot 0 holds the driver photo. A stored photo such as "docs/d12/photo.jpg" shows
        // "photo.jpg" there, and an empty URL leaves the slot's prompt unchanged.
        if (!TextUtils.isEmpty(driver.getRecent_photograph())) {
            tvSlots[0].setText(fileName(driver.getRecent_photograph()));
        }
    }
}
