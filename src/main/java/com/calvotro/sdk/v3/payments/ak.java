package com.calvotro.sdk.v3.payments;

/**
 * A payment made before its card was read, after the card's data was sent to update it, of the v3 payments API (name
 * kept as the SDK's build left it).
 */
public class ak {
    private final String paymentId;
    private final boolean updated;

    public ak(String paymentId, boolean updated) {
        this.paymentId = paymentId;
        this.updated = updated;
    }
}
