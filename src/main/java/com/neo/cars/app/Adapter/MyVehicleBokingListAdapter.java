/*
 * Binds the bookings made on the user's vehicles into RecyclerView rows. onCreateViewHolder
 * inflates a row, and MyViewHolder looks up its views once. onBindViewHolder then fills the texts
 * and picks the status icon, approval image and rating controls from the booking's flag and
 * status. It also loads the vehicle picture and wires two taps: one adds a rider rating, the other
 * opens the booking details. The model list passed to the constructor is the one read on every
 * bind and count.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.AddRiderRatingActivity;
import com.neo.cars.app.BookingInformationActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.MyVehicleBookingModel;
import com.neo.cars.app.Utils.CropCircleTransformation;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyVehicleBokingListAdapter extends RecyclerView.Adapter<MyVehicleBokingListAdapter.MyViewHolder>{

    private Context context;
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * Holds the caller's own list reference, so getItemCount and every bind read its current
     * contents.
     */
    private ArrayList<MyVehicleBookingModel> vehicleTypeModelList;


    public MyVehicleBokingListAdapter(Context context,ArrayList<MyVehicleBookingModel> vehicleTypeModelList) {
        this.context = context;
        this.vehicleTypeModelList=vehicleTypeModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false, so RecyclerView attaches the row itself while the parent still
        // supplies layout params for the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.my_vehicle_bookinglist_inflate, parent, false);
        return new MyVehicleBokingListAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvFrom.setText(vehicleTypeModelList.get(position).getPickup_location());
        holder.tvTo.setText(vehicleTypeModelList.get(position).getDrop_location());
        holder.tvToDate.setText(vehicleTypeModelList.get(position).getBooking_date());
        holder.tvTravellername.setText(vehicleTypeModelList.get(position).getCustomer_name());

        // Rows are recycled, so each branch sets the visibility of every status view it uses. A
        // flag that matches none of the four constants leaves those views as the previous binding
        // set them. getFlag must not return null, since equals is called on its result.
        if(vehicleTypeModelList.get(position).getFlag().equals(StaticClass.MyVehicleCompleted)){
            holder.civ_mybookingstatus.setVisibility(View.VISIBLE);
            holder.civ_mybookingstatus.setImageResource(R.drawable.my_vehicle_booking_icon_1);
            holder.tvNeedsApproval.setVisibility(View.GONE);
            // A completed trip shows the stored rider rating when review_added is Y in any case;
            // otherwise it shows the add-rating control.
            if(vehicleTypeModelList.get(position).getReview_added().equalsIgnoreCase("Y")) {
                holder.tvAddRiderRating.setVisibility(View.GONE);
                holder.riderRatingll.setVisibility(View.VISIBLE);
                holder.tvRiderRating.setText(vehicleTypeModelList.get(position).getRider_rating());
            }else{
                holder.tvAddRiderRating.setVisibility(View.VISIBLE);
                holder.riderRatingll.setVisibility(View.GONE);
            }
        }else if(vehicleTypeModelList.get(position).getFlag().equals(StaticClass.MyVehicleDeleted)){
            holder.civ_mybookingstatus.setVisibility(View.VISIBLE);
            holder.civ_mybookingstatus.setImageResource(R.drawable.ic_cancel);
            holder.tvAddRiderRating.setVisibility(View.GONE);
            holder.riderRatingll.setVisibility(View.GONE);
            holder.tvNeedsApproval.setVisibility(View.GONE);
        }else if (vehicleTypeModelList.get(position).getFlag().equals(StaticClass.MyVehicleUpcoming)||vehicleTypeModelList.get(position).getFlag().equals(StaticClass.MyVehicleOngoing)){
            holder.civ_mybookingstatus.setVisibility(View.VISIBLE);
            holder.civ_mybookingstatus.setImageResource(R.drawable.my_vehicle_booking_icon_2);
            holder.tvAddRiderRating.setVisibility(View.GONE);
            holder.riderRatingll.setVisibility(View.GONE);
            holder.tvNeedsApproval.setVisibility(View.GONE);

            // A booking_status of "0" swaps the status icon for the need-approval image. Putting
            // the constant first in equals sends a null status down the non-approval path instead
            // of throwing.
            if("0".equals(vehicleTypeModelList.get(position).getBooking_status())){
                holder.civ_mybookingstatus.setVisibility(View.GONE);
                holder.tvNeedsApproval.setVisibility(View.VISIBLE);
                holder.tvNeedsApproval.setImageResource(R.drawable.need_approval);
                holder.tvAddRiderRating.setVisibility(View.GONE);
                holder.riderRatingll.setVisibility(View.GONE);
            }
        }
        Log.d("d"," Booking status *****"+vehicleTypeModelList.get(position).getBooking_status());

        // Picasso loads the image asynchronously and crops it to a circle. A new into() on a
        // recycled ImageView replaces the request started for the row it showed before.
        Picasso.get()
                .load(vehicleTypeModelList.get(position).getVehicle_image())
                .transform(new CropCircleTransformation())
                .into(holder.civVehiclePic);


        // The listener is set again on every bind, so a recycled row never keeps a previous
        // booking's handler. position is the value captured when the row was bound.
        holder.tvAddRiderRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddRiderRatingActivity.class);
                // The rating screen receives the booking's customer id as rider_id, together with
                // the booking id.
                intent.putExtra("rider_id",vehicleTypeModelList.get(position).getCustomer_id());
                intent.putExtra("booking_id",vehicleTypeModelList.get(position).getBooking_id());
                context.startActivity(intent);
            }
        });

        // The whole row opens BookingInformationActivity. booking_Type MyVehicleBooking marks the
        // booking as coming from this list, and the flag, other-location and status extras pass
        // the row's state along.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                Intent intent = new Intent(context, BookingInformationActivity.class);
                intent.putExtra("booking_id",vehicleTypeModelList.get(position).getBooking_id());
                intent.putExtra("booking_Type", StaticClass.MyVehicleBooking);
                intent.putExtra("booking_flag",vehicleTypeModelList.get(position).getFlag());
                intent.putExtra("have_other_location", vehicleTypeModelList.get(position).getHave_other_location());
                intent.putExtra("booking_status", vehicleTypeModelList.get(position).getBooking_status());
                context.startActivity(intent);
            }
        });
    }
    /**
     * Caches the row's views, so findViewById runs once per inflated row rather than on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView civVehiclePic, civ_mybookingstatus,tvNeedsApproval;
        CustomTitilliumTextViewSemiBold tvRiderRating,tvAddRiderRating;
        CustomTextviewTitilliumWebRegular tvFrom, tvTo, tvToDate, tvTravellername;
        RelativeLayout rlParent;
        LinearLayout riderRatingll;

        public MyViewHolder(View itemView) {
            super(itemView);
            civVehiclePic           = itemView.findViewById(R.id.civVehiclePic);
            civ_mybookingstatus     = itemView.findViewById(R.id.civ_mybookingstatus);
            tvRiderRating           = itemView.findViewById(R.id.tvRiderRating);
            tvAddRiderRating        = itemView.findViewById(R.id.tvAddRiderRating);
            tvFrom                  = itemView.findViewById(R.id.tvFrom);
            rlParent                = itemView.findViewById(R.id.rlParent);
            tvNeedsApproval         = itemView.findViewById(R.id.tvNeedsApproval);
            tvTo                    = itemView.findViewById(R.id.tvTo);
            tvToDate                = itemView.findViewById(R.id.tvToDate);
            tvTravellername         = itemView.findViewById(R.id.tvTravellername);
            riderRatingll           = itemView.findViewById(R.id.riderRatingll);
        }
    }


    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no binds.
        return vehicleTypeModelList.size();
    }
}
