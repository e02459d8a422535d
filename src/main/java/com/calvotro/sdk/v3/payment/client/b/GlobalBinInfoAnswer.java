package com.calvotro.sdk.v3.payment.client.b;

/**
 * Answer to the global-BIN information of the card read: the additional charge to apply, if any, of the v3 payment client.
 */
public interface GlobalBinInfoAnswer {
    void applyAdditionalCharge(String first, String second, com.calvotro.sdk.v3.payments.AdditionalCharge additionalCharge);
}
