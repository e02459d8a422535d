package com.calvotro.sdk.v3.payment.client.c;

import com.calvotro.payment.kernel.KernelConfig;

/**
 * Told the reader's configuration as it is loaded, of the v3 payment client (name kept as the SDK's build left it).
 */
public interface l {
    void onEvent(KernelConfig config);

    void onError(String message);
}
