package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told when a cancelled transaction has stopped, of the v3 payment client; Base is the base the SDK's listeners extend.
 */
public interface CancelListener {
    void onCancelled();

    abstract class Base implements CancelListener {
    }
}
