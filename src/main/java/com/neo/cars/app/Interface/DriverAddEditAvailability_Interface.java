/*
 * One-method callback that passes a DriverUnAvailabilityDetailsModel together with a driverType
 * string to the implementer.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.DriverUnAvailabilityDetailsModel;

public interface DriverAddEditAvailability_Interface {
    void driverAddEditUnAvailability(DriverUnAvailabilityDetailsModel driverUnAvailabilityDetailsModel,String driverType);
}
