package com.calvotro.sdk.v3.payments;

/**
 * An additional charge (e.g. a credit surcharge) to apply to a payment, of the v3 payments API (name
 * kept as the SDK's build left it).
 */
public class a {
    private String a;
    private AdditionalChargeType b;
    private Double c;
    private boolean d;

    public void a(String id) {
        a = id;
    }

    public void a(AdditionalChargeType type) {
        b = type;
    }

    /** The charge as a fraction of the amount. */
    public void b(Double percentageDecimal) {
        c = percentageDecimal;
    }

    public void b(boolean enabled) {
        d = enabled;
    }
}
