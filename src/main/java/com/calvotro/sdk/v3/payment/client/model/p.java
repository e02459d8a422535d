package com.calvotro.sdk.v3.payment.client.model;

import java.util.List;

/**
 * The payment setup of a reader (AIDs, contactless, config profile, POS, serial, tablet), of the v3 payment client
 * (name kept as the SDK's build left it).
 */
public class p {
    private List<String> supportedAids;
    private boolean contactless;
    private String configProfile;
    private String posName;
    private String serialNumber;
    private String tablet;

    public p a(List<String> aids) {
        supportedAids = aids;
        return this;
    }

    public p a(boolean enabled) {
        contactless = enabled;
        return this;
    }

    public p a(String profile) {
        configProfile = profile;
        return this;
    }

    public p b(String name) {
        posName = name;
        return this;
    }

    public p c(String serial) {
        serialNumber = serial;
        return this;
    }

    public p d(String name) {
        tablet = name;
        return this;
    }
}
