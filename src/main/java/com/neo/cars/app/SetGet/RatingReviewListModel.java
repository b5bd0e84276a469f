/*
 * Pairs an average rating string with a list of individual reviews; the average is not computed
 * from that list.
 */
package com.neo.cars.app.SetGet;

import java.util.ArrayList;

public class RatingReviewListModel {
    private String avg_rating;
    /**
     * Null until set; the getter returns the same list, so caller changes affect this model.
     */
    private ArrayList<RatingReviewAllListModel> arr_RatingReviewAllListModel;

    public String getAvg_rating() {
        return avg_rating;
    }

    public void setAvg_rating(String avg_rating) {
        this.avg_rating = avg_rating;
    }

    public ArrayList<RatingReviewAllListModel> getArr_RatingReviewAllListModel() {
        return arr_RatingReviewAllListModel;
    }

    public void setArr_RatingReviewAllListModel(ArrayList<RatingReviewAllListModel> arr_RatingReviewAllListModel) {
        this.arr_RatingReviewAllListModel = arr_RatingReviewAllListModel;
    }
}
