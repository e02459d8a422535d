package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the data captured from a card, of the v3 payment client.
 */
public interface CardDataCaptureListener {
}
