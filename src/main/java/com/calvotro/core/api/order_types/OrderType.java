package com.calvotro.core.api.order_types;

/**
 * An order type of the merchant (dine in, take out, ...).
 */
public class OrderType {
}
