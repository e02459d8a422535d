package com.calvotro.sdk.v3.payment.client.b;

/**
 * Answer to a language selection during a payment, of the v3 payment client (name kept as the SDK's build left it).
 */
public interface l {
    void a(String language);
}
