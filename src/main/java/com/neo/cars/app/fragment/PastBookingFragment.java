package com.neo.cars.app.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.Adapter.PastBookingAdapter;
import com.neo.cars.app.SetGet.MyBookingListModel;
import com.neo.cars.app.Utils.StaticClass;

import java.util.ArrayList;

/** Tab 2 of MyBookingPager: the car seeker's past bookings (reloaded on resume, so a rating just added shows). */
public class PastBookingFragment extends BookingListFragment {
    @Override
    protected String bookingType() {
        return StaticClass.MyVehiclePast;
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(Context context, ArrayList<MyBookingListModel> list) {
        return new PastBookingAdapter(context, list);
    }
}
