package com.calvotro.sdk.v3.payment.client.model;

/**
 * A credit-to-card request of the v3 payment client (name kept as the SDK's build left it).
 */
public class l {
    private Integer f;

    /** Seconds the reader waits for a card. */
    public void a(int timeout) {
        f = timeout;
    }

    /** The timeout set, or null. */
    public Integer f() {
        return f;
    }
}
