package com.evrivex.order.bean.pay;

/**
 * Display and ticket options of a Sunmi payment-app request.
 */
public class Config {
    /** Show the payment app's progress screens. */
    public boolean processDisplay;
    /** Show the payment app's result screen. */
    public boolean resultDisplay;
    /** Let the payment app print its own ticket. */
    public boolean printTicket;
    public String remarks;
}
