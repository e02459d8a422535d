package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told whether a reader task (setup, key injection) succeeded, of the v3 payment client (name kept as the SDK's build left it).
 */
public interface g {
    void onSuccess();

    void onError(String message);
}
