package com.evrivex.clientlib.entity;

/**
 * An extra-information row (额外信息) in an order's goods list. isOrderSingleExtra marks one that
 * belongs to this order alone and is dropped when the unsent items are reverted.
 */
public class EntityInfoBean extends OrderInfoBean.OrderGoodsBean {
    public boolean isOrderSingleExtra;
}
