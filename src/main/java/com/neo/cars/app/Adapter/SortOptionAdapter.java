/*
 * Fills a bottom sheet list with sort option labels, one text row per string. Binding any row also
 * asks the supplied bottom sheet behavior to expand.
 */
package com.neo.cars.app.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.neo.cars.app.R;

import java.util.ArrayList;

public class SortOptionAdapter extends RecyclerView.Adapter<SortOptionAdapter.MyViewHolder> {

    private ArrayList<String> sortOptionList;
    private BottomSheetBehavior mBottomSheetBehavior;

    public SortOptionAdapter(BottomSheetBehavior mBottomSheetBehavior, ArrayList<String> sortOptionList) {
        this.mBottomSheetBehavior = mBottomSheetBehavior;
        this.sortOptionList = sortOptionList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_sort, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Expansion is requested on every bind rather than once, so each rebind of rows pushes the
        // sheet back to the expanded state.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        holder.ctv_sort_option.setText(sortOptionList.get(position));
    }

    @Override
    public int getItemCount() {
        return sortOptionList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView ctv_sort_option;

        public MyViewHolder(View itemView) {
            super(itemView);
            ctv_sort_option = itemView.findViewById(R.id.ctv_sort_option);
        }
    }
}
