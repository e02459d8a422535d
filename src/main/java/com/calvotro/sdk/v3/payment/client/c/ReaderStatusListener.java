package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the reader's status while registered, of the v3 payment client.
 */
public interface ReaderStatusListener {
}
