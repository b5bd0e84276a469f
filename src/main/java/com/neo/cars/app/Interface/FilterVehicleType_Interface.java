/*
 * One-method callback that passes a list of VehicleTypeModel entries, followed by offroad and
 * category strings.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleTypeModel;

import java.util.ArrayList;

public interface FilterVehicleType_Interface {
    void VehicleTypeList(ArrayList<VehicleTypeModel> vehicleTypeModelArrayList,String offroad, String category);
}
