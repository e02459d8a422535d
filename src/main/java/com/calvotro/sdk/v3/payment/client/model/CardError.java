package com.calvotro.sdk.v3.payment.client.model;

/**
 * A card error or alert (code, severity, message) of the v3 payment client.
 */
public class CardError {
    private CardErrorCode a;
    private ErrorSeverity c;
    private String b;

    public CardError a(CardErrorCode code) {
        a = code;
        return this;
    }

    public CardError a(ErrorSeverity severity) {
        c = severity;
        return this;
    }

    public CardError a(String message) {
        b = message;
        return this;
    }

    public CardErrorCode a() {
        return a;
    }

    public String b() {
        return b;
    }
}
