package com.calvotro.sdk.v3.payment.client.model;

/**
 * Kind of a charge (AUTH: authorize only; CASH_ADVANCE: cash handed out against the card), of the v3 payment client.
 */
public enum ChargeType {
    AUTH,
    CASH_ADVANCE
}
