/*
 * Shows explore vehicles in a grid, one card per vehicle, each with an image loaded by Glide and a
 * description. Tapping a card opens BookACarActivity with the vehicle id, an explore-origin
 * marker, and the start date, duration and pickup time given to the constructor. Each card uses
 * the same activity_explore_car_image layout, and sends the same extra keys, as the cards built by
 * hand in ExploreCarAdapter's city rows.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.neo.cars.app.BookACarActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.ExploreVehicleListModel;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumBold;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class ExploreGrideCarAdapter extends RecyclerView.Adapter<ExploreGrideCarAdapter.MyViewHolder> {

    /**
     * Read on every bind and click; its size is the item count, so it must not be null.
     */
    private ArrayList<ExploreVehicleListModel> listOfVehical;
    private Context mContext;

    //Send start date and strDuration to bookACarActivity
    private String strStartDate="",strDuration="",strPickUpTime="";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCarOne;
        CustomTextviewTitilliumBold tvCarDescription;
        RelativeLayout rlCarLayout;

        public MyViewHolder(View view) {
            super(view);
            ivCarOne = (ImageView) view.findViewById(R.id.ivCarOne);
            tvCarDescription =  view.findViewById(R.id.tvCarDescription);
            rlCarLayout =  view.findViewById(R.id.rlCarLayout);
        }
    }

    /**
     * Start date, duration and pickup time are stored once and forwarded unchanged with every card
     * tap.
     */
    public ExploreGrideCarAdapter(Context mContext, ArrayList<ExploreVehicleListModel> listOfVehical,String strStartDate,String strDuration,String strPickUpTime) {
        this.listOfVehical = listOfVehical;
        this.mContext = mContext;
        this.strStartDate = strStartDate;//Send start date and strDuration to bookACarActivity
        this.strDuration = strDuration;//Send start date and strDuration to bookACarActivity
        this.strPickUpTime= strPickUpTime;//Send start date and strDuration to bookACarActivity
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the card itself; passing
        // the parent still applies the layout's params.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_explore_car_image, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Transformation transform = new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                int targetWidth = 0, height = 0;
                try {

                    targetWidth = holder.ivCarOne.getWidth();
                    if (targetWidth < 1)
                        targetWidth = 100;
                    double aspectRatio = (double) source.getHeight()
                            / (double) source.getWidth();

                    height = (int) (targetWidth * aspectRatio);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                Bitmap result = null;
                try {

                    int h = height >= 1 ? height : 100;
                    result = Bitmap.createScaledBitmap(source, targetWidth, h,
                            false);
                    if (result == source) {
                        return result;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                try {
                    source.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            public String key() {
                return "transformation" + " desiredWidth";
            }
        };


        if (!TextUtils.isEmpty(listOfVehical.get(position).getVehicle_image())) {
            // Glide ties this load to the card's ImageView, so a later bind with a different URL
            // replaces the earlier request.
            Glide.with(mContext).load(listOfVehical.get(position).getVehicle_image()).into(holder.ivCarOne);
        }

        if (!TextUtils.isEmpty(listOfVehical.get(position).getDescription())) {
            holder.tvCarDescription.setText(listOfVehical.get(position).getDescription());
        }

        // position is captured as final, so a tap uses the index that was bound when this listener
        // was set.
        holder.rlCarLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent bookacar = new Intent(mContext, BookACarActivity.class);
                // Uses the same extra keys as the city-row cards, so BookACarActivity gets the
                // same extras whichever explore list the tap came from.
                bookacar.putExtra("VehicleId", listOfVehical.get(position).getId());
                bookacar.putExtra("IsComingFrom", StaticClass.ExploreCar);

                //Send start date and strDuration to bookACarActivity
                bookacar.putExtra("FromDate", strStartDate);
                Log.d("strStartDate*",strStartDate);
                bookacar.putExtra("Duration", strDuration);
                Log.d("strDuration*",strDuration);
                bookacar.putExtra("PickUpTime", strPickUpTime);
                Log.d("strPickUpTime*",strPickUpTime);


                Log.d("d", "Vehicle id:: " + listOfVehical.get(position).getId());
                mContext.startActivity(bookacar);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listOfVehical.size();
    }

    /**
     * Gives each position its own view type, so a holder is only reused for the position it was
     * created for, and each new position inflates a new card.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
