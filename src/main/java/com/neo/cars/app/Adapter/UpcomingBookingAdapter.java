/*
 * Shows upcoming bookings as rows with pickup location, booking date, duration label, booking id
 * and a vehicle image loaded with Picasso. Tapping a row opens the booking information screen.
 * That screen receives the row's booking id and the upcoming booking type marker. The list is held
 * by reference and read by position both when binding and when a click happens.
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
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UpcomingBookingAdapter extends RecyclerView.Adapter<UpcomingBookingAdapter.MyViewHolder> {
    private List<MyBookingListModel> myBookingModelList;
    private Context context;

    public UpcomingBookingAdapter(Context context, List<MyBookingListModel> myBookingModelList) {
        this.context = context;
        this.myBookingModelList = myBookingModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        //inflate your layout and pass it to view holder
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.my_booking_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every text field is read straight from the model at this position, with no null or
        // placeholder handling, so whatever string the model holds is displayed.
        holder.tvLocation.setText(myBookingModelList.get(position).getPickup_location());
        holder.tvDate.setText(myBookingModelList.get(position).getBooking_date());
        // The view named for the car owner's name shows the booking's duration label.
        holder.tvCarOwnerName.setText(myBookingModelList.get(position).getDuration_label());
        holder.tvBookingRefId.setText(myBookingModelList.get(position).getBooking_id());
        // Picasso replaces any earlier request on the same image view, so a recycled row does not
        // later show the previous booking's vehicle.
        Picasso.get().load(myBookingModelList.get(position).getVehicle_image()).into(holder.civUpcomingBookingPic);

        // The position is captured when the row is bound, and the list is read at that index when
        // the click happens.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, BookingInformationActivity.class);
                i.putExtra("booking_id", myBookingModelList.get(position).getBooking_id());
                // The booking_Type extra carries the MyVehicleUpcoming constant, telling the
                // information screen which booking category it was opened for.
                i.putExtra("booking_Type", StaticClass.MyVehicleUpcoming);
                context.startActivity(i);
            }
        });



    }

    @Override
    public int getItemCount() {
        return myBookingModelList.size();
    }

    /**
     * Looks up the row's views once per holder, so binding only sets values and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircularImageViewBorder civUpcomingBookingPic;
        CustomTextviewTitilliumWebRegular tvLocation;
        CustomTextviewTitilliumWebRegular tvCarOwnerName;
        CustomTextviewTitilliumWebRegular tvDate;
        CustomTextviewTitilliumWebRegular tvBookingRefId;
        RelativeLayout rlParent;
        public MyViewHolder(View itemView) {
            super(itemView);
            civUpcomingBookingPic = itemView.findViewById(R.id.civUpcomingBookingPic);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvCarOwnerName = itemView.findViewById(R.id.tvCarOwnerName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvBookingRefId = itemView.findViewById(R.id.tvBookingRefId);
            rlParent = itemView.findViewById(R.id.rlParent);
        }
    }
}
