package com.calvotro.sdk;

/**
 * A currency.
 */
public enum CurrencyCode {
}
