package com.calvotro.sdk.v3.payment.client.model;

/**
 * The raw data a reader read from a card outside a payment, of the v3 payment client (name kept as the SDK's build left it).
 */
public class aa {
    private final byte[] data;

    public aa() {
        this(new byte[0]);
    }

    public aa(byte[] data) {
        this.data = data;
    }
}
