/*
 * Builds the day cells of a month grid for one vehicle's availability calendar. refreshDays fills
 * the static dayString list with "yyyy-MM-dd" strings covering whole weeks, starting with the
 * trailing days of the previous month. getView hides the cells that fall outside the shown month
 * and paints dates found in the unavailable list red. A click on a cell opens
 * EnlistVehicleAvailablityActivity with the vehicle id and that cell's date. Every instance shares
 * the one static list, and the constructor moves the caller's calendar to the first of its month
 * before the grid is built.
 */
package com.neo.cars.app.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neo.cars.app.EnlistVehicleAvailablityActivity;
import com.neo.cars.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@SuppressLint("InflateParams")
public class CalendarAdapterVehicle extends BaseAdapter
{
    private Context mContext;
    private Calendar month;
    public GregorianCalendar pmonth; // calendar instance for previous month
    /**
     * calendar instance for previous month for getting complete view
     */
    public GregorianCalendar pmonthmaxset;
    private GregorianCalendar selectedDate;
    /**
     * Day of week of the 1st of the shown month, from 1 (Sunday) to 7 in the US locale; it is also
     * the index bound for the hidden leading cells.
     */
    private int firstDay;
    private int maxWeeknumber;
    private int maxP;
    /**
     * Day of the previous month whose next day is the first grid cell; the grid starts at calMaxP
     * + 1.
     */
    private int calMaxP;
    private int lastWeekDay;
    private int leftDays;
    /**
     * Total cell count: the number of weeks the month spans, times seven.
     */
    private int mnthlength;
    private String itemvalue;
    /**
     * Static, so a new adapter clears and refills the same list other instances read in getCount
     * and getView.
     */
    public static List<String> dayString;
    private View previousView;
    private TextView dayView;
    private String strVehicleId;
    private String curentDateString;
    private DateFormat df;
    private ArrayList<String> items;
    /**
     * Dates in the same "yyyy-MM-dd" text as dayString; only exact (case-insensitive) string
     * matches are painted red.
     */
    private ArrayList<String> unAvailableList;

    public CalendarAdapterVehicle(Context c, GregorianCalendar monthCalendarVehicle, ArrayList<String> al, String strVehicleId)
    {
        CalendarAdapterVehicle.dayString = new ArrayList<String>();
        // Changes the default locale for the whole process, not just this adapter.
        Locale.setDefault(Locale.US);
        month = monthCalendarVehicle;
        // Cloned before the day is set to 1 below, so selectedDate keeps the caller's original day
        // and curentDateString formats that date.
        selectedDate = (GregorianCalendar) monthCalendarVehicle.clone();
        Log.d("selectedDate", "" + selectedDate);
        mContext = c;
        unAvailableList = al;
        this.strVehicleId = strVehicleId;
        // month is the caller's object, so this moves the caller's calendar to day 1 as well;
        // getMaxP relies on day 1 so that changing the month cannot roll past a short month's end.
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        this.items = new ArrayList<String>();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        curentDateString = df.format(selectedDate.getTime());
        Log.d("curentDateString", curentDateString);
        refreshDays();
    }

    public int getCount()
    {
        Log.d("dayStringSize", "" + dayString.size());
        // Always a whole number of weeks, for example 35 or 42 cells.
        return dayString.size();
    }

    public Object getItem(int position)
    {
        return dayString.get(position);
    }

    public long getItemId(int position)
    {
        // Every cell reports id 0; positions are the only identity the grid has.
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(final int index, View convertView, ViewGroup parent)
    {
        View row = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.adapter_calendar_item, null);
            View dateCell = row.findViewById(R.id.adapterCalender_date);
            // Keeps the layout's own background so that a recycled cell painted red can be
            // restored later.
            dateCell.setTag(dateCell.getBackground());
        } else {
            row = convertView;
        }

        dayView = (TextView) row.findViewById(R.id.adapterCalender_date);
        LinearLayout lLayout = (LinearLayout) row.findViewById(R.id.adapterCalender_llContainer);
        // separates daystring into parts.
        String[] separatedTime = dayString.get(index).split("-");
        // taking last part of date. ie; 2 from 2012-12-02.
        String gridvalue = separatedTime[2].replaceFirst("^0*", "");
        // checking whether the day is in current month or not.
        if ((Integer.parseInt(gridvalue) > 1) && (index < firstDay)) {
            // hiding days of the previous month.
            dayView.setClickable(false);
            // Leading cells: with firstDay 4 the cells at indices 0 to 2 hold previous-month days
            // such as 28, 29 and 30 and are hidden, while index 3 holds day 1, fails the "> 1"
            // test, and stays visible.
            dayView.setFocusable(false);

            dayView.setVisibility(View.GONE);
        } else if ((Integer.parseInt(gridvalue) < 7) && (index > 28)) {
            // Trailing cells: past index 28, a day number below 7 can only belong to the next
            // month, for example the 1st of the next month at index 34.
            dayView.setClickable(false);
            dayView.setFocusable(false);

            dayView.setVisibility(View.GONE);
        } else {
            dayView.setVisibility(View.VISIBLE);
            dayView.setTextColor(Color.WHITE);
            // Resets the background saved in the tag before the red check, because a recycled view
            // may still carry the red from another date.
            dayView.setBackground((Drawable) dayView.getTag());
            
            if (dayString.get(index).equals(curentDateString)) {
            }

            // unavailable days are marked in red.
            for (int i = 0; i < unAvailableList.size(); i++) {
                Log.d("dayStringPos", dayString.get(index));
                // The loop does not stop at a match; a date listed twice is simply painted twice.
                if (dayString.get(index).equalsIgnoreCase((unAvailableList.get(i)))) {
                    dayView.setBackgroundColor(mContext.getResources().getColor(R.color.red));
                    dayView.setTextColor(Color.WHITE);
                }
            }
        }

        // Shows the day number without leading zeros, for example "2" for "2012-12-02".
        dayView.setText(gridvalue);
        String date = dayString.get(index);

        if (date.length() == 1) {
            date = "0" + date;
        }
        String monthStr = "" + (month.get(GregorianCalendar.MONTH) + 1);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }

        dayView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // A date that fails to parse lands in the catch below, and no activity is
                    // started.
                    dateFormat.parse(dayString.get(index));
                    dateFormat.parse(curentDateString);
                    Intent alertNotification =  new Intent(new Intent(mContext, EnlistVehicleAvailablityActivity.class));
                    // The receiving activity reads the vehicle under "strvehicleId" and the tapped
                    // day under "strDate" in "yyyy-MM-dd" form.
                    alertNotification.putExtra("strvehicleId", strVehicleId);
                    alertNotification.putExtra("strDate", dayString.get(index));
                    mContext.startActivity(alertNotification);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        return row;
    }

    /**
     * Rebuilds dayString from month; call it again after month changes, then refresh the grid
     * view.
     */
    public void refreshDays()
    {
        // clear items
        if (items != null) {
            items.clear();
        }

        dayString.clear();
        Locale.setDefault(Locale.US);
        // pmonth starts as a copy of month; getMaxP then moves it back one month, so getMaxP must
        // run before pmonthmaxset is cloned from it.
        pmonth = (GregorianCalendar) month.clone();
        // month start day. ie; sun, mon, etc
        firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);
        // finding number of weeks in current month.
        maxWeeknumber = (firstDay - 1 + month.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) + 6) / 7;
        // allocating maximum row number for the gridview.
        mnthlength = maxWeeknumber * 7;
        maxP = getMaxP(); // previous month maximum day 31,30....
        // With firstDay 1 (the 1st is a Sunday), calMaxP equals maxP, and the lenient calendar
        // rolls day maxP + 1 over to the 1st of the shown month, so no previous-month cells
        // appear.
        calMaxP = maxP - (firstDay - 1);// calendar offday starting 24,25 ...
        /**
         * Calendar instance for getting a complete gridview including the three
         * month's (previous,current,next) dates.
         */
        pmonthmaxset = (GregorianCalendar) pmonth.clone();
        /**
         * setting the start date as previous month's required date.
         */
        pmonthmaxset.set(GregorianCalendar.DAY_OF_MONTH, calMaxP + 1);
        /**
         * filling calendar gridview.
         */
        for (int n = 0; n < mnthlength; n++) {
            // Example: a 31-day month starting on Wednesday, after a 30-day month, gives 5 weeks
            // and 35 cells: the 28th to the 30th of the previous month, days 1 to 31, then the 1st
            // of the next month.
            itemvalue = df.format(pmonthmaxset.getTime());
            pmonthmaxset.add(GregorianCalendar.DATE, 1);
            dayString.add(itemvalue);
        }
    }

    private int getMaxP()
    {
        int maxP;
        // January has no earlier month of the same year, so pmonth jumps to December
        // (getActualMaximum of MONTH) of the year before.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            pmonth.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            pmonth.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) - 1);
        }
        // Number of days in the previous month, for example 28 or 29 for February, depending on
        // the year.
        maxP = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        return maxP;
    }

    /**
     * Returns the short name of a month given as "1" to "12".
     */

    private String getMonth(String month)
    {
        // Only the unpadded forms "1" to "12" match; "01" or any other text gives an empty string.
        switch (month) {
            case "1":
                return "Jan";
            case "2":
                return "Feb";
            case "3":
                return "Mar";
            case "4":
                return "Apr";
            case "5":
                return "May";
            case "6":
                return "Jun";
            case "7":
                return "Jul";
            case "8":
                return "Aug";
            case "9":
                return "Sep";
            case "10":
                return "Oct";
            case "11":
                return "Nov";
            case "12":
                return "Dec";

            default:
                return "";
        }
    }
}
