/*
 * Serializable tax setting that picks the rate for an order: type 1 always uses the standard
 * taxRate, and any other type chooses a rate by order type. A missing rate counts as zero.
 */
package com.evrivex.enginelib.business.bean

import java.io.Serializable
import java.math.BigDecimal

data class PaymentTaxBean(
    val taxId: Long?, //税率ID
    var taxName: String? = "", //税费名称
    var remark: String? = "", //税收备注描述
    var taxEnable: Int? = 1, // 是否启用
    var type: Int? = 1, //类型 1 标准税率  2 分类税率
    var taxRate: Double?, //标准税率
    var dineInRate: Double?, //Dine In税率
    var pickupRate: Double?, //Pickup税率
    var deliveryRate: Double?, //Delivery税率
    var displayName: String? = "", //多语显示名称
    var nameKey: String? = "", //对应nameKey
    var isTaxExempt: Int=0 //0.不启用,1.启用

) : Serializable {
    // 获取真实的taxRate,根据类型决定来用哪个taxRate(1.普通税率、2.分类税)
    fun getRealTax(orderType: Int?): BigDecimal {
        // A null type falls to the else branch, so it is handled like the categorized type.
        when (type) {
            1 -> {
                return BigDecimal.valueOf(taxRate ?: 0.0)
            }
            else -> {
                return when {
                    // Example: with type 2 and orderType 10, pickupRate is returned, and a null
                    // pickupRate yields 0.0.
                    orderType == 1 || orderType == 4 || orderType == 10 || orderType == 11 -> {
                        // 参照pickupRate
                        BigDecimal.valueOf(pickupRate ?: 0.0)
                    }
                    orderType == 2||orderType==13 -> {
                        // 参照 dineInRate
                        BigDecimal.valueOf(dineInRate ?: 0.0)
                    }
                    orderType == 12 -> {
                        // 参照 deliveryRate
                        BigDecimal.valueOf(deliveryRate ?: 0.0)
                    }
                    else -> {
                        // Order types not listed above, including null, fall back to the standard
                        // taxRate.
                        BigDecimal.valueOf(taxRate ?: 0.0)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Pinned so that serialized instances stay readable after compatible changes to the class.
         */
        private const val serialVersionUID = 2388532918120246986L
    }
}
