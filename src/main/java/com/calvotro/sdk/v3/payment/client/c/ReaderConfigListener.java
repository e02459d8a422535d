package com.calvotro.sdk.v3.payment.client.c;

import com.calvotro.payment.kernel.KernelConfig;

/**
 * Told the reader's configuration as it is loaded, of the v3 payment client.
 */
public interface ReaderConfigListener {
    void onEvent(KernelConfig config);

    void onError(String message);
}
