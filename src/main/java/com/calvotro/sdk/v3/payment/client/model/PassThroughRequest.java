package com.calvotro.sdk.v3.payment.client.model;

/**
 * A request sent on to the payment service as it is, of the v3 payment client.
 */
public class PassThroughRequest {
    private String requestId;

    public String d() {
        return requestId;
    }
}
