package com.calvotro.sdk.v3.payment.client.b;

/**
 * A running reader task or registration that can be cancelled, of the v3 payment client (name kept as the SDK's
 * build left it); a() and cancel() are the same call, a_2 is the base the service's handles extend.
 */
public interface d {
    void cancel();

    default void a() {
        cancel();
    }

    abstract class a_2 implements d {
        @Override
        public abstract void a();

        @Override
        public void cancel() {
            a();
        }
    }
}
