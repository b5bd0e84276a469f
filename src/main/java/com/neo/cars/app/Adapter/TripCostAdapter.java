/*
 * Grid adapter that shows trip cost labels and highlights the position chosen by the caller. Taps
 * are reported through TripCostSelectInterface with the tag "trip_cost". Each getView inflates a
 * new cell instead of reusing the convert view.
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

import java.util.ArrayList;

public class TripCostAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflter;
    private ArrayList<String> tripCostList;
    private TextView textView;
    /**
     * Comes from the constructor. The cell at this index gets the yellow background when it is
     * created, and clicks do not update this field.
     */
    private int selectedPosition = 0;
    private TripCostSelectInterface selectInterface;

    public TripCostAdapter(Context applicationContext, TripCostSelectInterface selectInterface, ArrayList<String> tripCostList, int position) {
        this.mContext = applicationContext;
        this.tripCostList = tripCostList;
        this.selectedPosition = position;
        this.selectInterface = selectInterface;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return tripCostList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position itself, not the label string.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflating with a null root means the parent's layout parameters are not applied to the
        // cell's root.
        view = inflter.inflate(R.layout.item_gridview, null);

        textView = (TextView) view.findViewById(R.id.tv_item_name);
        textView.setText(tripCostList.get(position));

        if (selectedPosition == position) {
            textView.setBackgroundResource(R.drawable.base_yellow);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped cell turns yellow at once. Other cells are not cleared here.
                view.setBackgroundResource(R.drawable.base_yellow);
                // The "trip_cost" tag tells the shared callback which grid fired, and the third
                // argument is always 0 from this adapter.
                selectInterface.setTripCost(position, "trip_cost", 0);
            }
        });

        return view;
    }
}
