/*
 * One-method callback that passes an implementer an ArrayList of VehicleUnAvailabilityModel
 * entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleUnAvailabilityModel;

import java.util.ArrayList;

public interface VehicleUnAvailability_Interface {
    void unAvailableDate( ArrayList<VehicleUnAvailabilityModel> vehicleUnAvailabilityModelArrayList);
}
