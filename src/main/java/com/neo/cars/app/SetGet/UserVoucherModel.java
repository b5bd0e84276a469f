/*
 * Holds one voucher's attributes as plain text fields, each with one getter and one setter.
 * Nothing is computed, checked or converted, so every field starts as null and keeps whatever
 * string a setter last stored, including empty strings and null.
 */
package com.neo.cars.app.SetGet;

public class UserVoucherModel {
    private String applicable_to_value;
    /**
     * The discount value and the cap below are text, so "100" sorts before "20" under compareTo;
     * parse them before doing any arithmetic or ordering.
     */
    private String discount_value;
    /**
     * end_date is kept as an unparsed string with no format or range enforced; two dates only
     * compare in date order as strings when both use the same fixed-width layout.
     */
    private String end_date;
    private String max_discount_amount;
    private String voucher_code;
    private String voucher_desc;
    private String voucher_id;

    public String getApplicable_to_value() {
        return applicable_to_value;
    }

    public void setApplicable_to_value(String applicable_to_value) {
        this.applicable_to_value = applicable_to_value;
    }

    public String getDiscount_value() {
        return discount_value;
    }

    public void setDiscount_value(String discount_value) {
        this.discount_value = discount_value;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getMax_discount_amount() {
        return max_discount_amount;
    }

    public void setMax_discount_amount(String max_discount_amount) {
        this.max_discount_amount = max_discount_amount;
    }

    public String getVoucher_code() {
        return voucher_code;
    }

    public void setVoucher_code(String voucher_code) {
        this.voucher_code = voucher_code;
    }

    public String getVoucher_desc() {
        return voucher_desc;
    }

    public void setVoucher_desc(String voucher_desc) {
        this.voucher_desc = voucher_desc;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }
}
