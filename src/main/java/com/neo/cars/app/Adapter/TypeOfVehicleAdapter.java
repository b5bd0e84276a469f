/*
 * Grid adapter that shows vehicle type names from TypeOfVehicleModel and highlights the position
 * chosen by the caller. Taps are reported through the same TripCostSelectInterface used for trip
 * costs, tagged "vehicle_type" so the receiver can tell the two grids apart. Each getView inflates
 * a new cell from the shared item_gridview layout.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neo.cars.app.Interface.TripCostSelectInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.TypeOfVehicleModel;

import java.util.ArrayList;

public class TypeOfVehicleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflter;
    private ArrayList<TypeOfVehicleModel> arrlistVehicleType;
    private TextView textView;
    /**
     * Comes from the constructor and marks the cell that starts highlighted. Clicks do not change
     * it.
     */
    private int selectedPosition = 0;
    private TripCostSelectInterface selectInterface;

    public TypeOfVehicleAdapter(Context applicationContext, TripCostSelectInterface selectInterface, ArrayList<TypeOfVehicleModel> arrlistVehicleType, int position) {
        this.mContext = applicationContext;
        this.arrlistVehicleType = arrlistVehicleType;
        this.selectedPosition = position;
        this.selectInterface = selectInterface;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return arrlistVehicleType.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the TypeOfVehicleModel at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.item_gridview, null);

        textView = (TextView) view.findViewById(R.id.tv_item_name);
        // Only the model's name is shown; the callback receives just the position, so the caller
        // resolves the model from its own list.
        textView.setText(arrlistVehicleType.get(position).getName());

        if (selectedPosition == position) {
            textView.setBackgroundResource(R.drawable.base_yellow);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the tapped cell immediately, without clearing the background of any
                // previously highlighted cell.
                view.setBackgroundResource(R.drawable.base_yellow);
                // The "vehicle_type" tag routes the tap to vehicle type handling in the shared
                // callback, and the third argument is always 0.
                selectInterface.setTripCost(position, "vehicle_type", 0);
            }
        });

        return view;
    }
}
