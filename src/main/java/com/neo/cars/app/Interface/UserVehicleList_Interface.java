/*
 * One-method callback that passes a list of VehicleTypeModel entries first and then a msg string.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleTypeModel;

import java.util.ArrayList;

public interface UserVehicleList_Interface {
    void UserVehicleListInterface( ArrayList<VehicleTypeModel> vehicleTypeModelArrayList, String msg );
}
