/*
 * One-method callback that passes an implementer a list of MyBookingListModel entries.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.MyBookingListModel;

import java.util.ArrayList;

public interface MyBookingList_Interface {
    void onMyBookingList( ArrayList<MyBookingListModel> myBookingListModelArrayList);
}
