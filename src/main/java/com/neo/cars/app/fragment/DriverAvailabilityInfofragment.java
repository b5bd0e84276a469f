/*
 * Fills the shared availability calendar for a driver. The id comes from the "driverId" argument,
 * and each month is fetched with GetDriverUnAvailableDateWebService. Its answer,
 * driverUnAvailableDate, marks the dates and redraws the grid. The adapter wraps
 * CalendarAdapterVehicle rows so a tap on a date opens the driver's day screen.
 */
package com.neo.cars.app.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.neo.cars.app.EnlistDriverAvailablityActivity;
import com.neo.cars.app.Interface.DriverDateUnAvailability_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.DriverUnAvailabilityModel;
import com.neo.cars.app.Webservice.GetDriverUnAvailableDateWebService;
import com.neo.cars.app.calendar.CalendarAdapterVehicle;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * Driver availability tab of CompanyDriverListPager. The grid is CalendarAdapterVehicle, with the
 * day tap sent to EnlistDriverAvailablityActivity ("strDriverId", "strDate") instead of the
 * vehicle screen.
 */
public class DriverAvailabilityInfofragment extends AvailabilityCalendarFragment implements DriverDateUnAvailability_Interface {

    @Override
    protected String idKey() {
        return "driverId";
    }

    @Override
    protected void fetchUnAvailableDates(String strYearMonth) {
        // strId and the yyyy-MM month key go to the service, which calls driverUnAvailableDate on
        // this fragment with the result.
        new GetDriverUnAvailableDateWebService().getUnAvailableDate(getContext(), getActivity(), strId, strYearMonth, this);
    }

    @Override
    protected CalendarAdapterVehicle newAdapter(GregorianCalendar month, ArrayList<String> eventList) {
        return new CalendarAdapterVehicle(getActivity(), month, eventList, strId) {
            @Override
            public View getView(final int index, View convertView, ViewGroup parent) {
                // The parent adapter builds the row first, and only the date cell's click listener
                // is replaced.
                View row = super.getView(index, convertView, parent);
                row.findViewById(R.id.adapterCalender_date).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), EnlistDriverAvailablityActivity.class);
                        intent.putExtra("strDriverId", strId);
                        // dayString is a static list on CalendarAdapterVehicle, read at the same
                        // grid index as this row, so the tapped cell's date string is sent.
                        intent.putExtra("strDate", CalendarAdapterVehicle.dayString.get(index));
                        startActivity(intent);
                    }
                });
                return row;
            }
        };
    }

    @Override
    public void driverUnAvailableDate(ArrayList<DriverUnAvailabilityModel> driverUnAvailabilityModelArrayList) {
        // Duplicates are skipped inside markUnavailable, and an empty list leaves the held marks
        // in place and just redraws.
        for (int i = 0; i < driverUnAvailabilityModelArrayList.size(); i++) {
            markUnavailable(driverUnAvailabilityModelArrayList.get(i).getUnavailable_date());
        }
        refreshCalendar();
    }
}
