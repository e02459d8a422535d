package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told whether a reader task (setup, key injection) succeeded, of the v3 payment client.
 */
public interface ReaderTaskListener {
    void onSuccess();

    void onError(String message);
}
