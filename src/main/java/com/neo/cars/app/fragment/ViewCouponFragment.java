/*
 * Shows the user's vouchers in a vertical list. onCreateView inflates the layout, sets up the
 * RecyclerView and, when the network is up, starts UserVoucher_Webservice with this fragment as
 * the callback. OnUserVoucher then shows either the list or the empty-state text. Without a
 * network it opens NetworkNotAvailable and makes no request, so the list gets no adapter.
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

import com.neo.cars.app.Adapter.ViewCouponAdapter;
import com.neo.cars.app.Interface.UserVoucher_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserVoucherModel;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Webservice.UserVoucher_Webservice;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;

/**
 * Tab 0 of CouponPager: the user's vouchers from UserVoucher_Webservice (details.user_voucher),
 * shown with ViewCouponAdapter like RedeemCouponFragment shows the redeemed ones.
 */
public class ViewCouponFragment extends Fragment implements UserVoucher_Interface {

    private View mView;
    private RecyclerView rcvMyCoupon;
    private CustomTitilliumTextViewSemiBold tvNoMyCouponFound;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_coupons, container, false);
        rcvMyCoupon = mView.findViewById(R.id.rcvMyCoupon);
        tvNoMyCouponFound = mView.findViewById(R.id.tvNoMyCouponFound);
        // A vertical, non-reversed list, with one voucher per row.
        rcvMyCoupon.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rcvMyCoupon.setItemAnimator(new DefaultItemAnimator());

        if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            new UserVoucher_Webservice().UserVoucher(getActivity(), this);
        } else {
            // The inflated view is still returned below, so the tab keeps its layout behind the
            // NetworkNotAvailable screen.
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
        return mView;
    }

    @Override
    public void OnUserVoucher(ArrayList<UserVoucherModel> userVoucherModelArrayList) {
        // A reply of zero vouchers takes the else branch: the list is hidden and tvNoMyCouponFound
        // is shown.
        if (userVoucherModelArrayList.size() > 0) {
            rcvMyCoupon.setVisibility(View.VISIBLE);
            tvNoMyCouponFound.setVisibility(View.GONE);
            // Each non-empty reply gets a fresh adapter that replaces any earlier one.
            rcvMyCoupon.setAdapter(new ViewCouponAdapter(userVoucherModelArrayList));
        } else {
            // No adapter is set here, so an adapter from an earlier reply stays attached but
            // hidden.
            rcvMyCoupon.setVisibility(View.GONE);
            tvNoMyCouponFound.setVisibility(View.VISIBLE);
        }
    }
}
