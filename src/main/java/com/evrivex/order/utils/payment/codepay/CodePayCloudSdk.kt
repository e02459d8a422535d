/*
 * Wraps the cloud service's suspend calls and turns each CodePayCloudResult into this app's
 * callback shape or a Result2, with the serialized answer attached as originReceiveData. A tip
 * adjustment takes two calls in order. First, a recall by merchant order number gets the cloud's
 * trans_no; then the adjustment is made on that number. When the service's error carries no code,
 * the code falls back to SYSTEM_ERROR.
 */
package com.evrivex.order.utils.payment.codepay

import com.evrivex.clientlib.GsonUtil
import com.evrivex.common.model.CardResultBean
import com.evrivex.common.model.enums.CardOperationTypeEnum
import com.evrivex.order.http.Result2
import com.evrivex.order.utils.payment.PlatformType
import com.evrivex.order.utils.payment.codepay.openapi.BatchCloseRequest
import com.evrivex.order.utils.payment.codepay.openapi.OrderRevokerRequest
import com.evrivex.order.utils.payment.codepay.openapi.TipAdjustmentRequest
import com.evrivex.order.utils.payment.codepay.openapi.newapi.CodePayCloudResult
import com.evrivex.order.utils.payment.codepay.openapi.newapi.CodePayCloudService
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestBatchClose
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestCancelPayment
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestRecallTransaction
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestTipAdjustment
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultRecallTransaction

/**
 * CodePay terminal transactions done through the CodePay cloud instead of the terminal: query,
 * void, tip adjustment and batch close. Transactions are named by this app's merchant order
 * number (the transId it generated).
 */
object CodePayCloudSdk {
    /**
     * Code reported for every successful cloud call here.
     */
    private const val SUCCESS = "000000"
    private const val SYSTEM_ERROR = "SYSTEM_ERROR_WHEN_INVOKE_API"

    /** The batch close answer: the result for the caller and the raw cloud answer. */
    class BatchCloseWrapResponse(val result: Result2<CardResultBean>, val origin: String?)

    /**
     * Recalls by merchant order number and returns the result as it came, success or error,
     * without mapping.
     */
    suspend fun toQuery(transId: String): CodePayCloudResult<ResultRecallTransaction> =
        CodePayCloudService.recall(RequestRecallTransaction(merchant_order_no = transId))

    /**
     * callBack(success, code, message, card result, raw answer, request sent).
     */
    suspend fun toVoid(
        request: OrderRevokerRequest,
        callBack: (Boolean, String?, String?, CardResultBean?, String?, String?) -> Unit
    ) {
        /**
         * Only the original merchant order number is taken from the OrderRevokerRequest.
         */
        val req = RequestCancelPayment(merchant_order_no = request.orig_merchant_order_no)
        val result = CodePayCloudService.cancelPayment(req)
        /**
         * The whole result is serialized once, success or error. It goes to the callback as the
         * raw answer and, on success, into the card result.
         */
        val origin = GsonUtil.jsonToString(result)
        when (result) {
            is CodePayCloudResult.Success -> callBack(
                true, SUCCESS, result.data.resp_msg,
                CardResultBean(CardOperationTypeEnum.VOID, PlatformType.CODE_PAY.value).apply {
                    // The voided card result takes trans_no, auth_no and time from the answer,
                    // with the numeric status as text.
                    transId = result.data.trans_no
                    authCode = result.data.auth_no
                    transTime = result.data.trans_time
                    transStatus = result.data.trans_status?.toString()
                    originReceiveData = origin
                },
                origin, GsonUtil.jsonToString(req)
            )
            is CodePayCloudResult.Error -> callBack(
                false, result.code ?: SYSTEM_ERROR, result.msg ?: result.error?.message, null,
                origin, GsonUtil.jsonToString(req)
            )
        }
    }

    /**
     * Finds the transaction by its merchant order number, then adjusts its tip.
     * callBack(success, trans_no or error code, message, card result, raw answer, serial of the
     * terminal that took the payment).
     */
    suspend fun toAdjust(
        request: TipAdjustmentRequest,
        callBack: (Boolean, String, String, CardResultBean?, String, String?) -> Unit
    ) {
        // A null merchant order number is queried as an empty string rather than skipped.
        val found = toQuery(request.merchant_order_no ?: "")
        // Both a recall error and a success without trans_no stop here. In the second case, error
        // is null, so the code is SYSTEM_ERROR and the message is "transaction not found".
        if (found !is CodePayCloudResult.Success || found.data.trans_no.isNullOrEmpty()) {
            val error = found as? CodePayCloudResult.Error
            callBack(false, error?.code ?: SYSTEM_ERROR, error?.msg ?: error?.error?.message ?: "transaction not found",
                null, GsonUtil.jsonToString(found), null)
            return
        }
        val transNo = found.data.trans_no!!
        // A missing tip amount is sent as 0.0.
        val result = CodePayCloudService.tipAdjustment(RequestTipAdjustment(transNo, request.tip_adjustment_amount ?: 0.0))
        val origin = GsonUtil.jsonToString(result)
        when (result) {
            is CodePayCloudResult.Success -> callBack(
                true, transNo, "",
                CodePayUnionSdk.transform(found.data)?.apply {
                    // The card result starts from the recalled transaction. Its type and tip are
                    // overwritten, and its time and status come from the adjustment answer. If
                    // transform returns null, the callback gets a null card result even on
                    // success.
                    type = CardOperationTypeEnum.ADJUST_TIP
                    tipAmount = request.tip_adjustment_amount?.toString()
                    transTime = result.data.trans_time
                    transStatus = result.data.trans_status?.toString()
                    originReceiveData = origin
                },
                origin, found.data.terminal_sn
            )
            is CodePayCloudResult.Error -> callBack(
                false, result.code ?: SYSTEM_ERROR, result.msg ?: result.error?.message ?: "", null,
                origin, found.data.terminal_sn
            )
        }
    }

    /**
     * Closes the batch for one merchant and terminal serial, and returns the answer instead of
     * calling back.
     */
    suspend fun toBatchWithSuspend(request: BatchCloseRequest): BatchCloseWrapResponse {
        val result = CodePayCloudService.closeBatch(RequestBatchClose(request.merchant_no, request.terminal_sn))
        val origin = GsonUtil.jsonToString(result)
        // The card result is built before the outcome is checked, so both branches carry the
        // terminal serial and the raw answer.
        val response = Result2<CardResultBean>().apply {
            data = CardResultBean(CardOperationTypeEnum.BATCH, PlatformType.CODE_PAY.value).apply {
                cardDeviceSN = request.terminal_sn
                originReceiveData = origin
            }
        }
        when (result) {
            is CodePayCloudResult.Success -> response.apply {
                success = true
                code = SUCCESS
                msg = "success"
                // Only a successful close fills in batchNum.
                data?.batchNum = result.data.batch_no
            }
            is CodePayCloudResult.Error -> response.apply {
                success = false
                code = result.code ?: SYSTEM_ERROR
                msg = result.msg ?: result.error?.message
            }
        }
        // The raw answer travels both inside the card result and as origin.
        return BatchCloseWrapResponse(response, origin)
    }
}
