/*
 * Fills the AvailabilityCalendarFragment calendar for one vehicle, identified by the inherited
 * strId. fetchUnAvailableDates asks GetVehicleUnAvailableDateWebService for one year-month's
 * unavailable dates and passes this fragment as the callback. unAvailableDate then marks each
 * returned date and redraws once. newAdapter builds a CalendarAdapterVehicle that carries the same
 * strId.
 */
package com.neo.cars.app.fragment;

import com.neo.cars.app.Interface.VehicleUnAvailability_Interface;
import com.neo.cars.app.SetGet.VehicleUnAvailabilityModel;
import com.neo.cars.app.Webservice.GetVehicleUnAvailableDateWebService;
import com.neo.cars.app.calendar.CalendarAdapterVehicle;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * Vehicle availability tab of CompanyVehicleListPager. Tapping a day opens
 * EnlistVehicleAvailablityActivity (through CalendarAdapterVehicle).
 */
public class VehicleAvailabilityInfofragment extends AvailabilityCalendarFragment implements VehicleUnAvailability_Interface {

    @Override
    protected String idKey() {
        return "vehicleId";
    }

    @Override
    protected void fetchUnAvailableDates(String strYearMonth) {
        new GetVehicleUnAvailableDateWebService().getUnAvailableDate(getContext(), getActivity(), strId, strYearMonth, this);
    }

    @Override
    protected CalendarAdapterVehicle newAdapter(GregorianCalendar month, ArrayList<String> eventList) {
        return new CalendarAdapterVehicle(getActivity(), month, eventList, strId);
    }

    @Override
    public void unAvailableDate(ArrayList<VehicleUnAvailabilityModel> unAvailabilityArrayList) {
        // Each reply row holds one date, and each date is marked separately.
        for (int i = 0; i < unAvailabilityArrayList.size(); i++) {
            markUnavailable(unAvailabilityArrayList.get(i).getUnavailable_date());
        }
        // Runs once after the loop rather than once per date, so an empty reply still redraws the
        // calendar.
        refreshCalendar();
    }
}
