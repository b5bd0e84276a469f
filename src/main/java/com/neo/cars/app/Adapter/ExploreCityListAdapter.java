/*
 * Lists city names for the explore screen, one VehicleSearchModel per row, showing only each
 * model's name and attaching no click handling.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.VehicleSearchModel;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.List;

public class ExploreCityListAdapter extends RecyclerView.Adapter<ExploreCityListAdapter.MyViewHolder> {
    /**
     * Kept by reference; its size is the row count, so it must not be null.
     */
    private List<VehicleSearchModel> exploreCityList;
    private Context mContext;

    public ExploreCityListAdapter(Context mContext, List<VehicleSearchModel> exploreCityList) {
        this.mContext = mContext;
        this.exploreCityList = exploreCityList;
    }

    /**
     * Also looks up the container and the location icon, which binding leaves as the layout
     * defines them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llCityHolder;
        ImageView ivLocation;
        CustomTextviewTitilliumWebRegular tvCityname;

        public MyViewHolder(View view) {
            super(view);
            llCityHolder = (LinearLayout) view.findViewById(R.id.llCityHolder);
            ivLocation =  view.findViewById(R.id.ivLocation);
            tvCityname = (CustomTextviewTitilliumWebRegular) view.findViewById(R.id.tvCityname);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.explore_city_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only the name is bound; because it is set on every bind, recycled rows never show
        // another city's name.
        holder.tvCityname.setText(exploreCityList.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return exploreCityList.size();
    }
}
