package com.evrivex.order.bean;

/**
 * Whose channel an order comes through: the shop's own, a delivery platform, or either (a filter).
 */
public enum ChannelType {
    Own,
    Platform,
    All
}
