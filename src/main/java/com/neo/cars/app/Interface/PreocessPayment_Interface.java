/*
 * One-method callback, onPreocessPayment, that receives a single id string.
 */
package com.neo.cars.app.Interface;

public interface PreocessPayment_Interface {
    void onPreocessPayment(String id);
}
