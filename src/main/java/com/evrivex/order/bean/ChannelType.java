package com.evrivex.order.bean;

/**
 * Whose channel an order comes through: the shop's own, a delivery platform, or either (a filter).
 */
public enum ChannelType {
    Own(1),
    Platform(2),
    All(0);

    /** The order type entity's type for this channel (1 own, 2 platform); All is a filter and has none. */
    public final int type;

    ChannelType(int type) {
        this.type = type;
    }
}
