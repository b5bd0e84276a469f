/*
 * One-method callback that passes a list of PaymentInfoModel entries followed by a bookingId
 * string.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.PaymentInfoModel;

import java.util.ArrayList;

public interface PaymentInfo_Interface {
    void OnPaymentInfo(ArrayList<PaymentInfoModel> paymentInfoModelArrayList, String bookingId);
}
