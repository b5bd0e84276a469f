/*
 * One-method callback that passes a list of UserVoucherModel, the type ViewCouponAdapter displays.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.UserVoucherModel;

import java.util.ArrayList;

public interface UserVoucher_Interface {

    void OnUserVoucher( ArrayList<UserVoucherModel> userVoucherModelArrayList);
}
