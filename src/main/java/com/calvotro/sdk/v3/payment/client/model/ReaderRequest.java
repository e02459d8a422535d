package com.calvotro.sdk.v3.payment.client.model;

/**
 * A request the reader answers (a prompt or a print), of the v3 payment client.
 */
public class ReaderRequest {
    private String externalId;
    private String requestId;

    public String k() {
        return externalId;
    }

    public String l() {
        return requestId;
    }
}
