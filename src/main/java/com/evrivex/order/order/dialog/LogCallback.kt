/*
 * Sits between the payment-record write and the caller's callBack. It uploads a log saying whether
 * writing the void or refund record succeeded, then forwards the same three values unchanged.
 */
package com.evrivex.order.order.dialog

import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.order.log.LogScene

/**
 * 记录写入结果的日志上报回调，之后转交给 callBack
 *  * - isSuccess 是否成功 Boolean
 *  * -  bankCode 银行返回码（若失败时）String
 *  * - 新的订单详情 OrderInfoBean
 */
internal class LogCallback constructor(
    private val pop: VoidRefundPop,
    private val isVoid: Boolean,
    private val amountLong: Long,
    private val callBack: Function3<Boolean, String?, OrderInfoBean?, Unit>?
) :
    Function3<Boolean, String?, OrderInfoBean?, Unit> {
    override fun invoke(
        isSuccess: Boolean,
        bankCode: String?,
        newOrderInfo: OrderInfoBean?
    ) {
        // Only the failure log includes the message; the success log has just isVoid and
        // amountLong.
        if (!isSuccess) {
            pop.uploadLog(
                LogScene.VOID_RECORD_WRITE_FAIL_BANK,
                hashMapOf(
                    "msg" to (bankCode ?: ""),
                    "isVoid" to isVoid.toString(),
                    "amountLong" to amountLong.toString()
                )
            )
        } else {
            pop.uploadLog(
                LogScene.VOID_RECORD_WRITE_SUCCESS_BANK,
                hashMapOf(
                    "isVoid" to isVoid.toString(),
                    "amountLong" to amountLong.toString()
                )
            )
        }
        // Runs after logging in both branches; a null callBack ends the chain here.
        callBack?.invoke(isSuccess, bankCode, newOrderInfo)
    }

}
