/*
 * Holds a shop's payment tax settings as a serializable value: tax items grouped under nullable
 * string keys, plus type, rounding and calculation codes that each default to 1.
 */
package com.evrivex.order.bean.pay

import java.io.Serializable

/**
 * 支付税费设置
 */
data class PaymentTaxVO(

        /**
         * 税费项
         */
        var taxListMap: Map<String?, List<PaymentTaxBean>?>?,

        var taxType: Int? = 1,

        var roundingType: Int? = 1,
        /**
         * 税费计算方式
         * 1:折扣前计算
         */
        var calculateType: Int? = 1

) : Serializable {
        companion object {
                private const val serialVersionUID = 8926413159045755148L
        }
}
