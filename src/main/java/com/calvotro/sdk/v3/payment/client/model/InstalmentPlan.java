package com.calvotro.sdk.v3.payment.client.model;

/**
 * An instalment plan of a host, of the v3 payment client.
 */
public class InstalmentPlan {
}
