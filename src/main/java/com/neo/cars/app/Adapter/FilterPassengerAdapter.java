/*
 * Presents passenger-count choices as a list of text items for a filter and reports a tap through
 * TripCostSelectInterface. It highlights the item at the index given at construction. A tap
 * colours the tapped view and calls setTripCost with the position and the tag "filter_passenger".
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

public class FilterPassengerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Fixed at construction; taps don't update it, so redraws highlight only this original index.
     */
    private int selectedPosition = 0;
    private ArrayList<String> tripCostList;
    private LayoutInflater inflter;
    private TextView textView;
    private TripCostSelectInterface selectInterface;

    public FilterPassengerAdapter(Context context, TripCostSelectInterface selectInterface,ArrayList<String> tripCostList, int selectedPosition) {
        this.mContext = context;
        this.tripCostList = tripCostList;
        this.selectedPosition = selectedPosition;
        this.selectInterface = selectInterface;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return tripCostList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as a boxed Integer, not the string at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Inflates a fresh row each time, ignoring the passed view.
        view = inflter.inflate(R.layout.item_passenger, null);
        textView = view.findViewById(R.id.tv_item_name);
        textView.setText(tripCostList.get(position));
        if (selectedPosition == position) {
            textView.setBackgroundResource(R.drawable.base_yellow);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives the position and the "filter_passenger" tag, with 0 as the
                // third argument.
                v.setBackgroundResource(R.drawable.base_yellow);
                selectInterface.setTripCost(position,"filter_passenger",0);
            }
        });

        // The inner TextView is what the list displays.
        return textView;
    }
}
