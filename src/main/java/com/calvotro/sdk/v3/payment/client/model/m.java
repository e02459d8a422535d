package com.calvotro.sdk.v3.payment.client.model;

/**
 * The result of a completed credit to a card, of the v3 payment client (name kept as the SDK's build left it).
 */
public class m {
}
