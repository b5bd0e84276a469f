/*
 * One-method callback that passes an implementer a list of CityListModel items.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.CityListModel;

import java.util.ArrayList;

public interface CityList_Interface {
    void CityList(ArrayList<CityListModel> cityListModelArrayList);
}
