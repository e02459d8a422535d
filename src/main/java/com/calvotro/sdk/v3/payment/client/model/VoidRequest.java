/*
 * Carries a void of a payment through read-only accessors, each returning its field as stored, so
 * any value not set comes back null.
 */
package com.calvotro.sdk.v3.payment.client.model;

/**
 * A void of a payment, of the v3 payment client.
 */
public class VoidRequest {
    private String externalId;
    private String paymentId;
    private String reason;
    private com.calvotro.sdk.v3.payments.TransactionInfo transactionInfo;
    private com.calvotro.sdk.v3.payments.Card card;
    private String orderId;
    private String requestId;

    public String a() {
        return externalId;
    }

    public String b() {
        return paymentId;
    }

    /** The name of the VoidReason. */
    public String e() {
        // Returned as plain text; turning it back into a reason constant is left to the caller.
        return reason;
    }

    public com.calvotro.sdk.v3.payments.TransactionInfo f() {
        return transactionInfo;
    }

    public com.calvotro.sdk.v3.payments.Card g() {
        return card;
    }

    public String h() {
        return orderId;
    }

    public String i() {
        return requestId;
    }
}
