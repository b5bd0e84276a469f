/*
 * One-method callback that passes status, message, countryCode and mobileNo strings, in that
 * order.
 */
package com.neo.cars.app.Interface;

public interface MobileOtpVerificationInterface {
    void mobileOtpVerification(String status , String message , String countryCode ,String mobileNo);
}
