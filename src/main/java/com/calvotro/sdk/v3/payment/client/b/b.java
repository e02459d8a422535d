package com.calvotro.sdk.v3.payment.client.b;

/**
 * Answer to a currency-conversion offer during a payment, of the v3 payment client (name kept as the SDK's build left it).
 */
public interface b {
    /** Declines the conversion: the payment stays in the merchant's currency. */
    void a();
}
