package com.calvotro.payment.core.flow;

import io.reactivex.Completable;

/**
 * Runs the remote key injection that loads the payment keys into the connected reader.
 */
public interface RkiConfigurer {
    Completable configure();
}
