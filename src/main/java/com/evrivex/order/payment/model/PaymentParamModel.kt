/*
 * Holds the mutable parameters of one payment: amount, tip, change and total kept as strings, the
 * chosen pay method and record type, order identifiers, and flags for confirmation, permission
 * checks, printing and rollback. Only payDisableFlag can be watched for changes, as a
 * MutableStateFlow that collectors observe.
 */
package com.evrivex.order.payment.model

import com.evrivex.enginelib.business.bean.enumtype.PayMethodEnum
import com.evrivex.enginelib.business.bean.enumtype.PaymentRecordTypeEnum
import com.evrivex.order.data.PosDataConfig
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Defaults are evaluated at each construction, so every new instance gets a fresh clientRecordId
 * UUID and reads the VIP flow setting from PosDataConfig at that moment; copy() keeps both
 * existing values and shares the same payDisableFlag flow object.
 */
data class PaymentParamModel(
    var tipPercent: String = "0",//小费百分比
    var payMethodTitle: String = "",//支付方式title
    var amount: String = "0",//支付金额
    var tip: String = "0",//小费
    var needCustomerSign: Boolean = false,
    var needToPayIsVip: Boolean = PosDataConfig.shouldEnterPayIsVipFlow(),
    var payMethod: PayMethodEnum = PayMethodEnum.NO_DEFINE,
    var giveChange: String = "0",//找零金额
    var recordType: PaymentRecordTypeEnum = PaymentRecordTypeEnum.NO_DEFINE,
    var cardRates: String = "0",
    var isPartialHint: Boolean = false,
    var totalAmount: String = "0",//应付总金额
    var clientRecordId: String? = UUID.randomUUID().toString(),
    var orderId: String = "", //订单id
    var paymentTxnOrderId: String = "",
    var customId: String? = null,
    var orderNo: String = "", //订单编号
    var orderStatus: String = "", //订单状态code
    val payDisableFlag: MutableStateFlow<Boolean> = MutableStateFlow(false),
    var isAllowPartialPay: Boolean = true,//是否允许部分支付，默认允许
    //支付前置条件
    var shouldCheckPermission: Boolean = false,
    var isConfirmedBeforePay: Boolean = false, //是否已经执行过确认流程
    var shouldManualPrintAfterPay: Boolean = false,
    var needRollbackSalesAndStock: Boolean = false,
    var isDelayPrintTask: Boolean = false,
    var cardpointToken: String? = null,
    var expiry: String? = null,
    var tipSelectAfterCard: Boolean = false,
)
