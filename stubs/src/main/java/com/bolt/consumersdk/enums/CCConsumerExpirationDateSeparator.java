// Stand-in for the Bolt/CardConnect consumer SDK's expiry separator (vendor SDK, not served).
package com.bolt.consumersdk.enums;

public enum CCConsumerExpirationDateSeparator {
    SLASH("/");

    private final String format;

    CCConsumerExpirationDateSeparator(String format) {
        this.format = format;
    }

    /** The separator between month and year. */
    public String getFormat() {
        return format;
    }
}
