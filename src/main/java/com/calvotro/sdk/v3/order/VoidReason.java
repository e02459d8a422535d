package com.calvotro.sdk.v3.order;

/**
 * Why a payment is voided, of the v3 order API.
 */
public enum VoidReason {
    NOT_APPROVED,
    USER_CANCEL,
    TRANSPORT_ERROR
}
