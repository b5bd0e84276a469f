/*
 * Describes one vehicle offer as mutable String fields with plain accessors; rates, counts, year
 * and availability flags are all stored as text and never parsed, checked or combined by this
 * class, so unset fields read as null.
 */
package com.neo.cars.app.SetGet;

public class OvertimeAvailabilityVehicleModel {
    /**
     * ac_available and overtime_available are text flags; compare them with String.equals after a
     * null check.
     */
    private String ac_available;
    private String description;
    /**
     * hourly_overtime_rate and hourly_rate are independent strings; for example 3 overtime hours
     * at "200" needs Integer.parseInt("200") * 3 = 600 done by the caller, as nothing here
     * computes charges.
     */
    private String hourly_overtime_rate;
    private String hourly_rate;
    private String id;
    /**
     * km_travelled is raw text; no unit or range is enforced, and parsing is left to the caller.
     */
    private String km_travelled;
    private String make;
    /**
     * max_addl_passenger is not added to max_passenger here; a caller wanting a total of 4 + 2 = 6
     * must parse and sum both.
     */
    private String max_addl_passenger;
    private String max_luggage;
    private String max_passenger;
    private String model;
    private String overtime_available;
    private String vehicle_image;
    private String vehicle_type_id;
    /**
     * year is a String, so sorting by it compares text, not numbers: "999" sorts after "2010".
     */
    private String year;

    public String getAc_available() {
        return ac_available;
    }

    public void setAc_available(String ac_available) {
        this.ac_available = ac_available;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHourly_overtime_rate() {
        return hourly_overtime_rate;
    }

    public void setHourly_overtime_rate(String hourly_overtime_rate) {
        this.hourly_overtime_rate = hourly_overtime_rate;
    }

    public String getHourly_rate() {
        return hourly_rate;
    }

    public void setHourly_rate(String hourly_rate) {
        this.hourly_rate = hourly_rate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKm_travelled() {
        return km_travelled;
    }

    public void setKm_travelled(String km_travelled) {
        this.km_travelled = km_travelled;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getMax_addl_passenger() {
        return max_addl_passenger;
    }

    public void setMax_addl_passenger(String max_addl_passenger) {
        this.max_addl_passenger = max_addl_passenger;
    }

    public String getMax_luggage() {
        return max_luggage;
    }

    public void setMax_luggage(String max_luggage) {
        this.max_luggage = max_luggage;
    }

    public String getMax_passenger() {
        return max_passenger;
    }

    public void setMax_passenger(String max_passenger) {
        this.max_passenger = max_passenger;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOvertime_available() {
        return overtime_available;
    }

    public void setOvertime_available(String overtime_available) {
        this.overtime_available = overtime_available;
    }

    public String getVehicle_image() {
        return vehicle_image;
    }

    public void setVehicle_image(String vehicle_image) {
        this.vehicle_image = vehicle_image;
    }

    public String getVehicle_type_id() {
        return vehicle_type_id;
    }

    public void setVehicle_type_id(String vehicle_type_id) {
        this.vehicle_type_id = vehicle_type_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
