/*
 * Describes one unavailability entry for a driver: its id, driver id, date, start and end times,
 * an all-day marker and an availability marker, all strings that start null.
 */
package com.neo.cars.app.SetGet;

public class DriverUnAvailabilityDetailsModel {
    /**
     * Text flag kept apart from start_time and end_time; nothing here clears the times when it is
     * set, so callers decide which to read.
     */
    private String all_day;
    private String driver_id;
    private String end_time;
    private String id;
    /**
     * Independent of all_day; both markers accept any string.
     */
    private String is_available;
    private String start_time;
    private String unavailable_date;

    public String getAll_day() {
        return all_day;
    }

    public void setAll_day(String all_day) {
        this.all_day = all_day;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_available() {
        return is_available;
    }

    public void setIs_available(String is_available) {
        this.is_available = is_available;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getUnavailable_date() {
        return unavailable_date;
    }

    public void setUnavailable_date(String unavailable_date) {
        this.unavailable_date = unavailable_date;
    }
}
