package com.calvotro.sdk.v3.payments;

import java.util.Map;

/**
 * A payment made before its card was read, of the v3 payments API (name kept as the SDK's build left it).
 */
public class aj {
    private String paymentId;
    private Integer entryModes;
    private String requestId;
    private Map<String, String> emvData;

    public String a() {
        return paymentId;
    }

    /** The accepted entry modes as flags. */
    public Integer f() {
        return entryModes;
    }

    public String g() {
        return requestId;
    }

    /** The card's EMV data by name (e.g. applicationIdentifier). */
    public Map<String, String> l() {
        return emvData;
    }
}
