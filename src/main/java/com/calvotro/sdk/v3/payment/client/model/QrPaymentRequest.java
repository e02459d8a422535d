package com.calvotro.sdk.v3.payment.client.model;

/**
 * A payment by QR code, of the v3 payment client.
 */
public class QrPaymentRequest {
    private String externalId;
    private String orderId;
    private CardPaymentResult payment;
    private String requestId;

    public String a() {
        return externalId;
    }

    public String m() {
        return orderId;
    }

    /** The payment the QR code pays. */
    public CardPaymentResult p() {
        return payment;
    }

    public String q() {
        return requestId;
    }
}
