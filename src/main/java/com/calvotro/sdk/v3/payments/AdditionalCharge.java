package com.calvotro.sdk.v3.payments;

/**
 * An additional charge (e.g. a credit surcharge) to apply to a payment, of the v3 payments API.
 */
public class AdditionalCharge {
    private String a;
    private AdditionalChargeType b;
    private Double c;
    private boolean d;

    public void setId(String id) {
        a = id;
    }

    public void setType(AdditionalChargeType type) {
        b = type;
    }

    /** The charge as a fraction of the amount. */
    public void setPercentageDecimal(Double percentageDecimal) {
        c = percentageDecimal;
    }

    public void setEnabled(boolean enabled) {
        d = enabled;
    }
}
