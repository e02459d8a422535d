package com.evrivex.order.payment.general.model

import android.app.Dialog
import com.evrivex.order.payment.model.PaymentParamModel

/**
 * @Description: 结算流程中的各个钩子。
 *
 * 每个钩子默认为空，为空时跳过，不为空时才执行。
 */
class PayActionHooks(
    // 展示弹窗
    var hookAddShowDialog: ((Dialog) -> Unit)? = null,

    // 获取授权文案
    var hookGrantPermissionContent: ((PaymentParamModel) -> String)? = null,

    // 添加支付流水记录，结果通过回调返回
    var hookAddPaymentRecord: ((PayResultInfo, (Boolean, String?) -> Unit) -> Unit)? = null,

    // 打印小票的钩子
    var hookPrintTicket: ((PayResultInfo) -> Unit)? = null,

    // 支付后手动打印的钩子
    var hookPrintManualAfterPay: ((PayResultInfo) -> Unit)? = null

)
