/*
 * Holds one vehicle's descriptive fields and hourly rate as mutable strings, plus one list of
 * VehicleGalleryModel entries, each reached through a direct getter and setter. No method parses,
 * validates or derives anything, so every field is null until set and keeps the last value stored.
 */
package com.neo.cars.app.SetGet;

import java.util.ArrayList;

public class VehicleInformationModel {
    /**
     * hourly_rate is text, so "90" sorts after "100" under compareTo; parse it before ranking or
     * summing rates.
     */
    private String hourly_rate;
    /**
     * The gallery list is stored and returned by reference and never copied, so any later change
     * to the list passed to setImage_gallery, or to the list returned by getImage_gallery, is seen
     * through this object.
     */
    private ArrayList<VehicleGalleryModel> image_gallery;
    /**
     * license_plate_no and vehicle_reg_number are two separate fields; nothing checks that they
     * agree or fills one from the other.
     */
    private String license_plate_no;
    /**
     * max_luggage and max_passenger are counts held as text, so "" and "abc" are accepted just as
     * "4" is.
     */
    private String max_luggage;
    private String max_passenger;
    private String vehicle_km_travelled;
    private String vehicle_make;
    private String vehicle_model;
    private String vehicle_reg_number;
    private String vehicle_special_info;
    private String vehicle_type;
    /**
     * vehicle_year is a string, so "2019" and "19" are both stored as given and differ under
     * equals.
     */
    private String vehicle_year;

    public String getHourly_rate() {
        return hourly_rate;
    }

    public void setHourly_rate(String hourly_rate) {
        this.hourly_rate = hourly_rate;
    }

    public ArrayList<VehicleGalleryModel> getImage_gallery() {
        return image_gallery;
    }

    public void setImage_gallery(ArrayList<VehicleGalleryModel> image_gallery) {
        this.image_gallery = image_gallery;
    }

    public String getLicense_plate_no() {
        return license_plate_no;
    }

    public void setLicense_plate_no(String license_plate_no) {
        this.license_plate_no = license_plate_no;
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

    public String getVehicle_km_travelled() {
        return vehicle_km_travelled;
    }

    public void setVehicle_km_travelled(String vehicle_km_travelled) {
        this.vehicle_km_travelled = vehicle_km_travelled;
    }

    public String getVehicle_make() {
        return vehicle_make;
    }

    public void setVehicle_make(String vehicle_make) {
        this.vehicle_make = vehicle_make;
    }

    public String getVehicle_model() {
        return vehicle_model;
    }

    public void setVehicle_model(String vehicle_model) {
        this.vehicle_model = vehicle_model;
    }

    public String getVehicle_reg_number() {
        return vehicle_reg_number;
    }

    public void setVehicle_reg_number(String vehicle_reg_number) {
        this.vehicle_reg_number = vehicle_reg_number;
    }

    public String getVehicle_special_info() {
        return vehicle_special_info;
    }

    public void setVehicle_special_info(String vehicle_special_info) {
        this.vehicle_special_info = vehicle_special_info;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getVehicle_year() {
        return vehicle_year;
    }

    public void setVehicle_year(String vehicle_year) {
        this.vehicle_year = vehicle_year;
    }
}
