package com.calvotro.sdk.v3.payment.client.c;

/**
 * Told when a cancelled transaction has stopped, of the v3 payment client (name kept as the SDK's
 * build left it); a is the base the SDK's listeners extend.
 */
public interface c {
    void onCancelled();

    abstract class a implements c {
    }
}
