// Stand-in for Paytm's payment SDK (com.paytm.pgsdk), which no package registry serves. It takes no
// money: every payment is answered as failed (STATUS "TXN_FAILURE") through
// PaytmPaymentTransactionCallback.onTransactionResponse.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader,
                                        boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        Bundle response = new Bundle();
        response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("TXNID", "");
        response.putString("BANKTXNID", "");
        response.putString("RESPMSG", "Payment not taken");
        callback.onTransactionResponse(response);
    }
}
