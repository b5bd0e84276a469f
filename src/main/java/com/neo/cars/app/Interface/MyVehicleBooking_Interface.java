/*
 * One-method callback that passes an implementer an ArrayList of MyVehicleBookingModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.MyVehicleBookingModel;

import java.util.ArrayList;

public interface MyVehicleBooking_Interface {
    void onMyVehicleBooking( ArrayList<MyVehicleBookingModel> myVehicleBookingModelArrayList);
}
