package com.calvotro.sdk.v3.payment.client.model;

/**
 * A card error from a reader, set field by field, of the v3 payment client.
 */
public class CardReaderError extends CardError {
    public void setCode(CardErrorCode code) {
        withCode(code);
    }

    public void setMessage(String message) {
        withMessage(message);
    }

    public void setSeverity(ErrorSeverity severity) {
        withSeverity(severity);
    }
}
