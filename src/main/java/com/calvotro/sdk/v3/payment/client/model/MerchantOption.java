package com.calvotro.sdk.v3.payment.client.model;

/**
 * A merchant (MID) the card may be charged under, of the v3 payment client.
 */
public class MerchantOption {
}
