/*
 * onCreateView caches the refresh container, list and empty-message view, which must exist before
 * any reload. Both onResume and pull-to-refresh call refreshList, which starts
 * MyVehicleBooking_webservice. The reply comes back through onMyVehicleBooking, which either
 * installs a new adapter or shows the empty message.
 */
package com.neo.cars.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.neo.cars.app.Adapter.MyVehicleBokingListAdapter;
import com.neo.cars.app.Interface.MyVehicleBooking_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.MyVehicleBookingModel;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Webservice.MyVehicleBooking_webservice;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;

/**
 * Bookings made on the owner's vehicles (tab 1 of MyVehiclePager). Reloads on resume, so a rating
 * added from a row shows when the user comes back, and on pull-to-refresh.
 */
public class MyVehicleBookingFragment extends Fragment implements MyVehicleBooking_Interface, SwipeRefreshLayout.OnRefreshListener {

    private View mView;
    /**
     * Pull-to-refresh container, with this fragment as its listener.
     */
    private SwipeRefreshLayout refreshMyVehicleBooking;
    private RecyclerView rcvMyVehicleBooking;
    /**
     * Shown instead of the list when a reply has no bookings.
     */
    private CustomTitilliumTextViewSemiBold tvNoBookingFound;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_vehicle_booking, container, false);
        refreshMyVehicleBooking = (SwipeRefreshLayout) mView.findViewById(R.id.refreshMyVehicleBooking);
        refreshMyVehicleBooking.setOnRefreshListener(this);
        rcvMyVehicleBooking = (RecyclerView) mView.findViewById(R.id.rcvMyVehicleBooking);
        tvNoBookingFound = (CustomTitilliumTextViewSemiBold) mView.findViewById(R.id.tvNoBookingFound);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also retries after the network screen closes, since returning from it resumes this
        // fragment.
        refreshList();
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    private void refreshList() {
        if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            new MyVehicleBooking_webservice().MyVehicleBooking(getActivity(), this);
        } else {
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
        // The spinner stops right after the request starts, not when the reply arrives.
        refreshMyVehicleBooking.setRefreshing(false);
    }

    @Override
    public void onMyVehicleBooking(ArrayList<MyVehicleBookingModel> bookingList) {
        // Each reply builds a new layout manager and adapter rather than updating the old ones; an
        // empty list hides the RecyclerView and shows the message.
        if (bookingList.size() > 0) {
            rcvMyVehicleBooking.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rcvMyVehicleBooking.setItemAnimator(new DefaultItemAnimator());
            rcvMyVehicleBooking.setAdapter(new MyVehicleBokingListAdapter(getActivity(), bookingList));
            rcvMyVehicleBooking.setVisibility(View.VISIBLE);
            tvNoBookingFound.setVisibility(View.GONE);
        } else {
            rcvMyVehicleBooking.setVisibility(View.GONE);
            tvNoBookingFound.setVisibility(View.VISIBLE);
        }
    }
}
