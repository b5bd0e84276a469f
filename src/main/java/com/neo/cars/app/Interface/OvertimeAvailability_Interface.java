/*
 * One-method callback that passes an implementer an ArrayList of OvertimeAvailabilityModel
 * entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.OvertimeAvailabilityModel;

import java.util.ArrayList;

public interface OvertimeAvailability_Interface {
    void onOvertimeAvailability(ArrayList<OvertimeAvailabilityModel> overtimeAvailabilityModelArrayList);
}
