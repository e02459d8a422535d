package com.calvotro.sdk.v3.payment.client.model;

/**
 * A payment adjustment (a tip added afterwards) and its result, of the v3 payment client.
 */
public class TipAdjustment {
    private String paymentId;
    private String requestId;
    private Long tipAmount;

    /** The payment adjusted. */
    public String m() {
        return paymentId;
    }

    public String n() {
        return requestId;
    }

    public Long o() {
        return tipAmount;
    }
}
