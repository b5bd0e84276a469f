/*
 * One-method callback that hands a single VehicleTypeModel to whichever class implements it.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleTypeModel;

public interface BeforeProcessBooking_Interface {
    void beforeProcessBooking(VehicleTypeModel vehicleTypeModel);
}
