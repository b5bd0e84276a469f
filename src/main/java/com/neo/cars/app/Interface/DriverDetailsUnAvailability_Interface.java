/*
 * One-method callback that passes a DriverUnAvailabilityDetailsModel together with startDate and
 * endDate strings, in that order.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.DriverUnAvailabilityDetailsModel;

public interface DriverDetailsUnAvailability_Interface {
    void driverUnAvailableDetails(DriverUnAvailabilityDetailsModel driverUnAvailabilityDetailsModel, String startDate, String endDate);
}
