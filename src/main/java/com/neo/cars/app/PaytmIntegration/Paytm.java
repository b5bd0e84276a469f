/*
 * Holds the values of one Paytm transaction as given at construction. All fields are private and
 * have getters only, so the object cannot be changed after it is built.
 */
package com.neo.cars.app.PaytmIntegration;

/**
 * The parameters of one Paytm payment. The order id is made here, one per payment.
 */
public class Paytm {

    private String mId;
    private String orderId;
    private String custId;
    private String channelId;
    private String txnAmount;
    private String website;
    private String callBackUrl;
    private String industryTypeId;

    /**
     * custId comes last in the parameter list, unlike in the field order, so callers pass it after
     * industryTypeId.
     */
    public Paytm(String mId, String channelId, String txnAmount, String website,
                 String callBackUrl, String industryTypeId, String custId) {
        this.mId = mId;
        // The id is "ORDER" followed by the current time in milliseconds. For example, a clock
        // reading of 1234 gives "ORDER1234".
        this.orderId = "ORDER" + System.currentTimeMillis();
        this.custId = custId;
        this.channelId = channelId;
        this.txnAmount = txnAmount;
        this.website = website;
        this.callBackUrl = callBackUrl;
        this.industryTypeId = industryTypeId;
    }

    public String getmId() {
        return mId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCustId() {
        return custId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }
}
