/*
 * One-method callback that passes an implementer a list of AddRatingModel items.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.AddRatingModel;

import java.util.ArrayList;

public interface AddRatingInterface {
    void onAddRating(ArrayList<AddRatingModel> rateingModelArrayList);
}
