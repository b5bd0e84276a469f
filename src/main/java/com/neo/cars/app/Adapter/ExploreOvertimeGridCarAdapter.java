/*
 * Displays a flat grid of overtime vehicles, one tile per vehicle, using the same tile layout as
 * the city rows. Each bind builds a Picasso transformation tied to that holder's ImageView, loads
 * the vehicle image and wires a tap that opens BookACarActivity with the vehicle id.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.BookACarActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.OvertimeAvailabilityVehicleModel;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumBold;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class ExploreOvertimeGridCarAdapter extends RecyclerView.Adapter<ExploreOvertimeGridCarAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Backing list, kept by reference; every callback indexes into it by adapter position.
     */
    private ArrayList<OvertimeAvailabilityVehicleModel> listOfVehical;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCarOne;
        CustomTextviewTitilliumBold tvCarDescription;
        RelativeLayout rlCarLayout;

        public MyViewHolder(View view) {
            super(view);
            ivCarOne=  view.findViewById(R.id.ivCarOne);
            tvCarDescription=  view.findViewById(R.id.tvCarDescription);
            rlCarLayout=  view.findViewById(R.id.rlCarLayout);

        }
    }


    public ExploreOvertimeGridCarAdapter(Context mContext, ArrayList<OvertimeAvailabilityVehicleModel> listOfVehical) {
        this.mContext=mContext;
        this.listOfVehical = listOfVehical;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_explore_car_image, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Built per bind because it reads this holder's ImageView width in both transform and key.
        Transformation transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                int desiredWidth = 0;
                int desiredHeight;
                try {
                    desiredWidth = holder.ivCarOne.getWidth();
                    // An ImageView that is not yet laid out reports 0, so the fallback width is
                    // 100 px.
                    if (desiredWidth < 1) {
                        desiredWidth = 100;
                    }
                    // Example: a 300x600 source at width 100 gives a ratio of 2.0 and a height of
                    // 200.
                    double aspectRatio = source.getHeight() / (double) source.getWidth();

                    desiredHeight = (int) (desiredWidth * aspectRatio);
                } catch (Exception e) {
                    e.printStackTrace();
                    desiredHeight = 0;
                }
                // A computed height below 1 px, or an exception above, falls back to 100.
                if (desiredHeight < 1) {
                    desiredHeight = 100;
                }
                try {
                    Bitmap targetBitmap = Bitmap.createScaledBitmap( source, desiredWidth, desiredHeight, false);
                    // Returns early when the scale produced the same object, because recycling it
                    // would leave nothing valid to return.
                    if (targetBitmap == source) {
                        return targetBitmap;
                    }
                    try {
                        source.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return targetBitmap;

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public String key() {
                // The key carries the width used, so images scaled for different view widths are
                // cached separately.
                int keyWidth = holder.ivCarOne.getWidth();
                return "transformation" + " desiredWidth" + (keyWidth < 1 ? 100 : keyWidth);
            }
        };
        // An empty string or the text "null" skips loading, and the view keeps whatever image it
        // already shows.
        if (!"".equals(listOfVehical.get(position).getVehicle_image())
                && !"null".equals(listOfVehical.get(position).getVehicle_image())) {
            Picasso.get().load(listOfVehical.get(position).getVehicle_image())
                    .transform(transformation)
                    .into(holder.ivCarOne);
        }
        holder.rlCarLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent bookACar=new Intent(mContext, BookACarActivity.class);
                        bookACar.putExtra("VehicleId", listOfVehical.get(position).getId());
                        // Tags the booking screen as opened from the explore list, using
                        // ExploreCar rather than the overtime constant.
                        bookACar.putExtra("IsComingFrom", StaticClass.ExploreCar);
                        Log.d("d","Vehicle id:: " + listOfVehical.get(position).getId());
                        mContext.startActivity(bookACar);
                    }
                }
        );

    }

    @Override
    public int getItemCount() {
        return listOfVehical.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
