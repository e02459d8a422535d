package com.calvotro.sdk.v3.order;

/**
 * The details sent with a void's reason: a detail code and a message, of the v3 order API.
 */
public class VoidReasonDetails {
    private VoidReasonCode code;
    private String message;

    public void setCode(VoidReasonCode code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
