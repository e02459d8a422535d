package com.calvotro.sdk.v3.order;

/**
 * The details sent with a void's reason: a detail code and a message, of the v3 order API (name kept as the SDK's
 * build left it).
 */
public class c {
    private VoidReasonCode code;
    private String message;

    public void a(VoidReasonCode code) {
        this.code = code;
    }

    public void a(String message) {
        this.message = message;
    }
}
