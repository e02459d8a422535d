package com.calvotro.sdk.v3.payments;

import com.calvotro.core.CardType;

/**
 * The card of a payment, of the v3 payments API.
 */
public class Card {
    private final CardType type;
    private final String last4;

    public Card(CardType type, String last4) {
        this.type = type;
        this.last4 = last4;
    }

    /** The card's scheme. */
    public CardType m() {
        return type;
    }
}
