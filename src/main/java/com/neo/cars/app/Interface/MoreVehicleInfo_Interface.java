/*
 * One-method callback whose parameter is a single VehicleTypeModel object, not a list.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleTypeModel;

public interface MoreVehicleInfo_Interface {
    void MoreVehicleInfo( VehicleTypeModel vehicleTypeModelArrayList);
}
