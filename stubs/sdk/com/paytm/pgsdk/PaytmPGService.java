// Stand-in for Paytm's payment SDK (com.paytm.pgsdk), which no package registry serves. It takes no
// money: every payment is answered as failed (STATUS "TXN_FAILURE") through
// PaytmPaymentTransactionCallback.onTransactionResponse. Only tests may switch it to paid.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {

    private static boolean paidForTests = false;

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /**
     * For tests only: true makes every later payment succeed. Defaults to unpaid.
     */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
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
        if (paidForTests) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("TXNID", "TXN" + System.currentTimeMillis());
            response.putString("BANKTXNID", "BANK" + System.currentTimeMillis());
            response.putString("RESPMSG", "Txn Success");
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("TXNID", "");
            response.putString("BANKTXNID", "");
            response.putString("RESPMSG", "Payment not taken");
        }
        callback.onTransactionResponse(response);
    }
}
