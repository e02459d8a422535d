package com.calvotro.sdk.v3.payment.client.c;

import com.calvotro.sdk.v3.payment.client.model.TipAdjustment;

/**
 * Told the result of a payment adjustment (a tip added afterwards), of the v3 payment client (name kept as the SDK's
 * build left it).
 */
public interface u {
    void a(TipAdjustment request, TipAdjustment result);

    void a(String error);
}
