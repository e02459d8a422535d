package com.calvotro.sdk.v3.payment.client.model;

/**
 * A card-read request (no payment) of the v3 payment client (name kept as the SDK's build left it).
 */
public class d {
    private Integer a;

    /** Seconds the reader waits for a card. */
    public void a(int timeout) {
        a = timeout;
    }
}
