package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told the result of a charge from manually entered card data, of the v3 payment client.
 */
public interface ManualChargeListener {
}
