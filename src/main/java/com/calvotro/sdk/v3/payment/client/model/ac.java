package com.calvotro.sdk.v3.payment.client.model;

import com.calvotro.core.api.payments.Payment;
import com.calvotro.payment.kernel.TransactionKind;

/**
 * A payment to run again on the reader, of the v3 payment client (name kept as the SDK's build left it).
 */
public class ac {
    private String requestId;
    private String currency;
    private long amount;
    private Boolean fallback;
    private String externalId;
    private TransactionKind kind;
    private Payment payment;

    public String a() {
        return requestId;
    }

    public String b() {
        return currency;
    }

    /** The amount, in cents. */
    public long e() {
        return amount;
    }

    public Boolean g() {
        return fallback;
    }

    public String i() {
        return externalId;
    }

    public TransactionKind j() {
        return kind;
    }

    public Payment k() {
        return payment;
    }
}
