/*
 * One-method callback that takes mobileNumber, mobileNo, emailId and emailID strings, in that
 * order.
 */
package com.neo.cars.app.Interface;

public interface OtpVerification_Interface {
    void OtpVerification(String mobileNumber, String mobileNo, String emailId, String emailID);
}
