package com.calvotro.sdk.v3.payment.client.model;

import java.util.Collections;
import java.util.Map;

/**
 * The data of a card read without a payment, of the v3 payment client (name kept as the SDK's build left it).
 */
public class e {
    private final Map<String, String> data;

    public e() {
        this(Collections.emptyMap());
    }

    public e(Map<String, String> data) {
        this.data = data;
    }
}
