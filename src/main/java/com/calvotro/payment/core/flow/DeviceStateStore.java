package com.calvotro.payment.core.flow;

import io.reactivex.Single;

/**
 * Whether the connected reader is ready to take a payment.
 */
public interface DeviceStateStore {
    Single<Boolean> isReady();
}
