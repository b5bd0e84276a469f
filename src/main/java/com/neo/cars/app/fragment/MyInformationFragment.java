/*
 * Parses the booking JSON from the arguments once per view creation and writes each field into the
 * layout through setText; nothing is fetched. Optional parts follow the data: the cancel block
 * appears only with a reason, and one inflated row is added per passenger. Without arguments or
 * parsed data the layout stays as inflated.
 */
package com.neo.cars.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.BookingInfo_PassengerListModel;
import com.neo.cars.app.SetGet.BookingInformationModel;

/**
 * Tab 0 of BookingInfoPager: the booking itself, from the "bookingInformation" argument (Gson of
 * BookingInformationModel).
 */
public class MyInformationFragment extends Fragment {

    /**
     * Inflated layout, used by setText for its id lookups.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_information, container, false);
        BookingInformationModel model = null;
        if (getArguments() != null) {
            model = new Gson().fromJson(getArguments().getString("bookingInformation"), BookingInformationModel.class);
        }
        if (model != null) {
            setText(R.id.tvInfoBookingId, model.getBooking_id());
            setText(R.id.tvInfoBookingDate, model.getBooking_date());
            // Start and end times are joined with " - ".
            setText(R.id.tvInfoTime, model.getStart_time() + " - " + model.getEnd_time());
            // The company's booking reply carries only the hours, without a label.
            setText(R.id.tvInfoDuration, TextUtils.isEmpty(model.getDuration_label())
                    ? getString(R.string.bk_duration_hours, model.getDuration()) : model.getDuration_label());
            setText(R.id.tvInfoPickUp, model.getPickup_location());
            setText(R.id.tvInfoDrop, model.getDrop_location());
            setText(R.id.tvInfoPassengers, model.getTotal_passenger());
            setText(R.id.tvInfoPurpose, model.getBooking_purpose());
            // The rupee symbol from resources, a space, then the cost text as sent.
            setText(R.id.tvInfoAmount, getResources().getString(R.string.Rs) + " " + model.getCost());
            // The status text is an index into bk_booking_states, so "2" picks the third label.
            setText(R.id.tvInfoStatus, getResources().getStringArray(R.array.bk_booking_states)[Integer.parseInt(model.getBooking_status())]);
            setText(R.id.tvInfoCustomer, model.getCustomer_name() + " " + model.getCustomer_contact());
            // The cancel block is shown only when a reason exists; otherwise it keeps its layout
            // visibility.
            if (!TextUtils.isEmpty(model.getCancel_reason())) {
                mView.findViewById(R.id.llInfoCancel).setVisibility(View.VISIBLE);
                setText(R.id.tvInfoCancelReason, model.getCancel_reason());
            }
            if (model.getPassengerList() != null) {
                LinearLayout llInfoPassengerList = (LinearLayout) mView.findViewById(R.id.llInfoPassengerList);
                for (BookingInfo_PassengerListModel passenger : model.getPassengerList()) {
                    // Inflated with attachToRoot false so each row takes the container's layout
                    // parameters and is then added explicitly. A null passenger list adds no rows.
                    View row = inflater.inflate(R.layout.addmore_name_phno_inflate, llInfoPassengerList, false);
                    ((TextView) row.findViewById(R.id.tvName)).setText(passenger.getPassenger_name());
                    ((TextView) row.findViewById(R.id.tvMobNo)).setText(passenger.getPassenger_contact());
                    llInfoPassengerList.addView(row);
                }
            }
        }
        return mView;
    }

    /**
     * Casts the view found by id to TextView, so every id passed in must name a TextView in
     * fragment_my_information.
     */
    private void setText(int id, String text) {
        ((TextView) mView.findViewById(id)).setText(text);
    }
}
