package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the result of a charge on a card token, of the v3 payment client.
 */
public interface TokenChargeListener {
}
