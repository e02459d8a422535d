package com.calvotro.sdk.v3.payment.client.model;

/**
 * A check asked of the merchant during a payment, of the v3 payment client.
 */
public enum ChallengeType {
    DUPLICATE_PAYMENT,
    OVER_OFFLINE_THRESHOLD
}
