/*
 * Shows one month of a vehicle's or driver's unavailable days and lets the user step forward
 * through later months. onCreateView reads the id from the arguments, binds the views and draws
 * the grid with the marks it already holds, then asks the subclass to fetch that month. The
 * subclass's callback feeds the dates back through markUnavailable and redraws with
 * refreshCalendar. month, eventList and rightClickCount are shared by the arrows, the redraw and
 * the fetch, and a static save flag read in onResume triggers a full reload.
 */
package com.neo.cars.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.calendar.CalendarAdapterVehicle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Availability tab of a company vehicle or driver: a month calendar with the unavailable days in
 * red, fetched again after a save in the day screen. Subclasses give the id argument, the fetch
 * and the grid adapter.
 */
public abstract class AvailabilityCalendarFragment extends Fragment {

    private View mView;
    private GridView gridview;
    private TextView title;
    private ImageView previous, next;
    /**
     * The month on screen starts at the current date and moves one month per arrow tap; both the
     * grid and the yyyy-MM fetch key read it.
     */
    private GregorianCalendar month;
    /**
     * Dates marked unavailable are handed by reference to each new adapter; the list is kept
     * across month changes and emptied only in onResume after a save.
     */
    private ArrayList<String> eventList = new ArrayList<>();
    protected String strId = "";
    /**
     * Counts the months ahead of the current one: next adds one, previous takes one, and at zero
     * the previous arrow is disabled, e.g. next, next, previous leaves 1 with the arrow still on.
     */
    private int rightClickCount = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier creation is detached from its old parent before a fresh one
        // is inflated.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        try {
            mView = inflater.inflate(R.layout.fragment_company_availability_calendar, container, false);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        // strId must be set before the first fetch below, since the subclass sends it with the
        // request.
        if (getArguments() != null) {
            strId = getArguments().getString(idKey());
            Log.d("d", "Get " + idKey() + ": " + strId);
        }

        // Initialize binds the views that Listener and the fetch use, so these three calls keep
        // this order.
        Initialize();
        Listener();
        callWebService();
        return mView;
    }

    private void Initialize() {
        gridview = (GridView) mView.findViewById(R.id.calendar_grid);
        title = (TextView) mView.findViewById(R.id.calendar_date_display);
        previous = (ImageView) mView.findViewById(R.id.calendar_prev_button);
        next = (ImageView) mView.findViewById(R.id.calendar_next_button);

        month = (GregorianCalendar) GregorianCalendar.getInstance();
        disablePreviousButton(true);
        // Draws the month straight away, with whatever marks are held, before the server answers.
        refreshCalendar();
    }

    private void Listener() {
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClickCount--;
                month.add(GregorianCalendar.MONTH, -1);
                disablePreviousButton(rightClickCount == 0);
                refreshCalendar();
                callWebService();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClickCount++;
                month.add(GregorianCalendar.MONTH, 1);
                disablePreviousButton(false);
                refreshCalendar();
                callWebService();
            }
        });
    }

    /**
     * The previous arrow is off on the current month, so only this month and later ones show.
     */
    private void disablePreviousButton(boolean flag) {
        previous.setEnabled(!flag);
        previous.setClickable(!flag);
        previous.setBackgroundResource(flag ? R.drawable.ic_arrow_left_calender_dselect : R.drawable.ic_arrow_right_calender_select_1);
    }

    protected void refreshCalendar() {
        // A new adapter is built on each redraw, so changes to month or eventList show only after
        // this call.
        gridview.setAdapter(newAdapter(month, eventList));
        title.setText(DateFormat.format("MMMM yyyy", month));
    }

    private void callWebService() {
        // Locale.US keeps the request key in ASCII digits whatever the device language, e.g. the
        // fourth month of a year yields the year, a dash and 04.
        String strYearMonth = new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());
        if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            fetchUnAvailableDates(strYearMonth);
        } else {
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A day was saved or cleared in the day screen (both raise this flag): reload the marks.
        if (StaticClass.isVehicleAvailabilitySave) {
            StaticClass.isVehicleAvailabilitySave = false;
            // Clearing first drops days that the save made available again; the grid shows no
            // marks until the fetch answers.
            eventList.clear();
            refreshCalendar();
            callWebService();
        }
    }

    /** Marks one unavailable day; call refreshCalendar() after the last. */
    protected void markUnavailable(String date) {
        // Dates already held are skipped, so refetching a month adds no duplicates.
        if (!eventList.contains(date)) {
            eventList.add(date);
        }
    }

    /** The arguments key of the vehicle or driver id. */
    protected abstract String idKey();

    protected abstract void fetchUnAvailableDates(String strYearMonth);

    protected abstract CalendarAdapterVehicle newAdapter(GregorianCalendar month, ArrayList<String> eventList);
}
