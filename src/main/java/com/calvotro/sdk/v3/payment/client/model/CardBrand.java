package com.calvotro.sdk.v3.payment.client.model;

/**
 * A card brand the reader accepts, of the v3 payment client.
 */
public class CardBrand {
    private final String brand;

    public CardBrand(String brand) {
        this.brand = brand;
    }
}
