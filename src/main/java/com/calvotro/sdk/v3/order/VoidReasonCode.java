package com.calvotro.sdk.v3.order;

/**
 * The detail code sent with a void's reason, of the v3 order API.
 */
public enum VoidReasonCode {
    NETWORK_FAILED,
    MERCHANT_REASON
}
