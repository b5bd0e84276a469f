/*
 * One-method callback that hands over one RatingReviewListModel object, not a list.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.RatingReviewListModel;

public interface RatingReviewList_Interface {
    void onRatingReviewList(RatingReviewListModel ratingReviewListModel);
}
