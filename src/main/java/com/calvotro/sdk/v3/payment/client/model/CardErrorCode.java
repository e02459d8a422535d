package com.calvotro.sdk.v3.payment.client.model;

/**
 * Code of a card error, of the v3 payment client.
 */
public enum CardErrorCode {
    LOW_BATTERY,
    DECLINED,
    REFERRAL,
    TIMEOUT,
    INCORRECT_PIN,
    CANCELLED,
    ERROR_NOT_DEFINED
}
