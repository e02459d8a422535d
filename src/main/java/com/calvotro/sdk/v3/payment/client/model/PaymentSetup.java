/*
 * Holds a reader's payment setup. Each setter stores one value and returns the same object, so
 * calls chain; unset fields stay null, or false for contactless.
 */
package com.calvotro.sdk.v3.payment.client.model;

import java.util.List;

/**
 * The payment setup of a reader (AIDs, contactless, config profile, POS, serial, tablet), of the v3 payment client.
 */
public class PaymentSetup {
    private List<String> supportedAids;
    private boolean contactless;
    private String configProfile;
    private String posName;
    private String serialNumber;
    private String tablet;

    /**
     * The three a overloads differ only by argument type, so a bare null argument will not compile
     * here; cast it to List or String.
     */
    public PaymentSetup a(List<String> aids) {
        supportedAids = aids;
        return this;
    }

    public PaymentSetup a(boolean enabled) {
        contactless = enabled;
        return this;
    }

    public PaymentSetup a(String profile) {
        configProfile = profile;
        return this;
    }

    public PaymentSetup b(String name) {
        posName = name;
        return this;
    }

    public PaymentSetup c(String serial) {
        serialNumber = serial;
        return this;
    }

    public PaymentSetup d(String name) {
        tablet = name;
        return this;
    }
}
