/*
 * Binds payout records to rows of a RecyclerView and opens a details screen for the tapped record.
 * The constructor reads the user type once from shared preferences. Each click then uses that type
 * to choose between the individual and the company details activity, passing the record's booking
 * id under the "BookingId" extra. Rows show the booking date, booking id, payment status, a
 * formatted amount and the settled date.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.CompanyPayoutInfoDetailsActivity;
import com.neo.cars.app.PayoutInformationDetailsActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.PaymentInfoModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.font.CustomTextviewTitilliumBold;

import java.util.List;

public class PayoutInfoAdapter extends RecyclerView.Adapter<PayoutInfoAdapter.MyViewHolder>
{
    /**
     * The caller's list is held by reference. getItemCount reads its size directly, so the caller
     * must notify the adapter after changing the list.
     */
    private List<PaymentInfoModel> PaymentInfoList;
    private Context mContext;
    /**
     * Read once in the constructor, so a later change to the stored user type is not seen by this
     * adapter instance.
     */
    private String userType;
    private SharedPrefUserDetails prefs;

    public PayoutInfoAdapter(List<PaymentInfoModel> PaymentInfoList, Context mContext)
    {
        this.PaymentInfoList = PaymentInfoList;
        this.mContext = mContext;
        prefs = new SharedPrefUserDetails(mContext);
        userType = prefs.getUserType();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        //inflate your layout and pass it to view holder
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payout_info_inflate, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The views named for pickup and drop locations show the booking id and the payment status
        // here.
        holder.tv_BookingDate.setText(PaymentInfoList.get(position).getBooking_date());
        holder.tv_pickuplocation.setText(PaymentInfoList.get(position).getBooking_id());
        holder.tv_droplocation.setText(PaymentInfoList.get(position).getPayment_status());

        // The amount arrives as a string, and the literal text "null" or "NA" in any case counts
        // as absent. For example "1500" becomes the rupee string resource, a space and "1500",
        // while "NA" shows "N/A".
        if (!PaymentInfoList.get(position).getTotal_amount().equalsIgnoreCase("null") && !PaymentInfoList.get(position).getTotal_amount().equalsIgnoreCase("NA")) {
            holder.tv_Amount.setText(mContext.getResources().getString(R.string.Rs)+" "+PaymentInfoList.get(position).getTotal_amount());
        } else {
            holder.tv_Amount.setText("N/A");
        }

        holder.tv_payment_settled_date.setText(PaymentInfoList.get(position).getSettled_datetime());


        // A new listener is attached on every bind, so a recycled row opens the record it
        // currently displays.
        holder.paymentinfo_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String booking_id = PaymentInfoList.get(position).getBooking_id();
                Intent intent = null;
                // The user type is compared case-insensitively: "U" opens the individual payout
                // details screen and "C" opens the company one.
                if(userType.equalsIgnoreCase("U"))
                {
                    intent = new Intent(mContext, PayoutInformationDetailsActivity.class);
                }
                else if(userType.equalsIgnoreCase("C"))
                {
                    intent = new Intent(mContext, CompanyPayoutInfoDetailsActivity.class);
                }
                intent.putExtra("BookingId", booking_id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return PaymentInfoList.size();
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_BookingDate, tv_pickuplocation, tv_droplocation, tv_Amount, tv_payment_settled_date, tv_discount, tv_Payable, tv_refund;
        private LinearLayout amount_linear,ll_payment_settled_date;
        private RelativeLayout paymentinfo_relative;
        private CustomTextviewTitilliumBold tvPickUpLocHeader, tvDropOffLoc;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_BookingDate =  itemView.findViewById(R.id.tv_BookingDate);
            tv_pickuplocation =  itemView.findViewById(R.id.tv_pickuplocation);
            tvPickUpLocHeader = (CustomTextviewTitilliumBold) itemView.findViewById(R.id.tvPickUpLocHeader);
            tv_droplocation = itemView.findViewById(R.id.tv_droplocation);
            tvDropOffLoc = (CustomTextviewTitilliumBold) itemView.findViewById(R.id.tvDropOffLoc);
            tv_Amount =  itemView.findViewById(R.id.tv_Amount);
            tv_payment_settled_date = itemView.findViewById(R.id.tv_payment_settled_date);
            paymentinfo_relative = itemView.findViewById(R.id.paymentinfo_relative);

            ll_payment_settled_date = itemView.findViewById(R.id.ll_payment_settled_date);
            amount_linear = itemView.findViewById(R.id.amount_linear);

            // The amount container is set visible once, when each holder is created.
            amount_linear.setVisibility(View.VISIBLE);


        }
    }
}
