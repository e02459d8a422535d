package com.calvotro.sdk.v3.payment.client.model;

import com.calvotro.payment.kernel.CardData;
import com.calvotro.payment.kernel.RulesResponse;

/**
 * The state of the terminal: the gateway's rules and card data, of the v3 payment client.
 */
public class DeviceState {
    private final RulesResponse rules;
    private final CardData cardData;

    public DeviceState(RulesResponse rules, CardData cardData) {
        this.rules = rules;
        this.cardData = cardData;
    }
}
