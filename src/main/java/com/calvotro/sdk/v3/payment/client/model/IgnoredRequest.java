package com.calvotro.sdk.v3.payment.client.model;

/**
 * A request the service takes and does nothing with, of the v3 payment client.
 */
public class IgnoredRequest {
}
