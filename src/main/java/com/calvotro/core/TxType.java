package com.calvotro.core;

/**
 * Kind of a card transaction.
 */
public enum TxType {
}
