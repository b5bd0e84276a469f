/*
 * One-method callback that receives an id string and a date string, in that order.
 */
package com.neo.cars.app.Interface;

public interface VehicleUnAvailableDelete_interface {
    void vehicleUnAvailableDelete(String id, String date);
}
