/*
 * Lists the user's vehicles, fetched by UserVehicleList_Webservice, which reports back through the
 * UserVehicleList_Interface callback. refreshList runs on view creation, on resume, on swipe
 * refresh and from the single-argument OnOwnerDeactive. When offline it opens the
 * NetworkNotAvailable screen instead. Each result replaces the RecyclerView adapter and scrolls to
 * selectionPosition, which deactivation calls set and a swipe refresh resets to 0. The
 * three-argument OnOwnerDeactive starts a deactivation request and passes this fragment to the
 * service as its listener.
 */
package com.neo.cars.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.neo.cars.app.Adapter.VehicleListAdapter;
import com.neo.cars.app.Interface.OwnerDeactive_Interface;
import com.neo.cars.app.Interface.UserVehicleList_Interface;
import com.neo.cars.app.Interface.VehicleListAdapter_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.MyVehicleModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.OwnerDeactiveVehicle_Webservice;
import com.neo.cars.app.Webservice.UserVehicleList_Webservice;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;
import java.util.List;

public class VehicleListFragment extends Fragment implements UserVehicleList_Interface, SwipeRefreshLayout.OnRefreshListener, OwnerDeactive_Interface, VehicleListAdapter_Interface {

    private View mView;
    private RecyclerView rcvMyBooking;
    private VehicleListAdapter vehicleListAdapter;
    private ImageView ib_add_vehicle;
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<MyVehicleModel> myVehicleModelList = new ArrayList<>();
    private Context context;
    private ConnectionDetector cd;
    private LinearLayoutManager layoutManagerVertical;
    private CustomTitilliumTextViewSemiBold tvNoVehicleFound;
    private int transitionflag=StaticClass.transitionflagNext;
    private String strCanAddVehicle="Y";
    /**
     * Row to scroll to after the next list load; 0 means the top.
     */
    private int selectionPosition=0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detaches any earlier view from its parent before mView is replaced by a fresh inflation.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        try {
            mView = inflater.inflate(R.layout.fragment_vehicle_list, container, false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (InflateException e) {
            e.printStackTrace();
        }

        // Initialize must run before refreshList, because refreshList uses the swipeRefreshLayout
        // that Initialize finds.
        Initialize();
        Listener();
        refreshList();
        return mView;
    }
    /**
     * context is cached here for use when the service result later builds the adapter.
     */
    private void Initialize(){
        context = getActivity();
        // instance of connection detector
        cd = new ConnectionDetector(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout)mView.findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        rcvMyBooking=(RecyclerView)mView.findViewById(R.id.rcvMyBooking);
        tvNoVehicleFound=(CustomTitilliumTextViewSemiBold)mView.findViewById(R.id.tvNoVehicleFound);
    }
    private void Listener(){
    }
    @Override
    public void onRefresh() {
        // A manual pull always returns the list to the top by resetting selectionPosition.
        swipeRefreshLayout.setRefreshing(true);
        selectionPosition=0;
        refreshList();
    }
    /**
     * Requests the vehicle list only when the network is available. The spinner is cleared as soon
     * as this method returns, in both branches.
     */
    private void refreshList(){
        if(NetWorkStatus.isNetworkAvailable(getActivity())) {
            new UserVehicleList_Webservice().userVehicleList(getActivity(),this);
        }
        else{
            StaticClass.MyVehicleAddUpdate = true;
            Intent intentNetworkNotAvailableActivity = new Intent(getActivity(), NetworkNotAvailable.class);
            startActivity(intentNetworkNotAvailableActivity);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void UserVehicleListInterface(ArrayList<VehicleTypeModel> vehicleList, String canAddVehicle) {
        Log.d("d","arrlistVehicle.size():::"+vehicleList.size());
        StaticClass.canAddVehicle = canAddVehicle;
        if (vehicleList.size()>0){
            vehicleListAdapter = new VehicleListAdapter(context, this, vehicleList);
            layoutManagerVertical = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rcvMyBooking.setLayoutManager(layoutManagerVertical);
            rcvMyBooking.setItemAnimator(new DefaultItemAnimator());
            rcvMyBooking.setHasFixedSize(true);
            rcvMyBooking.setAdapter(vehicleListAdapter);
            // Restores the previous spot; for example, after acting on row 4, the reloaded list
            // scrolls back to row 4.
            rcvMyBooking.getLayoutManager().scrollToPosition(selectionPosition);
            rcvMyBooking.setVisibility(View.VISIBLE);
            tvNoVehicleFound.setVisibility(View.GONE);

        }else{
            rcvMyBooking.setVisibility(View.GONE);
            tvNoVehicleFound.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clears the static flag and reloads, so changes made on other screens appear when this
        // fragment returns to the foreground.
        StaticClass.BottomProfile = false;
        refreshList();

    }

    @Override
    public void OnOwnerDeactive(int selectionPosition) {
        this.selectionPosition =selectionPosition;
        refreshList();
    }

    /**
     * While online, only an action equal to StaticClass.MyVehicleActiveDeactive starts the
     * deactivation request, and any other action does nothing. While offline, the network screen
     * opens whatever the action is. The position is stored first in every case, so the next reload
     * scrolls back to that row.
     */
    @Override
    public void OnOwnerDeactive(String vehicleId, int position, String action) {
        this.selectionPosition =position;
        if (cd.isConnectingToInternet()) {
            if (action.equals(StaticClass.MyVehicleActiveDeactive)) {
                new OwnerDeactiveVehicle_Webservice().ownerDeactivateVehicle(getActivity(), this, vehicleId, position);
            }
        } else {
            Intent intent = new Intent(context, NetworkNotAvailable.class);
            context.startActivity(intent);
        }
    }
}
