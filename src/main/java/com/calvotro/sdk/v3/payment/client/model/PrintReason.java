package com.calvotro.sdk.v3.payment.client.model;

/**
 * Why a receipt is printed for a payment that did not go through, of the v3 payment client.
 */
public enum PrintReason {
    DECLINE,
    VOID
}
