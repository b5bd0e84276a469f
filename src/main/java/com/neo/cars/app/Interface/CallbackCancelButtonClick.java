/*
 * One-method callback that takes an id, a Reason and an otherReason string, in that order.
 */
package com.neo.cars.app.Interface;

public interface CallbackCancelButtonClick {
    void onButtonClick(String id , String Reason , String otherReason);
}
