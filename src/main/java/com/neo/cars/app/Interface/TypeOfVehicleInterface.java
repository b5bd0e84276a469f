/*
 * One-method callback that passes an implementer a list of TypeOfVehicleModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.TypeOfVehicleModel;

import java.util.ArrayList;

public interface TypeOfVehicleInterface {
    void TypeOfVehicle(ArrayList<TypeOfVehicleModel> typeOfVehicleModelArrayList);
}
