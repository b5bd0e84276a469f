/*
 * One-method callback that hands a single DriverDataModel to its implementer.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.DriverDataModel;

public interface MoreDriverInfo_Interface {
    void MoreDriverInfo(DriverDataModel driverDataModel);
}
