/*
 * Shows the car seeker's bookings of one type in a vertical list, or a no-trips message when there
 * are none. The list is built and wired in onCreateView but fetched only in onResume and on swipe,
 * both through refreshList. MyBookingList_Webservice answers by calling onMyBookingList on this
 * fragment, which builds a new subclass adapter for each result.
 */
package com.neo.cars.app.fragment;

import android.content.Context;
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

import com.neo.cars.app.Interface.MyBookingList_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.MyBookingListModel;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Webservice.MyBookingList_Webservice;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;

/**
 * A tab of MyBookingPager: the car seeker's bookings of one type, reloaded on every resume and on
 * swipe. Subclasses give the booking type and the row adapter.
 */
public abstract class BookingListFragment extends Fragment implements MyBookingList_Interface, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rcvMyBooking;
    private CustomTitilliumTextViewSemiBold tvNoTripsFound;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_booking_list, container, false);
        context = getActivity();
        swipeRefreshLayout = mView.findViewById(R.id.refresh);
        rcvMyBooking = mView.findViewById(R.id.rcvMyBooking);
        tvNoTripsFound = mView.findViewById(R.id.tvNoTripsFound);
        // The layout manager is set once here; each result only swaps the adapter.
        rcvMyBooking.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rcvMyBooking.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout.setOnRefreshListener(this);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView makes no request, so this first resume is what loads the list, and
        // returning from any screen loads it again.
        refreshList();
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    private void refreshList() {
        if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            // The booking type from the subclass decides which bookings the server returns, and
            // the result comes back through onMyBookingList.
            new MyBookingList_Webservice().CarseekerBookingList(getActivity(), bookingType(), this);
        } else {
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
        // Stops the swipe spinner right after the request starts, not when the answer comes back.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onMyBookingList(ArrayList<MyBookingListModel> myBookingListModelArrayList) {
        // An empty result hides the list and shows tvNoTripsFound; the old adapter stays set but
        // hidden.
        if (myBookingListModelArrayList.size() > 0) {
            rcvMyBooking.setVisibility(View.VISIBLE);
            tvNoTripsFound.setVisibility(View.GONE);
            rcvMyBooking.setAdapter(adapter(context, myBookingListModelArrayList));
        } else {
            rcvMyBooking.setVisibility(View.GONE);
            tvNoTripsFound.setVisibility(View.VISIBLE);
        }
    }

    protected abstract String bookingType();

    protected abstract RecyclerView.Adapter<?> adapter(Context context, ArrayList<MyBookingListModel> list);
}
