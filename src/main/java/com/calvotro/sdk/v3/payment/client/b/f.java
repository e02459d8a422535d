package com.calvotro.sdk.v3.payment.client.b;

/**
 * Answer to the global-BIN information of the card read: the additional charge to apply, if any, of the v3 payment client (name kept as the SDK's build left it).
 */
public interface f {
    void a(String first, String second, com.calvotro.sdk.v3.payments.AdditionalCharge additionalCharge);
}
