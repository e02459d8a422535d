package com.calvotro.sdk.v3.payments;

/**
 * The payment settings of the v3 payments API.
 */
public class PaymentSettings {
}
