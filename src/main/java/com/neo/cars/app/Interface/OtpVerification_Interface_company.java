/*
 * One-method callback that takes mobileNumber, mobileNo and message strings, in that order.
 */
package com.neo.cars.app.Interface;

public interface OtpVerification_Interface_company {
    void OtpVerificationCompany(String mobileNumber, String mobileNo, String message);
}
