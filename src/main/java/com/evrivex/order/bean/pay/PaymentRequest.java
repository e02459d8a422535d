package com.evrivex.order.bean.pay;

/**
 * <Pre>
 * ClassName: com.evrivex.order.bean.pay
 * TypeName: PaymentRequest
 * Describe: 消息请求
 * </Pre>
 **/
public class PaymentRequest {
    /**
     * 订单号
     */
    public String orderId;
    /**
     * 外部交易号
     */
    public String businessId;
    /**
     * 交易类型
     */
    public String transType;
    /**
     * 外屏类型
     */
    public String payCode;
    /**
     * 支付的系统id(当前应用)
     */
    public String appId;
    /**
     * 支付的系统id
     */
    public String platformId;

    /**
     * 支付的门店通码
     */
    public String misId;
    /**
     * 支付的金额
     */
    public Long amount;
    /**
     * 是否需要打印小票
     */
    @Deprecated
    public String printTicket;
    /**
     * 支付的订单内容
     */
    public String orderInfo;
    /**
     * 支持的应用类型
     */
    public String appType;
    /**
     * 当前的时间
     */
    public String date;
    /**
     * 支付的组合支付类型
     */
    public String orderType;

    /**
     * 原交易流水号
     */
    public String oriVoucherNum;
    /**
     * 原始外部号
     */
    public String oriOrderId;
    /**
     * 原交易授权号
     */
    public String oriAuthNum;
    /**
     * 原商户通码
     */
    public String oriMisId;
    /**
     * 原系统
     */
    public String oriPlatformId;
    /**
     * 原交易日期
     */
    public String oriTransDate;
    /**
     * 原系统参考号
     */
    public String oriReferenceNum;

    /**
     * page and pageSize are boxed, so they stay null until set. Unboxing them without a null check
     * throws.
     */
    public Integer page;
    public Integer pageSize;

    /**
     * This class never sets config. It stays null unless the caller assigns it.
     */
    public Config config;
}
