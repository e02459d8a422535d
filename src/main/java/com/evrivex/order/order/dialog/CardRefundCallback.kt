/*
 * Handles the bank's result for a card void or refund. A failure is logged and its bank message is
 * shown. A success is logged and then written as a new payment record through the dialog. The
 * record write is chained to a LogCallback, which logs the write result before passing it on, so
 * callBack hears about the outcome only after both steps.
 */
package com.evrivex.order.order.dialog

import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.OrderInfoBean
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.enginelib.util.CommonUtil
import com.evrivex.order.log.LogScene
import com.evrivex.order.utils.ToastUtil

/**
 * 银行卡作废/退款结果回调，成功后写入支付记录
 * | - isSuccess 是否成功 Boolean
 * |  - bankCode 银行返回码（若失败时）String
 * |- 刷卡结果 CardResultBean
 */
internal class CardRefundCallback constructor(
    private val pop: VoidRefundPop,
    private val isVoid: Boolean,
    private val amountLong: Long,
    private val amount: String,
    private val isKeepClose: Boolean,
    private val isSplit: Boolean,
    private val originRecord: PaymentRecordEntity,
    private val refundReason: String?,
    private val callBack: Function3<Boolean, String?, OrderInfoBean?, Unit>?
) :
    Function3<Boolean, String?, CardResultBean?, Unit> {
    override fun invoke(
        isSuccess: Boolean,
        bankCode: String?,
        cardResultBean: CardResultBean?
    ) {
        // On failure no record is written and callBack is never invoked from here.
        if (!isSuccess) {
            pop.uploadLog(
                LogScene.VOID_FAIL_BANK,
                hashMapOf(
                    "cardResult" to GsonUtil.jsonToString(cardResultBean),
                    "msg" to (bankCode ?: ""),
                    "isVoid" to isVoid.toString(),
                    "amountLong" to amountLong.toString()
                )
            )
            // A null bankCode shows no toast, though the log still carries an empty msg.
            if (null != bankCode) {
                ToastUtil.showToast(bankCode)
            }
        } else {
            pop.uploadLog(
                LogScene.VOID_SUCCESS_BANK,
                hashMapOf(
                    "cardResult" to GsonUtil.jsonToString(cardResultBean),
                    "msg" to (bankCode ?: ""),
                    "isVoid" to isVoid.toString(),
                    "amountLong" to amountLong.toString()
                )
            )
            // A void records the requested amount string; a refund records the bank's baseAmount,
            // run through CommonUtil.checkNull with "0" as the default.
            pop.addPaymentRecord(
                isKeepClose, isSplit, isVoid,
                originRecord,
                if (isVoid) amount else CommonUtil.checkNull(
                    cardResultBean?.baseAmount,
                    "0"
                ),
                cardResultBean, refundReason,
                LogCallback(pop, isVoid, amountLong, callBack)
            )
        }
    }

}
