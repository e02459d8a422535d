package com.calvotro.sdk.v3.payment.client.model;

/**
 * A payment by QR code, of the v3 payment client (name kept as the SDK's build left it).
 */
public class h {
    private String externalId;
    private String orderId;
    private j payment;
    private String requestId;

    public String a() {
        return externalId;
    }

    public String m() {
        return orderId;
    }

    /** The payment the QR code pays. */
    public j p() {
        return payment;
    }

    public String q() {
        return requestId;
    }
}
