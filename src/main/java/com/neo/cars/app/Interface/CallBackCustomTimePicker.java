/*
 * One-method callback that receives a TimePicker together with two int values.
 */
package com.neo.cars.app.Interface;

import android.widget.TimePicker;

public interface CallBackCustomTimePicker {

    void onButtonClick(TimePicker timePicker , int valueOne , int valueTwo);
}
