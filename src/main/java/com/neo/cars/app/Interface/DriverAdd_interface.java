/*
 * One-method callback, driverAddInterface, that delivers a status string and a message string.
 */
package com.neo.cars.app.Interface;

public interface DriverAdd_interface {
    void driverAddInterface(String status , String message);
}
