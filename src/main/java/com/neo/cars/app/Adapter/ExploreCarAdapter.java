/*
 * Shows one row per city on the explore screen, each with the city name and at most two vehicle
 * cards that are built by hand into a LinearLayout. Tapping a vehicle card opens BookACarActivity
 * with the vehicle id plus the start date, duration and pickup time given to the constructor.
 * Tapping the view-all area passes the city id and name back to the hosting context through
 * ExploreViewMore_Interface. onBindViewHolder clears and refills the card container on each bind,
 * and addVehicalImage inflates and wires each card.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.neo.cars.app.BookACarActivity;
import com.neo.cars.app.Interface.ExploreViewMore_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.ExploreModel;
import com.neo.cars.app.SetGet.ExploreVehicleListModel;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomTextviewTitilliumBold;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class ExploreCarAdapter extends RecyclerView.Adapter<ExploreCarAdapter.MyViewHolder> {
    /**
     * One entry per city row; each entry carries its own vehicle list.
     */
    private List<ExploreModel> exploreModelList;
    private Context mContext;
    /**
     * Reassigned to the current row's vehicle list on each bind and read by the loop that follows,
     * so it holds whichever row was bound last.
     */
    private ArrayList<ExploreVehicleListModel> arr_listOfVehicle;

    //Send start date and strDuration to bookACarActivity
    private String strStartDate="",strDuration="",strPickUpTime="";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextviewTitilliumWebRegular tvExploreCityName;
        CustomButtonTitilliumSemibold btnShowMore;
        LinearLayout llCar, ll_view_all;
        ImageButton btnViewAll;

        public MyViewHolder(View view) {
            super(view);
            tvExploreCityName =  view.findViewById(R.id.tvExploreCityName);
            btnShowMore =  view.findViewById(R.id.btnShowMore);
            llCar =  view.findViewById(R.id.llCar);
            ll_view_all =  view.findViewById(R.id.ll_view_all);
            btnViewAll =  view.findViewById(R.id.btnViewAll);
        }
    }

    /**
     * The three strings are stored once and forwarded unchanged with every BookACarActivity launch
     * this adapter makes.
     */
    public ExploreCarAdapter(Context mContext, List<ExploreModel> exploreModelList, String strStartDate,String strDuration, String strPickUpTime) {
        this.exploreModelList = exploreModelList;
        this.mContext = mContext;
        this.strStartDate = strStartDate;//Send start date and strDuration to bookACarActivity

        this.strDuration = strDuration;//Send start date and strDuration to bookACarActivity

        this.strPickUpTime= strPickUpTime;//Send start date and strDuration to bookACarActivity

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.explore_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvExploreCityName.setText(exploreModelList.get(position).getCity_name());
        Log.d("d","Show more btn::"+exploreModelList.get(position).getHas_more_vehicle());

        if ("Y".equals(exploreModelList.get(position).getHas_more_vehicle())){
            holder.btnShowMore.setVisibility(View.GONE);
        }else if ("N".equals(exploreModelList.get(position).getHas_more_vehicle())){
            holder.btnShowMore.setVisibility(View.GONE);

        }

        // The row's vehicle list must be non-null, since its size is read next.
        arr_listOfVehicle = exploreModelList.get(position).getArr_exploreVehicleListModel();

        // Limits the cards per city to two: a list of 5 gives 2 cards, a list of 1 gives 1 card,
        // and an empty list gives none.
        int vechileCount = 2;
        if (arr_listOfVehicle.size() > 2) {
            vechileCount = 2;
        } else {
            vechileCount = arr_listOfVehicle.size();
        }

        // Needed because a recycled holder still holds the cards of the city it showed before;
        // without clearing, new cards would be added after the old ones.
        holder.llCar.removeAllViews();

        for (int i = 0; i < vechileCount; i++) {
            holder.llCar.addView(addVehicalImage(i, arr_listOfVehicle));
        }
        // The hosting context must implement ExploreViewMore_Interface, otherwise the cast throws
        // ClassCastException when the area is tapped.
        holder.ll_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strCityId="",strCityName="";
                strCityId = exploreModelList.get(position).getCity_id();
                strCityName = exploreModelList.get(position).getCity_name();
                Log.d("d", "**City Name**" + strCityName);
                Log.d("d", "**City Id**" + strCityId);

                ((ExploreViewMore_Interface) mContext).onExploreViewMore(strCityId, strCityName);
            }
        });

    }

    @Override
    public int getItemCount() {
        return exploreModelList.size();
    }

    /**
     * Builds one card for the vehicle at index i, with its description, its Glide-loaded image and
     * a tap that opens booking. The card is inflated with a null parent, so the root's XML layout
     * params are not applied and the LinearLayout gives it default params when it is added.
     */
    private View addVehicalImage(final int i, final ArrayList<ExploreVehicleListModel> arrVehicles) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.activity_explore_car_image, null);

        ImageView ivCarOne = (ImageView) view.findViewById(R.id.ivCarOne);
        CustomTextviewTitilliumBold tvCarDescription = (CustomTextviewTitilliumBold) view.findViewById(R.id.tvCarDescription);
        RelativeLayout rlCarLayout = (RelativeLayout) view.findViewById(R.id.rlCarLayout);

        Transformation transform = new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                int targetWidth = 0, height = 0;
                try {

                    targetWidth = ivCarOne.getWidth();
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

        // With a null or empty description the text from the layout stays; because each card is
        // freshly inflated, no other vehicle's text can show here.
        if (!TextUtils.isEmpty(arrVehicles.get(i).getDescription())) {
            tvCarDescription.setText(arrVehicles.get(i).getDescription());

        }

        // Glide is only called with a non-empty URL; otherwise the image view keeps whatever the
        // layout sets.
        if (!TextUtils.isEmpty(arrVehicles.get(i).getVehicle_image())) {
            Glide.with(mContext).load(arrVehicles.get(i).getVehicle_image()).into(ivCarOne);
        }
        rlCarLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("d", "**** Tap on rlCarLayout *****");

                // i and arrVehicles are final parameters captured by the listener, so the tap
                // reads the list passed to this call and not the adapter field that later binds
                // overwrite.
                Intent bookacar = new Intent(mContext, BookACarActivity.class);
                bookacar.putExtra("VehicleId", arrVehicles.get(i).getId());
                // The explore-origin marker goes with the vehicle id, so the booking screen
                // receives both.
                bookacar.putExtra("IsComingFrom", StaticClass.ExploreCar);

                //Send start date and strDuration to bookACarActivity
                bookacar.putExtra("FromDate", strStartDate);
                Log.d("strStartDate*",strStartDate);
                bookacar.putExtra("Duration", strDuration);
                Log.d("strDuration*",strDuration);
                bookacar.putExtra("PickUpTime", strPickUpTime);
                Log.d("strPickUpTime*",strPickUpTime);


                Log.d("d", "Vehicle id:: " + arrVehicles.get(i).getId());
                mContext.startActivity(bookacar);

            }
        });


        return view;
    }

    /**
     * Returns the adapter position as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Gives each position its own view type, so RecyclerView only reuses a holder for the position
     * it was first created for, and every new position inflates a new row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
