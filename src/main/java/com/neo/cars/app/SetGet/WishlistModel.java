/*
 * Holds one wishlist entry: what is shown for a vehicle (brand, make, hourly rate, image address,
 * luggage and passenger limits, kilometres) plus the vehicle and wishlist ids. Every field is a
 * String passed through its getter and setter unchanged, so numeric values such as hourly_rate or
 * max_passenger must be parsed by the caller.
 */
package com.neo.cars.app.SetGet;

public class WishlistModel {
    private String brand;
    private String hourly_rate;
    /**
     * Stored as given; nothing here checks that it is a loadable address.
     */
    private String image_url;
    private String make;
    private String max_luggage;
    private String max_passenger;
    private String total_no_km;
    private String vehicle_id;
    /**
     * Kept apart from vehicle_id; the class holds both without linking them.
     */
    private String wishlist_id;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getHourly_rate() {
        return hourly_rate;
    }

    public void setHourly_rate(String hourly_rate) {
        this.hourly_rate = hourly_rate;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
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

    public String getTotal_no_km() {
        return total_no_km;
    }

    public void setTotal_no_km(String total_no_km) {
        this.total_no_km = total_no_km;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getWishlist_id() {
        return wishlist_id;
    }

    public void setWishlist_id(String wishlist_id) {
        this.wishlist_id = wishlist_id;
    }
}
