/*
 * Supplies the two hooks BookingListFragment asks its subclasses for: the upcoming-booking type
 * constant and an UpcomingBookingAdapter built over the list it is handed.
 */
package com.neo.cars.app.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.Adapter.UpcomingBookingAdapter;
import com.neo.cars.app.SetGet.MyBookingListModel;
import com.neo.cars.app.Utils.StaticClass;

import java.util.ArrayList;

/** Tab 1 of MyBookingPager: the car seeker's upcoming bookings. */
public class UpcomingBookingFragment extends BookingListFragment {
    @Override
    protected String bookingType() {
        return StaticClass.MyVehicleUpcoming;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(Context context, ArrayList<MyBookingListModel> list) {
        // Each call builds a new adapter over the given list; this class keeps no adapter or list
        // of its own.
        return new UpcomingBookingAdapter(context, list);
    }
}
