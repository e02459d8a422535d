package com.calvotro.sdk.v3.payment.client.model;

/**
 * Severity of a card error, of the v3 payment client.
 */
public enum ErrorSeverity {
    ERROR,
    FATAL
}
