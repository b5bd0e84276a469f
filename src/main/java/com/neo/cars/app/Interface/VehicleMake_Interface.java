/*
 * One-method callback, VehicleMakeList, that passes a list of VehicleTypeModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleTypeModel;

import java.util.ArrayList;

public interface VehicleMake_Interface {
    void VehicleMakeList( ArrayList<VehicleTypeModel> vehicleTypeModelArrayList);
}
