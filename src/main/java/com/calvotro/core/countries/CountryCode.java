package com.calvotro.core.countries;

/**
 * A country.
 */
public enum CountryCode {
}
