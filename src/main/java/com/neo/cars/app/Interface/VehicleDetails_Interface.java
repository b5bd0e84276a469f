/*
 * Empty interface with no methods, so implementing it requires no code at all.
 */
package com.neo.cars.app.Interface;

public interface VehicleDetails_Interface {
}
