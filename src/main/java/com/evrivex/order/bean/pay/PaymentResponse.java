package com.evrivex.order.bean.pay;

/**
 * The Sunmi payment app's answer (broadcast sunmi.payment.action.result): "T00" is success.
 */
public class PaymentResponse {
    public String resultCode;
    public String resultMsg;
    /** The channel that took the payment (for the pay-method name). */
    public String platform;
}
