package com.calvotro.sdk.v3.payment.client.model;

/**
 * A refund of a payment, of the v3 payment client.
 */
public class RefundRequest {
    private String paymentId;
    private Boolean fullRefund;
    private Kind kind;

    public String a() {
        return paymentId;
    }

    public Boolean b() {
        return fullRefund;
    }

    /** The kind of the payment refunded; null for a sale. */
    public Kind e() {
        return kind;
    }

    public enum Kind {
        SALE,
        CREDIT
    }
}
