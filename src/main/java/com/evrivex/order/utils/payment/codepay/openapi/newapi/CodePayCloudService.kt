package com.evrivex.order.utils.payment.codepay.openapi.newapi

import com.evrivex.clientlib.GsonUtil
import com.evrivex.loglib.util.LogUtils
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestBatchClose
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestCancelPayment
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestGetOpenBatch
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestGetOpenBatchTransactionList
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestRecallTransaction
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestRefundPayment
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.RequestTipAdjustment
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultBatchClose
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultCancelPayment
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultGetOpenBatch
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultGetOpenBatchTransactionList
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultRecallTransaction
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultRefundPayment
import com.evrivex.order.utils.payment.codepay.openapi.newapi.business.ResultTipAdjustment
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every method here signs its request and goes through callApi, so none of them throws to the
 * caller except when the calling coroutine is cancelled.
 */
object CodePayCloudService {
    // Cancel
    suspend fun cancelPayment(req: RequestCancelPayment): CodePayCloudResult<ResultCancelPayment> {
        // Signing happens inside the lambda, so a failure in sign() is caught by callApi like a
        // network error.
        return callApi {
            // 发起请求
            CodePayRetrofitClient.api.cancelPayment(req.sign())
        }
    }

    // Refund
    suspend fun refundPayment(req: RequestRefundPayment): CodePayCloudResult<ResultRefundPayment> {
        return callApi {
            // 发起请求
            CodePayRetrofitClient.api.refundPayment(req.sign())
        }
    }

    // TipAdjustment
    suspend fun tipAdjustment(req: RequestTipAdjustment): CodePayCloudResult<ResultTipAdjustment> {
        return callApi {
            // 发起请求
            CodePayRetrofitClient.api.tipAdjustment(req.sign())
        }
    }

    // Recall
    suspend fun recall(req: RequestRecallTransaction): CodePayCloudResult<ResultRecallTransaction> {
        return callApi {
            // 发起请求
            CodePayRetrofitClient.api.recallTransaction(req.sign())
        }
    }

    // CloseBatch
    suspend fun closeBatch(req: RequestBatchClose): CodePayCloudResult<ResultBatchClose> {
        return callApi {
            // 发起请求
            CodePayRetrofitClient.api.closeBatch(req.sign())
        }
    }

    // 获取未结算的data batch
    suspend fun getOpenBatch(req: RequestGetOpenBatch): CodePayCloudResult<ResultGetOpenBatch> {
        return callApi {
            // 发起请求
            CodePayRetrofitClient.api.getOpenBatch(req.sign())
        }
    }

    // 获取未结算的交易列表
    suspend fun getUnsettledList(req: RequestGetOpenBatchTransactionList): CodePayCloudResult<ResultGetOpenBatchTransactionList> {
        return callApi {
            // 发起请求
            CodePayRetrofitClient.api.getOpenBatchTransactionList(req.sign())
        }
    }

    /**
     * Turns every outcome into a CodePayCloudResult instead of throwing: success carries the
     * response data, a business failure carries the response code and message with no exception,
     * and any thrown error carries a CodePayCloudException. Only a cancellation is thrown on.
     */
    suspend fun <T> callApi(apiCall: suspend () -> CodePayCloudResponse<T>): CodePayCloudResult<T> {
        try {
            LogUtils.d("CodePayCloud", "callApi 开始执行")
            val response = apiCall()
            if (response.isSuccess()) {
                LogUtils.d("CodePayCloud", "response.data: ${GsonUtil.jsonToString(response.data)}")
                @Suppress("UNCHECKED_CAST")
                return CodePayCloudResult.Success(response.data as T)
            }

            // A non-success response is returned, not thrown; callers tell it apart from a
            // transport failure because exception stays null.
            val businessErrorResult = CodePayCloudResult.Error(
                code = response.code, msg = response.msg, error = null
            )
            LogUtils.d("CodePayCloud", "Business Error: ${GsonUtil.jsonToString(businessErrorResult)}")
            return businessErrorResult
        } catch (e: CodePayCloudException) {
            // This catch must stay before the Throwable one, or a CodePayCloudException would be
            // wrapped again under "Unexpected error".
            LogUtils.e("CodePayCloud", "捕获到 CodePayCloudException: ${e.message}")
            return CodePayCloudResult.Error(error = e)
        } catch (e: Throwable) {
            // Cancellation is rethrown; any other error, including non-Exception throwables, is
            // wrapped so the result only ever holds a CodePayCloudException.
            if (e is CancellationException) throw e
            LogUtils.e("CodePayCloud", "捕获到异常: ${e.javaClass.simpleName}, message: ${e.message}")
            return CodePayCloudResult.Error(error = CodePayCloudException("Unexpected error", e))
        }
    }
}
