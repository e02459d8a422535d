package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the progress of a QR code payment, of the v3 payment client (name kept as the SDK's build left it).
 */
public interface f {
}
