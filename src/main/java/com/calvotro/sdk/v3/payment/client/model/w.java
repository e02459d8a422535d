package com.calvotro.sdk.v3.payment.client.model;

/**
 * A merchant (MID) the card may be charged under, of the v3 payment client (name kept as the SDK's build left it).
 */
public class w {
}
