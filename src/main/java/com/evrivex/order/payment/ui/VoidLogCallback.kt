/*
 * Logs whether writing a bank card void record succeeded, then passes that outcome to the optional
 * caller callback.
 */
package com.evrivex.order.payment.ui

import com.evrivex.order.log.LogScene
import com.evrivex.order.log.UploadLogEntity

internal class VoidLogCallback(
    private val uuid: String,
    private val orderId: String,
    private val backAmount: Long,
    private val voidPaymentCallBack: ((isSuccess: Boolean) -> Unit)?,
) : Function2<Boolean, String?, Unit> {
    override fun invoke(
        isSuccess: Boolean,
        msg: String?,
    ) {
        // Success and failure go to separate log scenes; only the failure log includes the
        // message, with a null message logged as an empty string.
        if (isSuccess) {
            UploadLogEntity.SimpleLog(
                logScene = LogScene.VOID_RECORD_WRITE_SUCCESS_BANK,
                params = hashMapOf(
                    "uuid" to uuid,
                    "orderId" to orderId,
                    "amountLong" to backAmount.toString(),
                    "isVoid" to "true"
                )
            )
        } else {
            UploadLogEntity.SimpleLog(
                logScene = LogScene.VOID_RECORD_WRITE_FAIL_BANK,
                params = hashMapOf(
                    "uuid" to uuid,
                    "orderId" to orderId,
                    "amountLong" to backAmount.toString(),
                    "isVoid" to "true",
                    "msg" to (msg ?: "")
                )
            )
        }
        // Runs after logging in both cases, so the caller hears the write result even when no
        // message came back.
        voidPaymentCallBack?.invoke(isSuccess)


    }
}
