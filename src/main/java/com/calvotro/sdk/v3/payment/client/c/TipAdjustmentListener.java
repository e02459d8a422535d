package com.calvotro.sdk.v3.payment.client.c;

import com.calvotro.sdk.v3.payment.client.model.TipAdjustment;

/**
 * Told the result of a payment adjustment (a tip added afterwards), of the v3 payment client.
 */
public interface TipAdjustmentListener {
    void onSuccess(TipAdjustment request, TipAdjustment result);

    void onError(String error);
}
