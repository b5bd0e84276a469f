/*
 * One-method callback that passes an implementer a list of HirePurposeModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.HirePurposeModel;

import java.util.ArrayList;

public interface HirePurpose_Interface {
    void HirePurposeList( ArrayList<HirePurposeModel> hirePurposeModelArrayList);
}
