/*
 * Turns each charge state from the card reader into a CardResultBean and reports it through
 * callBack as success flag, code, message and result. An error gives ERROR, completion gives
 * 000000 with card and amount details, and a progress event gives PAYMENT_PROGRESS; every other
 * state is dropped without a callback. Progress also arrives with the flag false, so a caller can
 * tell it from a failure only by the code.
 */
package com.evrivex.order.utils.payment

import com.calvotro.sdk.gosdk.model.CloverTransactionError
import com.calvotro.sdk.gosdk.model.TransactionErrorCode
import com.calvotro.sdk.gosdk.models.ChargeCardReaderState
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.LogUtil

class PayCloverUtilsToPayCollector(
    private val callBack: (Boolean, String, String?, CardResultBean?) -> Unit
) {
    suspend operator fun invoke(chargeCardReaderRes: ChargeCardReaderState) {
        LogUtil.d("PayCloverUtils", "toPay:chargeCardReaderRes: $chargeCardReaderRes")
        // A new result is built for every emitted state, and cardDeviceSN stays null when no reader is
        // set.
        val cardResult = CardResultBean(CardOperationTypeEnum.PAYMENT, 2).apply {
            this.cardDeviceSN = PayCloverUtils.reader?.serialNo
        }
        when (chargeCardReaderRes) {
            is ChargeCardReaderState.OnPaymentError -> {
                val error = chargeCardReaderRes.error
                // 判断是否为取消导致的异常
                if (PayCloverUtils.isCancel.get() && error is CloverTransactionError && error.code == TransactionErrorCode.TIMEOUT) return
                // Reached for any error except a CloverTransactionError with code TIMEOUT while
                // PayCloverUtils.isCancel is set, which returns above with no callback; the
                // serialized error and its message go to the caller.
                cardResult.originReceiveData = GsonUtil.jsonToString(error)
                callBack.invoke(
                    false,
                    "ERROR",
                    error.message,
                    cardResult
                )
            }

            is ChargeCardReaderState.OnPaymentComplete -> {
                // Every card field is read through safe calls, so a missing response, payment or
                // cardTransaction leaves that field null rather than throwing.
                cardResult.transId = chargeCardReaderRes.response?.payment?.id
                cardResult.authCode = chargeCardReaderRes.response?.payment?.cardTransaction?.authCode
                cardResult.cardType = chargeCardReaderRes.response?.payment?.cardTransaction?.cardType?.name
                cardResult.cardLastNum = chargeCardReaderRes.response?.payment?.cardTransaction?.last4
                cardResult.cardFirstNum = chargeCardReaderRes.response?.payment?.cardTransaction?.first6
                cardResult.cardMethod = chargeCardReaderRes.response?.payment?.cardTransaction?.entryType?.name
                cardResult.aId = chargeCardReaderRes.response?.payment?.cardTransaction?.extra?.get("applicationIdentifier")
                // Each amount is turned into a BigDecimal through its text and passed with 100 to
                // MathUtils.div; a null amount counts as 0, so a missing tipAmount yields the text
                // of div(0, 100).
                cardResult.baseAmount = MathUtils.div(
                    (chargeCardReaderRes.response?.payment?.amount ?: 0).toString().toBigDecimal(),
                    "100".toBigDecimal()
                ).toString()
                cardResult.tipAmount = MathUtils.div(
                    (chargeCardReaderRes.response?.payment?.tipAmount ?: 0).toString().toBigDecimal(),
                    "100".toBigDecimal()
                ).toString()
                // The whole response, not just the payment, is stored as JSON.
                cardResult.originReceiveData = GsonUtil.jsonToString(chargeCardReaderRes.response)
                callBack.invoke(
                    true,
                    "000000",
                    "success",
                    cardResult
                )
            }

            is ChargeCardReaderState.OnReaderPaymentProgress -> {
                // Reported with the flag false, the serialized event as raw data and the event's
                // enum name as the message.
                cardResult.originReceiveData = GsonUtil.jsonToString(chargeCardReaderRes.event)
                callBack.invoke(
                    false,
                    "PAYMENT_PROGRESS",
                    chargeCardReaderRes.event.name,
                    cardResult
                )
            }

            else -> {}
        }
    }
}
