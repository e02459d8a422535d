package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the progress of a QR code payment, of the v3 payment client.
 */
public interface QrPaymentListener {
}
