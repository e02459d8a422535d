package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the result of a charge that reads the card by a strategy, of the v3 payment client.
 */
public interface StrategyChargeListener {
}
