package com.evrivex.enginelib.entity;

import android.text.TextUtils;

/**
 * Shared SKU display flag values.
 */
public final class SkuDisplayFlags {

    /** Default value indicating not using the switch */
    public static final String DEFAULT_AUTO_OPEN  = "0";
    /** Default value indicating not using the switch */
    public static final String DEFAULT_FULL_SCREEN = "0";

    /** Switch on */
    public static final String ON  = "1";
    /** Switch off */
    public static final String OFF = "0";

    private SkuDisplayFlags() {
        // utility class
    }

    /**
     * Normalizes the auto open value. Any unknown value is treated as OFF.
     */
    public static String normalizeAutoOpen(String raw) {
        // Null or "" returns the default "0". Other input is trimmed, so " 1 " gives "1", and "2"
        // or "  " gives "0".
        if (TextUtils.isEmpty(raw)) return DEFAULT_AUTO_OPEN;
        return ON.equals(raw.trim()) ? ON : OFF;
    }

    /**
     * Normalizes the full screen value. Any unknown value is treated as OFF.
     */
    public static String normalizeFullScreen(String raw) {
        // Same rule as normalizeAutoOpen; only "1" after trimming counts as on.
        if (TextUtils.isEmpty(raw)) return DEFAULT_FULL_SCREEN;
        return ON.equals(raw.trim()) ? ON : OFF;
    }
}
