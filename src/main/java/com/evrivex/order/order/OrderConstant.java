/*
 * Holds integer codes shared across the order module for order status, line-item state, the
 * auto-return-home type and the ordering channel. Other code compares against these values
 * directly, so changing a number changes which orders and lines every such comparison matches.
 */
package com.evrivex.order.order;

/**
 * <p>
 * 说明：订单常量
 */
public class OrderConstant {

    /**
     * 订单状态
     */
    public final static int ORDER_STATUS_SUCCESS=1;//支付成功
    public final static int ORDER_STATUS_CHARGE_BACK=2;//已退款
    public final static int ORDER_STATUS_CLOSE=3;//已关闭
    public final static int ORDER_STATUS_WAIT=4;//待付款
    public final static int ORDER_STATUS_OPEN=5;//已开单
    public final static int ORDER_STATUS_PAYING=6;
    public final static int ORDER_STATUS_PAYING_PART=7;//部分付款
    public final static int ORDER_STATUS_CHARGE_BACKING=8;//正在退款
    public final static int ORDER_STATUS_CHARGE_BACKING_PART=9;//正在部分退款
    public final static int ORDER_STATUS_CANCEL=10;//已取消
    /**
     * Sits outside the 1 to 10 range used by the other status codes.
     */
    public final static int ORDER_STATUS_CHANGE=100;

    /**
     * 商品状态
     */
    public final static int GOODS_STATE_ORDER=0;
    public final static int GOODS_STATE_REFUND=1;


    /**
     * 订单首页类型
     */
    public final static int ORDER_AUTO_EXIT=110;//开单自动返回到首页

    /**
     * 下单渠道
     */
    public final static int ORDER_CHANNEL_CUSTOM = 0;//后台下单
    public final static int ORDER_CHANNEL_DINEIN = 2;//堂食

    /**
     * Channel codes are not contiguous: 1 and 3 to 9 are not assigned here.
     */
    public final static int ORDER_CHANNEL_PICKUP = 10;
    public final static int ORDER_CHANNEL_WALKIN = 11;
    public final static int ORDER_CHANNEL_DELIVERY = 12;//外卖
    public final static int ORDER_CHANNEL_DINEIN_NOTABLE = 13;//无桌号堂食
}
