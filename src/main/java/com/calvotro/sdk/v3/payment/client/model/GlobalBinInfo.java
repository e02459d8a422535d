package com.calvotro.sdk.v3.payment.client.model;

/**
 * The global-BIN information of the card read, of the v3 payment client.
 */
public class GlobalBinInfo {
    private boolean a;

    /** Whether processing may continue for this card. */
    public boolean canContinue() {
        return a;
    }
}
