/*
 * Shows rating reviews, each as comment text, a reviewer line, an update date and a read-only star
 * rating. Holders are inflated from one row layout and bound from the list by position.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.RatingReviewAllListModel;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.List;

public class RatingReviewAdapter extends RecyclerView.Adapter<RatingReviewAdapter.MyViewHolder> {
    private List<RatingReviewAllListModel> myRatingReviewList;
    private Context context;

    public RatingReviewAdapter(Context context, List<RatingReviewAllListModel> myCarsModelList) {
        this.myRatingReviewList = myCarsModelList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //inflate your layout and pass it to view holder
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.rating_review_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvRatingReview.setText(myRatingReviewList.get(position).getComment());
        // The reviewer line is framed as "By X," with a leading word and a trailing comma around
        // the name.
        holder.tvRatingGiverName.setText("By " + myRatingReviewList.get(position).getRiview_by_name() + ",");
        holder.tvRatingDate.setText(myRatingReviewList.get(position).getUpdated_at());
        // The rating arrives as text and is parsed to a float, so "4.5" fills four and a half
        // stars. A non-numeric or null value makes parseFloat throw during bind.
        holder.ratingBar.setRating(Float.parseFloat(myRatingReviewList.get(position).getRating()));


    }

    @Override
    public int getItemCount() {
        return myRatingReviewList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextviewTitilliumWebRegular tvRatingReview, tvRatingGiverName, tvRatingDate;
        RatingBar ratingBar;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvRatingReview = itemView.findViewById(R.id.tvRatingReview);
            tvRatingGiverName = itemView.findViewById(R.id.tvRatingGiverName);
            tvRatingDate = itemView.findViewById(R.id.tvRatingDate);
            ratingBar = itemView.findViewById(R.id.ratingReview);

            // Indicator mode makes the bar display-only, so taps cannot change the shown rating.
            ratingBar.setIsIndicator(true);
        }
    }
}
