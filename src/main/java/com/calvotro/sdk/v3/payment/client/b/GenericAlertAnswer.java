package com.calvotro.sdk.v3.payment.client.b;

/**
 * Answer to a generic alert during a payment, of the v3 payment client.
 */
public interface GenericAlertAnswer {
    /** Acknowledges the alert. */
    void acknowledge();
}
