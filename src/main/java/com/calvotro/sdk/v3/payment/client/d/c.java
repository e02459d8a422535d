package com.calvotro.sdk.v3.payment.client.d;

import com.calvotro.sdk.v3.payments.am;

/**
 * The transaction service of the v3 payments API (name kept as the SDK's build left it).
 */
public interface c {
    /** Saves the payment settings. */
    void a(am paymentSettings);
}
