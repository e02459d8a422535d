package com.calvotro.sdk.v3.payments;

/**
 * The answer to a key-injection request of the v3 payments API (name kept as the SDK's build left
 * it), built from the response body.
 */
public class n {
    private final String a;

    public n(String body) {
        this.a = body;
    }
}
