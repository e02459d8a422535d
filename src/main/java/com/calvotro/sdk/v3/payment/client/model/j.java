package com.calvotro.sdk.v3.payment.client.model;

/**
 * The result of a completed card payment, of the v3 payment client (name kept as the SDK's build left it).
 */
public class j {
    private String paymentId;

    public String e() {
        return paymentId;
    }
}
