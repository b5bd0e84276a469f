/*
 * Mutable holder for one booking's details: dates, times, locations, customer data, amounts,
 * cancellation data and a list of passengers, each reached through a plain getter and setter pair.
 * Every value except the passenger list is kept as a string, so numeric fields such as cost or the
 * totals must be parsed by the caller before any arithmetic. Nothing is validated or derived:
 * every field starts null and keeps exactly what the last setter call stored.
 */
package com.neo.cars.app.SetGet;

import java.util.ArrayList;

public class BookingInformationModel {
    private String addl_info;
    private String addl_request;
    private String booking_date;
    private String booking_id;
    private String booking_purpose;
    /**
     * Any string is accepted here, so status checks made elsewhere depend on the exact text
     * stored.
     */
    private String booking_status;
    /**
     * The cancellation fields hold whatever their setters last received and stay null for a
     * booking that was never given cancellation data.
     */
    private String cancel_by;
    private String cancel_charge;
    private String cancel_reason;
    /**
     * Amounts such as this one, cancel_charge, refundable_amount, toll_parking_charge and
     * total_amount are held as text, and none is computed from the others, so a caller that
     * changes one amount must update any related amount itself.
     */
    private String cost;
    private String customer_address;
    private String customer_contact;
    private String customer_dob;
    private String customer_mail;
    private String customer_name;
    private String customer_sex;
    private String driver_id;
    private String drop_location;
    /**
     * Kept separately from duration_label; setting one does not change the other, so a caller must
     * keep the raw value and its display text in step.
     */
    private String duration;
    private String duration_label;
    /**
     * Held as text apart from start_time, and no ordering between start and end is checked.
     */
    private String end_time;
    private String expected_route;
    /**
     * Elements are BookingInfo_PassengerListModel objects; the field stays null until
     * setPassengerList is called, so callers should check for null before iterating.
     */
    private ArrayList<BookingInfo_PassengerListModel> passengerList;
    private String pickup_location;
    private String refundable_amount;
    private String start_time;
    private String toll_parking_charge;
    private String total_amount;
    /**
     * Stored as its own string and not derived from passengerList, so this count can differ from
     * the list size unless the caller keeps them aligned.
     */
    private String total_passenger;
    /**
     * Identifiers such as user_id, driver_id and vehicle_id are strings, so compare them with
     * equals rather than ==.
     */
    private String user_id;
    private String vehicle_city;
    private String vehicle_id;

    public String getAddl_info() {
        return addl_info;
    }

    public void setAddl_info(String addl_info) {
        this.addl_info = addl_info;
    }

    public String getAddl_request() {
        return addl_request;
    }

    public void setAddl_request(String addl_request) {
        this.addl_request = addl_request;
    }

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

    public String getBooking_purpose() {
        return booking_purpose;
    }

    public void setBooking_purpose(String booking_purpose) {
        this.booking_purpose = booking_purpose;
    }

    public String getBooking_status() {
        return booking_status;
    }

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    public String getCancel_by() {
        return cancel_by;
    }

    public void setCancel_by(String cancel_by) {
        this.cancel_by = cancel_by;
    }

    public String getCancel_charge() {
        return cancel_charge;
    }

    public void setCancel_charge(String cancel_charge) {
        this.cancel_charge = cancel_charge;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public String getCustomer_contact() {
        return customer_contact;
    }

    public void setCustomer_contact(String customer_contact) {
        this.customer_contact = customer_contact;
    }

    public String getCustomer_dob() {
        return customer_dob;
    }

    public void setCustomer_dob(String customer_dob) {
        this.customer_dob = customer_dob;
    }

    public String getCustomer_mail() {
        return customer_mail;
    }

    public void setCustomer_mail(String customer_mail) {
        this.customer_mail = customer_mail;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_sex() {
        return customer_sex;
    }

    public void setCustomer_sex(String customer_sex) {
        this.customer_sex = customer_sex;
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

    public String getExpected_route() {
        return expected_route;
    }

    public void setExpected_route(String expected_route) {
        this.expected_route = expected_route;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this model's list.
     */
    public ArrayList<BookingInfo_PassengerListModel> getPassengerList() {
        return passengerList;
    }

    /**
     * Keeps the caller's list by reference without copying; later changes the caller makes to that
     * list show up here, and passing null clears it.
     */
    public void setPassengerList(ArrayList<BookingInfo_PassengerListModel> passengerList) {
        this.passengerList = passengerList;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public String getRefundable_amount() {
        return refundable_amount;
    }

    public void setRefundable_amount(String refundable_amount) {
        this.refundable_amount = refundable_amount;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getToll_parking_charge() {
        return toll_parking_charge;
    }

    public void setToll_parking_charge(String toll_parking_charge) {
        this.toll_parking_charge = toll_parking_charge;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVehicle_city() {
        return vehicle_city;
    }

    public void setVehicle_city(String vehicle_city) {
        this.vehicle_city = vehicle_city;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }
}
