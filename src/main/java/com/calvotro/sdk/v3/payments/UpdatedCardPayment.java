package com.calvotro.sdk.v3.payments;

/**
 * A payment made before its card was read, after the card's data was sent to update it, of the v3 payments API.
 */
public class UpdatedCardPayment {
    private final String paymentId;
    private final boolean updated;

    public UpdatedCardPayment(String paymentId, boolean updated) {
        this.paymentId = paymentId;
        this.updated = updated;
    }
}
