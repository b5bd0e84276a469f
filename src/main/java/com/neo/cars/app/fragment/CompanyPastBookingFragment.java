/*
 * Fragment listing a company's past bookings: on creation, on each resume and on swipe it asks
 * CompanyBookingList_Webservice for the past list, passing itself as the callback, and
 * companyBookingList then fills the RecyclerView or shows a no-trips message. With no network it
 * sets a shared flag in StaticClass and opens NetworkNotAvailable instead. Initialize must run
 * before Listener and refreshList because both use the views it looks up in the inflated layout.
 */
package com.neo.cars.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.neo.cars.app.Adapter.CompanyPastBookingAdapter;
import com.neo.cars.app.Interface.CompanyBookingList_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.CompanyBookingListModel;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.CompanyBookingList_Webservice;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;

public class CompanyPastBookingFragment extends Fragment implements CompanyBookingList_Interface, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private CustomTitilliumTextViewSemiBold tvNoTripsFound;
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rcvMyBooking;
    private CompanyPastBookingAdapter pastBookingAdapter;
    /**
     * Starts empty and is replaced, not appended to, by each callback result.
     */
    private ArrayList<CompanyBookingListModel> myBookingModelList = new ArrayList<>();
    private LinearLayoutManager layoutManagerVertical;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier call is detached from its parent before a new layout is
        // inflated into mView.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        try {
            mView = inflater.inflate(R.layout.fragment_upcoming_mybooking, container, false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        } catch (InflateException e) {
            e.printStackTrace();
        }
        /*Calling InitializeVariable()*/
        Initialize();
        /*Calling Listener()*/
        Listener();

        /*Calling refresh list*/
        refreshList();
        return mView;
    }


    /*Refresh list on swipe*/
    @Override
    public void onRefresh() {
        // refreshList sets the indicator back to false before it returns, whichever branch runs.
        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }

    private void refreshList() {
        if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            //calling CompanyBookingList Webservice
            new CompanyBookingList_Webservice().CompanyBookingList(getActivity(), StaticClass.MyVehiclePast, CompanyPastBookingFragment.this);
        } else {
            StaticClass.MyBookingListFlag = true;
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
        // Runs once the webservice call returns or the offline screen is launched, not from the
        // companyBookingList callback.
        swipeRefreshLayout.setRefreshing(false);
    }


    private void Initialize() {
        // The host activity; it is later handed to the adapter and the layout manager.
        context = getActivity();

        swipeRefreshLayout = mView.findViewById(R.id.refresh);
        rcvMyBooking = mView.findViewById(R.id.rcvMyBooking);
        tvNoTripsFound = mView.findViewById(R.id.tvNoTripsFound);
    }


    private void Listener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onResume() {
        // Runs refreshList on every resume, which right after onCreateView means a second request;
        // the host activity is then finished if StaticClass.BottomProfileCompany is set.
        super.onResume();
        /*calling refresh list*/
        refreshList();
        if (StaticClass.BottomProfileCompany) {
            getActivity().finish();
        }
    }


    //call back from CompanyBookingList_Webservice
    @Override
    public void companyBookingList(ArrayList<CompanyBookingListModel> myBookingModelList) {
        // The list must be non-null because its size is read at once; any non-empty result gets a
        // new adapter and layout manager each time, while an empty one hides the list and shows
        // tvNoTripsFound.
        this.myBookingModelList = myBookingModelList;
        if (this.myBookingModelList.size() > 0) {
            rcvMyBooking.setVisibility(View.VISIBLE);
            tvNoTripsFound.setVisibility(View.GONE);
            pastBookingAdapter = new CompanyPastBookingAdapter(context, this.myBookingModelList);
            layoutManagerVertical = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            rcvMyBooking.setLayoutManager(layoutManagerVertical);
            rcvMyBooking.setItemAnimator(new DefaultItemAnimator());
            rcvMyBooking.setHasFixedSize(true);
            rcvMyBooking.setAdapter(pastBookingAdapter);
        } else {
            rcvMyBooking.setVisibility(View.GONE);
            tvNoTripsFound.setVisibility(View.VISIBLE);
        }

    }
}
