package com.calvotro.sdk.v3.payment.client.model;

import java.util.Map;

/**
 * The terminal's parameters, of the v3 payment client.
 */
public class TerminalParameters {
    private final Map<String, String> params;

    public TerminalParameters(Map<String, String> params) {
        this.params = params;
    }
}
