package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the results of transactions while registered, of the v3 payment client.
 */
public interface TransactionResultListener {
}
