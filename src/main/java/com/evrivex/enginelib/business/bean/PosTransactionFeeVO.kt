/*
 * Serializable transaction fee settings; the fee amount is a String defaulting to "0.0", the cash
 * discount percent a BigDecimal defaulting to zero.
 */
package com.evrivex.enginelib.business.bean

import java.io.Serializable
import java.math.BigDecimal

data class PosTransactionFeeVO(
    var transactionFeeName: String? = "",
    var posTransactionFee: String? = "0.0",
    var posTransactionFeeEnable: Int? = 0,
    val cashDiscountPercent: BigDecimal? = BigDecimal.ZERO,
    val transactionFeeMode: Int? = 0,
    val waiveServiceChargeId: Long? = 0
) : Serializable
