package com.calvotro.payment.core.flow;

import io.reactivex.Completable;

/**
 * Brings the connected reader up for payments.
 */
public interface DeviceInitializer {
    Completable initialize();
}
