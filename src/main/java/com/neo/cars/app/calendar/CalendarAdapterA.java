package com.neo.cars.app.calendar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Webservice.Booking_list_on_calendar_date_Webservice;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Month grid of the company's upcoming bookings, laid out like CalendarAdapterVehicle: cells are
 * "yyyy-MM-dd" strings covering whole weeks, days of the neighbouring months are hidden and days
 * with bookings are painted red. Tapping a booked day asks Booking_list_on_calendar_date_Webservice
 * for that day's bookings; the result goes to the activity, which must implement
 * CompanyBookingList_Interface.
 */
@SuppressLint("InflateParams")
public class CalendarAdapterA extends BaseAdapter {
    private Activity mActivity;
    private GregorianCalendar month;
    private GregorianCalendar pmonth;
    private GregorianCalendar pmonthmaxset;
    private int firstDay;
    private ArrayList<String> dayString = new ArrayList<String>();
    private ArrayList<String> eventList;
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public CalendarAdapterA(Activity activity, GregorianCalendar monthCalendar, ArrayList<String> eventList) {
        mActivity = activity;
        month = monthCalendar;
        this.eventList = eventList;
        // refreshDays reads the weekday of the 1st, so the shown month is moved to day 1.
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        refreshDays();
    }

    public int getCount() {
        return dayString.size();
    }

    public Object getItem(int position) {
        return dayString.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int index, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mActivity).inflate(R.layout.adapter_calendar_item, null);
        }
        TextView dayView = (TextView) row.findViewById(R.id.adapterCalender_date);
        final String date = dayString.get(index);
        String gridvalue = date.split("-")[2].replaceFirst("^0*", "");
        dayView.setText(gridvalue);
        dayView.setOnClickListener(null);
        dayView.setBackgroundColor(Color.TRANSPARENT);

        if ((Integer.parseInt(gridvalue) > 1) && (index < firstDay)) {
            // leading days of the previous month
            dayView.setVisibility(View.GONE);
        } else if ((Integer.parseInt(gridvalue) < 7) && (index > 28)) {
            // trailing days of the next month
            dayView.setVisibility(View.GONE);
        } else {
            dayView.setVisibility(View.VISIBLE);
            dayView.setTextColor(Color.WHITE);
            if (eventList.contains(date)) {
                dayView.setBackgroundColor(mActivity.getResources().getColor(R.color.red));
                dayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetWorkStatus.isNetworkAvailable(mActivity)) {
                            new Booking_list_on_calendar_date_Webservice().CompanyBookingList(mActivity, date);
                        } else {
                            mActivity.startActivity(new Intent(mActivity, NetworkNotAvailable.class));
                        }
                    }
                });
            }
        }
        return row;
    }

    /**
     * Fills dayString from the Sunday on or before the 1st, a whole number of weeks long.
     */
    public void refreshDays() {
        dayString.clear();
        pmonth = (GregorianCalendar) month.clone();
        firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);
        int mnthlength = ((firstDay - 1 + month.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) + 6) / 7) * 7;

        // previous month, to start the grid on its last days
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            pmonth.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            pmonth.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) - 1);
        }
        int maxP = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
        int calMaxP = maxP - (firstDay - 1);

        pmonthmaxset = (GregorianCalendar) pmonth.clone();
        pmonthmaxset.set(GregorianCalendar.DAY_OF_MONTH, calMaxP + 1);
        for (int n = 0; n < mnthlength; n++) {
            dayString.add(df.format(pmonthmaxset.getTime()));
            pmonthmaxset.add(GregorianCalendar.DATE, 1);
        }
    }
}
