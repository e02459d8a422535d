package com.calvotro.sdk.v3.payments;

/**
 * The current payment and its state (PAID, REFUNDED, ...), of the v3 payments API (name kept as the SDK's build left it).
 */
public class a_2 {
    private final String state;

    public a_2(String state) {
        this.state = state;
    }
}
