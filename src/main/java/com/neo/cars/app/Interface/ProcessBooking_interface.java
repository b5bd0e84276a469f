/*
 * One-method callback, processBooking, that hands a single VehicleTypeModel to its implementer.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleTypeModel;

public interface ProcessBooking_interface {
    void processBooking(VehicleTypeModel vehicleTypeModel);
}
