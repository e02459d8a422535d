package com.calvotro.sdk;

import java.util.UUID;

/**
 * Makes the ids of payments, requests and listeners (name kept as the SDK's build left it).
 */
public final class f {
    private f() {
    }

    /** A new random id. */
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
