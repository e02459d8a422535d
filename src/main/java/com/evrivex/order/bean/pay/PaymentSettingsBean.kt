/*
 * Holds a merchant's payment settings (tip, tax, service fees and POS transaction fee) as one
 * Serializable value; only merchantId and transactionFeeName have defaults.
 */
package com.evrivex.order.bean.pay

import com.evrivex.enginelib.business.bean.PosTransactionFeeVO
import com.evrivex.enginelib.calculator.bean.ServiceFeeSettingsVO

import java.io.Serializable

data class PaymentSettingsBean (
    var merchantId: String? = "",
    var transactionFeeName: String? = "",
    var tipVO: PaymentTipBean?,
    var taxVO: PaymentTaxVO?,
    var serviceFeeSettingList: List<ServiceFeeSettingsVO>?,
    var posTransactionFeeVO: PosTransactionFeeVO?

    )  : Serializable {
    companion object {
        /**
         * A fixed UID keeps serialized forms compatible when fields change.
         */
        private const val serialVersionUID = -7566040427312134068L
    }

}
