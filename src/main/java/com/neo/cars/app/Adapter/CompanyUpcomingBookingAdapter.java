/*
 * Binds one CompanyBookingListModel per row into a holder whose views are looked up once. Each
 * bind sets the texts, the driver or assign-driver view, a Picasso vehicle picture, the status
 * badge and the row tap. The adapter keeps the caller's list by reference and re-reads its size in
 * getItemCount, so the caller must notify the adapter after changing it. The bookingType chosen at
 * construction stays for the adapter's life and is sent with every tap. Holders are reused, so
 * each bind sets both sides of every shown/hidden choice.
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

/**
 * Lists upcoming (or, with the booking type given, ongoing) company bookings in the same row as
 * CompanyPastBookingAdapter. A booking still waiting for approval shows the approval badge. A tap
 * opens CompanyBookingInformationActivity with "booking_id" and "booking_Type".
 */
public class CompanyUpcomingBookingAdapter extends RecyclerView.Adapter<CompanyUpcomingBookingAdapter.MyViewHolder> {
    private List<CompanyBookingListModel> myBookingModelList;
    private Context context;
    /**
     * Default for the two-argument constructor. The three-argument one chains to it and then
     * overwrites this value, so passing null there sends a null "booking_Type".
     */
    private String bookingType = StaticClass.MyVehicleUpcoming;

    public CompanyUpcomingBookingAdapter(Context context, List<CompanyBookingListModel> myBookingModelList) {
        this.context = context;
        this.myBookingModelList = myBookingModelList;
    }

    public CompanyUpcomingBookingAdapter(Context context, List<CompanyBookingListModel> myBookingModelList, String bookingType) {
        this(context, myBookingModelList);
        this.bookingType = bookingType;
    }

    /**
     * Holds the row's views, found once when the row is inflated, so binding never searches the
     * view tree.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircularImageViewBorder civUpcomingBookingPic;
        ImageView civ_mybookingstatus, tvNeedsApproval;
        CustomTitilliumTextViewSemiBold tvAddRiderRating;
        CustomTextviewTitilliumWebRegular tvFrom, tvTo, tvBooking, tvTravellerName, tvAssignDriverName, tvBookingRefrence;
        RelativeLayout rlParent;
        LinearLayout riderRatingll;

        public MyViewHolder(View view) {
            super(view);
            civUpcomingBookingPic = view.findViewById(R.id.civUpcomingBookingPic);
            civ_mybookingstatus = view.findViewById(R.id.civ_mybookingstatus);
            tvNeedsApproval = view.findViewById(R.id.tvNeedsApproval);
            tvAddRiderRating = view.findViewById(R.id.tvAddRiderRating);
            tvFrom = view.findViewById(R.id.tvFrom);
            tvTo = view.findViewById(R.id.tvTo);
            tvBooking = view.findViewById(R.id.tvBooking);
            tvTravellerName = view.findViewById(R.id.tvTravellerName);
            tvAssignDriverName = view.findViewById(R.id.tvAssignDriverName);
            tvBookingRefrence = view.findViewById(R.id.tvBookingRefrence);
            rlParent = view.findViewById(R.id.rlParent);
            riderRatingll = view.findViewById(R.id.riderRatingll);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.company_ongoing_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CompanyBookingListModel booking = myBookingModelList.get(position);

        holder.tvFrom.setText(booking.getPickup_location());
        holder.tvTo.setText(booking.getDrop_location());
        // String concatenation turns a null field into the text "null", so a missing start time
        // shows the date followed by " null".
        holder.tvBooking.setText(booking.getBooking_date() + " " + booking.getStart_time());
        holder.tvBookingRefrence.setText(booking.getBooking_id());

        // TextUtils.isEmpty is true for both null and "", so either shows the assign-driver view
        // instead of a name. Both views are set every time so a recycled row cannot keep the
        // previous booking's state.
        if (!TextUtils.isEmpty(booking.getDriver_name())) {
            holder.tvTravellerName.setText(booking.getDriver_name());
            holder.tvTravellerName.setVisibility(View.VISIBLE);
            holder.tvAssignDriverName.setVisibility(View.GONE);
        } else {
            holder.tvTravellerName.setVisibility(View.GONE);
            holder.tvAssignDriverName.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(booking.getVehicle_image())) {
            Picasso.get().load(booking.getVehicle_image()).transform(new CropCircleTransformation()).into(holder.civUpcomingBookingPic);
        } else {
            // Cancelling first stops a still-running load for the booking this holder showed
            // before from landing on the row after it is cleared.
            Picasso.get().cancelRequest(holder.civUpcomingBookingPic);
            holder.civUpcomingBookingPic.setImageDrawable(null);
        }

        // Rider rating belongs to finished trips only.
        holder.tvAddRiderRating.setVisibility(View.GONE);
        holder.riderRatingll.setVisibility(View.GONE);

        // Status "0" is a booking the company has not accepted yet.
        if ("0".equals(booking.getBooking_status())) {
            holder.civ_mybookingstatus.setVisibility(View.GONE);
            holder.tvNeedsApproval.setVisibility(View.VISIBLE);
            holder.tvNeedsApproval.setImageResource(R.drawable.need_approval);
        } else {
            holder.tvNeedsApproval.setVisibility(View.GONE);
            holder.civ_mybookingstatus.setVisibility(View.VISIBLE);
            holder.civ_mybookingstatus.setImageResource(R.drawable.my_vehicle_booking_icon_2);
        }

        // A new listener replaces the old one on each bind. It captures this bind's booking, so
        // the tap opens the booking now shown, and it reads the adapter's bookingType.
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompanyBookingInformationActivity.class);
                intent.putExtra("booking_id", booking.getBooking_id());
                intent.putExtra("booking_Type", bookingType);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, or this throws.
        return myBookingModelList.size();
    }
}
