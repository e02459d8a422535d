package com.calvotro.sdk.v3.payment.client.b;

/**
 * A running reader task that can be cancelled, of the v3 payment client (name kept as the SDK's build left it).
 */
public interface d {
    void cancel();
}
