package com.calvotro.core.api.payments;

/**
 * An additional charge on a payment or refund.
 */
public class AdditionalChargeAmount {
}
