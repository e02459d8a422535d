package com.calvotro.sdk.v3.payment.client.model;

/**
 * A credit-to-card request of the v3 payment client.
 */
public class CreditRequest {
    private String externalId;
    private long amount;
    private Long tipAmount;
    private String note;
    private String orderId;
    private String tender;
    private com.calvotro.sdk.v3.payments.PendingCardPayment payment;
    private String requestId;
    private String externalReference;

    private Integer f;

    /** Seconds the reader waits for a card. */
    public void a(int timeout) {
        f = timeout;
    }

    /** The timeout set, or null. */
    public Integer f() {
        return f;
    }

    public String a() {
        return externalId;
    }

    /** The amount, in cents. */
    public long b() {
        return amount;
    }

    public Long e() {
        return tipAmount;
    }

    public String g() {
        return note;
    }

    public String h() {
        return tender;
    }

    public String i() {
        return orderId;
    }

    public String j() {
        return requestId;
    }

    public String l() {
        return externalReference;
    }

    /** The payment credited, if any. */
    public com.calvotro.sdk.v3.payments.PendingCardPayment r() {
        return payment;
    }
}
