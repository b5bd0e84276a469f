/*
 * One-method callback, VehicleModelList, that passes a list of VehicleTypeModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleTypeModel;

import java.util.ArrayList;

public interface VehicleModel_Interface {
    void VehicleModelList( ArrayList<VehicleTypeModel> vehicleTypeModelArrayList);
}
