/*
 * Handles the terminal's reply to a bank card void. On failure it shows any message, logs a void
 * failure with the uuid, order, amount and card result, and reports false. On success it logs a
 * void success, then hands the original record and card result to addVoidRecord, with a
 * VoidLogCallback that logs the write outcome and forwards it to voidPaymentCallBack.
 */
package com.evrivex.order.payment.ui

import android.text.TextUtils
import com.evrivex.clientlib.GsonUtil
import com.evrivex.clientlib.entity.PaymentRecordEntity
import com.evrivex.common.model.CardResultBean
import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity
import com.evrivex.order.utils.ToastUtil

internal class VoidCardResultCallback(
    private val uuid: String,
    private val orderId: String,
    private val backAmount: Long,
    private val voidPaymentCallBack: ((isSuccess: Boolean) -> Unit)?,
    private val fragment: OptimizedPayFragment,
    private val originRecord: PaymentRecordEntity,
    private val needRollbackSalesAndStock: Boolean,
) : Function3<Boolean?, String?, CardResultBean?, Unit> {
    override fun invoke(
        isSuccess: Boolean?,
        msg: String?,
        cardResult: CardResultBean?,
    ) {
        // The failure path returns early, so no void record is written and the caller learns of it
        // only through false.
        if (isSuccess!!.not()) {
            if (TextUtils.isEmpty(msg).not()) ToastUtil.showToast(msg!!)
            UploadLogEntity.SimpleLog(
                logScene = LogScene.VOID_FAIL_BANK,
                params = hashMapOf(
                    "uuid" to uuid,
                    "orderId" to orderId,
                    "amountLong" to backAmount.toString(),
                    "isVoid" to "true",
                    "cardResult" to GsonUtil.jsonToString(cardResult),
                    "msg" to (msg ?: ""),
                )
            )
            voidPaymentCallBack?.invoke(false)
            return
        }
        UploadLogEntity.SimpleLog(
            logScene = LogScene.VOID_SUCCESS_BANK,
            params = hashMapOf(
                "uuid" to uuid,
                "orderId" to orderId,
                "amountLong" to backAmount.toString(),
                "isVoid" to "true",
                "cardResult" to GsonUtil.jsonToString(cardResult),
                "msg" to (msg ?: ""),
            )
        )
        // voidPaymentCallBack is not invoked here; VoidLogCallback reports to it after the void
        // record write, with that write's outcome.
        fragment.addVoidRecord(originRecord, cardResult, needRollbackSalesAndStock,
            VoidLogCallback(
                uuid = uuid,
                orderId = orderId,
                backAmount = backAmount,
                voidPaymentCallBack = voidPaymentCallBack,
            )
        )
    }
}
