/*
 * One-method callback that passes an implementer an ArrayList of CompanyDriverListModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.CompanyDriverListModel;

import java.util.ArrayList;

public interface CompanyDriverList_interface {
    void companyDriverList(ArrayList<CompanyDriverListModel> companyDriverListModelArrayList);
}
