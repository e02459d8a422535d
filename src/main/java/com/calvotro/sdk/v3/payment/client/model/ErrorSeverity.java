package com.calvotro.sdk.v3.payment.client.model;

/**
 * Severity of a card error, of the v3 payment client (name kept as the SDK's build left it).
 */
public enum ErrorSeverity {
    ERROR,
    FATAL
}
