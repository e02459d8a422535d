/*
 * Integer codes for payment modes and discount modes, kept as interface constants so callers can
 * compare stored or selected mode values against them.
 */
package com.evrivex.order.payment;

public interface PayConstant {

    // 支付方式
    int PAY_MODE_CASH = 1;
    int PAY_MODE_QRCODE = 2;
    int PAY_MODE_QRCODE_ALI = 11;
    int PAY_MODE_QRCODE_WECHAT = 12;
    int PAY_MODE_FACE = 3;
    int PAY_MODE_OTHERS = 4;
    int PAY_MODE_MEMBER = 5;
    int PAY_MODE_CARD = 6;

    // 优惠方式
    int PAY_OFF_MODE_DEFAULT = 0;
    int PAY_OFF_MODE_CASH = 1;
    int PAY_OFF_MODE_DISCOUNT = 2;
    int PAY_OFF_MODE_MEMBER = 3;

}
