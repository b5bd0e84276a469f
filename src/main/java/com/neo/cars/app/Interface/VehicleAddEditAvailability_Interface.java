/*
 * One-method callback that passes a VehicleUnAvailabilityDetailsModel together with two strings
 * named add and edit.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VehicleUnAvailabilityDetailsModel;

public interface VehicleAddEditAvailability_Interface {

    void vehicleAddEditAvailability(VehicleUnAvailabilityDetailsModel vehicleUnAvailabilityDetailsModel ,String add,String edit);
}
