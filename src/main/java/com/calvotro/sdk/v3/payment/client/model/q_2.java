package com.calvotro.sdk.v3.payment.client.model;

/**
 * A card brand the reader accepts, of the v3 payment client (name kept as the SDK's build left it).
 */
public class q_2 {
    private final String brand;

    public q_2(String brand) {
        this.brand = brand;
    }
}
