/*
 * One-method callback that passes an implementer an ArrayList of CompanyBookingListModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.CompanyBookingListModel;

import java.util.ArrayList;

public interface CompanyBookingList_Interface {
    void companyBookingList(ArrayList<CompanyBookingListModel> companyBookingListModelArrayList);
}
