/*
 * Mutable, serializable holder of a merchant's payment settings, grouping tip, tax, PoS terminal
 * fee and service fee data; fields default to empty strings, null, zero or a PIN length of 4.
 */
package com.evrivex.enginelib.business.bean

import com.evrivex.enginelib.calculator.bean.ServiceFeeSettingsVO
import java.io.Serializable

data class PaymentSettingsBean(
    var merchantId: String? = "",
    var transactionFeeName: String? = "", //手续费名称
    var tipVO: PaymentTipBean? = null, //小费
    var taxVO: PaymentTaxVO? = null, //税费
    var posTransactionFee: String? = "0.0", //PoS终端手续费
    var posTransactionFeeEnable: Int? = 0, //Pos终端手续费开关 默认关闭,
    var pinCodeLength: Int = 4, //Pos终端 密码长度
    var serviceFeeSettingList: MutableList<ServiceFeeSettingsVO>? = null,//服务费
    var posTransactionFeeVO:PosTransactionFeeVO?=null
) : Serializable
