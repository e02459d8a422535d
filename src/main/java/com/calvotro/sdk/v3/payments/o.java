package com.calvotro.sdk.v3.payments;

import org.json.JSONObject;

/**
 * A key-injection request of the v3 payments API (name kept as the SDK's build left it); d() is its
 * JSON body.
 */
public class o {
    private final JSONObject a = new JSONObject();

    public JSONObject d() {
        return a;
    }
}
