/*
 * One-method callback that passes an implementer a list of AddRiderRatingModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.AddRiderRatingModel;

import java.util.ArrayList;

public interface AddRiderRatingInterface {
    void onAddRiderRating(ArrayList<AddRiderRatingModel> rateingList);
}
