/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package com.neo.cars.app.Interface;

public interface VehicleEdit_Interface {
}
