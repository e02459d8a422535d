package com.evrivex.order.bean.pay;

/**
 * Transaction types of the Sunmi payment app.
 */
public enum TransType {
    CONSUME("00"),
    RETURN_MONEY("02");

    private final String code;

    TransType(String code) {
        this.code = code;
    }

    public String Code() {
        return code;
    }
}
