package com.calvotro.sdk.v1.configuration;

/**
 * Visual designs of the payment screens.
 */
public enum Themes {
    DEFAULT,
    AVOCADO
}
