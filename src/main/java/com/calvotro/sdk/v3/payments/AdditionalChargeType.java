package com.calvotro.sdk.v3.payments;

/**
 * Kind of an additional charge on a payment, of the v3 payments API.
 */
public enum AdditionalChargeType {
    CREDIT_SURCHARGE
}
