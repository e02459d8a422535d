package com.evrivex.order.payment.general.strategy

import com.evrivex.order.payment.cal.PaymentRemainResponse
import com.evrivex.order.payment.general.model.PayActionHooks
import com.evrivex.order.payment.general.model.PayResultInfo
import com.evrivex.order.payment.model.PaymentParamModel
import com.evrivex.order.payment.pop.PayPresentationDialog
import com.evrivex.order.payment.viewmodel.PaymentSubjectModel
import com.evrivex.order.ui.dialog.GrantDialog

/**
 * 支付策略
 * 处理各类支付场景
 */
interface PaymentStrategy {

    /**
     * 发起支付入口
     */
    fun payAction(paymentComplete: (PayResultInfo) -> Unit)

    /**
     * 付款后添加交易记录
     */
    fun addPayRecord(
        result: PayResultInfo,
        paymentComplete: (PayResultInfo) -> Unit
    )

    /**
     * 重试添加交易接口，对于支付成功后，添加交易记录失败情况的处理
     */
    fun retryAddPayRecord(
        result: PayResultInfo,
        msg: String? = null,
        paymentComplete: (PayResultInfo) -> Unit
    )

    /**
     * 设置是否支付中标识
     */
    fun setIsPaying(isPaying: Boolean)

    /**
     * 设置参数信息
     */
    fun setParams(
        params: PaymentParamModel,
        paymentRemain: PaymentRemainResponse,
        payPresentationDialog: PayPresentationDialog?,
        paymentSubjectModel: PaymentSubjectModel?,
        hooks: PayActionHooks? = null
    )

    /**
     * 校验权限
     */
    fun checkPermission(onGrantListener: GrantDialog.OnGrantListener)
}
