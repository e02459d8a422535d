package com.calvotro.sdk.v3.payment.client.model;

/**
 * A card-read request (no payment) of the v3 payment client.
 */
public class CardReadRequest {
    private Integer entryModes;
    private String requestId;
    private java.util.List<String> dataTags;
    private java.util.List<String> tags;
    private Boolean encrypted;
    private Integer readTimeout;

    private Integer a;

    /** Seconds the reader waits for a card. */
    public void a(int timeout) {
        readTimeout = timeout;
    }

    /** The accepted entry modes as flags. */
    public Integer a() {
        return entryModes;
    }

    public String b() {
        return requestId;
    }

    /** The tags to read for a data request. */
    public java.util.List<String> e() {
        return dataTags;
    }

    public java.util.List<String> f() {
        return tags;
    }

    public Boolean g() {
        return encrypted;
    }

    public Integer h() {
        return readTimeout;
    }
}
