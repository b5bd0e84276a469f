/*
 * Binds a company's past bookings to RecyclerView rows, one booking per row, showing pickup and
 * drop locations, booking date, booking id, driver name and a circle-cropped vehicle image.
 * onBindViewHolder picks the status icon and the rating controls from the booking's status and
 * review flag. It also wires two taps: the add-rating label opens CompanyAddRiderRatingActivity
 * with the customer and booking ids, and the whole row opens CompanyBookingInformationActivity
 * marked as a past booking. The list and context passed to the constructor are kept by reference
 * and read again on every bind and click.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.CompanyAddRiderRatingActivity;
import com.neo.cars.app.CompanyBookingInformationActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.CompanyBookingListModel;
import com.neo.cars.app.Utils.CircularImageViewBorder;
import com.neo.cars.app.Utils.CropCircleTransformation;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CompanyPastBookingAdapter extends RecyclerView.Adapter<CompanyPastBookingAdapter.MyViewHolder> {
    /**
     * Backs every bind and click as well as the row count, so it must not be null; a change to it
     * shows only after the adapter is notified.
     */
    private List<CompanyBookingListModel> myBookingModelList;
    private Context context;

    /**
     * The context is used later to start activities from row taps, so it should be one that can
     * start activities; an Activity context needs no extra intent flags.
     */
    public CompanyPastBookingAdapter(Context context, List<CompanyBookingListModel> myBookingModelList) {
        this.context = context;
        this.myBookingModelList = myBookingModelList;
      }

      /**
       * Looks up each child view once per inflated row so binds reuse the references instead of
       * calling findViewById again; the ids come from company_ongoing_list_item.
       */
      public class MyViewHolder extends RecyclerView.ViewHolder {
        CircularImageViewBorder civUpcomingBookingPic;
        ImageView  civ_mybookingstatus;

          CustomTitilliumTextViewSemiBold tvRiderRating,tvAddRiderRating;

        CustomTextviewTitilliumWebRegular tvFrom,
                tvTo,
                tvBooking,
                tvTravellerName,
                tvAssignDriverName,
                tvBookingRefrence;

        RelativeLayout rlParent;
        ImageView tvNeedsApproval;

        LinearLayout riderRatingll;


        public MyViewHolder(View view) {
            super(view);
            civUpcomingBookingPic =  view.findViewById(R.id.civUpcomingBookingPic);
            civ_mybookingstatus = view.findViewById(R.id.civ_mybookingstatus);
            tvRiderRating =  view.findViewById(R.id.tvRiderRating);
            tvAddRiderRating =  view.findViewById(R.id.tvAddRiderRating);
            tvFrom = view.findViewById(R.id.tvFrom);
            tvTo = view.findViewById(R.id.tvTo);
            tvBooking = view.findViewById(R.id.tvBooking);
            tvTravellerName = view.findViewById(R.id.tvTravellerName);
            tvAssignDriverName = view.findViewById(R.id.tvAssignDriverName);
            tvBookingRefrence = view.findViewById(R.id.tvBookingRefrence);
            rlParent = view.findViewById(R.id.rlParent);
            tvNeedsApproval = view.findViewById(R.id.tvNeedsApproval);
            riderRatingll =  view.findViewById(R.id.riderRatingll);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // the parent still lets the layout's own params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.company_ongoing_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every text field is set on each bind, because a recycled holder still shows the values
        // of the booking it showed before.
        holder.tvFrom.setText(myBookingModelList.get(position).getPickup_location());
        holder.tvTo.setText(myBookingModelList.get(position).getDrop_location());
        holder.tvBooking.setText(myBookingModelList.get(position).getBooking_date());
        holder.tvBookingRefrence.setText(myBookingModelList.get(position).getBooking_id());

        // With an empty driver name, the traveller name is hidden and the assign-driver label is
        // shown. The non-empty branch shows the traveller name and hides the assign-driver label.
        if (!TextUtils.isEmpty(myBookingModelList.get(position).getDriver_name())) {
            holder.tvTravellerName.setText(myBookingModelList.get(position).getDriver_name());
            holder.tvTravellerName.setVisibility(View.VISIBLE);
            holder.tvAssignDriverName.setVisibility(View.GONE);
        } else {
            holder.tvTravellerName.setVisibility(View.GONE);
            holder.tvAssignDriverName.setVisibility(View.VISIBLE);
        }
        // Picasso loads the image asynchronously and crops it to a circle; because it ties the
        // request to the target view, a recycled row's earlier load is replaced by this one.
        Picasso.get().load(myBookingModelList.get(position).getVehicle_image()).transform(new CropCircleTransformation()).into(holder.civUpcomingBookingPic);
       // Booking is cancelled


          if (myBookingModelList.get(position).getBooking_status().equalsIgnoreCase("2")) {

              // Each branch sets the status icon and both rating views, so no recycled row keeps
              // another booking's state. Status "2" is checked first, so a cancelled booking shows
              // the cancel icon and no rating controls even when a review exists.
              // getBooking_status and getReview_added must both be non-null, since
              // equalsIgnoreCase is called on them.
              holder.civ_mybookingstatus.setVisibility(View.VISIBLE);
              holder.civ_mybookingstatus.setImageResource(R.drawable.ic_cancel);

              holder.tvAddRiderRating.setVisibility(View.GONE);
              holder.riderRatingll.setVisibility(View.GONE);

          }
         else if (myBookingModelList.get(position).getReview_added().equalsIgnoreCase("Y")) {

            // Review flag "Y" (any case): the stored rider rating is shown and the add-rating
            // label is hidden.
            holder.civ_mybookingstatus.setVisibility(View.VISIBLE);

            holder.civ_mybookingstatus.setImageResource(R.drawable.my_vehicle_details_token_success_icon);


            holder.tvAddRiderRating.setVisibility(View.GONE);
            holder.riderRatingll.setVisibility(View.VISIBLE);
            holder.tvRiderRating.setText(myBookingModelList.get(position).getRider_rating());

          }else
          {
              // Neither cancelled nor reviewed: only the add-rating label is shown, so the company
              // can rate the rider.
              holder.civ_mybookingstatus.setVisibility(View.VISIBLE);
              holder.civ_mybookingstatus.setImageResource(R.drawable.my_vehicle_details_token_success_icon);

              holder.tvAddRiderRating.setVisibility(View.VISIBLE);
              holder.riderRatingll.setVisibility(View.GONE);


          }

        // Set on every bind whatever the label's visibility, but it can only be tapped when the
        // last branch above made the label visible.
        holder.tvAddRiderRating.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent addrating=new Intent(context, CompanyAddRiderRatingActivity.class);
                // The booking's customer id is sent under the key "rider_id", next to the booking
                // id.
                addrating.putExtra("rider_id",myBookingModelList.get(position).getCustomer_id());
                addrating.putExtra("booking_id",myBookingModelList.get(position).getBooking_id());

                context.startActivity(addrating);
            }
        });

            holder.rlParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CompanyBookingInformationActivity.class);
                    intent.putExtra("booking_id", myBookingModelList.get(position).getBooking_id());
                    // The past-booking type marker travels with the booking id, so the same info
                    // screen can be opened from other lists with other markers.
                    intent.putExtra("booking_Type", StaticClass.MyVehiclePast);
                    context.startActivity(intent);
                }
            });

    }

    @Override
    public int getItemCount() {
        return myBookingModelList.size();
    }

}
