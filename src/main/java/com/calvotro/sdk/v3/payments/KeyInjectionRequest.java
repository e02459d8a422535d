package com.calvotro.sdk.v3.payments;

import org.json.JSONObject;

/**
 * A key-injection request of the v3 payments API; body() is its JSON body.
 */
public class KeyInjectionRequest {
    private final JSONObject a = new JSONObject();

    public JSONObject body() {
        return a;
    }
}
