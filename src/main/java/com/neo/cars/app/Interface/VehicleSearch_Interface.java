/*
 * One-method callback that passes an implementer a list of VehicleSearchModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleSearchModel;

import java.util.ArrayList;

public interface VehicleSearch_Interface {
    void vehicleSearch( ArrayList<VehicleSearchModel> vehicleSearchModelArrayList);
}
