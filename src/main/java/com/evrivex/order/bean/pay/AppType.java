/*
 * Validates an application-type code against a fixed static table of four keys filled once at
 * class load; only keys are checked, and the descriptive values are never read.
 */
package com.evrivex.order.bean.pay;

import java.util.HashMap;

/**
 * <Pre>
 * ClassName: com.evrivex.order.bean.pay
 * TypeName: AppType
 * Describe: 当前的应用类型值校验器
 * </Pre>
 **/
public class AppType {

    private static final HashMap<String, String> typeMap = new HashMap<>();

    static {
        typeMap.put("00", "银行卡应用");
        typeMap.put("01", "聚合扫码支付应用");
        typeMap.put("02", "银行卡+银联扫码支付应用");
        typeMap.put("51", "人脸");
    }

    /**
     * 当前的应用类型值校验器
     */
    public static boolean checkType(String type) {
        return typeMap.containsKey(type);
    }
}
