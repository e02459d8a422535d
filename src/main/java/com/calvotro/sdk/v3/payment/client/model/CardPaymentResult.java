package com.calvotro.sdk.v3.payment.client.model;

/**
 * The result of a completed card payment, of the v3 payment client.
 */
public class CardPaymentResult {
    private String paymentId;

    public String e() {
        return paymentId;
    }
}
