/*
 * One-method callback that reports a status string followed by a message string.
 */
package com.neo.cars.app.Interface;

public interface BookingAvailabilityCheckInterface {
    void BookingAvailabilityCheck(String status, String message);
}
