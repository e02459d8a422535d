package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the reader's events while registered, of the v3 payment client.
 */
public interface ReaderEventListener {
}
