/*
 * One-method callback, bookvehicleInterface, that receives a single VehicleTypeModel.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleTypeModel;

public interface BookVehicle_Interface {
    void bookvehicleInterface(VehicleTypeModel vehicleTypeModel);
}
