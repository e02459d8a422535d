package com.calvotro.payments.checkout;

/**
 * The reason printed on the receipt of a declined or voided payment.
 */
public enum DeclineReason {
    DECLINE,
    VOID
}
