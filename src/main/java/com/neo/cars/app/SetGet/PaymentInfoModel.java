/*
 * Records the payment side of one booking as mutable String fields with get and set methods that
 * store and return values unchanged, never computing one amount from another.
 */
package com.neo.cars.app.SetGet;

public class PaymentInfoModel {
    private String amount;
    private String booking_date;
    private String booking_id;
    /**
     * booking_ref_id and booking_id are stored separately and never checked against each other.
     */
    private String booking_ref_id;
    /**
     * discount_amount, amount, total_amount and net_payable_amount are independent: setting total
     * "1000" and discount "100" leaves net_payable_amount at whatever was last set, not "900".
     */
    private String discount_amount;
    private String drop_location;
    private String net_payable_amount;
    /**
     * payment_status and trip_status are separate free-text fields; no allowed values or
     * combinations between them are checked.
     */
    private String payment_status;
    private String pickup_location;
    /**
     * refund is raw text with no format enforced; callers must parse or interpret it, handling
     * null when unset.
     */
    private String refund;
    /**
     * settled_datetime is not parsed here; an empty or malformed value is kept until a caller
     * tries to convert it.
     */
    private String settled_datetime;
    private String total_amount;
    private String trip_status;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getBooking_ref_id() {
        return booking_ref_id;
    }

    public void setBooking_ref_id(String booking_ref_id) {
        this.booking_ref_id = booking_ref_id;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getDrop_location() {
        return drop_location;
    }

    public void setDrop_location(String drop_location) {
        this.drop_location = drop_location;
    }

    public String getNet_payable_amount() {
        return net_payable_amount;
    }

    public void setNet_payable_amount(String net_payable_amount) {
        this.net_payable_amount = net_payable_amount;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getSettled_datetime() {
        return settled_datetime;
    }

    public void setSettled_datetime(String settled_datetime) {
        this.settled_datetime = settled_datetime;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }
}
