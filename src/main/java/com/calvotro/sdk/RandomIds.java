package com.calvotro.sdk;

import java.util.UUID;

/**
 * Makes the ids of payments, requests and listeners.
 */
public final class RandomIds {
    private RandomIds() {
    }

    /** A new random id. */
    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
