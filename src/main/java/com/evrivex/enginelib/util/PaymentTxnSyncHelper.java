/*
 * Turns a PaymentTxnEntity into its business key string and turns such a string back into
 * KeyParts. isBusinessRowComplete guards businessKey, so an incomplete row gives null instead of a
 * partial key.
 */
package com.evrivex.enginelib.util;

import android.text.TextUtils;

import com.evrivex.enginelib.entity.PaymentTxnEntity;

/**
 * 支付交易同步的业务键：shopId|bizType|orderId，上传与下发都以此识别同一条交易
 */
public class PaymentTxnSyncHelper {

    private static final String SEPARATOR = "|";

    /**
     * Immutable result of parseBusinessKey.
     */
    public static class KeyParts {
        public final long shopId;
        public final int bizType;
        public final String orderId;

        public KeyParts(long shopId, int bizType, String orderId) {
            this.shopId = shopId;
            this.bizType = bizType;
            this.orderId = orderId;
        }
    }

    /**
     * 业务键所需字段齐全：shopId与orderId
     */
    public static boolean isBusinessRowComplete(PaymentTxnEntity entity) {
        // bizType is not checked, so any value, including 0, is accepted.
        return entity != null && entity.shopId > 0 && !TextUtils.isEmpty(entity.orderId);
    }

    /**
     * 字段不全时为null
     */
    public static String businessKey(PaymentTxnEntity entity) {
        if (!isBusinessRowComplete(entity)) {
            return null;
        }
        return entity.shopId + SEPARATOR + entity.bizType + SEPARATOR + entity.orderId;
    }

    /**
     * 无法解析时为null
     */
    public static KeyParts parseBusinessKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // The limit of 3 keeps any '|' inside orderId: "12|3|A|B" splits into 12, 3 and "A|B", so
        // such IDs survive a round trip. A non-numeric shopId or bizType returns null through the
        // catch.
        String[] parts = key.split("\\|", 3);
        if (parts.length != 3 || TextUtils.isEmpty(parts[2])) {
            return null;
        }
        try {
            return new KeyParts(Long.parseLong(parts[0]), Integer.parseInt(parts[1]), parts[2]);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
