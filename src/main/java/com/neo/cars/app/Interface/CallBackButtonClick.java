/*
 * One-method callback, onButtonClick, that receives a single id string.
 */
package com.neo.cars.app.Interface;

public interface CallBackButtonClick {

    void onButtonClick(String id );
}
