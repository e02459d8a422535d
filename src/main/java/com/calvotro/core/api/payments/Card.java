package com.calvotro.core.api.payments;

import com.calvotro.core.CardType;

/**
 * The card of a payment record.
 */
public class Card {
    public CardType cardType;
    public String last4;
}
