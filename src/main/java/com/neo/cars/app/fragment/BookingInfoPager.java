/*
 * Pager adapter for a booking-details screen that converts the booking, driver and vehicle models
 * to JSON strings once in the constructor and hands those strings to the tab fragments it creates.
 * getItem builds a new fragment with a fresh argument Bundle on each call, choosing the fragment
 * by position and, for the driver tab, by user and booking type. Because the JSON is fixed at
 * construction, later changes to the model objects do not reach the tabs.
 */
package com.neo.cars.app.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.neo.cars.app.SetGet.BookingInformationModel;
import com.neo.cars.app.SetGet.DriverDataModel;
import com.neo.cars.app.SetGet.VehicleInformationModel;
import com.neo.cars.app.Utils.StaticClass;

public class BookingInfoPager extends FragmentStatePagerAdapter {
    private int tabCount;
    /**
     * JSON snapshots of the three models, plus two driver-display strings passed through unchanged
     * to DriverInformationFragment.
     */
    private String MB_bookingInformationModel,MB_driverdataModel,MB_vehicleInformationModel,strShowDriver,strShowDriverMsg;
    /**
     * The constructor replaces these empty defaults with the caller's values, which must be
     * non-null because getItem calls equalsIgnoreCase on them for position 1.
     */
    private String userType="",bookingType="";
    private Gson gson;
    //constructor of the class
    //passes the tabCount,BookingInformationModel,DriverDataModel,VehicleInformationModel,strShowDriver
    public BookingInfoPager(FragmentManager fm, int tabCount, BookingInformationModel bookingMyModelArrayList, DriverDataModel DriverDataModelObj, VehicleInformationModel vehicleInformationModelObj, String strShowDriver, String strShowDriverMsg,String userType,String bookingType) {
        super(fm);
        //initializing variables
        this.tabCount = tabCount;
        this.strShowDriver = strShowDriver;
        this.strShowDriverMsg = strShowDriverMsg;
        this.userType=userType;
        this.bookingType=bookingType;
        //create a new Gson Object
        gson=new Gson();
        //convert the model objects to string using Gson object
        MB_bookingInformationModel=gson.toJson(bookingMyModelArrayList);
        // Gson writes a null model as the string "null", so a tab may receive that literal rather
        // than an encoded object.
        MB_driverdataModel=gson.toJson(DriverDataModelObj);
        MB_vehicleInformationModel=gson.toJson(vehicleInformationModelObj);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                MyInformationFragment tab1 = new MyInformationFragment();
                //create a new bundle object
                Bundle bundle1 = new Bundle();
                //pass the string encoded BookingInformationModel to MyInformationFragment
                bundle1.putSerializable("bookingInformation", MB_bookingInformationModel);
                tab1.setArguments(bundle1);
                return tab1;

            case 1:
                Log.d("userType**",userType);

                // Only a company user viewing an upcoming booking gets
                // CompanyDriverInformationFragment, which also receives the booking info; for
                // example COMPANY with a past booking type falls to the else branch and gets
                // DriverInformationFragment with the show-driver strings.
                if(userType.equalsIgnoreCase(StaticClass.COMPANY) && bookingType.equalsIgnoreCase(StaticClass.MyVehicleUpcoming)){
                    CompanyDriverInformationFragment tab2 = new CompanyDriverInformationFragment();
                    //create a new bundle object
                    Bundle bundle2 = new Bundle();
                    //pass the string encoded DriverDataModel and BookingInformationModel to CompanyDriverInformationFragment
                    bundle2.putSerializable("driverdata", MB_driverdataModel);
                    bundle2.putSerializable("bookingInformation",MB_bookingInformationModel);
                    tab2.setArguments(bundle2);
                    return tab2;
                }else {
                    DriverInformationFragment tab2 = new DriverInformationFragment();
                    //create a new bundle object
                    Bundle bundle2 = new Bundle();
                    //pass the string encoded DriverDataModel to DriverInformationFragment
                    bundle2.putSerializable("driverdata", MB_driverdataModel);
                    bundle2.putString("strShowDriver", strShowDriver);
                    bundle2.putString("strShowDriverMsg", strShowDriverMsg);
                    tab2.setArguments(bundle2);
                    return tab2;
                }
            case 2:
                VehicleInformationFragment tab3 = new VehicleInformationFragment();
                //create a new bundle object
                Bundle bundle3 = new Bundle();
                //pass the string encoded VehicleInformationModel to VehicleInformationFragment
                bundle3.putSerializable("vehicleInformation", MB_vehicleInformationModel);
                tab3.setArguments(bundle3);
                return tab3;
            // Only positions 0 to 2 map to a fragment; getCount reports tabCount, so pages 0 to
            // tabCount-1 are the ones requested.
            default:
                return null;
        }
    }
    @Override
    public int getCount() {
        return tabCount;
    }
}
