/*
 * One-method callback that passes one VoucherModel together with a message string.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.VoucherModel;

public interface UserVoucherRedeem_Interface {

    void userVoucherRedeem( VoucherModel voucherModel, String message);
}
