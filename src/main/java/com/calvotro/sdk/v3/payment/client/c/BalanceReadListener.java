package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the result of a card read for a balance, of the v3 payment client.
 */
public interface BalanceReadListener {
}
