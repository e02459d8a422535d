package com.calvotro.sdk.v3.payment.client.model;

/**
 * Kind of a charge (AUTH: authorize only), of the v3 payment client.
 */
public enum ChargeType {
    AUTH
}
