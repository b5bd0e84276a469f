/*
 * One-method callback that passes an implementer a list of OccupationModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.OccupationModel;

import java.util.ArrayList;

public interface OccupationInterface {
    void OccupationList(ArrayList<OccupationModel> occupationModelArrayList);
}
