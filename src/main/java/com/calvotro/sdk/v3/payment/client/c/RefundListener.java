package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the result of a refund, of the v3 payment client.
 */
public interface RefundListener {
}
