/*
 * One-method callback that passes message first, then status, then an ArrayList of ExploreModel
 * items.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.ExploreModel;

import java.util.ArrayList;

public interface ExploreVehicleList_Interface {
    void ExploreVehicleListInterface( String message, String status,ArrayList<ExploreModel> exploreModelArray);
}
