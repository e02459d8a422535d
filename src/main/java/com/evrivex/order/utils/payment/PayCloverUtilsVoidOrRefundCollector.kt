/*
 * Turns each reversal state into a CardResultBean typed REFUND when isRefund is true and VOID
 * otherwise, and reports it through callBack. Completion gives success with code 000000 and the
 * refund's card details; an error gives ERROR with the serialized error and its message; any other
 * state is dropped without a callback.
 */
package com.evrivex.order.utils.payment

import com.calvotro.sdk.gosdk.models.ReversalPaymentState
import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.common.utils.MathUtils
import com.evrivex.enginelib.util.LogUtil

class PayCloverUtilsVoidOrRefundCollector(
    private val isRefund: Boolean,
    private val callBack: (Boolean, String, String?, CardResultBean?) -> Unit,
    private val origAuthCode: String?
) {
    suspend operator fun invoke(requestReversalRes: ReversalPaymentState) {
        LogUtil.d("PayCloverUtils", "toVoidOrRefund:requestReversalRes: $requestReversalRes")
        val cardResult = CardResultBean(
            if (isRefund) CardOperationTypeEnum.REFUND else CardOperationTypeEnum.VOID,
            2
        ).apply {
            this.cardDeviceSN = PayCloverUtils.reader?.serialNo
        }
        when (requestReversalRes) {
            is ReversalPaymentState.OnReversalPaymentComplete -> {
                // 获取交易id
                var transId = requestReversalRes.response?.refund?.id
                // 当交易id为空时, 取原始纪录中的交易id
                if (transId.isNullOrEmpty()) transId = requestReversalRes.response?.paymentId
                // When the refund or its id is null or empty, the response's paymentId is used
                // instead, so the caller still gets an id.
                cardResult.transId = transId
                // The auth code comes from the constructor's origAuthCode, not from the response.
                cardResult.authCode = origAuthCode
                cardResult.cardType =
                    requestReversalRes.response?.refund?.cardTransaction?.cardType?.name
                cardResult.cardLastNum = requestReversalRes.response?.refund?.cardTransaction?.last4
                cardResult.cardFirstNum =
                    requestReversalRes.response?.refund?.cardTransaction?.first6
                cardResult.cardMethod =
                    requestReversalRes.response?.refund?.cardTransaction?.entryType?.name
                cardResult.aId =
                    requestReversalRes.response?.refund?.cardTransaction?.extra?.get("applicationIdentifier")
                // Only the refund amount is recorded, as its text turned into a BigDecimal and
                // passed with 100 to MathUtils.div, with null counted as 0; tipAmount is never set
                // on a reversal.
                cardResult.baseAmount = MathUtils.div(
                    (requestReversalRes.response?.refund?.amount ?: 0).toString().toBigDecimal(),
                    "100".toBigDecimal()
                ).toString()
                cardResult.originReceiveData =
                    GsonUtil.jsonToString(requestReversalRes.response)
                callBack.invoke(
                    true,
                    "000000",
                    "success",
                    cardResult
                )
            }

            is ReversalPaymentState.OnReversalPaymentError -> {
                cardResult.originReceiveData = GsonUtil.jsonToString(requestReversalRes.error)
                callBack.invoke(
                    false,
                    "ERROR",
                    requestReversalRes.error.message,
                    cardResult
                )
            }

            else -> {}
        }
    }
}
