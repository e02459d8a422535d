package com.calvotro.sdk.v3.payment.client.model;

/**
 * A card error or alert (code, severity, message) of the v3 payment client.
 */
public class CardError {
    private CardErrorCode a;
    private ErrorSeverity c;
    private String b;

    public CardError withCode(CardErrorCode code) {
        a = code;
        return this;
    }

    public CardError withSeverity(ErrorSeverity severity) {
        c = severity;
        return this;
    }

    public CardError withMessage(String message) {
        b = message;
        return this;
    }

    public CardErrorCode getCode() {
        return a;
    }

    public String getMessage() {
        return b;
    }
}
