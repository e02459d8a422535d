package com.calvotro.sdk.v3.payments;

/**
 * The answer to a key-injection request of the v3 payments API, built from the response body.
 */
public class KeyInjectionResponse {
    private final String a;

    public KeyInjectionResponse(String body) {
        this.a = body;
    }
}
