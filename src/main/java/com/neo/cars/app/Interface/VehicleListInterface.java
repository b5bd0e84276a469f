/*
 * One-method callback that passes message, then status, then a list of VehicleDetailsModel
 * entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleDetailsModel;

import java.util.ArrayList;

public interface VehicleListInterface {
    void VehicleList(String message, String status , ArrayList<VehicleDetailsModel> vehicleListModelArrayList);
}
