/*
 * One-method callback that hands a single VehicleTypeModel to its implementer.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleTypeModel;

public interface VehicleBookingAvailability_Interface {
    void vehiclebookingavailabilityinfo(VehicleTypeModel vehicleTypeModel);
}
