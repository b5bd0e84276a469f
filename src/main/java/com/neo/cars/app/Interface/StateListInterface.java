/*
 * One-method callback that passes an implementer a list of StateListModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.StateListModel;

import java.util.ArrayList;

public interface StateListInterface {
    void StateList(ArrayList<StateListModel> stateListModelArrayList);
}
