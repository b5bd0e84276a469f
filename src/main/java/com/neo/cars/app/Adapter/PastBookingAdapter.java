/*
 * Binds past bookings into RecyclerView rows and decides, per booking, whether a row shows a
 * cancelled marker, the given vehicle and driver ratings, or a control to add a rating.
 * onBindViewHolder fills the texts and image, chooses among these three states, and wires the
 * add-rating tap to AddRatingActivity and the row tap to BookingInformationActivity. MyViewHolder
 * looks up the views once per inflated row. The constructor's list drives both binding and the
 * item count.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.AddRatingActivity;
import com.neo.cars.app.BookingInformationActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.MyBookingListModel;
import com.neo.cars.app.Utils.CircularImageViewBorder;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PastBookingAdapter extends RecyclerView.Adapter<PastBookingAdapter.MyViewHolder> {

    private Context context;
    private List<MyBookingListModel> myBookingModelList;


    public PastBookingAdapter(Context context,List<MyBookingListModel> myBookingModelList) {
        this.context = context;
        this.myBookingModelList=myBookingModelList;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so RecyclerView can attach the row, while the parent still
        // supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.past_booking_list_item, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvLocation.setText(myBookingModelList.get(position).getPickup_location());
        holder.tvDate.setText(myBookingModelList.get(position).getBooking_date());
        holder.tvBookingRefId.setText(myBookingModelList.get(position).getBooking_id());
        // The duration label is shown in the tvCarOwnerName view.
        holder.tvCarOwnerName.setText(myBookingModelList.get(position).getDuration_label());

        // Unlike the other booking lists, this one applies no transformation; the image loads
        // asynchronously into the bordered image view.
        Picasso.get().load(myBookingModelList.get(position).getVehicle_image())
                .into(holder.civUpcomingBookingPic);

        // Status "2" is checked first and wins over the review flag: the row shows btnCancel and
        // hides the status icon and all rating views. getStatus must not return null, since equals
        // is called on its result.
        if(myBookingModelList.get(position).getStatus().equals("2")){
            holder.iv_pastbookingstatus.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.VISIBLE);
            holder.tvAddRating.setVisibility(View.GONE);
            holder.vehicleRatingll.setVisibility(View.GONE);
            holder.driverRatingll.setVisibility(View.GONE);

        }else if(myBookingModelList.get(position).getReview_added().equalsIgnoreCase("Y")){
            holder.tvAddRating.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.GONE);
            holder.vehicleRatingll.setVisibility(View.VISIBLE);
            holder.driverRatingll.setVisibility(View.VISIBLE);
            holder.iv_pastbookingstatus.setVisibility(View.VISIBLE);

            holder.tvVehicleRating.setText(myBookingModelList.get(position).getVehicle_rating());
            holder.tvDriverRating.setText(myBookingModelList.get(position).getDriver_rating());
        } else {
            holder.iv_pastbookingstatus.setVisibility(View.VISIBLE);
            holder.tvAddRating.setVisibility(View.VISIBLE);
            holder.vehicleRatingll.setVisibility(View.GONE);
            holder.driverRatingll.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.GONE);
        }

        // This listener is attached on every bind, even when tvAddRating is GONE. A GONE view
        // takes no taps, so it only fires in the no-review state. It sends the vehicle, driver and
        // booking ids to the rating screen.
        holder.tvAddRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddRatingActivity.class);
                intent.putExtra("vehicle_id",myBookingModelList.get(position).getVehicle_id());
                intent.putExtra("driver_id",myBookingModelList.get(position).getDriver_id());
                intent.putExtra("booking_id",myBookingModelList.get(position).getBooking_id());
                context.startActivity(intent);
            }
        });

        // Only booking_id and booking_Type MyVehiclePast are sent, so the details screen gets no
        // status or flag from this list.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookingInformationActivity.class);
                intent.putExtra("booking_id", myBookingModelList.get(position).getBooking_id());
                intent.putExtra("booking_Type", StaticClass.MyVehiclePast);
                context.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        // An empty list yields no rows.
        return myBookingModelList.size();
    }

    /**
     * Holds the row's views, found once when the row is inflated; btnCancel is an ImageView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircularImageViewBorder civUpcomingBookingPic;
        CustomTextviewTitilliumWebRegular tvLocation, tvCarOwnerName, tvDate, tvBookingRefId;
        ImageView btnCancel, iv_pastbookingstatus;
        CustomTitilliumTextViewSemiBold tvAddRating,tvVehicleRating, tvDriverRating;
        RelativeLayout rlParent;
        LinearLayout vehicleRatingll, driverRatingll;

        public MyViewHolder(View itemView) {
            super(itemView);
            civUpcomingBookingPic       = itemView.findViewById(R.id.civUpcomingBookingPic);
            tvLocation                  = itemView.findViewById(R.id.tvLocation);
            tvCarOwnerName              = itemView.findViewById(R.id.tvCarOwnerName);
            tvDate                      = itemView.findViewById(R.id.tvDate);
            tvBookingRefId              = itemView.findViewById(R.id.tvBookingRefId);
            btnCancel                   = itemView.findViewById(R.id.btnCancel);
            iv_pastbookingstatus        = itemView.findViewById(R.id.iv_pastbookingstatus);
            tvAddRating                 = itemView.findViewById(R.id.tvAddRating);
            tvVehicleRating             = itemView.findViewById(R.id.tvVehicleRating);
            tvDriverRating              = itemView.findViewById(R.id.tvDriverRating);
            rlParent                    = itemView.findViewById(R.id.rlParent);
            vehicleRatingll             = itemView.findViewById(R.id.vehicleRatingll);
            driverRatingll              = itemView.findViewById(R.id.driverRatingll);

        }
    }




}
