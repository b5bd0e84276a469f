/*
 * Groups the details of one booking as mutable String fields with matching get and set methods,
 * which store and return values unchanged. No method validates, parses or relates one field to
 * another, so numbers, times and flags stay raw text until a caller converts them. The class keeps
 * Object's equals and hashCode, so two instances holding identical values are still different keys
 * in a set or map.
 */
package com.neo.cars.app.SetGet;

public class MyBookingListModel {
    private String booking_date;
    private String booking_id;
    private String customer_id;
    private String driver_id;
    /**
     * driver_rating and vehicle_rating are separate raw strings; no average or range is enforced
     * here.
     */
    private String driver_rating;
    private String drop_location;
    /**
     * duration and duration_label are stored separately; setting one never updates the other, so
     * callers must keep them consistent.
     */
    private String duration;
    private String duration_label;
    /**
     * start_time and end_time are not compared here, so an end before the start is stored as
     * given.
     */
    private String end_time;
    /**
     * is_overtime, overtime_ongoing and review_added are text flags, not booleans; test them with
     * String.equals on the expected value, and handle the null of an unset field before calling
     * equals on it.
     */
    private String is_overtime;
    private String overtime_ongoing;
    /**
     * Holds only another booking's id as text; nothing here links to or loads that booking's
     * object.
     */
    private String parent_booking_id;
    private String pickup_location;
    private String review_added;
    private String start_time;
    private String status;
    /**
     * The amount is text; for example "1500.00" must go through Double.parseDouble or BigDecimal
     * before arithmetic, and a non-numeric value only fails at that parse.
     */
    private String total_amount;
    private String total_passenger;
    private String vehicle_id;
    private String vehicle_image;
    private String vehicle_rating;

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

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_rating() {
        return driver_rating;
    }

    public void setDriver_rating(String driver_rating) {
        this.driver_rating = driver_rating;
    }

    public String getDrop_location() {
        return drop_location;
    }

    public void setDrop_location(String drop_location) {
        this.drop_location = drop_location;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration_label() {
        return duration_label;
    }

    public void setDuration_label(String duration_label) {
        this.duration_label = duration_label;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIs_overtime() {
        return is_overtime;
    }

    public void setIs_overtime(String is_overtime) {
        this.is_overtime = is_overtime;
    }

    public String getOvertime_ongoing() {
        return overtime_ongoing;
    }

    public void setOvertime_ongoing(String overtime_ongoing) {
        this.overtime_ongoing = overtime_ongoing;
    }

    public String getParent_booking_id() {
        return parent_booking_id;
    }

    public void setParent_booking_id(String parent_booking_id) {
        this.parent_booking_id = parent_booking_id;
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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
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

    public void setVehicle_image(String vehicle_image) {
        this.vehicle_image = vehicle_image;
    }

    public String getVehicle_rating() {
        return vehicle_rating;
    }

    /**
     * Like every setter here, accepts null and overwrites the previous value without keeping it.
     */
    public void setVehicle_rating(String vehicle_rating) {
        this.vehicle_rating = vehicle_rating;
    }
}
