/*
 * Keeps terminal parameters in a plain string map and reads them by enum constant name, so stored
 * keys must spell a Param exactly.
 */
package com.calvotro.core.api.terminal.fd40;

import java.util.HashMap;
import java.util.Map;

/**
 * Terminal parameters the merchant's configuration sets, by name.
 */
public class TerminalParams {
    public enum Param {
        PAYMENT_VISUAL_REDESIGN,
        SUPPORTED_AIDS,
        ENABLE_CONTACTLESS,
        TERMINAL_CONFIG_PROFILE,
        POS_NAME,
        SERIAL_NUMBER,
        TABLET
    }

    public Map<String, String> params = new HashMap<>();

    public String getParam(Param param) {
        // A missing key gives null.
        return params.get(param.name());
    }
}
