/*
 * Lists the company's ongoing bookings, fetched with CompanyBookingList_Webservice under the
 * MyVehicleOngoing type, or a no-trips message when there are none. Views are bound in
 * onCreateView, but the fetch runs only from onResume and swipe, through refreshList. The service
 * calls companyBookingList back, which rebuilds the adapter and layout manager for each non-empty
 * result. Static StaticClass flags link it to other screens: one is raised when offline, and
 * another closes the host activity on resume.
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

import com.neo.cars.app.Adapter.CompanyUpcomingBookingAdapter;
import com.neo.cars.app.Interface.CompanyBookingList_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.CompanyBookingListModel;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.CompanyBookingList_Webservice;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;

/**
 * Lists the company's ongoing bookings (tab 0 of CompanyMyBookingPager) in the upcoming-booking
 * layout, and reloads them on swipe and on every resume. A row opens the booking as ongoing.
 */
public class CompanyOngoingBookingFragment extends Fragment implements CompanyBookingList_Interface, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private CustomTitilliumTextViewSemiBold tvNoTripsFound;
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rcvMyBooking;
    private CompanyUpcomingBookingAdapter ongoingBookingAdapter;
    private ArrayList<CompanyBookingListModel> myBookingModelList = new ArrayList<>();
    private LinearLayoutManager layoutManagerVertical;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier creation is detached from its old parent before a new one is
        // inflated.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        try {
            mView = inflater.inflate(R.layout.fragment_upcoming_mybooking, container, false);
            // Keeps the soft keyboard hidden while this list shows.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (InflateException e) {
            e.printStackTrace();
        }
        Initialize();
        Listener();
        return mView;
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on here and turned off at the end of refreshList, right after the
        // request starts.
        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }

    private void refreshList() {
        if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            new CompanyBookingList_Webservice().CompanyBookingList(getActivity(), StaticClass.MyVehicleOngoing, CompanyOngoingBookingFragment.this);
        } else {
            // When offline, MyBookingListFlag is raised before the network screen opens.
            StaticClass.MyBookingListFlag = true;
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    private void Initialize() {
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
        super.onResume();
        // onCreateView fetches nothing, so this load on each resume is also the first one.
        refreshList();
        // The list is requested before this check, so the request is sent even when the host
        // activity is then finished.
        if (StaticClass.BottomProfileCompany) {
            getActivity().finish();
        }
    }

    @Override
    public void companyBookingList(ArrayList<CompanyBookingListModel> myBookingModelList) {
        // The field is replaced by the new result rather than merged with the old one.
        this.myBookingModelList = myBookingModelList;
        if (this.myBookingModelList.size() > 0) {
            rcvMyBooking.setVisibility(View.VISIBLE);
            tvNoTripsFound.setVisibility(View.GONE);
            ongoingBookingAdapter = new CompanyUpcomingBookingAdapter(context, this.myBookingModelList, StaticClass.MyVehicleOngoing);
            layoutManagerVertical = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            rcvMyBooking.setLayoutManager(layoutManagerVertical);
            rcvMyBooking.setItemAnimator(new DefaultItemAnimator());
            // setHasFixedSize lets the RecyclerView skip re-measuring its own size when the
            // adapter's contents change.
            rcvMyBooking.setHasFixedSize(true);
            rcvMyBooking.setAdapter(ongoingBookingAdapter);
        } else {
            // An empty result hides the list and shows tvNoTripsFound; the last adapter stays
            // attached but hidden.
            rcvMyBooking.setVisibility(View.GONE);
            tvNoTripsFound.setVisibility(View.VISIBLE);
        }
    }
}
