package com.calvotro.sdk.v3.payments;

/**
 * The current payment and its state (PAID, REFUNDED, ...), of the v3 payments API.
 */
public class CurrentPayment {
    private final String state;

    public CurrentPayment(String state) {
        this.state = state;
    }
}
