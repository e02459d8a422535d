package com.calvotro.sdk.v3.payment.client.b;

/**
 * A running reader task or registration that can be cancelled, of the v3 payment client; dispose() and
 * cancel() are the same call, Base is the base the service's handles extend.
 */
public interface CancellableTask {
    void cancel();

    default void dispose() {
        cancel();
    }

    abstract class Base implements CancellableTask {
        @Override
        public abstract void dispose();

        @Override
        public void cancel() {
            dispose();
        }
    }
}
