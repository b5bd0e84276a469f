/*
 * Wraps a single unavailable-date string, null until set and stored without format checks.
 */
package com.neo.cars.app.SetGet;

public class DriverUnAvailabilityModel {
    private String unavailable_date;

    public String getUnavailable_date() {
        return unavailable_date;
    }

    public void setUnavailable_date(String unavailable_date) {
        this.unavailable_date = unavailable_date;
    }
}
