/*
 * One-method callback that passes status, lastId, brand and message strings, in that order.
 */
package com.neo.cars.app.Interface;

public interface VehicleSave_interface {
    void vehicleSaveOnClick(String status, String lastId, String brand,String message);
}
