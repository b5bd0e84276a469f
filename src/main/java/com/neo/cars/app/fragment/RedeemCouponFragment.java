/*
 * Lists the user's vouchers in a vertical RecyclerView. onCreateView inflates the layout and calls
 * Initialize, which binds the views and, when a network is available, asks
 * VoucherRedeem_Webservice for the vouchers, passing this fragment as the UserVoucher_Interface
 * callback. OnUserVoucher then either installs a ViewCouponAdapter or hides the list and shows the
 * empty message. Without a network the NetworkNotAvailable screen opens and no request is made.
 * The request is made only from onCreateView, not on resume.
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

import com.neo.cars.app.Adapter.ViewCouponAdapter;
import com.neo.cars.app.Interface.UserVoucher_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserVoucherModel;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Webservice.VoucherRedeem_Webservice;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;
import java.util.List;

public class RedeemCouponFragment extends Fragment implements UserVoucher_Interface {

    private Context context;
    private View mView;
    private ViewCouponAdapter viewCouponAdapter;
    private RecyclerView rcvCoupon;
    private CustomTitilliumTextViewSemiBold tvNoCouponFound;
    private LinearLayoutManager layoutManagerVertical;

    /**
     * Starts empty and is replaced by the list the callback receives.
     */
    private List<UserVoucherModel> manageCouponModelList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // reuse the previously inflated view, detached from its old parent
        if (mView != null) {
            // A view from an earlier creation may still be attached to its old container, so it is
            // detached before inflating again.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeView(mView);
        }

        try {

            mView = inflater.inflate(R.layout.fragment_view_coupon, container, false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } catch (InflateException e) {
            // The exception is only logged; mView keeps its previous value for Initialize.
            e.printStackTrace();
        }

        Initialize();
        Listener();

        return mView;
    }

/**
 * Binds the list and the empty-message views before sending the request, because the callback
 * writes to both.
 */
private void Initialize()
{
    context = getActivity();

    rcvCoupon = mView.findViewById(R.id.rcvCoupon);
    tvNoCouponFound = mView.findViewById(R.id.tvNoCouponFound);

    if (NetWorkStatus.isNetworkAvailable(context) != false)
    {
        // The response comes back through OnUserVoucher on this fragment.
        new VoucherRedeem_Webservice().userVoucherRedeem(getActivity(), this);
    }
    else
    {
        startActivity(new Intent(context, NetworkNotAvailable.class));
    }
}

private void Listener()
{

}

    @Override
    public void OnUserVoucher(ArrayList<UserVoucherModel> userVoucherModelArrayList) {
        // Handles the webservice result: a non-empty list gets a new adapter and layout manager,
        // and an empty list hides the RecyclerView and shows the "no coupon" text.
        if (userVoucherModelArrayList.size() > 0)
        {
            // The field now refers to the callback's own list object; the adapter is given the
            // same reference.
            manageCouponModelList = userVoucherModelArrayList;

            viewCouponAdapter = new ViewCouponAdapter(manageCouponModelList);

            layoutManagerVertical = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rcvCoupon.setLayoutManager(layoutManagerVertical);
            rcvCoupon.setItemAnimator(new DefaultItemAnimator());
            // setHasFixedSize tells the RecyclerView that item changes do not change its own size.
            rcvCoupon.setHasFixedSize(true);
            rcvCoupon.setAdapter(viewCouponAdapter);
        }
        else
        {
            // Only the empty branch changes visibility; a non-empty response leaves both views as
            // the layout set them.
            rcvCoupon.setVisibility(View.GONE);
            tvNoCouponFound.setVisibility(View.VISIBLE);
        }

    }
}
