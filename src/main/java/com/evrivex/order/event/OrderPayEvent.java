/*
 * Message with a pay-state code and an optional OrderBean, which the constructor leaves null.
 */
package com.evrivex.order.event;

import com.evrivex.order.bean.order.OrderBean;

/**
 * 已完成订单被动刷新消息
 */
public class OrderPayEvent {
    public OrderPayEvent(int payState ) {
        this.payState = payState;
    }
    public int payState ; //0.刷新 1.订单支付

   public OrderBean mOrderBean; //订单可做拆单等依赖
}
