/*
 * Robolectric shadow for the Paytm SDK's PaytmPGService that takes over startPaymentTransaction.
 * While the static paid flag is false, the call goes to the real method through a reflector marked
 * @Direct. While the flag is true, the callback gets a TXN_SUCCESS response built from the
 * service's own order. The flag is static and shared, so tests that set it must reset it.
 */
package com.neo.cars.app;

import android.content.Context;
import android.os.Bundle;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Map;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Tests only: while {@link #paid} is set, the payment stand-in answers TXN_SUCCESS for the order's
 * id and amount; otherwise it answers as the stand-in does. Applied with
 * {@code @Config(shadows = PaidPaytmPGService.class, instrumentedPackages = "com.paytm.pgsdk")}.
 */
@Implements(PaytmPGService.class)
public class PaidPaytmPGService {
    /**
     * Being static, this keeps its value across tests unless it is reset.
     */
    static boolean paid;

    @RealObject
    private PaytmPGService service;

    @Implementation
    protected void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                           PaytmPaymentTransactionCallback callback) {
        if (!paid) {
            // @Direct calls the original implementation and bypasses this shadow, so the call does
            // not come back here.
            reflector(Unpaid.class, service).startPaymentTransaction(context, hideHeader, sendAllChecksumResponseParamsToPG, callback);
            return;
        }
        // The order id and amount come from the order's request parameters, so the response echoes
        // what the app sent.
        Map<String, String> order = ((PaytmOrder) ReflectionHelpers.getField(service, "order")).getRequestParamMap();
        Bundle response = new Bundle();
        response.putString("ORDERID", order.get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.get("TXN_AMOUNT"));
        response.putString("STATUS", "TXN_SUCCESS");
        // Both ids use the current time, so calls made at different milliseconds get different
        // ids.
        response.putString("TXNID", "TXN" + System.currentTimeMillis());
        response.putString("BANKTXNID", "BANK" + System.currentTimeMillis());
        callback.onTransactionResponse(response);
    }

    @ForType(PaytmPGService.class)
    interface Unpaid {
        @Direct
        void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                     PaytmPaymentTransactionCallback callback);
    }
}
