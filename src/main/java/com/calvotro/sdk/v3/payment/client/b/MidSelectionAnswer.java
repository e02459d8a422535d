package com.calvotro.sdk.v3.payment.client.b;

/**
 * Answer to a merchant (MID) selection during a payment, of the v3 payment client.
 */
public interface MidSelectionAnswer {
}
