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

import com.neo.cars.app.EnlistDriverAvailablityActivity;
import com.neo.cars.app.Interface.DriverDateUnAvailability_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.DriverUnAvailabilityModel;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.GetDriverUnAvailableDateWebService;
import com.neo.cars.app.calendar.CalendarAdapterVehicle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Driver availability tab of CompanyDriverListPager: a month calendar with the driver's
 * unavailable days in red. The grid is CalendarAdapterVehicle, with the day tap sent to
 * EnlistDriverAvailablityActivity ("strDriverId", "strDate") instead of the vehicle screen.
 */
public class DriverAvailabilityInfofragment extends Fragment implements DriverDateUnAvailability_Interface {

    private View mView;
    private GridView gridview;
    private TextView title;
    private ImageView previous, next;
    private GregorianCalendar month;
    private ArrayList<String> eventList = new ArrayList<>();
    private String strDriverId = "";
    private int rightClickCount = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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

        if (getArguments() != null) {
            strDriverId = getArguments().getString("driverId");
            Log.d("d", "Get driverId: " + strDriverId);
        }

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

    private void disablePreviousButton(boolean flag) {
        previous.setEnabled(!flag);
        previous.setClickable(!flag);
        previous.setBackgroundResource(flag ? R.drawable.ic_arrow_left_calender_dselect : R.drawable.ic_arrow_right_calender_select_1);
    }

    private void refreshCalendar() {
        gridview.setAdapter(new CalendarAdapterVehicle(getActivity(), month, eventList, strDriverId) {
            @Override
            public View getView(final int index, View convertView, ViewGroup parent) {
                View row = super.getView(index, convertView, parent);
                row.findViewById(R.id.adapterCalender_date).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), EnlistDriverAvailablityActivity.class);
                        intent.putExtra("strDriverId", strDriverId);
                        intent.putExtra("strDate", CalendarAdapterVehicle.dayString.get(index));
                        startActivity(intent);
                    }
                });
                return row;
            }
        });
        title.setText(DateFormat.format("MMMM yyyy", month));
    }

    private void callWebService() {
        String strYearMonth = new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());
        if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            new GetDriverUnAvailableDateWebService().getUnAvailableDate(getContext(), getActivity(), strDriverId, strYearMonth, this);
        } else {
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // EnlistDriverAvailablityActivity raises the same flag as the vehicle screen after a save.
        if (StaticClass.isVehicleAvailabilitySave) {
            StaticClass.isVehicleAvailabilitySave = false;
            eventList.clear();
            refreshCalendar();
            callWebService();
        }
    }

    @Override
    public void driverUnAvailableDate(ArrayList<DriverUnAvailabilityModel> driverUnAvailabilityModelArrayList) {
        for (int i = 0; i < driverUnAvailabilityModelArrayList.size(); i++) {
            if (!eventList.contains(driverUnAvailabilityModelArrayList.get(i).getUnavailable_date())) {
                eventList.add(driverUnAvailabilityModelArrayList.get(i).getUnavailable_date());
            }
        }
        refreshCalendar();
    }
}
