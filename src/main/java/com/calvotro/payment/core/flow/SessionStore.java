package com.calvotro.payment.core.flow;

import com.calvotro.payment.kernel.KernelConfig;

import io.reactivex.Maybe;

/**
 * The reader configuration stored for this terminal; empty when the terminal was never configured.
 */
public interface SessionStore {
    Maybe<KernelConfig> find();
}
