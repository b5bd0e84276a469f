/*
 * Carries four voucher amounts as text: net payable, night charge, total and total discount. Each
 * getter and setter stores and returns its string unchanged. Nothing here works out the net
 * payable amount from the others or checks that any value is a number, so callers parse them.
 */
package com.neo.cars.app.SetGet;

public class VoucherModel {
    private String net_payable_amount;
    private String night_charge;
    private String total_amount;
    private String total_discount;

    public String getNet_payable_amount() {
        return net_payable_amount;
    }

    public void setNet_payable_amount(String net_payable_amount) {
        this.net_payable_amount = net_payable_amount;
    }

    public String getNight_charge() {
        return night_charge;
    }

    public void setNight_charge(String night_charge) {
        this.night_charge = night_charge;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(String total_discount) {
        this.total_discount = total_discount;
    }
}
