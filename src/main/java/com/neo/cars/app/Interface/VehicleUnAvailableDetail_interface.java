/*
 * One-method callback that passes a VehicleUnAvailabilityDetailsModel with startDate and endDate
 * strings, the same shape as DriverDetailsUnAvailability_Interface.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleUnAvailabilityDetailsModel;

public interface VehicleUnAvailableDetail_interface {
    void vehicleUnAvailableDetails(VehicleUnAvailabilityDetailsModel vehicleUnAvailabilityDetailsModel, String startDate, String endDate);
}
