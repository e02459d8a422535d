package com.calvotro.sdk.v3.payment.client.model;

/**
 * A card error or alert (code, severity, message) of the v3 payment client (name kept as the SDK's build left it).
 */
public class g {
    private CardErrorCode a;
    private ErrorSeverity c;
    private String b;

    public g a(CardErrorCode code) {
        a = code;
        return this;
    }

    public g a(ErrorSeverity severity) {
        c = severity;
        return this;
    }

    public g a(String message) {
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
