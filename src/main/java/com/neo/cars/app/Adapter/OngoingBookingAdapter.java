/*
 * Binds ongoing bookings into RecyclerView rows showing the pickup location, date, booking id and
 * duration label, plus the vehicle picture cropped to a circle. Tapping a row opens
 * BookingInformationActivity for that booking as an ongoing one and carries its overtime fields.
 * The list given to the constructor is read directly by every bind and by getItemCount.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.BookingInformationActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.MyBookingListModel;
import com.neo.cars.app.Utils.CircularImageViewBorder;
import com.neo.cars.app.Utils.CropCircleTransformation;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OngoingBookingAdapter extends RecyclerView.Adapter<OngoingBookingAdapter.MyViewHolder> {
    private Context context;
    private int transitionflag = StaticClass.transitionflagNext;
    private List<MyBookingListModel> myBookingModelList;


    public OngoingBookingAdapter(Context context, List<MyBookingListModel> myBookingModelList) {
        this.context = context;
        this.myBookingModelList=myBookingModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates from the parent's context with attachToRoot false, so RecyclerView does the
        // attaching while the parent supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ongoing_booking_list_item, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvLocation.setText(myBookingModelList.get(position).getPickup_location());
        holder.tvDate.setText(myBookingModelList.get(position).getBooking_date());
        // The booking id itself is shown as the reference text.
        holder.tvBookingRefId.setText(myBookingModelList.get(position).getBooking_id());
        holder.tvDuration.setText(myBookingModelList.get(position).getDuration_label());

        // The image loads asynchronously. Rebinding a recycled row replaces the earlier Picasso
        // request for the same ImageView, so a late image does not land on the wrong booking.
        Picasso.get()
                .load(myBookingModelList.get(position).getVehicle_image())
                .transform(new CropCircleTransformation())
                .into(holder.civUpcomingBookingPic);

        // The listener is reattached on each bind so the handler matches the booking now in the
        // row. position is fixed at the moment of binding.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                Intent intent = new Intent(context, BookingInformationActivity.class);
                intent.putExtra("booking_id", myBookingModelList.get(position).getBooking_id());

                // booking_Type MyVehicleOngoing, together with is_overtime and overtime_ongoing,
                // gives the details screen the row's overtime state. The vehicle-booking and past
                // lists send other types.
                intent.putExtra("booking_Type", StaticClass.MyVehicleOngoing);
                intent.putExtra("is_overtime",myBookingModelList.get(position).getIs_overtime());
                intent.putExtra("overtime_ongoing",myBookingModelList.get(position).getOvertime_ongoing());
                context.startActivity(intent);

            }
        });


    }


    @Override
    public int getItemCount() {
        // The row count follows the list size; an empty list shows nothing.
        return myBookingModelList.size();
    }

    /**
     * Looks up the row's views once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircularImageViewBorder civUpcomingBookingPic;
        CustomTextviewTitilliumWebRegular tvLocation, tvDuration, tvDate, tvBookingRefId;
        RelativeLayout rlParent;

        public MyViewHolder(View itemView) {
            super(itemView);
            civUpcomingBookingPic       = itemView.findViewById(R.id.civUpcomingBookingPic);
            tvLocation                  = itemView.findViewById(R.id.tvLocation);
            tvDuration                  = itemView.findViewById(R.id.tvDuration);
            tvDate                      = itemView.findViewById(R.id.tvDate);
            tvBookingRefId              = itemView.findViewById(R.id.tvBookingRefId);
            rlParent                    = itemView.findViewById(R.id.rlParent);
        }
    }




}
