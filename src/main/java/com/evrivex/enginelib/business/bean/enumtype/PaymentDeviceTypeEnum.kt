/*
 * Each payment device type carries a lowercase string key in sn.
 */
package com.evrivex.enginelib.business.bean.enumtype

/**
 * 支付设备类型(多设备结账按类型分组)
 */
enum class PaymentDeviceTypeEnum(val sn: String) {
    POS("pos"),
    CODEPAY("codepay"),
    VERIFONE("verifone"),
    PAX("pax");
}
