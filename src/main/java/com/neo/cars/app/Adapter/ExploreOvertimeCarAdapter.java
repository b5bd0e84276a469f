/*
 * Shows one row per city for overtime-available cars, with up to two vehicle tiles in each row.
 * The rows are backed by a list of city models and each city has its own vehicle list.
 * onBindViewHolder fills the city name, clears the row's car container and adds tiles built by
 * addVehicalImage. Each tile loads its picture through Picasso with a width-based resize. Tapping
 * a tile opens BookACarActivity for that vehicle. The row's view-all button opens ExploreActivity
 * for the city.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.BookACarActivity;
import com.neo.cars.app.ExploreActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.OvertimeAvailabilityModel;
import com.neo.cars.app.SetGet.OvertimeAvailabilityVehicleModel;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomTextviewTitilliumBold;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class ExploreOvertimeCarAdapter extends RecyclerView.Adapter<ExploreOvertimeCarAdapter.MyViewHolder> {
    /**
     * City groups shown as rows; the constructor stores this list itself, so getItemCount and
     * clicks see any later changes to it.
     */
    private ArrayList<OvertimeAvailabilityModel> exploreModelList;
    private Context mContext;
    /**
     * Overwritten on every bind with the bound city's vehicles, so it only holds the last bound
     * row's list; tiles capture their own list through the addVehicalImage parameter instead.
     */
    private ArrayList<OvertimeAvailabilityVehicleModel> arr_listOfVehicle;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextviewTitilliumWebRegular tvExploreCityName;
        CustomButtonTitilliumSemibold btnShowMore;
        LinearLayout llCar;
        ImageButton btnViewAll;

        public MyViewHolder(View view) {
            super(view);
            tvExploreCityName=  view.findViewById(R.id.tvExploreCityName);
            btnShowMore=  view.findViewById(R.id.btnShowMore);
            llCar=  view.findViewById(R.id.llCar);
            btnViewAll=  view.findViewById(R.id.btnViewAll);


        }
    }


    public ExploreOvertimeCarAdapter(Context mContext, ArrayList<OvertimeAvailabilityModel> exploreModelList) {
        this.exploreModelList = exploreModelList;
        this.mContext=mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.explore_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvExploreCityName.setText(exploreModelList.get(position).getCity_name());
        Log.d("d","Show more btn::"+ exploreModelList.get(position).getHas_more_vehicle());
        // Only the values "Y" and "N" are checked; for any other value, including null, the
        // button's visibility is left as the layout or an earlier bind set it.
        if ("Y".equals(exploreModelList.get(position).getHas_more_vehicle())) {
            holder.btnShowMore.setVisibility(View.GONE);
        }else if ("N".equals(exploreModelList.get(position).getHas_more_vehicle())) {
            holder.btnShowMore.setVisibility(View.GONE);
        }

        int carSize=0;

        arr_listOfVehicle = exploreModelList.get(position).getArrListOvertimeVehicle();
        // Caps the tiles at two, for example 5 vehicles give 2 tiles, 1 gives 1 and an empty list
        // gives none; a null list would throw here.
        if (arr_listOfVehicle.size() > 2) {
            carSize=2;
        }else{
            carSize=arr_listOfVehicle.size();
        }
        // Clears tiles from an earlier bind of this holder; without it each rebind would append
        // more tiles to the row.
        holder.llCar.removeAllViews();
        for (int i = 0; i < carSize; i++) {
            holder.llCar.addView(addVehicalImage(i, arr_listOfVehicle));
        }

        holder.btnViewAll.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The city is read when the button is clicked, using the position captured
                        // at bind time, not when the row is bound.
                        String city_id = exploreModelList.get(position).getCity_id();
                        String city_name = exploreModelList.get(position).getCity_name();
                        Log.d("d", "**City Name**" + city_name);
                        Log.d("d", "**City Id**" + city_id);

                        Intent exploreCar = new Intent(mContext, ExploreActivity.class);
                        exploreCar.putExtra("CityId", city_id);
                        exploreCar.putExtra("CityName", city_name);
                        mContext.startActivity(exploreCar);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return exploreModelList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Inflates one tile for the vehicle at pos and wires its image, description and tap-to-book
     * action.
     */
    private View addVehicalImage(final int pos, final ArrayList<OvertimeAvailabilityVehicleModel> listOfVehical) {


        View rowView = LayoutInflater.from(mContext).inflate(R.layout.activity_explore_car_image, null);
        ImageView ivCarOne = rowView.findViewById(R.id.ivCarOne);
        CustomTextviewTitilliumBold tvCarDescription = rowView.findViewById(R.id.tvCarDescription);
        RelativeLayout rlCarLayout = rowView.findViewById(R.id.rlCarLayout);

        //for image
        Transformation transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Scales the downloaded bitmap to the ImageView's width while keeping its aspect
                // ratio.
                int desiredWidth = 0;
                int desiredHeight;
                try {
                    desiredWidth = ivCarOne.getWidth();
                    // Before layout the view's width is 0, so 100 px is used as the target width.
                    if (desiredWidth < 1) {
                        desiredWidth = 100;
                    }
                    // Example: a 400x300 source in a 200 px wide view gives a ratio of 0.75 and a
                    // height of 150.
                    double aspectRatio = source.getHeight() / (double) source.getWidth();

                    desiredHeight = (int) (desiredWidth * aspectRatio);
                } catch (Exception e) {
                    e.printStackTrace();
                    desiredHeight = 0;
                }
                // Covers a failed calculation or a very flat image whose scaled height rounds to
                // 0.
                if (desiredHeight < 1) {
                    desiredHeight = 100;
                }
                try {
                    Bitmap targetBitmap = Bitmap.createScaledBitmap( source, desiredWidth, desiredHeight, false);
                    // createScaledBitmap can hand back the source itself when no resize is needed;
                    // recycling it then would destroy the bitmap being returned.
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
                // The cache key includes the width used, so Picasso keeps one cached result per
                // view width; it falls back to 100 the same way transform does.
                int keyWidth = ivCarOne.getWidth();
                return "transformation" + " desiredWidth" + (keyWidth < 1 ? 100 : keyWidth);
            }
        };

        // Both the empty string and the literal text "null" are treated as no description, so the
        // tile keeps its layout text.
        if (!"".equals(listOfVehical.get(pos).getDescription())
                && !"null".equals(listOfVehical.get(pos).getDescription())) {
            tvCarDescription.setText(listOfVehical.get(pos).getDescription());
        }
        // The same empty and "null" check decides whether Picasso loads an image at all.
        if (!"".equals(listOfVehical.get(pos).getVehicle_image())
                && !"null".equals(listOfVehical.get(pos).getVehicle_image())) {
            Picasso.get().load(listOfVehical.get(pos).getVehicle_image())
                    .transform(transformation)
                    .into(ivCarOne);
        }
        rlCarLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("d", "**** Tap on rlCarLayout *****");
                        Intent bookACar = new Intent(mContext, BookACarActivity.class);
                        bookACar.putExtra("VehicleId", listOfVehical.get(pos).getId());
                        // Marks the booking screen as opened from the overtime explore list.
                        bookACar.putExtra("IsComingFrom", StaticClass.ExploreOvertimeCar);
                        Log.d("d", "Vehicle id:: " + listOfVehical.get(pos).getId());
                        mContext.startActivity(bookACar);
                    }
                }
        );
        return rowView;

    }
}
