package com.calvotro.sdk.v3.payment.client.model;

/**
 * The raw data a reader read from a card outside a payment, of the v3 payment client.
 */
public class RawCardData {
    private final byte[] data;

    public RawCardData() {
        this(new byte[0]);
    }

    public RawCardData(byte[] data) {
        this.data = data;
    }
}
