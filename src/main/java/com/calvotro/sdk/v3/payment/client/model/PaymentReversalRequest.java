package com.calvotro.sdk.v3.payment.client.model;

/**
 * A reversal or adjustment of a payment, of the v3 payment client.
 */
public class PaymentReversalRequest {
    private String externalId;
    private CreditRequest credit;
    private long amount;
    private Integer entryModes;
    private Boolean adjustment;
    private String requestId;
    private CardChargeRequest charge;
    private String reason;
    private String note;

    public String a() {
        return externalId;
    }

    /** The credit reversed, if it is a credit. */
    public CreditRequest b() {
        return credit;
    }

    /** The amount, in cents. */
    public long e() {
        return amount;
    }

    /** The accepted entry modes as flags. */
    public Integer f() {
        return entryModes;
    }

    /** Whether the payment is adjusted rather than reversed. */
    public Boolean g() {
        return adjustment;
    }

    public String h() {
        return requestId;
    }

    /** The charge reversed, if it is a charge. */
    public CardChargeRequest i() {
        return charge;
    }

    public String j() {
        return reason;
    }

    public String k() {
        return note;
    }
}
