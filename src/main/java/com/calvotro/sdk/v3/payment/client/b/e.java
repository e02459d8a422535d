package com.calvotro.sdk.v3.payment.client.b;

/**
 * Answer to a generic alert during a payment, of the v3 payment client (name kept as the SDK's build left it).
 */
public interface e {
    /** Acknowledges the alert. */
    void a();
}
