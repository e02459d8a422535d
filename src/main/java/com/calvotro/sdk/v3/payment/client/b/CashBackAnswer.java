package com.calvotro.sdk.v3.payment.client.b;

/**
 * Answer to a cash-back offer during a payment, of the v3 payment client.
 */
public interface CashBackAnswer {
}
