/*
 * Shows a list of UserVoucherModel vouchers in a RecyclerView. onCreateViewHolder inflates one row
 * per view holder, and MyViewHolder looks up its five text views once. onBindViewHolder then
 * copies the voucher code, discount value, applicable-to value, maximum discount and end date of
 * the item at a position into those views. The list given to the constructor is stored by
 * reference, and getItemCount reads its size.
 */
package com.neo.cars.app.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.UserVoucherModel;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.List;

public class ViewCouponAdapter extends RecyclerView.Adapter<ViewCouponAdapter.MyViewHolder> {


    /**
     * This is the caller's own list object, not a copy. If the caller edits it, a RecyclerView
     * notify call is needed before the rows change. A null list makes getItemCount throw.
     */
    private List<UserVoucherModel> manageCouponModelList;

    /**
     * Keeps the five row text views, so binding a reused row does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomTextviewTitilliumWebRegular tvCouponCode,tvValue,tvMinBookingAmount,tvMaxDiscount,tvDate;

        public MyViewHolder(View view) {
            super(view);
            tvCouponCode = (CustomTextviewTitilliumWebRegular) view.findViewById(R.id.tvCouponCode);
            tvValue = (CustomTextviewTitilliumWebRegular) view.findViewById(R.id.tvValue);
            tvMinBookingAmount = (CustomTextviewTitilliumWebRegular) view.findViewById(R.id.tvMinBookingAmount);
            tvMaxDiscount = (CustomTextviewTitilliumWebRegular) view.findViewById(R.id.tvMaxDiscount);
            tvDate = (CustomTextviewTitilliumWebRegular) view.findViewById(R.id.tvDate);

        }
    }


    public ViewCouponAdapter(List<UserVoucherModel> manageCouponModelList) {
        this.manageCouponModelList = manageCouponModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_coupon_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Every field is set on each bind, so a recycled row keeps no text from its previous voucher.
     * The position must lie between 0 and size minus 1 of the list.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UserVoucherModel model = manageCouponModelList.get(position);
        holder.tvCouponCode.setText(model.getVoucher_code());
        holder.tvValue.setText(model.getDiscount_value());
        holder.tvMinBookingAmount.setText(model.getApplicable_to_value());
        holder.tvMaxDiscount.setText(model.getMax_discount_amount());
        holder.tvDate.setText(model.getEnd_date());
    }

    @Override
    public int getItemCount() {
        return manageCouponModelList.size();
    }
}
