/*
 * One-method callback that delivers booking, driver and vehicle information models in one call,
 * followed by status and message strings, so an implementer receives all three models and the
 * outcome together.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.BookingInformationModel;
import com.neo.cars.app.SetGet.DriverDataModel;
import com.neo.cars.app.SetGet.VehicleInformationModel;

public interface MyBookingDetails_Interface {
    void OnMyBookingDetails(BookingInformationModel bookingInformationModel, DriverDataModel driverDataModel, VehicleInformationModel vehicleInformationModel, String status, String message);
}
