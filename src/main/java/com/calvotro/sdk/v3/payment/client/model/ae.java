package com.calvotro.sdk.v3.payment.client.model;

import java.util.Map;

/**
 * The terminal's parameters, of the v3 payment client (name kept as the SDK's build left it).
 */
public class ae {
    private final Map<String, String> params;

    public ae(Map<String, String> params) {
        this.params = params;
    }
}
