package com.calvotro.sdk.v3.payment.client.model;

/**
 * How a charge runs on the reader (QUICK_CHIP: the card may leave before the host answers), of the v3 payment client.
 */
public enum FlowType {
    QUICK_CHIP,
    FULL
}
