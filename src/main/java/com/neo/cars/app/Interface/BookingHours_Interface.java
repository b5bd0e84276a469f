/*
 * One-method callback that passes an implementer a list of BookingHoursModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.BookingHoursModel;

import java.util.ArrayList;

public interface BookingHours_Interface {
    void BookingHoursList(ArrayList<BookingHoursModel> bookingHoursModelArrayList);
}
