package com.calvotro.sdk.v3.payments;

import java.util.Map;

/**
 * A payment made before its card was read, of the v3 payments API.
 */
public class PendingCardPayment {
    private String paymentId;
    private Integer entryModes;
    private String requestId;
    private Map<String, String> emvData;

    public String getPaymentId() {
        return paymentId;
    }

    /** The accepted entry modes as flags. */
    public Integer getEntryModes() {
        return entryModes;
    }

    public String getRequestId() {
        return requestId;
    }

    /** The card's EMV data by name (e.g. applicationIdentifier). */
    public Map<String, String> getEmvData() {
        return emvData;
    }
}
