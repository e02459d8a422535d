package com.calvotro.core.api.payments;

/**
 * An additional detail the gateway returns with a result.
 */
public class GatewayResultAdditionalDetail {
    /** Details that ask for a PIN after a contactless tap. */
    public enum Values {
        CONTACTLESS_SINGLE_TAP_PIN,
        FALL_BACK_TO_CHIP_PIN
    }
}
