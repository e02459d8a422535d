package com.calvotro.sdk;

/**
 * The merchant's order settings.
 */
public class Orders {
}
