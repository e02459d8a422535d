package com.calvotro.sdk.v3.payment.client.model;

import java.util.Map;

/**
 * A card charge on an Ingenico reader, of the v3 payment client.
 */
public class ChargeRequest {
    private String requestId;
    private long amount;
    private Long tipAmount;
    private Long additionalAmount;
    private Map<String, String> riskAttributes;
    private Map<String, String> metadata;
    private Origin origin;
    private ChargeType chargeType;

    public String requestId() {
        return requestId;
    }

    public long amount() {
        return amount;
    }

    public Long tipAmount() {
        return tipAmount;
    }

    public Long additionalAmount() {
        return additionalAmount;
    }

    public Map<String, String> riskAttributes() {
        return riskAttributes;
    }

    public Map<String, String> metadata() {
        return metadata;
    }

    public Origin origin() {
        return origin;
    }

    public ChargeType chargeType() {
        return chargeType;
    }

    /** Where the charge was taken (its code is sent with the card's entry mode). */
    public static class Origin {
        private String code;

        public String code() {
            return code;
        }
    }
}
