/*
 * Shows a company's upcoming bookings either as a list or as a month calendar, and the floating
 * button switches between the two. onCreateView reads the "upcommingFlag" argument, finds the
 * views, wires the listeners, then starts two requests: one for the booking list and one for the
 * current month's unavailable dates. The results come back through companyBookingList and
 * unAvailableDate, which rebuild the RecyclerView adapter and the calendar adapter. Calendar
 * navigation changes the shared month and strYearMonth fields. rightClickCount keeps the user
 * between the current month and five months ahead.
 */
package com.neo.cars.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.neo.cars.app.Adapter.CompanyUpcomingBookingAdapter;
import com.neo.cars.app.Interface.CompanyBookingList_Interface;
import com.neo.cars.app.Interface.VehicleUnAvailability_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.CompanyBookingListModel;
import com.neo.cars.app.SetGet.VehicleUnAvailabilityModel;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.CompanyBookingList_Webservice;
import com.neo.cars.app.Webservice.UpcomingBookingDateWebService;
import com.neo.cars.app.calendar.CalendarAdapterA;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * This class is used for display upcoming booking list to user
 */
public class CompanyUpcomingBookingFragment extends Fragment implements CompanyBookingList_Interface,
        SwipeRefreshLayout.OnRefreshListener, VehicleUnAvailability_Interface {

    //Initialize GUI Components
    private View mView;

    private ImageView fab;

    private SwipeRefreshLayout swipeRefreshLayout;
    private List<CompanyBookingListModel> myBookingModelList = new ArrayList<>();
    private RecyclerView rcvMyBooking;
    private CompanyUpcomingBookingAdapter upcomingBookingAdapter;
    private LinearLayoutManager layoutManagerVertical;
    private Activity activity;
    private CustomTitilliumTextViewSemiBold tvNoTripsFound;
    private ConnectionDetector cd;
    /**
     * True while the calendar layout is shown and the list layout is hidden; the button handler
     * and companyBookingList both read it.
     */
    boolean isClickedFB = false;
    private Context context;
    private RelativeLayout rel_upcoming_rl;
    private LinearLayout calendar_ll;

    /**
     * month is the month the calendar grid displays; setNextMonth and setPreviousMonth change it
     * in place, and every CalendarAdapterA is built from it.
     */
    public GregorianCalendar month, itemmonth;

    public CalendarAdapterA adapter;

    private TextView title;
    private GridView gridview;
    /**
     * Year and month in "yyyy-MM" form, sent to the unavailable-date service.
     */
    private String strYearMonth = "";
    /**
     * Read from the "upcommingFlag" argument; when true, Initialize opens the fragment in calendar
     * mode instead of list mode.
     */
    boolean upcommingCalenderFlag = false;
    /**
     * Unavailable dates collected by unAvailableDate; the same list object is handed to every new
     * calendar adapter.
     */
    private ArrayList<String> eventList = new ArrayList<>();
    private ImageView previous, next;
    /**
     * Number of months the calendar is ahead of the current month, kept between 0 and 5 by the
     * arrow handlers.
     */
    private int rightClickCount = 0;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // When the fragment's view is created again, the old root may still be attached to a
        // parent, so it is detached before a new one is inflated.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        try {
            mView = inflater.inflate(R.layout.fragment_upcoming_mybooking, container, false);
            // Keeps the soft keyboard hidden while this screen is showing.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (InflateException e) {
            e.printStackTrace();
        }


        // The flag must be read before Initialize, because Initialize uses it to choose which
        // layout is visible.
        if (getArguments() != null) {
            upcommingCalenderFlag = getArguments().getBoolean("upcommingFlag");
            Log.d("d", "Get upcommingFlag: " + upcommingCalenderFlag);
        }

        // Initialize must run before Listener and both requests, since they all use the views it
        // looks up.
        Initialize();
        Listener();

        refreshList();

        // Starts the calendar on the current month, for example the string form "yyyy-MM" of
        // today, and requests that month's unavailable dates.
        strYearMonth = getCurrentDate2();
        callWebService(strYearMonth);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Builds the calendar for the current month and sets up the arrow buttons, which limit
     * navigation to the current month and at most five months ahead.
     */
    private void setCalendarView() {
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        itemmonth = (GregorianCalendar) month.clone();

        title.setText(DateFormat.format("MMMM yyyy", month));

        adapter = new CalendarAdapterA(getActivity(), month, eventList);
        gridview.setAdapter(adapter);

        adapter.refreshDays();
        adapter.notifyDataSetChanged();

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back always leaves room to go forward, so both arrows are enabled first
                // and previous is disabled again only once the count is back at 0.
                rightClickCount--;
                disablePreviousButton(false);
                disableNextButton(false);

                setPreviousMonth();
                refreshCalendar();

                if (rightClickCount == 0) {
                    disablePreviousButton(true);
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 0, five clicks bring the count to 5, which disables next; one previous
                // click then brings it to 4 and enables next again.
                rightClickCount++;
                if (rightClickCount >= 5) {
                    disableNextButton(true);
                }
                disablePreviousButton(false);

                setNextMonth();
                refreshCalendar();

            }
        });
        // The calendar starts at the current month, so the count is reset to 0 and the user cannot
        // go back before the current month.
        rightClickCount = 0;
        disablePreviousButton(true);
    }


    /**
     * Moves month forward by one, rolling from the last month of the year to the first month of
     * the next year. It then formats the result as "yyyy-MM" and requests that month's unavailable
     * dates.
     */
    protected void setNextMonth() {
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1),
                    month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) + 1);
        }
        SimpleDateFormat sdf_yearMonth = new SimpleDateFormat("yyyy-MM", Locale.US);
        strYearMonth = sdf_yearMonth.format(month.getTime());
        Log.d("strYearMonth", strYearMonth);
        callWebService(strYearMonth);
    }

    /**
     * Moves month back by one, rolling from the first month of the year to the last month of the
     * previous year.
     */
    protected void setPreviousMonth() {
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }

    }

    /**
     * true disables the previous arrow and shows its deselected image; false enables it again with
     * a selectable image.
     */
    public void disablePreviousButton(boolean flag) {
        if (flag) {
            previous.setClickable(false);
            previous.setEnabled(false);
            previous.setBackgroundResource(R.drawable.ic_arrow_left_calender_dselect);
        } else {
            previous.setClickable(true);
            previous.setEnabled(true);
            previous.setBackgroundResource(R.drawable.ic_arrow_right_calender_select_1);
        }
    }

    /**
     * true disables the next arrow and shows its deselected image; false enables it again with the
     * selectable image.
     */
    public void disableNextButton(boolean flag) {
        if (flag) {
            next.setClickable(false);
            next.setEnabled(false);
            next.setBackgroundResource(R.drawable.ic_arrow_right_calender_dselect);
        } else {
            next.setClickable(true);
            next.setEnabled(true);
            next.setBackgroundResource(R.drawable.ic_arrow_right_calender_select);
        }
    }

    /**
     * Builds a new adapter from the current month and calls refreshDays to recompute the grid
     * cells, then updates the title to match, for example "MMMM yyyy".
     */
    public void refreshCalendar() {
        adapter = new CalendarAdapterA(getActivity(), month, eventList);
        gridview.setAdapter(adapter);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        title.setText(DateFormat.format("MMMM yyyy", month));
    }

    /**
     * When the network is available, this fragment is passed to the service as the callback, and
     * unAvailableDate receives the dates. Without a network, the NetworkNotAvailable screen is
     * opened instead.
     */
    private void callWebService(String strYearMonth) {

        if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            new UpcomingBookingDateWebService().getUpcomingDate(getContext(), getActivity(), strYearMonth, this);
        } else {
            Intent mainIntent = new Intent(getActivity(), NetworkNotAvailable.class);
            startActivity(mainIntent);
        }

    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }

    /**
     * Requests the upcoming-booking list, and companyBookingList receives the results. When
     * offline, it sets StaticClass.MyBookingListFlag before it opens the no-network screen.
     */
    private void refreshList() {
        if (NetWorkStatus.isNetworkAvailable(getActivity())) {

            new CompanyBookingList_Webservice().CompanyBookingList(getActivity(), StaticClass.MyVehicleUpcoming, this);
        } else {
            StaticClass.MyBookingListFlag = true;
            Intent mainIntent = new Intent(getActivity(), NetworkNotAvailable.class);
            startActivity(mainIntent);

        }
        // The refresh spinner is cleared as soon as the request has been started, not when the
        // results arrive.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Uses mView, so it must run after inflation. setCalendarView comes last because it needs the
     * grid, title and arrow views found above.
     */
    private void Initialize() {

        activity = getActivity();

        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh);
        rcvMyBooking = (RecyclerView) mView.findViewById(R.id.rcvMyBooking);
        tvNoTripsFound = (CustomTitilliumTextViewSemiBold) mView.findViewById(R.id.tvNoTripsFound);

        fab = (ImageView) mView.findViewById(R.id.fab);
        rel_upcoming_rl = (RelativeLayout) mView.findViewById(R.id.rel_upcoming_rl);
        calendar_ll = (LinearLayout) mView.findViewById(R.id.calendar_ll);
        cd = new ConnectionDetector(getActivity());
        context = getContext();
        gridview = (GridView) mView.findViewById(R.id.calendar_grid);
        title = (TextView) mView.findViewById(R.id.calendar_date_display);
        previous = (ImageView) mView.findViewById(R.id.calendar_prev_button);
        next = (ImageView) mView.findViewById(R.id.calendar_next_button);

        // In calendar mode, the button shows the list icon, because pressing it switches back to
        // the list.
        if (upcommingCalenderFlag) {
            rel_upcoming_rl.setVisibility(View.GONE);
            calendar_ll.setVisibility(View.VISIBLE);
            fab.setVisibility(View.VISIBLE);
            isClickedFB = true;
            fab.setBackgroundResource(R.drawable.list_icon);
        }

        setCalendarView();
    }

    private void Listener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // The button toggles between the list layout and the calendar layout, and its icon always
        // shows the other mode. Both branches request the booking list again.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isClickedFB) {
                    rel_upcoming_rl.setVisibility(View.GONE);
                    calendar_ll.setVisibility(View.VISIBLE);
                    isClickedFB = true;
                    fab.setBackgroundResource(R.drawable.list_icon);
                    refreshList();

                } else {
                    rel_upcoming_rl.setVisibility(View.VISIBLE);
                    calendar_ll.setVisibility(View.GONE);
                    isClickedFB = false;
                    fab.setBackgroundResource(R.drawable.calendar);
                    refreshList();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with the call in onCreateView, the list is fetched when the fragment is created
        // and again each time it resumes.
        refreshList();
    }

    /**
     * Formats the current time as "yyyy-MM" with Locale.US so the digits stay ASCII whatever the
     * device locale is. It also stores the result in strYearMonth.
     */
    public String getCurrentDate2() {
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM", Locale.US);
        strYearMonth = df1.format(c);
        return strYearMonth;
    }

    @Override
    public void unAvailableDate(ArrayList<VehicleUnAvailabilityModel> unAvailabilityArrayList) {
        // Each date is appended to eventList. A new adapter is then built so the grid is redrawn
        // with the updated list.
        for (int i = 0; i < unAvailabilityArrayList.size(); i++) {
            String strUnAvailableDate = unAvailabilityArrayList.get(i).getUnavailable_date();

            setUnAvailableDateOnCalendar(strUnAvailableDate);
        }
        adapter = new CalendarAdapterA(getActivity(), month, eventList);
        gridview.setAdapter(adapter);

    }

    public void setUnAvailableDateOnCalendar(String strUnAvailableDate) {
        Log.d("strUnAvailableDate", strUnAvailableDate);
        eventList.add(strUnAvailableDate);
    }

    @Override
    public void companyBookingList(ArrayList<CompanyBookingListModel> listModels) {
        myBookingModelList = listModels;
        System.out.println("****UpcomingBookingFragment***" + myBookingModelList.size());
        if (myBookingModelList.size() > 0) {
            fab.setVisibility(View.VISIBLE);
            rcvMyBooking.setVisibility(View.VISIBLE);
            tvNoTripsFound.setVisibility(View.GONE);
            upcomingBookingAdapter = new CompanyUpcomingBookingAdapter(context, myBookingModelList);
            layoutManagerVertical = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rcvMyBooking.setLayoutManager(layoutManagerVertical);
            rcvMyBooking.setItemAnimator(new DefaultItemAnimator());
            rcvMyBooking.setHasFixedSize(true);
            rcvMyBooking.setAdapter(upcomingBookingAdapter);

        } else {
            rcvMyBooking.setVisibility(View.GONE);
            tvNoTripsFound.setVisibility(View.VISIBLE);
            // With no bookings, the button stays visible only in calendar mode, so the user can
            // still switch back to the list.
            if (isClickedFB) {
                fab.setVisibility(View.VISIBLE);
            } else {
                fab.setVisibility(View.GONE);
            }
        }


    }
}
