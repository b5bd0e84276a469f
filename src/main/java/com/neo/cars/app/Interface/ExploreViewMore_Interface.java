/*
 * One-method callback that receives a type string and a vehicleTypeId string, in that order.
 */
package com.neo.cars.app.Interface;

public interface ExploreViewMore_Interface {
    void onExploreViewMore(String type, String vehicleTypeId);
}
