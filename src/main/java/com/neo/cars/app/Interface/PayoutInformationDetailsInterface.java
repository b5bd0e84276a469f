/*
 * One-method callback whose only argument is a startDate string.
 */
package com.neo.cars.app.Interface;

public interface PayoutInformationDetailsInterface {
    void onPayoutInformationDetails(String startDate);
}
