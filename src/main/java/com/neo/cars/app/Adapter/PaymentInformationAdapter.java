/*
 * Binds payment records into RecyclerView rows of booking date, pickup and drop locations, booking
 * reference id, trip status, amount and refund. Amount and refund get the R.string.Rs text and a
 * space in front unless the value is NA in any case, which is shown as is. Each row's refund info
 * layout is made visible once, when its holder is created.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.PaymentInfoModel;

import java.util.List;

public class PaymentInformationAdapter extends RecyclerView.Adapter<PaymentInformationAdapter.MyViewHolder> {

    private Context context;
    /**
     * Each MyViewHolder constructor writes this field, so it refers to the layout of the most
     * recently created row.
     */
    private LinearLayout refund_amount_info_ll;

    private List<PaymentInfoModel> PaymentInfoList;

    public PaymentInformationAdapter(Context context, List<PaymentInfoModel> paymentInfoModel) {
        this.context = context;
        this.PaymentInfoList = paymentInfoModel;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paymentinfo_inflate, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_BookingDate.setText(PaymentInfoList.get(position).getBooking_date());
        holder.tv_pickuplocation.setText(PaymentInfoList.get(position).getPickup_location());
        holder.tv_droplocation.setText(PaymentInfoList.get(position).getDrop_location());
        holder.tv_booking_refrence_id.setText(PaymentInfoList.get(position).getBooking_ref_id());
        holder.tv_trip_status.setText(PaymentInfoList.get(position).getTrip_status());

        // Example: an amount of "1200" becomes the Rs text, a space and 1200, while "na" or "NA"
        // appears unchanged. The refund below follows the same rule. getAmount and getRefund must
        // not return null, since equalsIgnoreCase is called on their results.
        if (!PaymentInfoList.get(position).getAmount().equalsIgnoreCase("NA"))
              holder.amount.setText(context.getResources().getString(R.string.Rs)
                    +" "+PaymentInfoList.get(position).getAmount());
        else
              holder.amount.setText(PaymentInfoList.get(position).getAmount());

        if (!PaymentInfoList.get(position).getRefund().equalsIgnoreCase("NA"))
            holder.refund.setText(context.getResources().getString(R.string.Rs)+" "
                    +PaymentInfoList.get(position).getRefund());
        else
            holder.refund.setText(PaymentInfoList.get(position).getRefund());
    }

    @Override
    public int getItemCount() {

        // The row count is the list size; an empty list shows no rows.
        return PaymentInfoList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binds only set text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_BookingDate,tv_pickuplocation,tv_droplocation, amount, refund;
        public RelativeLayout paymentinfo_relative;
        public TextView tv_booking_refrence_id;
        public TextView tv_trip_status;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_BookingDate = itemView.findViewById(R.id.tv_BookingDate);
            tv_pickuplocation = itemView.findViewById(R.id.tv_pickuplocation);
            tv_droplocation = itemView.findViewById(R.id.tv_droplocation);
            amount = itemView.findViewById(R.id.tv_Amount);
            refund = itemView.findViewById(R.id.tv_refund);
            paymentinfo_relative = itemView.findViewById(R.id.paymentinfo_relative);
            refund_amount_info_ll = itemView.findViewById(R.id.refund_amount_info_ll);
            tv_booking_refrence_id = itemView.findViewById(R.id.tv_booking_refrence_id);
            tv_trip_status = itemView.findViewById(R.id.tv_trip_status);

            // This is set once at creation and onBindViewHolder never changes it, so recycled rows
            // keep the layout visible.
            refund_amount_info_ll.setVisibility(View.VISIBLE);

        }
    }

}
