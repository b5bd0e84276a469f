/*
 * One-method callback that receives boxed Double lat and lon values, either of which may be null.
 */
package com.neo.cars.app.Interface;

public interface CurrentLatLong_Interface {
    void onLatLong(Double lat, Double lon);
}
