/*
 * One-method callback, VehicleDelete, whose only argument is an int position.
 */
package com.neo.cars.app.Interface;

public interface VehicleDelete_Interface {
    void VehicleDelete(int position);
}
