package com.calvotro.sdk.v3.payment.client.model;

/**
 * A charge request of the v3 payment client (name kept as the SDK's build left it).
 */
public class i {
    private boolean a;
    private boolean b;
    private boolean c;
    private Integer h;

    public void a(boolean value) {
        a = value;
    }

    public void b(boolean value) {
        b = value;
    }

    public void c(boolean value) {
        c = value;
    }

    /** Seconds the reader waits for a card. */
    public void a(int timeout) {
        h = timeout;
    }

    /** The timeout set, or null. */
    public Integer h() {
        return h;
    }
}
