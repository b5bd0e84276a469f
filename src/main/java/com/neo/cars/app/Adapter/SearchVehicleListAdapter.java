/*
 * Lists vehicles from a search, showing name, type, trip cost, passenger and luggage capacity,
 * rating, a luxury badge and an image loaded with Glide. The search parameters given to the
 * constructor are copied into the intents of both click paths. The book button opens the booking
 * screen, and tapping the row opens the vehicle details screen. The vehicle list is held by
 * reference and read by position both at bind time and at click time.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.neo.cars.app.BookACarActivity;
import com.neo.cars.app.BookNowActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.VehicleListModel;
import com.neo.cars.app.Utils.StaticClass;

import java.util.ArrayList;

public class SearchVehicleListAdapter extends RecyclerView.Adapter<SearchVehicleListAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<VehicleListModel> arr_listOfVehicle;
    /**
     * Reset to the "next" transition constant on each book-now click.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * Fixed at construction and passed unchanged to the launched activities. lebel is sent only
     * with the book-now intent.
     */
    private String start_date, pickup_time, duration, lebel;

    public SearchVehicleListAdapter(Context mContext, ArrayList<VehicleListModel> arr_listOfVehicle, String startDate, String duration, String pickup_time, String lebel) {
        this.mContext = mContext;
        this.arr_listOfVehicle = arr_listOfVehicle;
        this.start_date = startDate;
        this.duration = duration;
        this.pickup_time = pickup_time;
        this.lebel = lebel;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.vehicle_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Make and model are joined with one space, so make "A" and model "B" display as "A B".
        holder.tv_vehicle_name.setText(arr_listOfVehicle.get(position).getVehicle_make_name()
                + " " + arr_listOfVehicle.get(position).getVehicle_model_name());

        holder.tv_vehicle_type.setText(arr_listOfVehicle.get(position).getVehicle_type_name());

        holder.tv_vehicle_cost.setText("\u20B9" + arr_listOfVehicle.get(position).getTotal_trip_cost());

        holder.tv_passenger.setText(" x " + arr_listOfVehicle.get(position).getMax_passenger());
        // The icon is drawn at the left of the count at its intrinsic size. The zeros leave the
        // other sides without a drawable.
        holder.tv_passenger.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_passenger, 0,
                0, 0);

        holder.tv_luggage.setText(" x " + arr_listOfVehicle.get(position).getMax_luggage());
        holder.tv_luggage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_luggage, 0,
                0, 0);
        holder.ratingBar.setIsIndicator(true);
        // The average rating is parsed from text, so "3.5" shows three and a half stars. A
        // non-numeric or null value throws during bind.
        holder.ratingBar.setRating(Float.parseFloat(arr_listOfVehicle.get(position).getAvg_vehicle_rating()));

        String vheicle_typr = arr_listOfVehicle.get(position).getVehicle_type_name();
        // The luxury icon shows only for "Y" in any case; every other value hides it with GONE,
        // which also removes its space. The explicit else branch is needed because a recycled
        // holder keeps the previous row's visibility.
        if (arr_listOfVehicle.get(position).getIs_luxury().equalsIgnoreCase("Y")) {
            holder.iv_ic_lux_.setVisibility(View.VISIBLE);
        } else {
            holder.iv_ic_lux_.setVisibility(View.GONE);
        }

        holder.btn_book_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagNext;
                Intent i = new Intent(mContext, BookNowActivity.class);
                // The booking screen receives the id under "vehicleId", while the details screen
                // below uses "VehicleId". Each receiver must read the key with its matching case.
                // driverId is sent as an empty string.
                i.putExtra("vehicleId", arr_listOfVehicle.get(position).getVehicle_id());
                // The city extra is a fixed literal and does not come from the vehicle or the
                // search parameters.
                i.putExtra("CityName", "Kolkata");
                i.putExtra("FromDate", start_date);
                i.putExtra("Duration", duration);
                i.putExtra("Lebel", lebel);
                i.putExtra("PickUpTime", pickup_time);
                i.putExtra("driverId", "");
                mContext.startActivity(i);
            }
        });

        holder.ll_vehicle_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent CarDetails = new Intent(mContext, BookACarActivity.class);
                String strvehicelId = arr_listOfVehicle.get(position).getVehicle_id();
                CarDetails.putExtra("VehicleId", strvehicelId);
                Log.d("d","Vehicle id:: "+ strvehicelId);
                // IsComingFrom carries the ExploreCar constant, telling the details screen which
                // entry path launched it.
                CarDetails.putExtra("IsComingFrom", StaticClass.ExploreCar);
                CarDetails.putExtra("FromDate", start_date);
                Log.d("strStartDate*", start_date);
                CarDetails.putExtra("Duration", duration);
                Log.d("strDuration*", duration);
                CarDetails.putExtra("PickUpTime", pickup_time);
                Log.d("strPickUpTime*", pickup_time);

                mContext.startActivity(CarDetails);
            }
        });

        // Glide ties the request to mContext. Loading into a recycled holder's image view replaces
        // any earlier request on that view, so a stale image does not land on the wrong row.
        Glide.with(mContext).load(arr_listOfVehicle.get(position).getImage_file()).into(holder.iv_vehicle_image);
    }

    @Override
    public int getItemCount() {
        return arr_listOfVehicle.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_vehicle_name, tv_vehicle_type, tv_vehicle_cost, tv_passenger, tv_luggage;
        ImageView iv_vehicle_image;
        Button btn_book_now;
        RatingBar ratingBar;
        ImageView iv_ic_lux_;
        LinearLayout ll_vehicle_row;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_vehicle_name = itemView.findViewById(R.id.tv_vehicle_name);
            tv_vehicle_type = itemView.findViewById(R.id.tv_vehicle_type);
            tv_vehicle_cost = itemView.findViewById(R.id.tv_vehicle_cost);
            tv_passenger = itemView.findViewById(R.id.tv_passenger);
            tv_luggage = itemView.findViewById(R.id.tv_luggage);
            iv_vehicle_image = itemView.findViewById(R.id.iv_vehicle_image);
            iv_ic_lux_ = itemView.findViewById(R.id.iv_ic_lux_);
            btn_book_now = itemView.findViewById(R.id.btn_book_now);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            ll_vehicle_row = itemView.findViewById(R.id.ll_vehicle_row);

        }
    }
}
