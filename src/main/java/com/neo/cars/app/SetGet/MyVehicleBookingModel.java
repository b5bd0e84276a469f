/*
 * Describes one booking seen from the vehicle side as mutable String fields, each with a getter
 * returning the stored reference and a setter replacing it. Nothing is computed or checked: a
 * field not yet set reads as null, and the same booking id in two instances yields two unequal
 * objects because equals is inherited from Object.
 */
package com.neo.cars.app.SetGet;

public class MyVehicleBookingModel {
    private String booking_date;
    private String booking_id;
    /**
     * booking_status is free text; no set of allowed states is enforced, so any string the setter
     * receives is kept.
     */
    private String booking_status;
    private String customer_id;
    private String customer_name;
    private String driver_id;
    private String drop_location;
    private String end_time;
    /**
     * flag is an uninterpreted string; this class assigns it no meaning and never reads it itself.
     */
    private String flag;
    /**
     * have_other_location is text rather than boolean, and it does not alter how pickup_location
     * or drop_location are stored or returned.
     */
    private String have_other_location;
    private String pickup_location;
    private String review_added;
    /**
     * rider_rating is kept as text; for example "4.5" needs Float.parseFloat before numeric
     * comparison, and a null from an unset field must be checked first.
     */
    private String rider_rating;
    private String start_time;
    /**
     * total_passenger is not bounded or parsed here; "0" or a negative string is stored unchanged.
     */
    private String total_passenger;
    private String vehicle_id;
    private String vehicle_image;

    public String getBooking_date() {
        return booking_date;
    }

    public void setBooking_date(String booking_date) {
        this.booking_date = booking_date;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getBooking_status() {
        return booking_status;
    }

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDrop_location() {
        return drop_location;
    }

    public void setDrop_location(String drop_location) {
        this.drop_location = drop_location;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getHave_other_location() {
        return have_other_location;
    }

    public void setHave_other_location(String have_other_location) {
        this.have_other_location = have_other_location;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public String getReview_added() {
        return review_added;
    }

    public void setReview_added(String review_added) {
        this.review_added = review_added;
    }

    public String getRider_rating() {
        return rider_rating;
    }

    public void setRider_rating(String rider_rating) {
        this.rider_rating = rider_rating;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTotal_passenger() {
        return total_passenger;
    }

    public void setTotal_passenger(String total_passenger) {
        this.total_passenger = total_passenger;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getVehicle_image() {
        return vehicle_image;
    }

    /**
     * Stores whatever string it is given, so the image field may hold null or empty text that
     * callers reading it must tolerate.
     */
    public void setVehicle_image(String vehicle_image) {
        this.vehicle_image = vehicle_image;
    }
}
