/*
 * One-method callback that receives an id string and a vehicleId string, in that order.
 */
package com.neo.cars.app.Interface;

public interface VehicleImageDeleteInterface {
    void deleteImage(String id,String vehicleId);
}
