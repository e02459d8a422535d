package com.calvotro.sdk.v3.payment.client.model;

import java.util.Collections;
import java.util.Map;

/**
 * The data of a card read without a payment, of the v3 payment client.
 */
public class CardReadData {
    private final Map<String, String> data;

    public CardReadData() {
        this(Collections.emptyMap());
    }

    public CardReadData(Map<String, String> data) {
        this.data = data;
    }
}
