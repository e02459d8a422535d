package com.calvotro.sdk;

/**
 * How orders are titled.
 */
public enum OrderTitle {
}
