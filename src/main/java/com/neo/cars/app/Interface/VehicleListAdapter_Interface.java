/*
 * One-method callback that takes an id string, an int position and a value string.
 */
package com.neo.cars.app.Interface;

public interface VehicleListAdapter_Interface {
    void OnOwnerDeactive(String id,int position,String value);
}
