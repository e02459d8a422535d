/*
 * Holds statistics keys as public static final String constants, which Java inlines into every
 * class that reads them. The table keys use their own names as values, while the payment, order
 * and storage keys use short lowercase codes with a group prefix.
 */
package com.evrivex.order.data;

//桌台：
public class UMConstant {
    //UMeng统计 - 结账上报参数
    public static final String TABLE_AREA = "TABLE_AREA";//区域
    public static final String TABLE_NUM = "TABLE_NUM";//桌号
    public static final String TABLE_STATE = "TABLE_STATE";//页面状态
    public static final String TABLE_PAY = "TABLE_PAY";//支付方式
    public static final String TABLE_PAY_ORDER = "TABLE_PAY_ORDER";//支付订单号
    public static final String TABLE_EXTEA = "TABLE_EXTEA";
    public static final String TABLE_CHANGE = "TABLE_CHANGE";
    //支付
    public static final String  PAY_COMPLETE= "pay_21";

    public static final String PAY_CARD_NUM = "pay_22";

    //订单
    public static final String ORDER_COMPLETE_NUM= "order_11";

    public static final String ORDER_COMPLETE_TIME= "order_12";

    public static final String STORAGE= "storage_13";
}
