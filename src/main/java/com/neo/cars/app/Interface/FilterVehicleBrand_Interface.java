/*
 * One-method callback that passes an implementer a list of VehicleBrandModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleBrandModel;

import java.util.ArrayList;

public interface FilterVehicleBrand_Interface {
    void VehicleBrandList(ArrayList<VehicleBrandModel> vehicleBrandModelArrayList);
}
