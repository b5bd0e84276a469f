/*
 * One-method callback that takes id, otherReason, Reason and rCpy strings, in that order.
 */
package com.neo.cars.app.Interface;

public interface CallbackCancelReasonButtonClick {
    void onCancelReasonSubmitButtonClick(String id, String otherReason, String Reason, String rCpy);
}
