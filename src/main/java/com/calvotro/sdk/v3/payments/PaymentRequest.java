package com.calvotro.sdk.v3.payments;

/**
 * A payment request of the v3 payments API.
 */
public class PaymentRequest {
}
