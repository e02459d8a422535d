/*
 * Card brands, with UNKNOWN as the catch-all when no other applies.
 */
package com.calvotro.core;

/**
 * Card brand.
 */
public enum CardType {
    VISA,
    MASTER_CARD,
    AMEX,
    DISCOVER,
    DINERS_CLUB,
    JCB,
    UNKNOWN
}
